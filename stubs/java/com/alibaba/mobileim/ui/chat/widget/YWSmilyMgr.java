// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the smiley manager. The stand-in has no smiley set to
// load, so its default set is ready at once and a notify registered is told so straight away.
package com.alibaba.mobileim.ui.chat.widget;

public class YWSmilyMgr {

    public interface SmilyInitNotify {
        void onDefaultSmilyInitOk();
    }

    public static void setSmilyInitNotify(SmilyInitNotify notify) {
        if (notify != null) notify.onDefaultSmilyInitOk();
    }
}
