/*
 * A dialog fragment with a message, a grade text, and cancel and confirm buttons. Callers set the
 * strings and the listener before showing it, because initView reads them only once, while the
 * view is created. A null or empty string leaves the layout's own text. Each button passes its
 * constant to the listener and then dismisses the dialog.
 */
package com.cybenex.carlife.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cybenex.carlife.R;

/*
* 版本更新对话框
 */

public class UpGradeDialog extends DialogFragment implements View.OnClickListener {

    private String msg;
    private String grade;
    private TextView cancelBtn;
    private TextView confirmBtn;
    /**
     * Must be set before either button is tapped, because onClick calls it without checking for
     * null.
     */
    private EvaluateClickListener mOnClickListener;

    public void setmOnClickListener(EvaluateClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getContext().setTheme(R.style.Dialog);
        View view = inflater.inflate(R.layout.dialog_up_grade, container, false);
        getDialog().getWindow().setWindowAnimations(R.style.baby_dialog_animations);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView aDlg_hit_message = (TextView) view.findViewById(R.id.tv_msg);
        TextView aDlg_grade = (TextView) view.findViewById(R.id.tv_grade);
        // A null or empty message keeps whatever text the layout defines for tv_msg; the grade
        // check below works the same way.
        if (msg != null && !msg.equals("")) {
            aDlg_hit_message.setText(msg);
        }
        if (grade != null && !grade.equals("")) {
            aDlg_grade.setText(grade);
        }
        cancelBtn = (TextView) view.findViewById(R.id.btn_warning_cancel);
        confirmBtn = (TextView) view.findViewById(R.id.btn_warning_commit);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warning_cancel:
                // The listener runs before dismiss, so it still sees the dialog attached.
                mOnClickListener.onClick(EvaluateClickListener.BTN_CANCEL);
                dismiss();
                break;
            case R.id.btn_warning_commit:
                mOnClickListener.onClick(EvaluateClickListener.BTN_CONFIRM);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Values passed to onClick: 0 for cancel and 1 for confirm.
     */
    public interface EvaluateClickListener {
        int BTN_CANCEL = 0;
        int BTN_CONFIRM = 1;

        void onClick(int which);
    }
}
