/*
 * Binds a list of BusinessMainList entries into RecyclerView rows, each showing a title, a
 * description, a thumbnail, a collapsible content area and four feature buttons: class, forum, KPI
 * and exam. Whether the application holds a non-empty token decides how the buttons are set up.
 * With a token, each button is enabled or greyed according to its matching config flag being 1.
 * Without one, all four look active and the class, KPI and exam buttons open LoginActivity. Forum
 * taps always go to the listener set through setmClick, while KPI taps run requestKpiItemData,
 * which fetches this month's KPI detail and opens either the result screen or the calculate
 * screen.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.business.BusinessMainList;
import com.cybenex.carlife.model.business.CalculateDataModel;
import com.cybenex.carlife.model.business.CalculateTotalResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.BusinessKPICalculateActivity;
import com.cybenex.carlife.ui.activity.BusinessKPICalculateResultActivity;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.PaintClassRoomActivity;
import com.cybenex.carlife.ui.activity.UpGradeTreeActivity;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HtabComAdapter extends RecyclerView.Adapter<HtabComAdapter.ViewHolder> {
    /**
     * Receives forum button taps in both the token and no-token branches; while it is null those
     * taps do nothing.
     */
    private OnItemClickListener mClick;
    private ArrayList<BusinessMainList> mDatas;
    private Context mContext;
    /**
     * Scratch holder reused for every button icon during binding; only the value assigned just
     * before each setCompoundDrawables call matters.
     */
    private Drawable drawable;

    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * Keeps the caller's list reference as is. mContext is used for inflation, Picasso and
     * starting activities, and for the KPI button it is cast to BaseNetCompatActivity.
     */
    public HtabComAdapter(ArrayList<BusinessMainList> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public HtabComAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_htab_com, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null entry is bound with nothing, so a recycled holder keeps whatever the previous row
        // put into it.
        final BusinessMainList data = mDatas.get(position);
        if (data != null) {
            holder.mTitle.setText(data.getTitle());
            holder.mContent.setText(data.getDescription());
            // The expanded state lives in the holder, not in the data entry, so binding reapplies
            // the arrow icon and content visibility from that flag. An up arrow with the content
            // visible means expanded; a down arrow with the content gone means collapsed.
            if (holder.is_show) {
                holder.mIvDown.setBackgroundResource(R.drawable.up_gray1_ic);
                holder.mLlContent.setVisibility(View.VISIBLE);
            } else {
                holder.mIvDown.setBackgroundResource(R.drawable.down_gray1_ic);
                holder.mLlContent.setVisibility(View.GONE);
            }
            // Tapping the header flips the flag, the arrow and the content visibility together, so
            // the three stay in step.
            holder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.is_show) {
                        holder.mIvDown.setBackgroundResource(R.drawable.down_gray1_ic);
                        holder.is_show = false;
                        holder.mLlContent.setVisibility(View.GONE);
                    } else {
                        holder.mIvDown.setBackgroundResource(R.drawable.up_gray1_ic);
                        holder.is_show = true;
                        holder.mLlContent.setVisibility(View.VISIBLE);
                    }
                }
            });

            // A null or empty thumbnail leaves the image view as it was; loading_img_s is shown
            // both while loading and if the load fails.
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                Picasso.with(mContext)
                        .load(data.getThumbnail())
                        .placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .into(holder.mIv);
            }
            // A non-empty application token selects the per-feature branch below; an empty token
            // falls through to the branch that shows every button as active.
            if (!TextUtil.isEmpty(MyApplication.getApplication().getToken())) {
                // The class button is enabled only when config exists and curriculum equals 1. A
                // null config takes the grey path for all four buttons.
                if (data.getConfig() != null && data.getConfig().getCurriculum() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_class);// 设置图片宽高
                    // setCompoundDrawables draws a drawable using its own bounds, so the bounds
                    // are first set to its minimum size. The same step is repeated before every
                    // icon below.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mClass.setCompoundDrawables(null, drawable, null, null);
                    holder.mClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the class room screen with a fixed title and this entry's id
                            // as organization_id.
                            Intent intent = new Intent(mContext, PaintClassRoomActivity.class);
                            intent.putExtra("title", "企业教程");
                            intent.putExtra("organization_id", data.getId());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_course_gray);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mClass.setCompoundDrawables(null, drawable, null, null);
                    // A grey icon together with a non-clickable view marks the feature as
                    // unavailable for this entry.
                    holder.mClass.setClickable(false);
                }

                // The forum button is enabled when config.forum is 1; the tap is handed to mClick
                // along with this entry instead of being handled here.
                if (data.getConfig() != null && data.getConfig().getForum() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_forum);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mForum.setCompoundDrawables(null, drawable, null, null);
                    holder.mForum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mClick != null) {
                                mClick.onItemClick(view, data);
                            }
                        }
                    });
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_forum_gray);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mForum.setCompoundDrawables(null, drawable, null, null);
                    holder.mForum.setClickable(false);
                }

                // The KPI button is enabled when config.kpi is 1; the tap starts the KPI lookup
                // for this entry's id.
                if (data.getConfig() != null && data.getConfig().getKpi() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_kpi);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mKpi.setCompoundDrawables(null, drawable, null, null);
                    holder.mKpi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The adapter's context must be a BaseNetCompatActivity, since this
                            // cast fails for any other kind of context.
                            requestKpiItemData((BaseNetCompatActivity) mContext, data.getId());
                        }
                    });
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.kpi_gray);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mKpi.setCompoundDrawables(null, drawable, null, null);
                    holder.mKpi.setClickable(false);
                }

                // The exam button is enabled when config.exam is 1. It opens the upgrade tree
                // screen with is_org set to 1 and passes no entry id.
                if (data.getConfig() != null && data.getConfig().getExam() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_exam);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExam.setCompoundDrawables(null, drawable, null, null);
                    holder.mExam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, UpGradeTreeActivity.class);
                            intent.putExtra("is_org", 1);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_test_gray);// 设置图片宽高
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExam.setCompoundDrawables(null, drawable, null, null);
                    holder.mExam.setClickable(false);
                }
            } else {
                // Without a token, every button uses its active selector. Class, KPI and exam lead
                // to LoginActivity, while forum still goes to mClick.
                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_class);// 设置图片宽高
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mClass.setCompoundDrawables(null, drawable, null, null);
                holder.mClass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_forum);// 设置图片宽高
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mForum.setCompoundDrawables(null, drawable, null, null);
                holder.mForum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            mClick.onItemClick(view, data);
                        }
                    }
                });
                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_kpi);// 设置图片宽高
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mKpi.setCompoundDrawables(null, drawable, null, null);
                holder.mKpi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_exam);// 设置图片宽高
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mExam.setCompoundDrawables(null, drawable, null, null);
                holder.mExam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Shows the loading dialog, requests the KPI detail for the given organization id and the
     * current year and month, and then picks the next screen from the reply. Both the success and
     * error callbacks dismiss the dialog, so any new exit path must dismiss it too.
     */
    private void requestKpiItemData(final BaseNetCompatActivity mActivity, final int id) {
        mActivity.showLoadingDialog();
        // The same calendar instant supplies the year and month in the query and the date extra
        // passed on later, so the next screen works with the month that was requested.
        final Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        StringBuilder sBuilder = new StringBuilder("https://m.kpi-service.example/v2/organization/kpi/detail");
        // Calendar.MONTH counts from 0, so one is added at the end of the query: a request made in
        // March reads 2 and sends month=3.
        sBuilder.append("?")
                .append("token").append("=").append(mActivity.mApplication.getToken())
                .append("&")
                .append("oid").append("=").append(id)
                .append("&")
                .append("year").append("=").append(calendar.get(Calendar.YEAR))
                .append("&")
                .append("month").append("=").append(calendar.get(Calendar.MONTH) + 1);

        BaseVolleyRequest<CalculateTotalResult> request = new BaseVolleyRequest<>(
                sBuilder.toString(),
                CalculateTotalResult.class,
                new Response.Listener<CalculateTotalResult>() {
                    @Override
                    public void onResponse(CalculateTotalResult data) {
                        mActivity.dismissLoadingDialog();
                        // A reply counts only if it is non-null, reports success and carries data;
                        // anything else shows the network error toast.
                        if (data != null && data.isReturnSuccess() && data.data != null) {
                            final CalculateDataModel detail = data.data.detail;
                            // If this month's detail already has result or base data, the result
                            // screen opens with that detail. Otherwise the calculate screen opens
                            // in mode 1, prefilled with data.data.last.
                            if (detail != null && (detail.result != null || detail.base != null)) {
                                Intent intent = new Intent(mContext, BusinessKPICalculateResultActivity.class);
                                intent.putExtra("calculate_oid_key", id);
                                intent.putExtra("calculate_result_date_key", calendar.getTimeInMillis());
                                intent.putExtra("calculate_result_is_scan_his_key", false);
                                intent.putExtra("calculate_data_key", detail);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, BusinessKPICalculateActivity.class);
                                intent.putExtra("kpi_mode_key", 1);
                                intent.putExtra("kpi_calculate_oid_key", id);
                                intent.putExtra("kpi_default_data_key", data.data.last);
                                intent.putExtra("kpi_calculate_date_key", calendar.getTimeInMillis());
                                mContext.startActivity(intent);
                            }
                        } else {
                            MyToast.showToast("网络异常");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request also closes the loading dialog before showing the same toast as
                // a bad reply.
                mActivity.dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        mActivity.executeRequest(request);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; each entry takes one row, null entries included.
        return mDatas.size();
    }

    /**
     * Replaces the list reference and rebinds every row; expansion flags stay with the holders,
     * not with the new entries.
     */
    public void setmDatas(ArrayList<BusinessMainList> mDatas, int page) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, mContent, mClass, mExam, mForum, mKpi;
        private RelativeLayout mRlContent;
        private LinearLayout mLlContent;
        private ImageView mIv, mIvDown;
        /**
         * Expansion flag for whichever row this holder is currently showing; a new holder starts
         * collapsed.
         */
        private boolean is_show = false;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mContent = (TextView) view.findViewById(R.id.tv_content);
            mClass = (TextView) view.findViewById(R.id.tv_class);
            mExam = (TextView) view.findViewById(R.id.tv_exam);
            mForum = (TextView) view.findViewById(R.id.tv_forum);
            mKpi = (TextView) view.findViewById(R.id.tv_kpi);

            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
            mRlContent = (RelativeLayout) view.findViewById(R.id.rl_content);

            mIv = (ImageView) view.findViewById(R.id.iv_paint);
            mIvDown = (ImageView) view.findViewById(R.id.iv_down);
        }
    }

    /**
     * Called for forum taps with the view and the entry of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BusinessMainList data);
    }
}
