/*
 * Shows a company's reputation: a header with three star ratings and company and contact details,
 * followed by a paged list of reviews fetched over the network as the user scrolls. init reads the
 * name, phone and id extras, sets up the list and asks for page 0. Each response goes to
 * ReputationAdapter.setData, which replaces the list on the first page and appends to it on later
 * pages. The page counter then advances, or is set to -1 once a page comes back empty. The scroll
 * listener fades in the title bar and starts the next request when the last row comes to rest, and
 * is_refresh keeps this to one request at a time.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.OrdersUserInfo;
import com.cybenex.carlife.model.orders.Rating;
import com.cybenex.carlife.model.orders.RatingData;
import com.cybenex.carlife.model.orders.RatingDataBean;
import com.cybenex.carlife.model.orders.RatingReputation;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrdersReputationActivity extends BaseNetCompatActivity {
    /**
     * Value of mPage once a page comes back empty; the scroll listener stops requesting while
     * mPage holds it.
     */
    private static final int NO_DATA_ANY_MORE = -1;
    @Bind(R.id.rv_reputation)
    RecyclerView mRvReputation;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.bar)
    RelativeLayout mBar;
    @Bind(R.id.iv_more)
    ImageView mRight;
    @Bind(R.id.iv_back)
    ImageView mBack;
    private ReputationAdapter mAdapter;
    /**
     * Review rows shown between the header and the footer. Adapter position p maps to index p - 1,
     * and the first page replaces this list object outright.
     */
    private ArrayList<RatingReputation> mDatas;
    /**
     * Contact name and phone from the launching intent. When the name is non-null, these take
     * precedence over the company contact in the header.
     */
    private String mName;
    private String mPhone;
    /**
     * Employer id placed into the path of the request URL.
     */
    private String id;
    /**
     * Adapter position of the last visible row. It is refreshed on scroll events and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page to request next. It starts at 0, is incremented after each non-empty page and is set to
     * NO_DATA_ANY_MORE after an empty one.
     */
    private int mPage;
    /**
     * True while a request is in flight. Both the response and the error callbacks clear it, so
     * the next idle scroll can request again.
     */
    private boolean is_refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_reputation;
    }

    @Override
    protected void init() {
        // Starting at 0 matters because setData treats page 0 as a fresh load that replaces the
        // rating, the user and the list.
        mPage = 0;
        mDatas = new ArrayList<>();
        mName = getIntent().getStringExtra("name");
        mPhone = getIntent().getStringExtra("phone");
        id = getIntent().getStringExtra("id");
        initView();
        requestData();
    }

    private void initView() {
        mBarTitle.setText("公司信誉");
        // The solid bar starts hidden and fully transparent; onScrolled shows it and fades it in.
        mBar.setVisibility(View.GONE);
        mBar.getBackground().setAlpha(0);
        mAdapter = new ReputationAdapter();
        mRvReputation.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvReputation.setLayoutManager(layoutManager);
        mRvReputation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of the vertical scroll deltas, used as the distance from the top of the
            // list.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the final adapter row
                // visible. With 10 reviews the count is 12, so lastVisibleItem must be 11, the
                // footer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (!is_refresh && mPage != NO_DATA_ANY_MORE) {
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // At the top, the floating back and more icons show instead of the bar. Once the
                // list is scrolled, the bar replaces them.
                if (totalDy < 1) {
                    mBar.setVisibility(View.GONE);
                    mRight.setVisibility(View.VISIBLE);
                    mBack.setVisibility(View.VISIBLE);
                } else {
                    mRight.setVisibility(View.GONE);
                    mBack.setVisibility(View.GONE);
                    mBar.setVisibility(View.VISIBLE);
                    // Skipping an unmeasured bar avoids dividing by zero. This early return also
                    // leaves lastVisibleItem unchanged for that event.
                    if (mBar.getHeight() == 0)
                        return;
                    // The bar reaches full opacity after scrolling twice its height. With a 100 px
                    // bar, totalDy 100 gives scale 1, alpha 0.5 and 127; totalDy 200 gives alpha 1
                    // and 255, and larger values are clamped.
                    float scale = (float) totalDy / mBar.getHeight();
                    float alpha = 0.5f * scale;
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    mBar.getBackground().setAlpha((int) (alpha * 255));
                }
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * One handler serves both icon sets: the floating icons over the header and the bar icons
     * shown while scrolled. The bar ids may be absent from the layout.
     */
    @OnClick({R.id.iv_more, R.id.iv_bar_back, R.id.iv_back, R.id.iv_bar_right})
    @Nullable
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
            case R.id.iv_bar_right:
                more();
                break;
            case R.id.iv_bar_back:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds a popup with a single report entry. Tapping position 0 closes the popup and opens
     * WorkStateActivity with request type REPORT. The local adapter hides the list adapter field
     * only within this method.
     */
    private void more() {
        final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
        ArrayList<String> strings = new ArrayList<>();
        strings.add("举报");
        TextAdapter mAdapter = new TextAdapter(strings, mContext, 1);
        mAdapter.setmClick(new TextAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(View v, String text, int position) {
                popupWindow.dismiss();
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, WorkStateActivity.class);
                        intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                        startActivity(intent);
                        break;
                }
            }
        });
        popupWindow.setmAdapter(mAdapter);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void requestData() {
        // Without a network, the no-network panel is shown and is_refresh is left untouched, so a
        // later idle scroll can try again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            // The token and the page number are sent as query parameters, so each call fetches
            // exactly one page, mPage.
            String url = "http://m.carparts.example/v2/grab/employer/" + id + "/credits?token=" + mApplication.getToken() + "&page=" + mPage;
            // Method 0 is Volley's GET; the response body is parsed into a RatingDataBean.
            BaseVolleyRequest<RatingDataBean> request = new BaseVolleyRequest<>(0, url, RatingDataBean.class, new Response.Listener<RatingDataBean>() {
                @Override
                public void onResponse(RatingDataBean response) {
                    dismissLoadingDialog();
                    is_refresh = false;
                    if (response != null && response.isReturnSuccess()) {
                        // setData runs before mPage changes, so on the first response it still
                        // sees 0 and can tell a fresh load from an append.
                        mAdapter.setData(response.getData());
                        // An empty or missing list ends paging; otherwise the next request asks
                        // for the following page.
                        if (response.getData() == null || response.getData().getList() == null || response.getData().getList().size() < 1) {
                            mPage = -1;
                        } else {
                            mPage++;
                        }
                    } else if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport error also keeps the page counter, so the next idle scroll
                    // retries the same page.
                    is_refresh = false;
                    MyToast.showToast("获取数据失败");
                }
            });
            executeRequest(request);
        }
    }

    /**
     * Lays out one header at position 0, review rows at positions 1 to mDatas.size(), and a footer
     * at mDatas.size() + 1 when getItemCount includes it.
     */
    public class ReputationAdapter extends RecyclerView.Adapter<ReputationAdapter.ViewHoldre> {
        private static final int IS_HEADER = 0;
        private static final int IS_NORMAL = 1;
        private static final int IS_FOOTER = 2;
        private Rating rating;
        private OrdersUserInfo user;
        /**
         * Set once a page returns no rows. It switches the footer from its loading state to its
         * end-of-list message.
         */
        private boolean is_no_data_more = false;

        @Override
        public ViewHoldre onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHoldre holdre;
            if (viewType == IS_HEADER) {
                holdre = new ViewHoldre(LayoutInflater.from(mContext).inflate(R.layout.list_item_orders_reputation_header, parent, false));
            } else if (viewType == IS_NORMAL) {
                holdre = new ViewHoldre(LayoutInflater.from(mContext).inflate(R.layout.list_item_orders_reputation, parent, false));
            } else {
                holdre = new ViewHoldre(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
            }
            return holdre;
        }

        @Override
        public void onBindViewHolder(ViewHoldre holder, int position) {
            if (holder.getItemViewType() == IS_HEADER) {
                // When there are no reviews, the header also shows the empty-list notice.
                if (mDatas == null || mDatas.size() < 1) {
                    holder.mNoData.setVisibility(View.VISIBLE);
                    holder.mTvNoData.setText("暂无评价！");
                } else {
                    holder.mNoData.setVisibility(View.GONE);
                }
                // Without rating data, each bar shows five stars.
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
                    if (user.getCompany() != null) {
                        holder.mTime.setText(user.getCompany().getName());
                        holder.mAddress.setText(user.getCompany().getAddress().getStreet());
                    }
                    // Joining with an empty string turns the count into text, since setText with
                    // an int would be read as a resource id.
                    holder.mCount.setText(user.getGrab_employer_count() + "");
                    holder.mPercent.setText(user.getGrab_employer_percent() + "%");
                    if(!TextUtils.isEmpty(user.getAvatar())){
                        Picasso.with(mContext).load(user.getAvatar()).placeholder(R.drawable.no_photo)
                                .error(R.drawable.no_photo).fit().centerCrop().into(holder.mPhoto);
                    }
                }else{
                    holder.mCount.setText("");
                    holder.mPercent.setText("");
                }
                // Intent extras win when a name was passed; otherwise the company contact is used.
                // The last branch, with a null name and no company, still sets both views from the
                // extras.
                if (mName != null) {
                    holder.mName.setText(mName);
                    holder.mPhone.setText(mPhone);
                } else if(user != null && user.getCompany() != null){
                    holder.mName.setText(user.getCompany().getContact_name());
                    holder.mPhone.setText(user.getCompany().getContact_tel());
                }else{
                    holder.mName.setText(mName);
                    holder.mPhone.setText(mPhone);
                }
            } else if (holder.getItemViewType() == IS_FOOTER) {
                if (is_no_data_more) {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mTvFooter.setText("前方没有路了，好忧桑！");
                } else {
                    holder.mProgress.setVisibility(View.VISIBLE);
                    holder.mTvFooter.setText("正在加载...");
                }
            } else {
                // The row position is offset by one to skip the header.
                RatingReputation data = mDatas.get(position - 1);
                if (data != null) {
                    // This local user is the review's author, and it hides the adapter's company
                    // user field within this block.
                    OrdersUserInfo user = data.getCreate_user();
                    if (user != null) {
                        holder.mName.setText(user.getNickname());
                        if (!TextUtils.isEmpty(user.getAvatar())) {
                            Picasso.with(mContext).load(user.getAvatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).fit().centerCrop().into(holder.mPhoto);
                        }
                    }
                    holder.mTime.setText(data.getCreated_time_format());
                    holder.mType.setText(data.getInfo());
                    holder.mContent.setText(data.getRemark());
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example with 3 reviews: position 0 is the header and 1 to 3 are rows. getItemCount
            // is 4 in that case, so position 4, the footer, is never requested.
            return position == 0 ? IS_HEADER : position == mDatas.size() + 1 ? IS_FOOTER : IS_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A footer is counted only when at least 10 reviews are loaded. 10 reviews give 12
            // positions and 9 give 10, while a null list gives just the header.
            return mDatas == null ? 1 : mDatas.size() >= 10 ? mDatas.size() + 2 : mDatas.size() + 1;
        }

        /**
         * One holder class serves all three layouts. Ids missing from a layout leave their fields
         * null, so only the fields for the holder's own view type may be used.
         */
        public class ViewHoldre extends RecyclerView.ViewHolder {
            private RatingBar mRbRepu;
            private RatingBar mRbSpeed;
            private RatingBar mRbFail;
            private TextView mName;
            private TextView mType;
            private TextView mPhone;
            private TextView mCount;
            private TextView mPercent;
            private TextView mContent;
            private TextView mAddress;
            private ProgressBar mProgress;
            private TextView mTime;
            private TextView mTvFooter;
            private RelativeLayout mNoData;
            private TextView mTvNoData;
            private PersonalCircleImageView mPhoto;

            public ViewHoldre(View itemView) {
                super(itemView);
                mRbRepu = (RatingBar) itemView.findViewById(R.id.rb_reputation);
                mRbSpeed = (RatingBar) itemView.findViewById(R.id.rb_speed);
                mRbFail = (RatingBar) itemView.findViewById(R.id.rb_fail);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
                mPhone = (TextView) itemView.findViewById(R.id.tv_phone);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mType = (TextView) itemView.findViewById(R.id.tv_type);
                mContent = (TextView) itemView.findViewById(R.id.tv_content);
                mAddress = (TextView) itemView.findViewById(R.id.tv_address);
                mCount = (TextView) itemView.findViewById(R.id.tv_count);
                mPercent = (TextView) itemView.findViewById(R.id.tv_percent);
                mPhoto = (PersonalCircleImageView) itemView.findViewById(R.id.iv_photo);
                mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
                mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
                mNoData = (RelativeLayout) itemView.findViewById(R.id.rl_no_content);
                mTvNoData = (TextView) itemView.findViewById(R.id.tv_no_content);
            }
        }

        /**
         * Called with each page's data. positionStart is taken before the list grows, so inserted
         * rows are announced at their positions after the header. For example, 10 rows followed by
         * 10 more gives an insert starting at position 11 with count 10.
         */
        public void setData(RatingData data) {
            int positionStart = mDatas.size();
            if (data != null) {
                if (data.getList() != null && data.getList().size() > 0) {
                    // First page: the adapter takes the list object itself plus the header data,
                    // then redraws everything.
                    if (mPage == 0) {
                        mDatas = data.getList();
                        rating = data.getRating();
                        user = data.getUser();
                        notifyDataSetChanged();
                    } else {
                        mDatas.addAll(data.getList());
                        notifyItemRangeInserted(positionStart + 1, data.getList().size());
                    }
                } else {
                    // An empty page ends paging. On the first page it still loads the rating and
                    // user and refreshes the header.
                    is_no_data_more = true;
                    notifyItemChanged(mDatas.size());
                    if (mPage == 0) {
                        rating = data.getRating();
                        user = data.getUser();
                        notifyItemChanged(0);
                    }
                }
            }
        }
    }
}
