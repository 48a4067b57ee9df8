/*
 * Shows an exam result as one list: a header with the score and a pass/fail summary, one row per
 * wrongly answered question, and a footer with a retake button, a teacher remark and tips. The
 * adapter reports no items until notifyDataSetChange supplies a MyExamResultData. That call
 * replaces mDatas with the result's no-pass list and turns on the header-rows-footer layout. Row
 * taps and retake taps both go to one ErrorAnalyzeClickListener, told apart by a boolean flag.
 * Header and footer binding read the shared data field, so the result must be supplied before rows
 * are shown.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.personal.MyExamResultData;
import com.cybenex.carlife.model.personal.NoPass;
import com.cybenex.carlife.utils.StringUtils;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ExamResultAdapter extends RecyclerView.Adapter<ExamResultAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder uses them to pick which
     * layout to inflate.
     */
    private static final int ITEM_HEADER = 0;

    private static final int ITEM_NORMAL = 1;

    private static final int ITEM_FOOTER = 2;

    /**
     * Optional receiver for taps; every click path checks it for null, so taps do nothing while it
     * is unset.
     */
    private ErrorAnalyzeClickListener mClick;

    public void setmClick(ErrorAnalyzeClickListener mClick) {
        this.mClick = mClick;
    }

    public Context mContext;

    public ArrayList<NoPass> mDatas;

    /**
     * Stays false until notifyDataSetChange runs, which keeps getItemCount at 0 so no header or
     * footer is bound before data exists.
     */
    private boolean is_notify;

    public MyExamResultData data;

    /**
     * The list passed here is not shown: is_notify starts false, and notifyDataSetChange later
     * replaces the list.
     */
    public ExamResultAdapter(ArrayList<NoPass> mDatas, Context mContext) {
        this.mDatas = mDatas;
        is_notify = false;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == ITEM_HEADER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_exam_result_header, parent, false));
        } else if (viewType == ITEM_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_exam_result, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_exam_result_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_HEADER) {
            if (data != null) {
                // The wrong-answer label is shown only when the no-pass list has at least one
                // entry.
                if (data.getNo_pass() != null && data.getNo_pass().size() > 0) {
                    holder.mFalse.setVisibility(View.VISIBLE);
                } else {
                    holder.mFalse.setVisibility(View.GONE);
                }
                holder.mScore.setText(data.getScore() + "");
                // Correct answers are the total minus the wrong rows, e.g. a total of 100 with 5
                // no-pass entries gives 95.
                int count = data.getTotal() - mDatas.size();
                String msg = "";
                String msg1 = "";
                String msg2 = "答错" + mDatas.size() + "题。";
                // Only is_passed == 1 counts as a pass, with the success image and green score;
                // any other value takes the failure branch.
                if (data.getIs_passed() == 1) {
                    holder.mIv_success.setBackgroundResource(R.drawable.test_success_img);
                    holder.mScore.setTextColor(Color.parseColor("#22D784"));
                    msg = "恭喜您，通过考试！本次您共答" + data.getTotal() + "题，答对";
                    msg1 = count + "题，";
                } else {
                    msg = "很遗憾，未通过考试！本次您共答" + data.getTotal() + "题，答对";
                    msg1 = count + "题，";
                    holder.mIv_success.setBackgroundResource(R.drawable.test_failure_img);
                    holder.mScore.setTextColor(Color.parseColor("#9B9B9B"));
                }

                // The message is joined from three parts: a plain lead-in, then the correct and
                // wrong counts, each colored by passing its number text as the part to highlight.
                SpannableStringBuilder s = new SpannableStringBuilder(msg);
                SpannableStringBuilder s1 = StringUtils.setSpecifiedTextsColor(msg1, count + "", Color.parseColor("#0DEC00"));
                SpannableStringBuilder s2 = StringUtils.setSpecifiedTextsColor(msg2, mDatas.size() + "", Color.parseColor("#FF7D12"));
                holder.mMsg.setText(s.append(s1).append(s2));
            }
        } else if (holder.getItemViewType() == ITEM_NORMAL) {
            // Position 0 is the header, so list items are shifted by one
            holder.mErrorNumber.setText("第" + mDatas.get(position - 1).getNumber() + "题");
            // The captured index points into mDatas, not the adapter, and is sent with is_bottom
            // false.
            final int p = position - 1;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onResultItemClick(v, p, false);
                    }
                }
            });
        } else {
            // getCount is used as the remaining attempts: above 0 gives a blue button showing the
            // number, and 0 or less gives a grey button that cannot be clicked.
            if (data.getCount() > 0) {
                holder.mReExam.setBackgroundResource(R.drawable.selector_btn_login_blue);
                holder.mReExam.setText("再考一次（" + data.getCount() + "）");
                holder.mReExam.setClickable(true);
            } else {
                holder.mReExam.setBackgroundColor(Color.parseColor("#D2D2D2"));
                holder.mReExam.setText("今日机会已用完");
                holder.mReExam.setClickable(false);
            }
            // The remark appears only when it is non-empty and is_org equals 1; it is rendered as
            // HTML with JavaScript enabled.
            if (!TextUtil.isEmpty(data.getTeacher_remark()) && data.getIs_org() == 1) {
                holder.mEva.setVisibility(View.VISIBLE);
                holder.mEvaHeader.setVisibility(View.VISIBLE);
                holder.mEva.loadDataWithBaseURL(null, data.getTeacher_remark(), "text/html", "utf-8", null);
                holder.mEva.setWebChromeClient(new WebChromeClient());
                holder.mEva.getSettings().setJavaScriptEnabled(true);
            } else {
                holder.mEva.setVisibility(View.GONE);
                holder.mEvaHeader.setVisibility(View.GONE);
            }
            holder.mReExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClickListener makes a view clickable again after setClickable(false),
                    // so this count check is what keeps a used-up button from reporting. The
                    // footer's adapter position is passed with is_bottom true.
                    if (mClick != null && data.getCount() > 0) {
                        mClick.onResultItemClick(v, position, true);
                    }
                }
            });
            // The tips line is hidden when the text is empty.
            if (!TextUtil.isEmpty(data.getTips())) {
                holder.mNotice.setText(data.getTips());
                holder.mNotice.setVisibility(View.VISIBLE);
            } else {
                holder.mNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 wrong answers, position 0 is the header, positions 1 to 3 are rows
        // and position 4 is the footer.
        return position == 0 ? ITEM_HEADER : position == (mDatas.size() + 1) ? ITEM_FOOTER : ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the header and the footer.
        return is_notify ? mDatas.size() + 2 : 0;
    }

    /**
     * Swaps in both the list and the result, enables the count, then redraws every item.
     */
    public void notifyDataSetChange(MyExamResultData myExamResultData) {
        this.mDatas = myExamResultData.getNo_pass();
        this.data = myExamResultData;
        is_notify = true;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mErrorNumber;

        private Button mReExam;

        private TextView mScore;
        private TextView mMsg;
        private TextView mFalse;
        private WebView mEva;
        private TextView mNotice;
        private ImageView mIv_success;

        private TextView mEvaHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            mErrorNumber = (TextView) itemView.findViewById(R.id.tv_result_error);
            mReExam = (Button) itemView.findViewById(R.id.btn_exam_again);
            mScore = (TextView) itemView.findViewById(R.id.tv_score);
            mMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            mEva = (WebView) itemView.findViewById(R.id.wb_eva);
            mNotice = (TextView) itemView.findViewById(R.id.tv_notice);
            mEvaHeader = (TextView) itemView.findViewById(R.id.tv_eva_header);
            mFalse = (TextView) itemView.findViewById(R.id.tv_false);
            mIv_success = (ImageView) itemView.findViewById(R.id.iv_is_success);
        }
    }

    /**
     * is_bottom is true for the retake button, which passes the footer position. It is false for
     * rows, which pass an index into the no-pass list.
     */
    public interface ErrorAnalyzeClickListener {
        void onResultItemClick(View view, int position, boolean is_bottom);
    }
}
