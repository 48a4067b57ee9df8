/*
 * A screen where the user either types a value or picks one from a list, in one of four modes
 * passed in the launching Intent: car year, colour code, paint colour or paint brand. init reads
 * the mode and an id, fills in any text passed in, and then loads the list for that mode. Car
 * years come from the local CarDataManager, and the other three come from Volley GET requests
 * parsed into DegreeDataBean. Picking a row, tapping confirm and pressing Done on the keyboard all
 * end in setReturnResult, which returns an id and a name as RESULT_OK and closes the screen. Typed
 * text comes back with id -1.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.data_manager.CarDataManager;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;

/**
 * 输入或选择年份、色号、油漆颜色、油漆品牌
 */
public class OrdersInputAndSelectActivity extends BaseNetCompatActivity {

    //选择模式
    public static final int SELECT_MODE_NO = -1;//无状态
    /**
     * init checks these mode values to pick the title, the hint and the loader, and the refresh
     * and scroll listeners check them again.
     */
    public static final int SELECT_MODE_CAR_YEAR = 1;//年份
    public static final int SELECT_MODE_COLOR_NUM = 2;//颜色编号
    public static final int SELECT_MODE_PAINT_COLOR = 3;//颜色
    public static final int SELECT_MODE_PAINT_BRAND = 4;//品牌

