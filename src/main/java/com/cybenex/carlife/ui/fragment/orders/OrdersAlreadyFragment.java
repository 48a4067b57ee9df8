/*
 * Shows a paged list of orders in a RecyclerView, with pull-to-refresh and load-more on scroll.
 * The type and owner type passed to the constructor become path segments of the request.
 * requestData sends a Volley request, and its callbacks either replace the adapter data (page 0)
 * or append to it while advancing mPage. An empty later page instead sets mPage to a sentinel that
 * blocks further load-more. Loading starts from delayedRequest when the fragment becomes visible
 * or, for one type pair, on resume; it also starts on a refresh gesture and on idle scrolling to
 * the last item. OrderListAdapter and its view holder draw each order and pick the visible
 * sub-layouts from mOwnerType and mType.
 */
package com.cybenex.carlife.ui.fragment.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.Bargain;
import com.cybenex.carlife.model.orders.OrdersMainList;
import com.cybenex.carlife.model.orders.OrdersMainListDataBean;
import com.cybenex.carlife.model.orders.OrdersUserInfo;
import com.cybenex.carlife.model.orders.TagsFormat;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the two-argument constructor. An instance made with the no-argument
 * constructor keeps mType and mOwnerType at 0. It then requests path /0/0, and bindItemData only
 * logs for owner type 0.
 */
