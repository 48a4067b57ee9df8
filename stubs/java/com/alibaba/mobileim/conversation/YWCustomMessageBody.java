// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the body of a custom message: the app's own content
// (JSON here), the summary shown for it, and the transparent flag (1: a transparent message, not kept in the
// conversation unless the message is marked to be saved).
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody {
    String content;
    String summary;
    int transparentFlag;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTransparentFlag(int transparentFlag) {
        this.transparentFlag = transparentFlag;
    }
}
