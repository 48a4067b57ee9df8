/*
 * Shows the detail records for one fault code. init reads the id and title from the launching
 * Intent, sets up a vertical list, then fetches the records over the network. A response replaces
 * mDatas, and the inner adapter reads that outer field directly, so a notify call is all it needs
 * to show new data. Two panels report state: the no-network panel retries the fetch when tapped,
 * and the no-content panel marks an empty result.
 */
package com.cybenex.carlife.ui.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.errorcode.ErrorCodeDetailsData;
import com.cybenex.carlife.model.errorcode.ErrorCodeDetailsDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ErrorCodeDetailsActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.rv_error_details)
    RecyclerView mRvDetails;
    @Bind(R.id.rl_no_network)
    RelativeLayout mRlNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;

    /**
     * Created in initView; requestDatas relies on it before any response arrives, which init
     * ensures by calling initView first.
     */
    private ErrorDetailsAdapter mAdapter;
    /**
     * 故障码id
     */
    private int id;
    /**
     * 标题
     */
    private String title;

    public static final String ID_KEY = "id";
    public static final String TITLE_KEY = "title";

    /**
     * Starts as an empty list so the adapter counts zero items before the first response; a
     * response may later set it to null, which getItemCount treats as zero.
     */
    private ArrayList<ErrorCodeDetailsData> mDatas;

    public ErrorCodeDetailsActivity() {
        mDatas = Lists.newArrayList();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_errorcode_details;
    }

    @OnClick({R.id.rl_no_network, R.id.iv_bar_back})
    @Nullable
    public void OnClick(View view) {
        // The view binder attaches this method to both the no-network panel and the back button;
        // any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.rl_no_network:
                requestDatas();
                break;
        }
    }

    @Override
    protected void init() {
        // Missing extras give id 0 and a null title; the request is still sent with id 0.
        id = getIntent().getIntExtra(ID_KEY, 0);
        title = getIntent().getStringExtra(TITLE_KEY);
        initView();
        requestDatas();
    }

    private void requestDatas() {
        // Without a connection the no-network panel is shown and no request is made. Tapping the
        // panel calls this method again, which hides the panel once the network is back.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mRlNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            mRlNoNet.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "https://m.autoservice.example/v2/errcode/detail" + "?id=" + id;
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, ErrorCodeDetailsDataBean.class, new Response.Listener<ErrorCodeDetailsDataBean>() {
            @Override
            public void onResponse(ErrorCodeDetailsDataBean bean) {
                dismissLoadingDialog();
                // A null bean or a failed result leaves the previous list in place. Only a failed
                // result that has a bean shows its error message; a null bean does nothing beyond
                // closing the dialog.
                if (bean != null && bean.isReturnSuccess()) {
                    mDatas = bean.getData();
                    if (mDatas != null && mDatas.size() > 0) {
                        // setmDatas only triggers notifyDataSetChanged; the adapter already sees
                        // the new list through the shared mDatas field.
                        mAdapter.setmDatas();
                        mRlNoContent.setVisibility(View.GONE);
                    } else {
                        mRlNoContent.setVisibility(View.VISIBLE);
                    }
                } else if (bean != null) {
                    MyToast.showToast(bean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void initView() {
        mTitle.setText(title);
        mAdapter = new ErrorDetailsAdapter();
        mRvDetails.setLayoutManager(new LinearLayoutManager(mContext));
        mRvDetails.setAdapter(mAdapter);
    }

    class ErrorDetailsAdapter extends RecyclerView.Adapter<ErrorDetailsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false takes the parent's layout params without
            // attaching the row, since the RecyclerView attaches it itself.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_error_code_details, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows follow the response order. The heading number is one-based, so position 0 is
            // shown as related model 1.
            ErrorCodeDetailsData data = mDatas.get(position);
            if (data != null) {
                position++;
                holder.mCar.setText("相关车型" + position);
                holder.mSys.setText(data.getSystem());
                holder.mCode.setText(data.getCode());
                holder.mArea.setText(data.getRange());
                holder.mCn.setText(data.getInfo_cn());
                holder.mEn.setText(data.getInfo_en());
                holder.mDetails.setText(data.getDesc());
            }
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        public void setmDatas() {
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mCode;
            private TextView mArea;
            private TextView mEn;
            private TextView mCn;
            private TextView mDetails;
            private TextView mSys;
            private TextView mCar;

            public ViewHolder(View itemView) {
                super(itemView);
                mCode = (TextView) itemView.findViewById(R.id.tv_code);
                mArea = (TextView) itemView.findViewById(R.id.tv_area);
                mEn = (TextView) itemView.findViewById(R.id.tv_en);
                mCn = (TextView) itemView.findViewById(R.id.tv_cn);
                mDetails = (TextView) itemView.findViewById(R.id.tv_details);
                mSys = (TextView) itemView.findViewById(R.id.tv_system);
                mCar = (TextView) itemView.findViewById(R.id.tv_car);
            }
        }
    }
}
