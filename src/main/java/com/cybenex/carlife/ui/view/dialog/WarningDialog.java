/*
 * A general-purpose dialog fragment. The setters store the title, message, button labels and
 * visibility flags, and initView applies them once while the view is created, so they must be set
 * before the dialog is shown; only setConfirmBtnEnable also updates a view that is already
 * showing. The body is plain text, a RecyclerView list or a caller-supplied view in a frame,
 * chosen by mContent. Button taps go to an optional listener, and confirm dismisses unless
 * setIsUpdateCancel(false) was called.
 */
package com.cybenex.carlife.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.adapter.DividerItemDecoration;
import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;
import com.cybenex.carlife.ui.view.MyScrollView;
import com.cybenex.carlife.utils.DensityUtils;

import java.lang.reflect.Field;

/*
*通用对话框
 */

public class WarningDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Body modes stored in mContent. Any other value, including the default 0, shows text as
     * NORMAL_CONTENT does.
     */
    public static final int NORMAL_CONTENT = 10;
    public static final int LIST_CONTENT = 11;
    public static final int CUSTOM_CONTENT = 12;
    private TextView aDlg_hit_title;
    private String mHitTitle = "";
    private CharSequence mHitMessage = "";
    private String mListMsg = "";
    /**
     * A non-empty spannable message replaces mHitMessage in initView, and a non-empty mHtml
     * replaces both.
     */
    private SpannableStringBuilder mMsg;
    private boolean hideTitle = false;
    private boolean mHidden;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private MyScrollView contentScrollView;
    private RecyclerView mRcv;
    private String mCancel;
    private String mEnsure;
    private View ll_btn;
    /**
     * True hides the confirm button; mHidden does the same for the cancel button.
     */
    private boolean mHintConfirm;
    private boolean confirmEnable = true;
    /**
     * Set by setMessage, setAdapter, setmView or setContentViewType; whichever of these is called
     * last decides the body.
     */
    private int mContent;
    private RecyclerView.Adapter mAdapter;
    private String mHtml;
    private FrameLayout mFl;
    private View mView;

    public void setmOnClickListener(WarningDialogClickListner mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    private WarningDialogClickListner mOnClickListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getContext().setTheme(R.style.Dialog);
        View view = inflater.inflate(R.layout.dialog_warning, container, false);
        getDialog().getWindow().setWindowAnimations(R.style.baby_dialog_animations);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs for every mode except NORMAL_CONTENT, including the default 0, and reads the
        // list's layout height.
        if (mContent != NORMAL_CONTENT) {
            int height = mRcv.getLayoutParams().height;
            // The scroll view grows to the list's fixed height only when that height is over
            // 240dp, e.g. 300dp. WRAP_CONTENT and MATCH_PARENT are negative constants and never
            // pass this check.
            if (height > DensityUtils.dp2px(getContext(), 240f)) {
                ViewGroup.LayoutParams lp = contentScrollView.getLayoutParams();
                lp.height = height;
                contentScrollView.setLayoutParams(lp);
            }
        }
    }

    private void initView(View view) {
        mFl = (FrameLayout) view.findViewById(R.id.fl_content);
        contentScrollView = (MyScrollView) view.findViewById(R.id.contentScrollView);
        TextView aDlg_hit_message = (TextView) view.findViewById(R.id.tv_warning_message);
        aDlg_hit_title = (TextView) view.findViewById(R.id.tv_warning_title);
        mRcv = (RecyclerView) view.findViewById(R.id.rv_content);
        // The adapter is null here if setAdapter was never called, which leaves the list empty.
        mRcv.setAdapter(mAdapter);
        ll_btn = view.findViewById(R.id.ll_btn);
        if (mHitTitle != null && !mHitTitle.equals("")) {
            aDlg_hit_title.setText(mHitTitle);
        }
        // The three message sources are applied in order, and each later non-empty one overwrites
        // the text: plain message, then spannable, then HTML.
        if (mHitMessage != null && !mHitMessage.equals("")) {
            aDlg_hit_message.setText(mHitMessage);
        }
        if (mMsg != null && !mMsg.equals("")) {
            aDlg_hit_message.setText(mMsg);
        }
        if (mHtml != null && !mHtml.equals("")) {
            aDlg_hit_message.setText(Html.fromHtml(mHtml));
        }
        // Lets text longer than the view scroll inside the TextView.
        aDlg_hit_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelBtn = (TextView) view.findViewById(R.id.btn_warning_cancel);
        confirmBtn = (TextView) view.findViewById(R.id.btn_warning_commit);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        if (mCancel != null && !mCancel.equals("")) {
            cancelBtn.setText(mCancel);
        }
        if (mEnsure != null && !mEnsure.equals("")) {
            confirmBtn.setText(mEnsure);
        }
        switch (mContent) {
            case NORMAL_CONTENT:
                mRcv.setVisibility(View.GONE);
                aDlg_hit_message.setVisibility(View.VISIBLE);
                break;
            case LIST_CONTENT:
                mRcv.setLayoutManager(new FullyLinearLayoutManager(getContext()));
                mRcv.addItemDecoration(new DividerItemDecoration(getContext(), 0));
                mRcv.setVisibility(View.VISIBLE);
                aDlg_hit_message.setVisibility(View.GONE);
                break;
            case CUSTOM_CONTENT:
                // If no custom view was supplied, CUSTOM_CONTENT leaves the list and the text at
                // the visibility set in the layout.
                if (mView != null) {
                    mFl.addView(mView);
                    mRcv.setVisibility(View.GONE);
                    aDlg_hit_message.setVisibility(View.GONE);
                }
                break;
            default:
                mRcv.setVisibility(View.GONE);
                aDlg_hit_message.setVisibility(View.VISIBLE);
                break;
        }
        if (mHidden) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }

        if (mHintConfirm) {
            confirmBtn.setVisibility(View.GONE);
        } else {
            confirmBtn.setVisibility(View.VISIBLE);
        }
        // Applies a value that setConfirmBtnEnable may have stored before the button existed.
        confirmBtn.setEnabled(confirmEnable);
        // The whole button row is removed only when both buttons are hidden; if only one is
        // hidden, the row stays.
        if (mHidden && mHintConfirm) {
            ll_btn.setVisibility(View.GONE);
        }
        if (hideTitle) {
            aDlg_hit_title.setVisibility(View.GONE);
        } else {
            aDlg_hit_title.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When false, confirm leaves the dialog open for the listener to handle; cancel always
     * dismisses.
     */
    private boolean isUpdateCancel = true;

    public void setIsUpdateCancel(boolean isUpdateCancel) {
        this.isUpdateCancel = isUpdateCancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warning_cancel:
                // The listener is optional; the dialog still dismisses without one.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, WarningDialogClickListner.BTN_CANCLE);
                }
                dismiss();
                break;
            case R.id.btn_warning_commit:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, WarningDialogClickListner.BTN_CONFIRM);
                }
                if (isUpdateCancel) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        this.mHitTitle = title;
    }

    /**
     * Also switches the body back to text, overriding an earlier setAdapter or setmView.
     */
    public void setMessage(CharSequence msg) {
        this.mHitMessage = msg;
        setContentViewType(NORMAL_CONTENT);
    }

    /**
     * Unlike setMessage, this does not change the body mode.
     */
    public void setSpannableMsg(SpannableStringBuilder msg) {
        this.mMsg = msg;
    }

    public void setCancelBtn(String cancelBtn) {
        mCancel = cancelBtn;
    }

    public void setmEnsure(String ensure) {
        this.mEnsure = ensure;
    }

    public void setHiddenCancelBtn(boolean isHidden) {
        this.mHidden = isHidden;
    }

    public void setHiddenConfirmBtn(boolean hidden) {
        this.mHintConfirm = hidden;
    }


    /**
     * The only setter that also updates a view already on screen; the others take effect only at
     * the next initView.
     */
    public void setConfirmBtnEnable(boolean enable) {
        confirmEnable = enable;
        if (confirmBtn != null) {
            confirmBtn.setEnabled(enable);
        }
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    /**
     * Hiding both buttons also removes the button row in initView.
     */
    public void setHideBtLayout(boolean isHide) {
        setHiddenCancelBtn(isHide);
        setHiddenConfirmBtn(isHide);
    }

    public void setHtml5Msg(String html) {
        this.mHtml = html;
    }

    /**
     * Switches the body to the list. The adapter is attached in initView, so it must be set before
     * showing.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        setContentViewType(LIST_CONTENT);
    }

    /**
     * Switches the body to the given view, which is added to the frame in initView.
     */
    public void setmView(View view) {
        mView = view;
        setContentViewType(CUSTOM_CONTENT);
    }

    public void setContentViewType(int type) {
        this.mContent = type;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Looks up the named fields by reflection on the runtime class and sets them. If a
            // field is missing or inaccessible, the exception is ignored and the dialog is still
            // added below.
            Field mDismissed = this.getClass().getDeclaredField("mDismissed");
            mDismissed.set(this, false);
            Field mShownByMe = this.getClass().getDeclaredField("mShownByMe");
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {

        }
        // Committing while allowing state loss lets the dialog be shown even after the host has
        // saved its state, at the risk that the add is not restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * Values passed to onClick: 0 for cancel and 1 for confirm, together with the dialog itself.
     */
    public interface WarningDialogClickListner {
        int BTN_CANCLE = 0;
        int BTN_CONFIRM = 1;

        void onClick(WarningDialog dialog, int which);
    }
}
