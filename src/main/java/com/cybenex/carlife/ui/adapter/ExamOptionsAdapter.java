/*
 * Presents one exam question for answering as a list made of a header, one row per option and a
 * footer. The header shows a single- or multiple-choice label and renders the stem HTML. Option
 * rows toggle the selection flag kept on each Options object. The footer's submit button reports
 * the whole option list, with its flags, and the question id to SubmitAnswerClickListener.
 * notifyDataSetChange loads a new question with every flag cleared; in single-choice mode,
 * selecting an option clears the others and rebinds all option rows.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.personal.Options;

import java.util.ArrayList;

public class ExamOptionsAdapter extends RecyclerView.Adapter
		<ExamOptionsAdapter.ViewHolder> implements View.OnClickListener {

	public class ViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout mRlOption;
		private TextView mOptionTitle;
		private ImageView mIv;
		private WebView mWebView;
		private Button mSubmit;
		private TextView mType;

		public ViewHolder(View itemView) {
			super(itemView);
			mRlOption = itemView.findViewById(R.id.rl_option);
			mOptionTitle = itemView.findViewById(R.id.tv_option);
			mIv = itemView.findViewById(R.id.iv_option);
			mWebView = itemView.findViewById(R.id.web_question);
			mSubmit = itemView.findViewById(R.id.btn_submit);
			mType = itemView.findViewById(R.id.tv_type);
		}
	}

	private Context mContext;
	private ArrayList<Options> mDatas;
	private static final int ITEM_HEADER = 0;
	private static final int ITEM_NORMAL = 1;
	private static final int ITEM_FOOTER = 2;
	private String mStem;
	private SubmitAnswerClickListener mClick;
	/**
	 * False until notifyDataSetChange sets it; it decides whether selecting one option clears the
	 * others.
	 */
	private boolean mIs_multiple;
	/**
	 * Passed back unchanged with the submitted options.
	 */
	private int mQuestionId;

	public void setmClick(SubmitAnswerClickListener mClick) {
		this.mClick = mClick;
	}

	/**
	 * getItemCount reads the list's size, so data must be non-null; its selection flags are kept
	 * as given here.
	 */
	public ExamOptionsAdapter(ArrayList<Options> data, Context context) {
		mDatas = data;
		mContext = context;
		mIs_multiple = false;
	}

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
					.layout.list_item_options_footer, parent, false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (holder.getItemViewType() == ITEM_HEADER) {
			String stem;
			if (mIs_multiple) {
				stem = "（多选题）";
			} else {
				stem = "（单选题）";
			}
			holder.mType.setText(stem);
			holder.mWebView.loadDataWithBaseURL(null,
					mStem, "text/html", "utf-8", null);
			holder.mWebView.setWebChromeClient(new WebChromeClient());
			holder.mWebView.getSettings().setJavaScriptEnabled(true);
			// A background color of 0 is fully transparent.
			holder.mWebView.setBackgroundColor(0);
		} else if (holder.getItemViewType() == ITEM_NORMAL) {
			final Options data = mDatas.get(position - 1);
			String title = data.getText();
			holder.mOptionTitle.setText(title);
			holder.mIv.setVisibility(View.INVISIBLE);
			// Both branches set background, text color and icon, so a recycled view never keeps
			// the previous option's selected look.
			if (!data.getIs_select()) {
				holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options);
				holder.mOptionTitle.setTextColor(Color.parseColor("#9B9B9B"));
				holder.mIv.setVisibility(View.INVISIBLE);
			} else {
				holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options_p);
				holder.mOptionTitle.setTextColor(Color.parseColor("#00AEDF"));
				holder.mIv.setVisibility(View.VISIBLE);
			}
			holder.mRlOption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping an unselected option marks it and restyles this row directly;
					// tapping a selected one clears it, in either mode, so zero selections is
					// possible.
					if (!data.getIs_select()) {
						data.setIs_select(true);
						mDatas.set(position - 1, data);
						holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options_p);
						holder.mOptionTitle.setTextColor(Color.parseColor("#00AEDF"));
						holder.mIv.setVisibility(View.VISIBLE);
						// Single-choice clears every other flag and rebinds positions 1 to n, the
						// option rows only; e.g. with 3 options, tapping position 2 keeps index 1
						// and clears 0 and 2.
						if (!mIs_multiple) {
							for (int i = 0; i < mDatas.size(); i++) {
								if (i != position - 1) {
									Options others = mDatas.get(i);
									others.setIs_select(false);
									mDatas.set(i, others);
								}
							}
							notifyItemRangeChanged(1, mDatas.size());
						}
					} else {
						data.setIs_select(false);
						mDatas.set(position - 1, data);
						holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options);
						holder.mOptionTitle.setTextColor(Color.parseColor("#9B9B9B"));
						holder.mIv.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else {
			// The footer's submit button is routed to this adapter's own onClick.
			holder.mSubmit.setOnClickListener(this);
		}
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Example with 4 options: position 0 is header, 1 to 4 options, 5 footer.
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
		// An empty option list shows no rows at all, header and footer included.
		return mDatas.size() == 0 ? 0 : mDatas.size() + 2;
	}

	@Override
	public void onClick(View view) {
		// The caller reads the selected options from each entry's getIs_select flag.
		if (mClick != null) {
			mClick.onItemClick(view, mDatas, mQuestionId);
		}
	}

	public void notifyDataSetChange(ArrayList<Options> data,
	                                String stem, boolean is_multiple, int question_id) {
		// Clears the flags on the incoming list so a reused question starts with nothing selected;
		// data must be non-null.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setIs_select(false);
		}
		mQuestionId = question_id;
		mDatas = data;
		mStem = stem;
		mIs_multiple = is_multiple;
		notifyDataSetChanged();
	}

	/**
	 * Called on submit with the tapped button, the current option list and the question id.
	 */
	public interface SubmitAnswerClickListener {

		void onItemClick(View view, ArrayList<Options> data, int question_id);
	}
}
