/*
 * Shows one worker's bid on an order: a header with the worker's profile and three star ratings, a
 * paged list of reviews below it, and a bottom button that either selects the bid or starts
 * payment of the price difference. init reads the bargain, worker id, price and order from the
 * Intent, sets up the views and requests the first page. Each response passes through
 * OfferDetailsAdapter.setData before mPage advances, and the scroll listener asks for the next
 * page when the list comes to rest on its last row. Binding the header also stores the worker's
 * chat id and phone, which the chat and call clicks read later. The top bar fades in as the list
 * scrolls down.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.Bargain;
import com.cybenex.carlife.model.orders.OrdersDetailsData;
import com.cybenex.carlife.model.orders.OrdersUserInfo;
import com.cybenex.carlife.model.orders.Rating;
import com.cybenex.carlife.model.orders.RatingData;
import com.cybenex.carlife.model.orders.RatingDataBean;
import com.cybenex.carlife.model.orders.RatingReputation;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.pingpp.PayUtils;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrdersOfferDetailActivity extends BaseNetCompatActivity {

    @Bind(R.id.iv_back)
    ImageView mBack;
    @Bind(R.id.rv_orders_offer_details)
    RecyclerView mRvOrders;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.bar)
    RelativeLayout mBar;
    @Bind(R.id.iv_more)
    ImageView mRight;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.tv_select)
    TextView mSelect;

    private OfferDetailsAdapter mAdapter;

    /**
     * Review rows shown under the header; setData replaces them on the first page and appends to
     * them on later pages.
     */
    private ArrayList<RatingReputation> mDatas;

    /**
     * Zero-based page for the next request; set to NO_DATA_ANY_MORE once a page comes back empty,
     * which stops the scroll listener from requesting more.
     */
    private int mPage;
    /**
     * Adapter position of the last visible row, updated in onScrolled and compared with the item
     * count to detect the end of the list.
     */
    private int lastVisibleItem;
    private static final int NO_DATA_ANY_MORE = -1;
    /**
     * True while a page request is in flight so scrolling cannot start a second one; both the
     * success and error listeners clear it.
     */
    private boolean is_refresh = false;

    public static final String FROM_TAG_KEY = "from_avatar";

    private Bargain bargain;
    /**
     * ali_id and phone stay null until the header row is bound with user data; the chat and call
     * actions check for empty values first.
     */
    private String ali_id;
    private String phone;
    private String id;
    /**
     * Bid price in cents from the Intent, 0 if absent; used for the button label.
     */
    private long price;
    private OrdersDetailsData orderDetailsData;
    /**
     * Intent type value that shows the select button in the evaluate colour and makes it not
     * clickable.
     */
    public static final int TYPE = 200;
    /**
     * Time in milliseconds of the last accepted tap on the select button.
     */
    long lastClick;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_offer_details;
    }

    @Override
    protected void init() {
        // mDatas must exist before initView creates the adapter, because getItemViewType reads its
        // size without a null check.
        mDatas = new ArrayList<>();
        bargain = (Bargain) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("id");
        price = getIntent().getLongExtra("price", 0);
        orderDetailsData = (OrdersDetailsData) getIntent().getSerializableExtra("orders_detail");
        // When opened with FROM_TAG_KEY set, the bottom bar holding the select button is hidden.
        if (getIntent().getBooleanExtra(FROM_TAG_KEY, false)) {
            mLlBottom.setVisibility(View.GONE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
        }
        // initView depends on bargain and price having been read above: it labels the button with
        // price and titles the bar from bargain.
        initView();
        requestData();
    }

    private void initView() {
        mBar.setVisibility(View.GONE);
        // The bar starts hidden and fully transparent; onScrolled raises its background alpha as
        // the list moves.
        mBar.getBackground().setAlpha(0);
        if (getIntent().getIntExtra("type", 0) == TYPE) {
            mSelect.setBackgroundResource(R.color.color_evaluate_btn);
            mSelect.setClickable(false);
        } else {
            mSelect.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mSelect.setClickable(true);
        }
        mSelect.setText("就选TA（" + CommonUtils.cent2YuanStr(price) + "）");
        mAdapter = new OfferDetailsAdapter();
        mRvOrders.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvOrders.setLayoutManager(layoutManager);
        if (bargain != null) {
            mBarTitle.setText(bargain.getCreate_user().getNickname());
        }
        mRvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of every vertical delta, used as the current offset from the top of the
            // list.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last row is visible, no
                // request is pending and the previous page was not empty. The last row is the
                // footer when 10 or more reviews are loaded, otherwise the last review or the
                // header.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != NO_DATA_ANY_MORE) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // At the top the floating back and more icons return and the bar hides.
                if (totalDy < 1) {
                    mBar.setVisibility(View.GONE);
                    mRight.setVisibility(View.VISIBLE);
                    mBack.setVisibility(View.VISIBLE);
                } else {
                    mRight.setVisibility(View.GONE);
                    mBack.setVisibility(View.GONE);
                    mBar.setVisibility(View.VISIBLE);
                    // Before layout the bar's height is 0; returning here avoids dividing by it,
                    // but also skips the lastVisibleItem update for this event.
                    if (mBar.getHeight() == 0) return;
                    // Alpha reaches full at twice the bar height: with a 100px bar, totalDy 50
                    // gives 0.25 and alpha 63, while totalDy 200 or more clamps to 1 and alpha
                    // 255.
                    float percent = (float) totalDy / mBar.getHeight() * 0.5f;
                    if (percent < 0) percent = 0;
                    if (percent > 1) percent = 1;
                    mBar.getBackground().setAlpha((int) (255 * percent));
                }
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    /**
     * Without a network only the no-network view is shown; is_refresh stays false, so a later idle
     * scroll at the end can try again.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            // The page number and token travel in the query string; id is the worker id taken from
            // the Intent.
            String url = "http://m.carlife.example/v2/grab/worker/" + id + "/credits?token=" + mApplication.getToken() + "&page=" + mPage;
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, RatingDataBean.class,
                    new Response.Listener<RatingDataBean>() {
                        @Override
                        public void onResponse(RatingDataBean bean) {
                            dismissLoadingDialog();
                            is_refresh = false;
                            if (bean != null && bean.isReturnSuccess()) {
                                // setData runs before mPage changes, so on the first response it
                                // still sees 0, takes the header data and replaces the list.
                                mAdapter.setData(bean.getData());
                                // Any non-empty page advances mPage by one; an empty list marks
                                // the end with NO_DATA_ANY_MORE.
                                if (bean.getData().getList() != null && bean.getData().getList().size() >= 1) {
                                    mPage++;
                                } else {
                                    mPage = NO_DATA_ANY_MORE;
                                }
                            } else if (bean != null) {
                                // On an unsuccessful response mPage is unchanged, so the next idle
                                // scroll at the end requests the same page again.
                                MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network error also keeps mPage, leaving the same page to be requested
                    // again.
                    is_refresh = false;
                    MyToast.showToast("获取数据失败");
                }
            });
            executeRequest(request);
        }
    }

    @Nullable
    @OnClick({R.id.iv_back, R.id.iv_bar_back, R.id.iv_call, R.id.share_bt_layout, R.id.iv_bar_right, R.id.iv_more, R.id.tv_select})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.iv_bar_right:
            case R.id.iv_more:
                more();
                break;
            case R.id.share_bt_layout:
                // ali_id is filled only once the header has been bound with user data; before that
                // the chat cannot open.
                if (TextUtil.isEmpty(ali_id)) {
                    MyToast.showToast("打开聊天失败");
                    return;
                }
                IMChattingPageUIAdvice.IM_OPEN_TYPE = 4;
                Intent intent = IMUtils.getIMKit().getChattingActivityIntent(ali_id, mApplication.getAPP_KEY());
                startActivity(intent);
                break;
            case R.id.iv_call:
                // With no phone stored yet the tap does nothing.
                if (!TextUtil.isEmpty(phone)) {
                    WarningDialog dialog = new WarningDialog();
                    dialog.setMessage(phone);
                    dialog.setConfirmBtnEnable(true);
                    dialog.setmEnsure("确认拨打");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog mDialog, int state) {
                            // State 0 only closes the dialog; state 1 starts ACTION_CALL with a
                            // tel: URI for the stored phone and then closes it.
                            switch (state) {
                                case 0:
                                    mDialog.dismiss();
                                    break;
                                case 1:
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + phone);
                                    intent.setData(data);
                                    startActivity(intent);
                                    mDialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "call");
                }
                break;
            case R.id.tv_select:
                // Taps within 1000 ms of the last accepted one are ignored, so a quick double tap
                // cannot send two selections or payments.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // Both prices are in cents. When the bid is no higher than the order's price
                    // total the bid is selected directly with a PUT; otherwise only the excess
                    // goes to payment.
                    if (bargain.getPrice() <= orderDetailsData.getPrice_total()) {//选择
                        showLoadingDialog();
                        String SELECT_BARGAIN = String.format("http://m.carlife.example/v2/grab/%s/bargains/select/%s",
                                orderDetailsData.getId(), bargain.getId()) + "?token=" + MyApplication.getApplication().getToken();
                        BaseVolleyRequest response = new BaseVolleyRequest<BaseObject>(Request.Method.PUT, SELECT_BARGAIN, BaseObject.class,
                                new Response.Listener<BaseObject>() {
                                    @Override
                                    public void onResponse(BaseObject baseObject) {
                                        dismissLoadingDialog();
                                        if (baseObject != null && baseObject.isReturnSuccess()) {
                                            MyToast.showToast("选取成功");
                                            // After a successful selection the flow continues
                                            // through PayUtils.onPayResult with the order id, an
                                            // empty second argument and success set to true.
                                            PayUtils.onPayResult(orderDetailsData.getId(), "", OrdersOfferDetailActivity.this, true);
                                        } else {
                                            MyToast.showToast("选取失败");
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                dismissLoadingDialog();
                                MyToast.showToast("选取失败");
                                Timber.d("SELECT_BARGAIN.onErrorResponse: msg = %s", volleyError.getMessage());
                            }
                        });
                        executeRequest(response);
                    } else { //付款
                        // This local price shadows the field. A bid of 15000 against a total of
                        // 10000 passes 5000 to PayUtils.requestAccountInfo together with the
                        // pay-bargain URL.
                        long price = bargain.getPrice() - orderDetailsData.getPrice_total();
                        String PAY_BARGAIN = String.format("http://m.carlife.example/v2/grab/%s/pay/bargain/%s",
                                orderDetailsData.getId(), bargain.getId()) + "?token=" + MyApplication.getApplication().getToken();
                        PayUtils.requestAccountInfo(orderDetailsData.getId(), price, 1, PAY_BARGAIN, this);
                    }
                }
                break;
        }
    }

    /**
     * Shows a centred popup with one entry; choosing position 0 dismisses it and opens
     * WorkStateActivity with RequestType.REPORT.
     */
    private void more() {
        final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
        ArrayList<String> data = new ArrayList<>();
        data.add("举报");
        TextAdapter adapter = new TextAdapter(data, mContext, 1);
        adapter.setmClick(new TextAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(View v, String entity, int position) {
                popupWindow.dismiss();
                switch (position) {
                    case 0:
                        Intent ii = new Intent(mContext, WorkStateActivity.class);
                        ii.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                        startActivity(ii);
                        break;
                }
            }
        });
        popupWindow.setmAdapter(adapter);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Lays out a header row at position 0, one row per entry of mDatas, and a footer row only when
     * mDatas holds at least 10 entries. rating and user are kept from the first page and feed the
     * header.
     */
    class OfferDetailsAdapter extends RecyclerView.Adapter<OfferDetailsAdapter.ViewHolder> {

        private static final int IS_HEADER = 0;
        private static final int IS_NORMAL = 1;
        private static final int IS_FOOTER = 2;
        private Rating rating;
        private OrdersUserInfo user;
        /**
         * Set when a page arrives empty, so the footer shows the end text instead of the spinner.
         */
        private boolean is_no_data_more = false;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three row types share ViewHolder, whose lookups leave null every field whose id
            // the inflated layout lacks; each branch of onBindViewHolder therefore touches only
            // its own layout's views.
            ViewHolder holder;
            if (viewType == IS_HEADER) {
                holder = new ViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.list_item_offer_detail_header, parent, false));
            } else if (viewType == IS_NORMAL) {
                holder = new ViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.list_item_orders_reputation, parent, false));
            } else {
                holder = new ViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.list_footer, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() == IS_HEADER) {
                // The header carries the empty-state view, shown while no reviews are loaded.
                if (mDatas == null || mDatas.size() < 1) {
                    holder.mNoData.setVisibility(View.VISIBLE);
                    holder.mTvNoData.setText("暂无评价！");
                } else {
                    holder.mNoData.setVisibility(View.GONE);
                }
                // Without rating data all three bars fall back to 5 stars.
                if (rating != null) {
                    holder.mRbRepu.setRating(rating.getStar1());
                    holder.mRbSpeed.setRating(rating.getStar2());
                    holder.mRbFail.setRating(rating.getStar3());
                } else {
                    holder.mRbRepu.setRating(5);
                    holder.mRbSpeed.setRating(5);
                    holder.mRbFail.setRating(5);
                }
                if (user != null) {
                    // Binding the header is what stores ali_id and phone on the activity for the
                    // chat and call actions.
                    ali_id = user.getAli_user_id();
                    phone = user.getPhone();
                    holder.mPercent.setText(user.getGrab_worker_percent() + "%");
                    holder.mCount.setText(user.getGrab_worker_count() + "");
                    holder.mName.setText(user.getNickname());
                    holder.mPhone.setText(user.getPhone());
                    if (TextUtils.isEmpty(user.getAvatar())) {
                        holder.mPhoto.setBackgroundResource(R.drawable.no_photo);
                    } else {
                        Picasso.with(mContext).load(user.getAvatar())
                                .placeholder(R.drawable.no_photo)
                                .error(R.drawable.no_photo)
                                .fit().centerCrop()
                                .into(holder.mPhoto);
                    }
                }
            } else if (holder.getItemViewType() == IS_NORMAL) {
                // Position 0 is the header, so review i sits at adapter position i + 1.
                RatingReputation data = mDatas.get(position - 1);
                if (data != null) {
                    OrdersUserInfo info = data.getCreate_user();
                    if (info != null) {
                        holder.mName.setText(info.getNickname());
                        if (!TextUtil.isEmpty(info.getAvatar())) {
                            Picasso.with(mContext).load(info.getAvatar())
                                    .placeholder(R.drawable.no_photo)
                                    .error(R.drawable.no_photo)
                                    .fit().centerCrop()
                                    .into(holder.mPhoto);
                        } else {
                            holder.mPhoto.setImageResource(R.drawable.no_photo);
                        }
                    }
                    holder.mTime.setText(data.getCreated_time_format());
                    holder.mType.setText(data.getInfo());
                    holder.mContent.setText(data.getRemark());
                }
            } else {
                if (is_no_data_more) {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mTvFooter.setText("前方没有路了，好忧桑！");
                } else {
                    holder.mProgress.setVisibility(View.VISIBLE);
                    holder.mTvFooter.setText("正在加载...");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header, position mDatas.size() + 1 the footer, and everything
            // between a review: with 12 reviews, positions 1 to 12 are reviews and 13 is the
            // footer.
            return position == 0 ? IS_HEADER : position == mDatas.size() + 1 ? IS_FOOTER : IS_NORMAL;
        }

        @Override
        public int getItemCount() {
            // The footer row is counted only from 10 reviews upward: 12 reviews give 14 rows, 3
            // reviews give 4 rows with no footer, so below 10 the footer position is never asked
            // for.
            return mDatas != null ? mDatas.size() >= 10 ? mDatas.size() + 2 : mDatas.size() + 1 : 0;
        }

        public void setData(RatingData data) {
            // size is taken before any change so later pages are inserted after the old last
            // review.
            int size = mDatas.size();
            if (data != null) {
                // rating and user are read only from the first page.
                if (mPage == 0) {
                    rating = data.getRating();
                    user = data.getUser();
                }
                if (data.getList() != null && data.getList().size() > 0) {//有数据
                    is_no_data_more = false;
                    if (mPage == 0) {//第一页
                        // The first page replaces mDatas with the returned list itself, so the
                        // adapter then holds that list instance.
                        mDatas = data.getList();
                        notifyDataSetChanged();
                    } else {//后续页
                        mDatas.addAll(data.getList());
                        // New rows start at size + 1 because of the header: with 10 reviews and 5
                        // new ones, positions 11 to 15 are inserted.
                        notifyItemRangeInserted(size + 1, data.getList().size());
                    }
                } else {//无数据
                    is_no_data_more = true;
                    // An empty page leaves mDatas unchanged, flags the end state and refreshes the
                    // row at position mDatas.size().
                    notifyItemChanged(mDatas.size());
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mName;
            private TextView mTime;
            private TextView mType;
            private TextView mContent;

            private TextView mPhone;
            private TextView mCount;
            private TextView mPercent;
            private TextView mTvFooter;
            private TextView mTvNoData;

            private RatingBar mRbRepu;
            private RatingBar mRbSpeed;
            private RatingBar mRbFail;
            private PersonalCircleImageView mPhoto;
            private ProgressBar mProgress;
            private RelativeLayout mNoData;


            /**
             * Every id used by any of the three row layouts is looked up here; those missing from
             * the inflated layout stay null.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                mRbRepu = (RatingBar) itemView.findViewById(R.id.rb_reputation);
                mRbSpeed = (RatingBar) itemView.findViewById(R.id.rb_speed);
                mRbFail = (RatingBar) itemView.findViewById(R.id.rb_fail);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
                mPhone = (TextView) itemView.findViewById(R.id.tv_phone);
                mCount = (TextView) itemView.findViewById(R.id.tv_count);
                mPercent = (TextView) itemView.findViewById(R.id.tv_percent);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mType = (TextView) itemView.findViewById(R.id.tv_type);
                mContent = (TextView) itemView.findViewById(R.id.tv_content);
                mPhoto = (PersonalCircleImageView) itemView.findViewById(R.id.iv_photo);
                mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
                mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
                mNoData = (RelativeLayout) itemView.findViewById(R.id.rl_no_content);
                mTvNoData = (TextView) itemView.findViewById(R.id.tv_no_content);
            }
        }
    }
}