    //Intent KEY
    public static final String SELECT_MODE_KEY = "select_mode_key";
    /**
     * The id read from this extra is passed to getCarYearsList for years and added to the URL path
     * for colours and codes. It is -1 when the extra is absent.
     */
    public static final String SELECT_PARAM_ID_KEY = "color_id_key";

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.mContentTV)
    EditText mContentTV;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SelectAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * onScrolled keeps this up to date, and onScrollStateChanged compares it with the item count
     * to detect the end of the list.
     */
    private int lastVisibleItem;

    private CarDataManager manager;
    private int id;//上个界面传入的id
    private int currentSelectMode;//当前选中模式
    /**
     * Set to 0 before the first load and on every pull to refresh, and passed to whichever loader
     * the mode selects.
     */
    private int mPage = 0;
    private int mPageSize = 5000;

    /**
     * When mPage holds this sentinel, reaching the end of the list starts no further request.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_car_years_select_layout;
    }

    @Override
    protected void init() {
        tv_bar_right.setText("确认");
        // A missing mode extra yields SELECT_MODE_NO. In that case only the toast shows: no
        // adapter, listeners or load are set up, and the list stays empty.
        currentSelectMode = getIntent().getIntExtra(SELECT_MODE_KEY, SELECT_MODE_NO);

        if (currentSelectMode == SELECT_MODE_NO) {
            MyToast.showToast("数据错误");
        } else {

            id = getIntent().getIntExtra(SELECT_PARAM_ID_KEY, -1);
            // The "text" extra pre-fills the field so an earlier value can be edited.
            String text = getIntent().getStringExtra("text");
            mContentTV.setText(text);
            // The guard is needed because text may be null, and calling length on it would then
            // throw. Putting the selection at the length places the cursor after the last
            // character, for example at 4 for "2015".
            if (!TextUtils.isEmpty(text)) {
                mContentTV.setSelection(text.length());
            }
            // Focus is enabled and requested so the field is active as soon as the screen opens.
            mContentTV.setFocusable(true);
            mContentTV.setFocusableInTouchMode(true);
            mContentTV.requestFocus();
            mContentTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action is consumed. Returning false for other actions leaves
                    // them to the default handling.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Typed text carries id -1, since it matches no list entry.
                        setReturnResult(-1, mContentTV.getText().toString());
                        handled = true;
                    }
                    return handled;
                }
            });
            manager = CarDataManager.getInstance(mContext);
            mAdapter = new SelectAdapter(mContext);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (CommonUtils.isFastDoubleClick()) return;
                    // The cast assumes every bound item is an IdAndNameData, and position indexes
                    // the adapter's data list directly.
                    IdAndNameData bean = (IdAndNameData) mAdapter.getDatas().get(position);
                    setReturnResult(bean.getId(), bean.getName());
                }
            });
            linearLayoutManager = new LinearLayoutManager(this);
            //设置RecyclerView 布局
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            //设置Item增加、移除动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //设置适配器
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // More is loaded only when all three hold: scrolling has stopped, the last
                    // visible row is the final item, and the adapter reports isLoadMore. For
                    // example, with 20 items the last visible index must be 19.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == mAdapter.getItemCount()
                            && mAdapter.isLoadMore()) {
                        if (mPage != NO_LOAD_ANY_MORE) {
                            if (currentSelectMode == SELECT_MODE_CAR_YEAR) {
                                requestCarYears(mPage);
                            } else if (currentSelectMode == SELECT_MODE_COLOR_NUM) {
                                requestColorNum(mPage);
                            } else if (currentSelectMode == SELECT_MODE_PAINT_COLOR) {
                                requestPaintColors(mPage);
                            } else if (currentSelectMode == SELECT_MODE_PAINT_BRAND) {
                                requestPaintBrands(mPage);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Records the last visible position on every scroll step, so the idle check
                    // above sees the latest value.
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            });
            mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Pull to refresh starts again from page 0 and reloads the full list for the
                    // current mode.
                    mPage = 0;
                    if (currentSelectMode == SELECT_MODE_CAR_YEAR) {
                        requestCarYears(mPage);
                    } else if (currentSelectMode == SELECT_MODE_COLOR_NUM) {
                        requestColorNum(mPage);
                    } else if (currentSelectMode == SELECT_MODE_PAINT_COLOR) {
                        requestPaintColors(mPage);
                    } else if (currentSelectMode == SELECT_MODE_PAINT_BRAND) {
                        requestPaintBrands(mPage);
                    }
                }
            });
            // The spinner is turned on before the first load. Each loader turns it off on success
            // or failure.
            mPage = 0;
            mSwipeRefreshLayout.setRefreshing(true);
            // The mode sets the title and hint and starts that mode's first load.
            if (currentSelectMode == SELECT_MODE_CAR_YEAR) {//切换到年份
                mBarTitle.setText("年份");
                mContentTV.setHint("输入车辆年份");
                requestCarYears(mPage);
            } else if (currentSelectMode == SELECT_MODE_COLOR_NUM) {//切换到颜色编码
                mBarTitle.setText("色号");
                mContentTV.setHint("输入颜色色号");
                requestColorNum(mPage);
            } else if (currentSelectMode == SELECT_MODE_PAINT_COLOR) {//切换到颜色
                mBarTitle.setText("颜色");
                mContentTV.setHint("输入油漆颜色");
                requestPaintColors(mPage);
            } else if (currentSelectMode == SELECT_MODE_PAINT_BRAND) {//切换到品牌
                mBarTitle.setText("油漆品牌");
                mContentTV.setHint("输入油漆品牌");
                requestPaintBrands(mPage);
            }
        }

    }

    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // Confirm returns whatever is typed, with id -1. setReturnResult rejects blank
                // input, so the screen stays open.
                setReturnResult(-1, mContentTV.getText().toString());
                break;
        }
    }

    /*请求年份列表*/
    private void requestCarYears(int page) {
        // The years come from CarDataManager for the passed id and are bound in one step, so the
        // spinner is cleared straight after.
        mAdapter.bindDatas(manager.getCarYearsList(id));
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /*请求品牌列表*/
    private void requestPaintBrands(int page) {
        // Brands are the only network list not tied to the passed id. Only the session token from
        // mApplication is sent.
        String url = "https://m.carshop.example/v2/grab/lacquer/brands?token=" + mApplication.getToken();
        // The JSON response is parsed into DegreeDataBean, and Volley delivers both callbacks on
        // the main thread, so they can touch views.
        BaseVolleyRequest request = new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, url, DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean respondObject) {
                // The spinner is cleared first so it stops whether or not the data binds.
                mSwipeRefreshLayout.setRefreshing(false);
                // Data is bound only when a response arrived, reports success and carries a data
                // list. Any other outcome shows the same toast as a network error.
                if (respondObject != null && respondObject.isReturnSuccess() && respondObject.getData() != null) {
                    mAdapter.bindDatas(respondObject.getData());
                } else {
                    MyToast.showToast("获取数据失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                MyToast.showToast("获取数据失败");
            }
        }
        );
        // executeRequest, from the base activity, sends the request. The callbacks then run when a
        // reply or an error comes back.
        executeRequest(request);
    }

    /*请求油漆颜色列表*/
    private void requestPaintColors(int page) {
        // The passed id becomes a path segment, so an id of 7 asks for colors/7. When the extra
        // was missing, the path uses -1.
        String url = "https://m.carshop.example/v2/grab/lacquer/colors/" + id + "?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, url, DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean respondObject) {
                // Same handling as the brand list: stop the spinner, then bind the data or show
                // the toast.
                mSwipeRefreshLayout.setRefreshing(false);
                if (respondObject != null && respondObject.isReturnSuccess() && respondObject.getData() != null) {
                    mAdapter.bindDatas(respondObject.getData());
                } else {
                    MyToast.showToast("获取数据失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                MyToast.showToast("获取数据失败");
            }
        }
        );
        executeRequest(request);
    }

    /*请求色号列表*/
    private void requestColorNum(int page) {
        // Colour codes are keyed by the passed id in the path, in the same way as the colour list.
        String url = "https://m.carshop.example/v2/grab/lacquer/codes/" + id + "?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, url, DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean respondObject) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (respondObject != null && respondObject.isReturnSuccess() && respondObject.getData() != null) {
                    mAdapter.bindDatas(respondObject.getData());
                } else {
                    MyToast.showToast("获取数据失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                MyToast.showToast("获取数据失败");
            }
        }
        );
        executeRequest(request);
    }

    /**
     * Shared exit for all three ways of choosing a value. The name is checked after trimming, so
     * an input of "  " shows a toast and leaves the screen open. The name is returned untrimmed,
     * so " red " comes back as " red ". The caller reads the "id" and "name" extras, and name must
     * not be null, because trim is called on it.
     */
    private void setReturnResult(int id, String name) {
        if (TextUtils.isEmpty(name.trim())) {
            MyToast.showToast("请输入内容");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the IdAndNameData rows in the simple list item layout. Its item click listener is the
     * one set in init.
     */
    public class SelectAdapter extends BaseRecyclerViewAdapter {

        public SelectAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemLayout() {
            return R.layout.common_list_item_simple;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // Passes the adapter's current click listeners to each new holder, so row taps reach
            // the listener registered in init.
            return new RealAuthWorkTypeViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        public class RealAuthWorkTypeViewHolder extends BaseViewHolder {

            @Bind(R.id.itemName)
            TextView itemName;

            public RealAuthWorkTypeViewHolder(View itemView, BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);
                // Fills itemName through the generated holder binder.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {
                // The holder itself is the click and long-click listener for the whole row, so a
                // tap anywhere on the row counts.
                itemLayoutRootView.setOnClickListener(this);
                itemLayoutRootView.setOnLongClickListener(this);
            }

            @Override
            public void bindItemData(Object objectData, int position) {
                IdAndNameData bean = (IdAndNameData) objectData;
                // Shows only the name, and the id stays on the bean for the click handler to
                // return.
                itemName.setText(bean.name);
            }
        }
    }
}
