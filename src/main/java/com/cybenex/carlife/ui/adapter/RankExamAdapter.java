/*
 * Renders a list of exam papers followed by one footer row that shows an HTML remark. Each paper
 * row is built from the Paper's pass state, remaining count and online flag: a group header chosen
 * by sort_position, a status line with chances or score, and a start button whose text, icon and
 * background follow the same state. notifyDataSetChange swaps in the list, remark and header index
 * together and redraws everything. Taps on the button go to the listener set through setmClick.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.personal.Paper;
import com.cybenex.carlife.utils.StringUtils;

import java.util.ArrayList;

public class RankExamAdapter extends RecyclerView.Adapter<RankExamAdapter.ViewHolder> {

    public interface OnStartClickListener {
        /**
         * Receives the tapped button and the Paper bound to that row.
         */
        void onSatrt(View view, Paper data);
    }


    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;

    private ArrayList<Paper> mDatas;
    private OnStartClickListener mClick;
    private Context mContext;

    private String mRemark;
    private FragmentManager mFm;
    /**
     * Index of the first not-passed paper in a list ordered passed-first, or null for no group
     * headers; 0 means no paper in the list has passed.
     */
    private Integer sort_position = null;

    public void setmClick(OnStartClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * The given list is kept as is. The remark starts empty, so the footer text stays as laid out
     * until notifyDataSetChange supplies one.
     */
    public RankExamAdapter(ArrayList<Paper> datas, Context context, FragmentManager fm) {
        mDatas = datas;
        mContext = context;
        mRemark = "";
        mFm = fm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == ITEM_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_rank_exam, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_rank_exam_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_NORMAL) {
            final Paper data = mDatas.get(position);

            // Headers: null hides them all; 0 labels only row 0 as not passed; any other value
            // labels row 0 as passed and row sort_position as not passed. With sort_position 3,
            // rows 0 to 2 sit under the passed header and row 3 opens the not-passed group. Every
            // other row hides the header so a recycled view does not keep one.
            if (sort_position == null) {
                holder.mSort.setVisibility(View.GONE);
            } else if (sort_position == 0) {
                if (position == 0) {
                    holder.mSort.setVisibility(View.VISIBLE);
                    holder.mIsPassed.setText("未通过");
                } else {
                    holder.mSort.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    holder.mSort.setVisibility(View.VISIBLE);
                    holder.mIsPassed.setText("已通过");
                } else if (position == sort_position) {
                    holder.mSort.setVisibility(View.VISIBLE);
                    holder.mIsPassed.setText("未通过");
                } else {
                    holder.mSort.setVisibility(View.GONE);
                }
            }


            // A paper never attempted shows today's chance count, with the count text and an
            // orange color handed to StringUtils.setSpecifiedTextsColor.
            if (data.getIs_passed() == null) {
                String t = "今日共有" + data.getCount() + "次答题机会";
                SpannableStringBuilder style = StringUtils.setSpecifiedTextsColor(t, data.getCount() + "", Color.parseColor("#FF7D12"));
                holder.mTimes.setText(style);

            } else {
                if (data.getIs_passed() == 0) {
                    String st = "上次成绩：" + data.getScore() + "分";
                    SpannableString styledText = new SpannableString(st);
                    // The span starts at index 5, just past the five-character label, so only the
                    // score and its unit are styled: score 80 gives an 8-character string and the
                    // span covers indices 5 to 8.
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.exam_title_score_not), 5, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTimes.setText(styledText);
                } else {
                    String st = "通关成绩：" + data.getScore() + "分";
                    SpannableString styledText = new SpannableString(st);
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.exam_title_score), 5, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTimes.setText(styledText);
                }
            }


            holder.mTitle.setText(data.getTitle());

            // 初始化按钮
            holder.mStart.setClickable(true);

            // 通过后，次数还有 生效
            if (data.getIs_passed() != null && data.getIs_passed() == 1 && data.getCount() != 0) {
                // Order matters in this chain: the last is_passed == 0 branch is reached only when
                // count is 0, because the case with chances left is caught first. An is_passed
                // value other than null, 0 or 1 matches no branch and leaves the button as the
                // recycled holder had it.
                holder.mStart.setText("再次挑战（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_green_ic);
                holder.mStart.setBackgroundResource(R.drawable.selector_exam_start_pass_btn);
                holder.mStart.setClickable(true);

            } else if (data.getIs_passed() != null && data.getIs_passed() == 0 && data.getCount() != 0) {
                // 没通过，还有次数
                holder.mStart.setText("立即答题（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundResource(R.drawable.selector_btn_login_blue);
                holder.mStart.setClickable(true);

            } else if (data.getIs_passed() != null && data.getIs_passed() == 1 && data.getCount() == 0) {
                // 已经通过，次数全部用完了
                holder.mStart.setText("再次挑战（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundColor(Color.parseColor("#D2D2D2"));
                holder.mStart.setClickable(false);

            } else if (data.getIs_passed() == null) {
                // 没有挑战过
                holder.mStart.setText("立即答题（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundResource(R.drawable.selector_btn_login_blue);
                holder.mStart.setClickable(true);

            } else if (data.getIs_passed() == 0) {
                // 没有次数了
                holder.mStart.setText("立即答题（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundResource(R.color.color_evaluate_btn);
                holder.mStart.setClickable(false);
            }

            // Offline papers override the status line and button text set above. Their icon and
            // background follow the pass state alone, and the clickable flag is left as the chain
            // set it.
            if (data.getIs_online() == 0) {
                holder.mTimes.setText("线下实操题");
                holder.mStart.setText("实操详情");

                if (data.getIs_passed() != null) {
                    holder.mIv.setImageResource(data.getIs_passed() == 0 ? R.drawable.questions_gary_ic2 : R.drawable.questions_green_ic2);
                    holder.mStart.setBackgroundResource(data.getIs_passed() == 0 ? R.drawable.selector_btn_login_blue : R.drawable.selector_exam_start_pass_btn);
                } else {
                    holder.mIv.setImageResource(R.drawable.questions_gary_ic2);
                    holder.mStart.setBackgroundResource(R.drawable.selector_btn_login_blue);
                }
            } else {
                // 答题
                if (data.getCount() == 0) { // 没有次数
                    // Online paper with no chances left is greyed whatever its pass state; for
                    // example, never attempted with count 0 first gets the blue selector above and
                    // turns grey here.
                    holder.mStart.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    holder.mStart.setClickable(false);
                }
            }
            // A new listener is attached on every bind so the closure holds this row's Paper.
            // mClick is read at tap time, so setting it after binding still takes effect.
            holder.mStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClick != null) {
                        mClick.onSatrt(view, data);
                    }
                }
            });

        } else {
            // A null or empty remark leaves the footer text untouched; otherwise it is parsed as
            // HTML.
            if (mRemark != null && !mRemark.equals("")) {
                holder.mNotice1.setText(Html.fromHtml(mRemark));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last paper: with 4 papers, positions 0 to 3 are papers and
        // 4 is the footer.
        return position == mDatas.size() ? ITEM_FOOTER : ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra row is counted for
        // it.
        return mDatas.size() == 0 ? 0 : mDatas.size() + 1;
    }


    public void notifyDataSetChange(ArrayList<Paper> datas, String remark, Integer sort_position) {
        this.mDatas = datas;
        this.mRemark = remark;
        this.sort_position = sort_position;
        notifyDataSetChanged();
    }

    /**
     * Serves both the paper and footer layouts; findViewById returns null for ids missing from the
     * inflated layout, so only the fields of the row's own type are set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mTimes;
        private TextView mTitle;
        private TextView mNotice1;

        private Button mStart;
        private ImageView mIv;

        private LinearLayout mSort;
        private TextView mIsPassed;


        public ViewHolder(View itemView) {
            super(itemView);

            mTimes = (TextView) itemView.findViewById(R.id.tv_times);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mNotice1 = (TextView) itemView.findViewById(R.id.tv_notice1);

            mStart = (Button) itemView.findViewById(R.id.btn_start_answer);
            mIv = (ImageView) itemView.findViewById(R.id.iv_image);

            mSort = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mIsPassed = (TextView) itemView.findViewById(R.id.tv_is_pass);
        }


    }
}
