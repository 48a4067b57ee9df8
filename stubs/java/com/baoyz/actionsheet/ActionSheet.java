// Stand-in for the ActionSheet library (com.baoyz.actionsheet): a support Fragment that lays a plain sheet of
// buttons over the bottom of the activity's content, on a dimmed backdrop. An "other" button reports its index
// (from 0, in the order given) and closes the sheet; the cancel button, and a touch outside when allowed, close it
// as cancelled. Closing reports onDismiss.
package com.baoyz.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ActionSheet extends Fragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private FragmentManager fragmentManager;
    private String cancelTitle = "取消";
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside = true;
    private ActionSheetListener listener;
    private boolean dismissed;

    /**
     * The context is ignored in this stub, while the library's builder keeps it and uses it to
     * build the sheet and its style.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * In this stub the sheet appears and goes at once, while the library slides it up from the
     * bottom over a fading backdrop.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout backdrop = new FrameLayout(context);
        backdrop.setBackgroundColor(0x80000000);
        backdrop.setClickable(true);
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) dismiss(true);
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setClickable(true);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        sheet.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < otherTitles.length; i++) {
            final int index = i;
            sheet.addView(button(context, otherTitles[i], 0xFFFFFFFF, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss(false);
                }
            }));
        }
        Button cancel = button(context, cancelTitle, 0xFFE0E0E0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = pad;
        sheet.addView(cancel);
        backdrop.addView(sheet, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return backdrop;
    }

    private static Button button(Context context, String title, int color, View.OnClickListener click) {
        Button button = new Button(context);
        button.setText(title);
        button.setTextColor(0xFF1976D2);
        button.setBackgroundColor(color);
        button.setOnClickListener(click);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 1;
        button.setLayoutParams(params);
        return button;
    }

    private void dismiss(boolean isCancel) {
        if (dismissed) return;
        dismissed = true;
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener != null) listener.onDismiss(this, isCancel);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.fragmentManager = fragmentManager;
            fragmentManager.beginTransaction().add(android.R.id.content, sheet, "actionSheet").commit();
            return sheet;
        }
    }
}
