/*
 * Shows the review of a wrongly answered question as a list made of a header, one row per option
 * and a footer. The header renders the question body as HTML in a WebView. Option rows mark every
 * option whose index is in the submitted answer with the wrong icon and an error style, and the
 * footer shows the comment and a link to the related lesson. notifyDataSetChange(NoPass) supplies
 * the question, its options and the submitted indexes; before that the option list is empty and no
 * rows exist. Option rows are display-only, and the lesson link passes the course id and lesson
 * number to the listener set through setmClick.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.personal.Lesson;
import com.cybenex.carlife.model.personal.NoPass;
import com.cybenex.carlife.model.personal.Options;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ErrorAnalyzeAdapter extends RecyclerView.Adapter
		<ErrorAnalyzeAdapter.ViewHolder> {

	public class ViewHolder extends RecyclerView.ViewHolder {

		private WebView mWeb;
		private TextView mError;
		private ImageView mIv;
		private TextView mOption;
		private RelativeLayout mRl;
		private TextView mTv;
		private TextView mType;
		private TextView mRight;

		public ViewHolder(View itemView) {
			super(itemView);
			mWeb = itemView.findViewById(R.id.web_question);
			mError = itemView.findViewById(R.id.tv_error_analyze_content);
			mIv = itemView.findViewById(R.id.iv_option);
			mOption = itemView.findViewById(R.id.tv_option);
			mRl = itemView.findViewById(R.id.rl_option);
			mTv = itemView.findViewById(R.id.tv);
			mType = itemView.findViewById(R.id.tv_type);
			mRight = itemView.findViewById(R.id.tv_right);
		}
	}

	private Context mContext;
	private static final int ITEM_HEADER = 0;
	private static final int ITEM_NORMAL = 1;
	private static final int ITEM_FOOTER = 2;
	/**
	 * Starts empty, not null, so getItemCount can read its size before any data arrives.
	 */
	private ArrayList<Options> mDatas = new ArrayList<>();
	/**
	 * Zero-based indexes of the options the user submitted, matched against position - 1.
	 */
	private ArrayList<Integer> submit_answer = new ArrayList<>();
	private NoPass mNoPass;
	/**
	 * Optional; when null, tapping the lesson link does nothing.
	 */
	private OnClickListener mClick;

	public void setmClick(OnClickListener mClick) {
		this.mClick = mClick;
	}

	public ErrorAnalyzeAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Any type other than header or normal gets the footer layout.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		if (viewType == ITEM_HEADER) {
			holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R
					.layout.list_item_options_header, parent, false));
		} else if (viewType == ITEM_NORMAL) {
			holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R
					.layout.list_item_options, parent, false));
		} else {
			holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R
					.layout.list_error_analyze_footer, parent, false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		if (holder.getItemViewType() == ITEM_HEADER) {
			// The question-type label is hidden in this review header.
			holder.mType.setVisibility(View.GONE);
			holder.mWeb.loadDataWithBaseURL(null,
					mNoPass.getBody(), "text/html", "utf-8", null);
			holder.mWeb.getSettings().setJavaScriptEnabled(true);
			holder.mWeb.setWebChromeClient(new WebChromeClient());
		} else if (holder.getItemViewType() == ITEM_FOOTER) {
			// The comment row is hidden when there is no NoPass or its comment is empty, and is
			// shown with the text otherwise.
			if (mNoPass == null
					|| TextUtil.isEmpty
					(mNoPass.getComment())) {
				holder.mRight.setVisibility(View.GONE);
			} else {
				holder.mRight.setText(mNoPass.getComment());
				holder.mRight.setVisibility(View.VISIBLE);
			}
			final Lesson lesson = mNoPass.getLesson();
			// A missing lesson or a lesson id of 0 hides both the label and the link.
			if (lesson != null
					&& lesson.getId() != 0) {
				holder.mTv.setVisibility(View.VISIBLE);
				holder.mError.setVisibility(View.VISIBLE);
				// The shown lesson number is the stored number plus one, e.g. 2 shows as lesson 3,
				// while the listener receives the raw 2.
				int num = lesson.getNumber() + 1;
				String title = "正确答案请查看《" +
						lesson.getTitle() +
						"》第" +
						num +
						"课";
				holder.mError.setText(title);
				holder.mError.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mClick != null) {
							mClick.onClickListener(view,
									lesson.getCourse_id(), lesson.getNumber());
						}
					}
				});
			} else {
				holder.mTv.setVisibility(View.GONE);
				holder.mError.setVisibility(View.GONE);
			}
		} else {
			final Options data = mDatas.get(position - 1);
			// The int is boxed to Integer, so contains checks list membership; with submitted [1],
			// the option at position 2 is marked wrong.
			if (submit_answer.contains(position - 1)) {
				holder.mOption.setText(data.getText());
				// Both branches make the row non-clickable, so options cannot be changed in the
				// review.
				holder.itemView.setClickable(false);
				holder.mOption.setClickable(false);
				holder.mOption.setTextColor(Color.parseColor("#FF5F5F"));
				holder.mIv.setVisibility(View.VISIBLE);
				holder.mIv.setImageResource(R.drawable.wrong_ic);
				holder.mRl.setBackgroundResource(R.drawable.shape_option_red);
			} else {
				holder.mIv.setVisibility(View.GONE);
				holder.mOption.setText(data.getText());
				holder.itemView.setClickable(false);
				holder.mOption.setClickable(false);
				holder.mOption.setTextColor(Color.parseColor("#9B9B9B"));
				holder.mRl.setBackgroundResource(R.drawable.shape_exam_options);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (position == 0) {
			type = ITEM_HEADER;
		} else if (position == mDatas.size() + 1) {
			type = ITEM_FOOTER;
		} else {
			type = ITEM_NORMAL;
		}
		return type;
	}

	@Override
	public int getItemCount() {
		// No options means no rows at all, header and footer included; otherwise it is n options
		// plus two.
		if (mDatas.size() == 0) {
			return 0;
		}
		return mDatas.size() + 2;
	}

	/**
	 * Replaces the question, the options and the submitted indexes together; noPass is
	 * dereferenced, so it must be non-null.
	 */
	public void notifyDataSetChange(NoPass noPass) {
		mNoPass = noPass;
		mDatas = mNoPass.getOptions();
		submit_answer = noPass.getSubmit_answer();
		notifyDataSetChanged();
	}

	/**
	 * Receives the tapped view, the lesson's course id and its zero-based lesson number.
	 */
	public interface OnClickListener {

		void onClickListener(View view, int course_id, int number);
	}
}