@SuppressLint("ValidFragment")
public class OrdersAlreadyFragment extends BaseFragment {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * rl_no_network becomes visible only when a page-0 request finds no network. It is hidden
     * again by the next request that passes that check. rl_no_content is switched by handNoData.
     */
    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.rl_no_content)
    View rl_no_content;

    /**
     * Each of these values serves two purposes: it picks a branch in bindItemData and it is sent
     * as is as the type segment of the request path.
     */
    public final static int TYPE_ALREADY = 0;
    public final static int TYPE_NOW = 1;
    public final static int TYPE_COMPLETE = 2;
    public final static int TYPE_NO_USE = 3;
    public final static int TYPE_NO_PAY = 4;
    private int mType;//0 待施工，1 进行中，2 已完成，3 已取消
    private int mOwnerType;//1 车主，2 工单
    /**
     * Stored in mPage when a load-more page comes back empty. While it is set, the scroll listener
     * won't load more. Only a reset of mPage to 0, by refresh or by delayedRequest, clears it.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    /**
     * Holds the next page to request. It starts at 0 and goes up by one after each non-empty
     * response, so after pages 0 and 1 have loaded it is 2.
     */
    int mPage = 0;
    /**
     * Sent to the server as page_size and also given to the adapter as its page total.
     */
    int mPageSize = 50;
    /**
     * Adapter position of the item last opened in the details screen, or -1 until an item is
     * clicked.
     */
    int mCurrentPosition = -1;
    LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed from the layout manager on every scroll callback. It is compared with the last
     * adapter position when scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Passed to startActivityForResult on the hosting activity, so the result goes to that
     * activity's onActivityResult and not to this fragment.
     */
    public final static int REQUEST_CODE_ORDER_DETAILS = 1101;
    /**
     * While this is false, becoming visible starts a fresh page-0 load. For owner type 1 with
     * TYPE_NO_PAY, resuming also starts one.
     */
    public boolean init=false;
    OrderListAdapter mAdapter;

    public OrdersAlreadyFragment() {
    }

    public OrdersAlreadyFragment(int type, int ownerType) {
        this.mType = type;
        this.mOwnerType = ownerType;
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_orders_already;
    }

    /**
     * Sets up the adapter, the layout manager, scroll-based load-more and pull-to-refresh. It
     * dereferences mRecyclerView and mSwipeRefreshLayout, so those views must already be bound
     * when the base fragment calls this method.
     */
    @Override
    public void init() {
        mAdapter = new OrderListAdapter(mActivity);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // isFastDoubleClick filters out rapid repeat taps so the details screen opens only
                // once. The clicked order's id is read from the adapter data at that position and
                // sent as the "id" extra.
                if (!CommonUtils.isFastDoubleClick()) {
                    mCurrentPosition = position;
                    Intent intent = new Intent(mActivity, OrdersDetailsActivity.class);
                    intent.putExtra("id", ((OrdersMainList) mAdapter.getDatas().get(position)).getId());
                    mActivity.startActivityForResult(intent, REQUEST_CODE_ORDER_DETAILS);
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when all four conditions hold: scrolling has stopped, the
                // last adapter item is visible, the adapter reports load-more enabled, and the end
                // sentinel is not set. The request asks for mPage, which is the next page not yet
                // loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.isLoadMore() && mPage!=NO_LOAD_ANY_MORE) {
                    //滚动到最后条目时再去加载更多,防止无谓的加载
                    requestData(mPage, mType);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on each scroll step because onScrollStateChanged needs it and has no
                // position of its own.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting from page 0 also clears the end sentinel. The response then replaces
                // the list instead of appending to it.
                mPage = 0;
                requestData(mPage, mType);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // For owner type 1 with TYPE_NO_PAY the list also loads on resume, not just when the
        // visibility hint arrives.
        if (!init && mType == TYPE_NO_PAY && mOwnerType == 1) {
            delayedRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the views are bound. The request is deferred through
        // delayedRequest, whose runnable checks for that.
        if (isVisibleToUser && !init) {
            delayedRequest();
        }
    }

    private void delayedRequest() {
        // Posting delays the load by 20 ms on the base fragment's handler. By then the activity
        // may be gone or destroyed, or the views unbound, and the runnable returns without doing
        // anything in any of those cases.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || mActivity.hasDestroyed() || mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(true);
                mPage = 0;
                requestData(mPage, mType);
            }
        }, 20);
    }

    /**
     * page is captured as final, so the callbacks decide between replace and append from the page
     * that was actually requested. mPage can change before the response arrives and is not used
     * for that choice.
     */
    private void requestData(final int page, int type) {
        // Only a first-page load checks connectivity. With no network it shows a toast, stops the
        // spinner and shows the no-network view, and sends nothing. Load-more requests are sent
        // regardless and report failure through the error listener.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(mActivity)) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_network.setVisibility(View.GONE);
        }
        // The adapter's loading flag is set here and cleared in both the success callback and the
        // error callback.
        mAdapter.setLoadding(true);
        // The request path has the form /ownerType/type?token=...&page=...&page_size=.... For
        // example, owner 1, type 0, page 2 gives /1/0?token=<token>&page=2&page_size=50. The token
        // comes from the activity's application object, so mActivity must be a
        // BaseNetCompatActivity.
        String ownerType = "/" + mOwnerType;
        String path = "/" + type;
        String token = "?token=" + ((BaseNetCompatActivity) mActivity).mApplication.getToken();
        String p = "&page=" + page;
        String size = "&page_size=" + mPageSize;
        BaseVolleyRequest<OrdersMainListDataBean> request = new BaseVolleyRequest<>("https://m.orders.example/v2/grab/filter" + ownerType + path + token + p + size, OrdersMainListDataBean.class, new Response.Listener<OrdersMainListDataBean>() {
            @Override
            public void onResponse(OrdersMainListDataBean orderMainListBean) {
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // A null body, a failed return flag or missing data all count as an error. The
                // message chosen depends on mPage, not on the page that was requested.
                if (orderMainListBean == null || !orderMainListBean.isReturnSuccess() || orderMainListBean.getData() == null) {
                    showErrorMsg();
                    return;
                }
                List<OrdersMainList> orderList = orderMainListBean.getData().getList();
                // An empty first page clears the list and shows the empty view. An empty later
                // page marks the end: the sentinel stops scroll loading and the adapter is told
                // there is no more.
                if (orderList == null || orderList.isEmpty()) {
                    if (page == 0) {
                        mAdapter.bindDatas(new ArrayList<OrdersMainList>());
                        handNoData(true);
                    } else {
                        //加载更多,没有数据了
                        handNoData(false);
                        mPage = NO_LOAD_ANY_MORE;
                        mAdapter.setNoAnyMore(true);
                    }
                    return;
                }
                // A non-empty page hides the empty view and clears the adapter's no-more state,
                // because an earlier request may have set it.
                handNoData(false);
                mAdapter.setNoAnyMore(false);
                if (page == 0) {
                    mAdapter.bindDatas(orderList);
                } else {
                    mAdapter.appendDatas2End(orderList);
                }
                // mPage advances only here. For example, if page 0 returns 50 items, mPage becomes
                // 1 and the next scroll to the end requests page 1.
                mPage++;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        });
        executeRequest(request);
    }

    /**
     * mPage <= 0 covers two cases: no page loaded yet, and the end sentinel. That branch shows its
     * toast only while the fragment is visible. A failure after pages have loaded always shows the
     * load-more failure toast.
     */
    private void showErrorMsg() {
        if (mPage <= 0) {
            if (isVisible()) {
                MyToast.showToast("获取数据失败");
            }
        } else {
            MyToast.showToast("加载失败");
        }
    }

    private void handNoData(boolean isNoData) {
        if (isNoData) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    /**
     * This is an inner class, so its view holders read the fragment's mOwnerType and mType each
     * time they bind a row.
     */
    class OrderListAdapter extends BaseRecyclerViewAdapter {

        public OrderListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_orders;
        }

        /**
         * View type 1 is the footer, and any other type gets an order row. Both receive the
         * adapter's current root view and its click listeners.
         */
        @Override
        public BaseViewHolder createViewHolder(int type) {
            //1 为底部加载视图
            return type == 1 ? new BaseRecyclerViewAdapter.CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener) : new OrderListItemViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        class OrderListItemViewHolder extends BaseViewHolder {
            @Bind(R.id.iv_image)
            ImageView iv_image;
            @Bind(R.id.iv_label)
            ImageView iv_label;
            @Bind(R.id.tv_title)
            TextView tv_title;
            @Bind(R.id.tv_count)
            TextView tv_count;
            @Bind(R.id.ll_nature)
            LinearLineWrapLayout ll_nature;
            @Bind(R.id.tv_money)
            TextView tv_money;
            @Bind(R.id.tv_money_label)
            TextView tv_money_label;
            @Bind(R.id.tv_time)
            TextView tv_time;
            @Bind(R.id.tv_orign_price)//原价
            TextView tv_orign_price;
            @Bind(R.id.tv_distance)
            TextView tv_distance;
            //车主-进行中
            @Bind(R.id.myServicingPeopleLayout)
            View myServicingLayout;
            @Bind(R.id.singlePhotoIV)
            PersonalCircleImageView singlePhotoIV;
            @Bind(R.id.singleNameTV)
            TextView singleNameTV;
            //车主-待施工
            @Bind(R.id.myReleasingPeopleLayout)
            View myReleasingLayout;
            @Bind(R.id.myReleasingPhotoLayout)
            LinearLayout myReleasingPhotoLayout;
            @Bind(R.id.photoIV1)
            PersonalCircleImageView photoIV1;
            @Bind(R.id.photoIV2)
            PersonalCircleImageView photoIV2;
            @Bind(R.id.photoIV3)
            PersonalCircleImageView photoIV3;
            @Bind(R.id.peopleLabelTV)
            TextView peopleLableTV;

            public OrderListItemViewHolder(View itemView, BaseRecyclerViewAdapter.OnItemClickListener mItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
                super(itemView, mItemClickListener, onItemLongClickListener);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemView) {
            }

            /**
             * Rows are recycled, so whatever one bind sets (visibility, image, text) must be set
             * again or reset by later binds of the same owner type and list type. Otherwise an old
             * row's state shows through.
             */
            @Override
            public void bindItemData(Object itemData, int position) {
                OrdersMainList orderMainList = (OrdersMainList) itemData;
                // The distance view is hidden for both handled owner types, so it never shows in
                // this list.
                if (mOwnerType == 2 || mOwnerType == 1) {
                    tv_distance.setVisibility(View.GONE);
                }
                // The cover image is loaded at a 90dp square with a fallback drawable. An empty
                // URL sets that drawable directly, so a recycled row doesn't keep the previous
                // picture.
                if (!TextUtils.isEmpty(orderMainList.getFirst_images())) {
                    Picasso.with(mContext).load(orderMainList.getFirst_images()).resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90)).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).into(iv_image);
                } else {
                    iv_image.setImageResource(R.drawable.loading_img_s);
                }
                tv_title.setText(orderMainList.getTitle());
                tv_count.setText(orderMainList.getDescription());
                List<TagsFormat> tags_format = orderMainList.getTags_format();// 标签
                if (tags_format != null && tags_format.size() > 0) {
                    // Tag views are rebuilt from scratch on each bind, and the else branch below
                    // empties them too. Each tag's color string goes through Color.parseColor, so
                    // it must be a form that method accepts, such as #RRGGBB.
                    ll_nature.removeAllViews();
                    for (int i = 0; i < tags_format.size(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.orders_nature_textview, null);
                        TextView tv_nature = (TextView) view.findViewById(R.id.tv_nature);
                        tv_nature.setText(tags_format.get(i).getName());
                        tv_nature.setBackgroundColor(Color.parseColor(tags_format.get(i).getColor()));
                        ll_nature.addView(view);
                    }
                } else {
                    ll_nature.removeAllViews();
                }
                tv_time.setText("服务时间：" + orderMainList.getService_time_format());
                // Owner type 2 shows the bargain's price as the main amount, or a zero amount when
                // there is none. The order's total is shown struck through as the other side's
                // quote, and both people layouts are hidden.
                if (mOwnerType == 2) {
                    tv_money_label.setVisibility(View.VISIBLE);
                    if (orderMainList.getBargain() != null) {
                        tv_money.setText(CommonUtils.cent2YuanStr(orderMainList.getBargain().getPrice()));
                    } else {
                        tv_money.setText(String.valueOf("￥0.00"));
                    }
                    tv_orign_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    tv_orign_price.setVisibility(View.VISIBLE);
                    tv_orign_price.setText(String.valueOf("对方报价：" + CommonUtils.cent2YuanStr(orderMainList.getPrice_total())));
                    myServicingLayout.setVisibility(View.GONE);
                    myReleasingLayout.setVisibility(View.GONE);

                    // The label is managed only for TYPE_ALREADY. Status 5 shows label_1, and any
                    // other status hides the label and clears its drawable.
                    if (mType == TYPE_ALREADY) {
                        if (orderMainList.getStatus() == 5) {
                            iv_label.setImageResource(R.drawable.label_1);
                            iv_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_label.setVisibility(View.GONE);
                            iv_label.setImageDrawable(null);
                        }
                    }
                } else if (mOwnerType == 1) {
                    tv_money_label.setVisibility(View.GONE);
                    tv_orign_price.setVisibility(View.GONE);
                    tv_orign_price.setText("");
                    switch (mType) {
                        case TYPE_ALREADY:
                            myServicingLayout.setVisibility(View.GONE);
                            myReleasingLayout.setVisibility(View.VISIBLE);
                            tv_money.setText(CommonUtils.cent2YuanStr(orderMainList.getPrice_total()));

                            List<Bargain> bargainList = orderMainList.getBargain_all();
                            if (bargainList == null || bargainList.isEmpty()) {
                                myReleasingPhotoLayout.setVisibility(View.GONE);
                                peopleLableTV.setText("还没有人报价");
                            } else {
                                myReleasingPhotoLayout.setVisibility(View.VISIBLE);
                                // At most three avatars are shown. With 5 bargains, children 0 to
                                // 2 are filled and the text counts 5 people. With 2 bargains,
                                // children 0 and 1 are filled, photoIV3 is hidden and photoIV2
                                // stays visible. Avatars are taken by child index, so the first
                                // three children of myReleasingPhotoLayout must be
                                // PersonalCircleImageView.
                                int photos = 0;
                                if (bargainList.size() > 3) {
                                    photos = 3;
                                } else {
                                    photos = bargainList.size();
                                }
                                for (int i = 0; i < photos; i++) {
                                    PersonalCircleImageView imageview = (PersonalCircleImageView) myReleasingPhotoLayout.getChildAt(i);
                                    Bargain bg = bargainList.get(i);
                                    OrdersUserInfo create_user = bg.getCreate_user();
                                    if (create_user != null && !TextUtils.isEmpty(create_user.getAvatar())) {
                                        Picasso.with(mContext).load(create_user.getAvatar()).resize(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20)).
                                                placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(imageview);
                                    } else {
                                        imageview.setImageResource(R.drawable.no_photo);
                                    }
                                }
                                if (photos < 3) {
                                    photoIV3.setVisibility(View.GONE);
                                } else {
                                    photoIV3.setVisibility(View.VISIBLE);
                                }
                                if (photos < 2) {
                                    photoIV2.setVisibility(View.GONE);
                                } else {
                                    photoIV2.setVisibility(View.VISIBLE);
                                }
                                peopleLableTV.setText(" " + bargainList.size() + "人已报价");
                            }
                            // An express_out value of 1 shows label_3. Any other value hides the
                            // label and clears the drawable left by a recycled row.
                            if (orderMainList.getExpress_out() == 1) {//待快递
                                iv_label.setVisibility(View.VISIBLE);
                                iv_label.setImageResource(R.drawable.label_3);
                            } else {
                                iv_label.setVisibility(View.GONE);
                                iv_label.setImageDrawable(null);
                            }
                            break;
                        // In-progress and completed orders share one layout: the selected
                        // bargain's price, plus its creator's avatar and nickname. Without a
                        // selected bargain the row shows a zero amount and a blank person.
                        case TYPE_NOW:
                        case TYPE_COMPLETE:
                            myServicingLayout.setVisibility(View.VISIBLE);
                            myReleasingLayout.setVisibility(View.GONE);
                            Bargain bargain = orderMainList.getBargain_selected();
                            if (bargain != null) {
                                tv_money.setText(CommonUtils.cent2YuanStr(bargain.getPrice()));
                                OrdersUserInfo create_user = bargain.getCreate_user();
                                if (create_user != null && !TextUtils.isEmpty(create_user.getAvatar())) {
                                    Picasso.with(mContext).load(create_user.getAvatar()).resize(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20)).
                                            placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).into(singlePhotoIV);
                                    singleNameTV.setText(create_user.getNickname());
                                } else {
                                    singleNameTV.setText("");
                                    singlePhotoIV.setImageResource(R.drawable.no_photo);
                                }
                            } else {
                                tv_money.setText("￥0.00");
                                singleNameTV.setText("");
                                singlePhotoIV.setImageResource(R.drawable.no_photo);
                            }
                            break;
                        // Cancelled orders show only the order total, with both people layouts
                        // hidden.
                        case TYPE_NO_USE:
                            myServicingLayout.setVisibility(View.GONE);
                            myReleasingLayout.setVisibility(View.GONE);
                            tv_money.setText(CommonUtils.cent2YuanStr(orderMainList.getPrice_total()));
                            break;
                        // Unpaid orders reuse the releasing layout but hide its avatars and show
                        // only the label text.
                        case TYPE_NO_PAY:
                            myServicingLayout.setVisibility(View.GONE);
                            tv_money.setText(CommonUtils.cent2YuanStr(orderMainList.getPrice_total()));
                            myReleasingLayout.setVisibility(View.VISIBLE);
                            myReleasingPhotoLayout.setVisibility(View.GONE);
                            peopleLableTV.setText("未支付");
                            break;
                    }
                } else {
                    // Any owner type other than 1 or 2 only logs. The row keeps whatever
                    // owner-specific views it had before.
                    Timber.d("OrderListItemViewHolder.bindItemData: mOwnerType 类型错误");
                }
            }
        }

    }

    /**
     * Jumps to the first item without animation, so mRecyclerView must be bound when this is
     * called.
     */
    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

}
