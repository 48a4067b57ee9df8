// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): one message. Its sub type tells its kind; the values
// are among those the app's chat page switches on: 0 text, 8 location, 66 custom, 17 group custom.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.util.AccountUtils;

public class YWMessage {
    static final int SUB_TYPE_TEXT = 0;
    static final int SUB_TYPE_GEO = 8;
    static final int SUB_TYPE_TRIBE_CUSTOM = 17;
    static final int SUB_TYPE_CUSTOM = 66;

    final int subType;
    final String content;
    final String summary;
    final int transparentFlag;
    String authorUserId;
    String authorAppKey;
    long time;
    int msgReadStatus;
    boolean needSave;

    YWMessage(int subType, String content, String summary, int transparentFlag) {
        this.subType = subType;
        this.content = content;
        this.summary = summary;
        this.transparentFlag = transparentFlag;
    }

    /** The copy the receiving side keeps. */
    YWMessage copy() {
        YWMessage m = new YWMessage(subType, content, summary, transparentFlag);
        m.authorUserId = authorUserId;
        m.authorAppKey = authorAppKey;
        m.time = time;
        m.needSave = needSave;
        return m;
    }

    public String getAuthorId() {
        return authorUserId == null ? null : AccountUtils.getLongUserID(authorUserId);
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    /** The in-memory channel keeps no nick names: the author is shown by user id. */
    public String getAuthorUserName() {
        return authorUserId;
    }

    public String getContent() {
        return content;
    }

    public void setMsgReadStatus(int msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    public int getSubType() {
        return subType;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    /** Stand-in plumbing: the text the chat page, the list and notifications show for this message. */
    public String getSummary() {
        return summary != null && summary.length() > 0 ? summary : content;
    }

    /** Stand-in plumbing: when the message was sent. */
    public long getTimeInMillisecond() {
        return time;
    }
}
