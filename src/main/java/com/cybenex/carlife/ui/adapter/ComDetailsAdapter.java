/*
 * Shows a company detail screen as a list made of a header row, one row per job posting and a
 * footer row. The header holds an image slider, the company name, size, street address and
 * description. Each job row shows the posting's fields, and tapping it opens
 * RecruitJobDetailsActivity with the posting's id. Adapter positions map as 0 for the header, 1..n
 * for the postings (list index is position - 1) and n+1 for the footer. setmDatas supplies the
 * Company and its recruit list; until it is called the list is null and the adapter reports no
 * rows.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.Company;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.ui.activity.RecruitJobDetailsActivity;
import com.cybenex.carlife.ui.view.ad.SliderLayout;
import com.cybenex.carlife.ui.view.ad.SliderTypes.BaseSliderView;
import com.cybenex.carlife.ui.view.ad.SliderTypes.DefaultSliderView;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ComDetailsAdapter extends RecyclerView.Adapter
		<ComDetailsAdapter.ViewHolder> {

	/**
	 * One holder class serves all three layouts, so only the fields whose ids exist in the
	 * inflated layout are filled; findViewById returns null for the rest, and binding reads only
	 * the fields for its view type.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView mNoUse;
		private ImageView mPhoto;
		private TextView mIsCer;
		private TextView mPositionName;
		private TextView mSalary;
		private TextView mLocation;
		private TextView mYears;
		private TextView mDegree;
		private TextView mCompany;
		private TextView mDirector;
		private TextView mSize;
		private TextView mCreatTime;
		private SliderLayout mSlider;
		private TextView mName;
		private TextView mComLocation;
		private TextView mRemark;
		private ProgressBar mPro;
		private TextView mFooter;

		public ViewHolder(final View itemView) {
			super(itemView);
			mNoUse = itemView.findViewById(R.id.iv_no_use);
			mPhoto = itemView.findViewById(R.id.iv_photo);
			mIsCer = itemView.findViewById(R.id.tv_is_cer);
			mPositionName = itemView.findViewById(R.id.tv_position_name);
			mSalary = itemView.findViewById(R.id.tv_salary);
			mLocation = itemView.findViewById(R.id.tv_location);
			mYears = itemView.findViewById(R.id.tv_years);
			mDegree = itemView.findViewById(R.id.tv_degree);
			mCompany = itemView.findViewById(R.id.tv_company);
			mDirector = itemView.findViewById(R.id.tv_name_position);
			mSize = itemView.findViewById(R.id.tv_size);
			mCreatTime = itemView.findViewById(R.id.tv_time);
			mSlider = itemView.findViewById(R.id.slider);
			mName = itemView.findViewById(R.id.tv_name);
			mComLocation = itemView.findViewById(R.id.tv_com_location);
			mRemark = itemView.findViewById(R.id.tv_remark);
			mPro = itemView.findViewById(R.id.progress_bar_footer);
			mFooter = itemView.findViewById(R.id.tv_footer);
		}
	}

	private Context mContext;
	/**
	 * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so they
	 * must stay consistent across the three methods.
	 */
	private static final int ITEM_HEADER = 0;
	private static final int ITEM_NORMAL = 1;
	private static final int ITEM_FOOTER = 2;
	private ArrayList<RecruitItems> mDatas;
	/**
	 * Company shown in the header and the source of mDatas; null until setmDatas receives a
	 * non-null value.
	 */
	private Company data;

	public ComDetailsAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Any type other than header or normal gets the footer layout; inflating with attachToRoot
	 * false leaves adding the view to RecyclerView.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		if (viewType == ITEM_HEADER) {
			holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R
					.layout.list_item_com_details_header, parent, false));
		} else if (viewType == ITEM_NORMAL) {
			holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R
					.layout.list_item_recruit_main, parent, false));
		} else {
			holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R
					.layout.list_recruit_footer, parent, false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (holder.getItemViewType() == ITEM_HEADER) {
			// The header stays unbound while no company has been set.
			if (data != null) {
				initADView(holder.mSlider, data.getImages());
				// Zero or one image stops cycling and disables swiping, undoing the startAutoCycle
				// inside initADView; a null list falls to the else branch and cycles.
				if (data.getImages() != null && data.getImages().size() <= 1) {
					holder.mSlider.stopAutoCycle();
					holder.mSlider.getViewPager().setScrollEnabled(false);
				} else {
					holder.mSlider.startAutoCycle();
					holder.mSlider.getViewPager().setScrollEnabled(true);
				}
				holder.mName.setText(data.getTitle());
				// The size level title is shown after a fixed label prefix.
				holder.mSize.setText("公司规模" + data.getSize_level_title());
				holder.mComLocation.setText(data.getAddress().getStreet());
				holder.mRemark.setText(data.getDescription());
			}
		} else if (holder.getItemViewType() == ITEM_NORMAL) {
			// Shift past the header row, so position 1 reads index 0.
			final RecruitItems data = mDatas.get(position - 1);
			// Only an auth flag of exactly 1 shows the badge; both branches set visibility so a
			// recycled view drops the previous row's state.
			if (data.getUser_is_auth() == 1) {
				holder.mIsCer.setVisibility(View.VISIBLE);
			} else {
				holder.mIsCer.setVisibility(View.GONE);
			}
			holder.mPositionName.setText(data.getTitle());
			String years;
			// Zero years shows a fixed label instead of a number; otherwise the count gets a
			// suffix, e.g. 3 becomes "3年".
			if (data.getExperience_level_year() == 0) {
				years = "不限";
			} else {
				years = data.getExperience_level_year() + "年";
			}
			holder.mYears.setText(years);
			holder.mSalary.setText(data.getSalary_level_title());
			holder.mCompany.setText(data.getOrganization_title());
			// Seconds are scaled to milliseconds; the long literal makes the product long
			// arithmetic.
			String time = DateUtils.toDate(data.getUpdate_time_unix() * 1000L);
			// Plain string comparison, so a match needs DateUtils to give today's and yesterday's
			// dates in the same string form as toDate; any other date is shown as formatted.
			if (DateUtils.getDate().equals(time)) {
				holder.mCreatTime.setText("今天");
			} else if (DateUtils.getLastDay().equals(time)) {
				holder.mCreatTime.setText("昨天");
			} else {
				holder.mCreatTime.setText(time);
			}
			if (data.getEducation_level_title() == null) {
				holder.mDegree.setText("不限");
			} else {
				holder.mDegree.setText(data.getEducation_level_title());
			}
			holder.mLocation.setText(data.getCity());
			// Poster name and job title joined by one space; a null part is concatenated as
			// "null".
			String director = data.getUser_name() + " " + data.getUser_job_title();
			holder.mDirector.setText(director);
			holder.mSize.setText(data.getOrganization_size_level_title());
			// Avatar is resized to a 40dp square converted to pixels, with no_photo shown while
			// loading and when the load fails.
			Picasso.with(mContext)
					.load(data.getUser_avatar())
					.placeholder(R.drawable.no_photo)
					.error(R.drawable.no_photo)
					.resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
					.into(holder.mPhoto);
			// The listener is replaced on every bind and captures this row's posting, so a
			// recycled view opens the posting it currently shows.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, RecruitJobDetailsActivity.class);
					intent.putExtra("id", data.getId());
					mContext.startActivity(intent);
				}
			});
			// A status of exactly 1 hides the mNoUse overlay; any other status shows it.
			if (data.getStatus() == 1) {
				holder.mNoUse.setVisibility(View.GONE);
			} else {
				holder.mNoUse.setVisibility(View.VISIBLE);
			}
		} else {
			// The footer row is always bound with its progress bar and text hidden.
			holder.mPro.setVisibility(View.GONE);
			holder.mFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Example with 3 postings: position 0 is header, 1 to 3 normal, 4 footer.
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
		// Two extra rows for header and footer, so an empty non-null list still shows both; a null
		// list shows nothing, not even the header.
		if (mDatas != null) {
			return mDatas.size() + 2;
		} else {
			return 0;
		}
	}

	/**
	 * 初始化广告栏
	 *
	 * @param mSlider 广告栏
	 * @param images  图片地址集合
	 */
	private void initADView(final SliderLayout mSlider, ArrayList<String> images) {
		// A null image list leaves the slider's slides unchanged apart from the indicator.
		mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		if (images != null) {
			// Clearing first keeps a rebind from appending a second copy of every slide.
			mSlider.removeAllSliders();
			HashMap<String, String> url_maps = new HashMap<>();
			if (images.size() > 0) {
				for (int i = 0; i < images.size(); i++) {
					// Keys come from the index, so duplicate URLs still get one slide each.
					url_maps.put("picture" + String.valueOf(i), images.get(i));
				}
			}
			for (String name : url_maps.keySet()) {
				DefaultSliderView textSliderView = new DefaultSliderView(mContext);
				textSliderView
						.description(name)
						.image(url_maps.get(name))
						.setScaleType(BaseSliderView.ScaleType.Fit);
				// Each slide's bundle carries its key under "extra" and its URL under "url".
				textSliderView.bundle(new Bundle());
				textSliderView.getBundle().putString("extra", name);
				textSliderView.getBundle().putString("url", url_maps.get(name));
				mSlider.addSlider(textSliderView);
			}
			mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
			mSlider.setDuration(2500);
			mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
			mSlider.startAutoCycle();
		}
	}

	public void setmDatas(Company data) {
		// A null argument is ignored and the previously shown company stays.
		if (data != null) {
			this.data = data;
			mDatas = data.getRecruits();
			notifyDataSetChanged();
		}
	}
}
