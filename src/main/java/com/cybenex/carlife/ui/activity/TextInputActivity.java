/*
 * Reusable single-field input screen that returns the entered text to the caller. start2TextInput
 * launches it for a result with a title, initial text and a TextType. init reads these extras,
 * sets hint and keyboard type, moves the caret to the end and opens the soft keyboard after a
 * delay. On confirm, the trimmed text is checked against the mode and returned in the "content"
 * extra with RESULT_OK; back simply closes the screen without a result.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.IdCardUtil;
import com.cybenex.carlife.utils.MyToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 文字输入页面
 */
public class TextInputActivity extends BaseNetCompatActivity implements View.OnClickListener {
    /**
     * Intent extra holding the Serializable TextType that selects validation and keyboard.
     */
    public static final String TEXT_MODE_KEY = "text_mode_key";

    /**
     * TEXT accepts any non-empty text; DIGITAL and MONEY switch to a numeric keyboard and are
     * checked by IdCardUtil on confirm.
     */
    public enum TextType {TEXT, DIGITAL, MONEY}

    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    /**
     * Overwritten in init from the intent; launched without the extra it becomes null, and neither
     * numeric branch matches, so it acts like TEXT.
     */
    TextType currentMode = TextType.TEXT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_text_input;
    }

    @Override
    protected void init() {
        currentMode = (TextType) getIntent().getSerializableExtra(TEXT_MODE_KEY);
        mTvComplete.setOnClickListener(this);
        mTvComplete.setText("确定");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mTitle.setText(title);
            mEtContent.setHint("请输入" + title);
        } else {
            mTitle.setText("文字输入");
            mEtContent.setHint("请输入内容");
        }
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            mEtContent.setText(text);
        }
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        // Puts the caret after the preset text, e.g. length 5 gives selection 5.
        if (!mEtContent.getText().toString().equals("")) {
            mEtContent.setSelection(mEtContent.getText().toString().length());
        }

        if (currentMode == TextType.MONEY || currentMode == TextType.DIGITAL) {
            // DIGITAL also gets the decimal flag, so the keyboard allows a point even though
            // isDigital decides what is accepted.
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        // 延迟弹出软键盘
        Timer timer = new Timer();
        // The task runs on the Timer's own thread 300 ms later, after focus has been requested
        // above.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
            }
        }, 300);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                hideInputMethod();
                onBackPressed();
                break;
            case R.id.tv_complete: {
                // Trimmed first, so whitespace-only input counts as empty.
                String content = mEtContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    //如果是数字输入模式
                    if (currentMode == TextType.DIGITAL && !IdCardUtil.isDigital(content)) {
                        MyToast.showToast("必须输入正整数");
                        // Leaving the switch here keeps the screen open so the user can correct
                        // the value.
                        break;
                    }

                    // 如果是钱输入模式
                    if (currentMode == TextType.MONEY && !IdCardUtil.isMoney(content)) {
                        MyToast.showToast("请输入正确的金额");
                        break;
                    }

                    hideInputMethod();
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    // The caller reads the text from the "content" extra in onActivityResult for
                    // the request code it passed.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyToast.showToast("输入内容不能为空！");
                }
            }
            break;
        }
    }

    /**
     * 启动
     */
    public static void start2TextInput(BaseNetCompatActivity activity, String title, String text, int requestCode,
                                       TextType textType) {
        Intent i = new Intent(activity, TextInputActivity.class);
        i.putExtra("title", title);
        i.putExtra("text", text);
        // A null type falls back to TEXT, so init always receives a mode from this entry point.
        i.putExtra(TEXT_MODE_KEY, textType == null ? TextType.TEXT : textType);
        activity.startActivityForResult(i, requestCode);
    }
}
