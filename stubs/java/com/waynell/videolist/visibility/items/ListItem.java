// Stand-in for the video-list library (com.waynell.videolist): a list row that plays while it is the active one.
package com.waynell.videolist.visibility.items;

import android.view.View;

public interface ListItem {
    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
