// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the chat page's UI advice, which the chat page
// tells of its life cycle and asks for its title, bubbles, heads, colours and reply bar. The defaults describe
// the stand-in's plain page: a text reply bar without smileys, voice or input plugins, and no pictures, so the
// picture, voice and plugin hooks below are not asked.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;

import java.util.List;

public class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }

    public void onResume(Fragment fragment, YWConversation conversation) {
    }

    public void onStart(Fragment fragment, Intent intent, ChattingDetailPresenter presenter) {
    }

    /** true: the advice handled the back key. */
    public boolean onBackPressed(Fragment fragment) {
        return false;
    }

    public void onDestroy(Fragment fragment, YWConversation conversation) {
    }

    /** 0: the page's own bubble. */
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean self) {
        return 0;
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    public float getRoundRadiusDps() {
        return 0;
    }

    /** 0: no background. */
    public int getChattingBackgroundResId() {
        return 0;
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /** null: the page's own title, the other side's name. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public String getImageSavePath(Fragment fragment, YWMessage message) {
        return null;
    }

    /** 0: a plain grey head. */
    public int getDefaultHeadImageResId() {
        return 0;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    public int getRoundRectRadius() {
        return 0;
    }

    public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
        return null;
    }

    /** true: the view from getChattingFragmentCustomViewAdvice goes above the messages. */
    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        return false;
    }

    public void modifyRightItemParentViewAfterSetValue(YWMessage message, RelativeLayout rightItemParentView, Fragment fragment, YWConversation conversation) {
    }

    public void modifyLeftItemParentViewAfterSetValue(YWMessage message, RelativeLayout leftItemParentView, Fragment fragment, YWConversation conversation) {
    }

    public boolean needHideChattingReplyBar() {
        return false;
    }

    public boolean needHideChattingReplyBar(YWConversation conversation) {
        return false;
    }

    public boolean needHideFaceView() {
        return true;
    }

    public boolean needHideVoiceView() {
        return true;
    }

    /** 0: as high as its content. */
    public int getCustomChattingReplyBarHeight() {
        return 0;
    }

    /** 0: as high as its content. */
    public int getCustomChattingInputEditTextHeight() {
        return 0;
    }

    public int getFaceViewBgResId() {
        return 0;
    }

    public int getExpandViewCheckedBgResId() {
        return 0;
    }

    public int getExpandViewUnCheckedBgResId() {
        return 0;
    }

    /** 0: the button's own background. */
    public int getSendButtonBgId() {
        return 0;
    }

    public int getVoiceViewBgResId() {
        return 0;
    }

    public int getKeyboardViewBgResId() {
        return 0;
    }

    public boolean onlySupportAudio() {
        return false;
    }

    public void onCustomDrawRecordButton(Canvas canvas, RecordButton button) {
    }

    public void onSetAudioContentImage(ImageView gifImage, int chatItemLayout, int position) {
    }

    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> pluginItems) {
        return pluginItems;
    }

    public void onInitFinished(IMChattingBizService bizService) {
    }

    /** 0: the page's own text colour. */
    public int getCustomTextColor(YWConversation conversation, boolean isSelf, int position) {
        return 0;
    }
}
