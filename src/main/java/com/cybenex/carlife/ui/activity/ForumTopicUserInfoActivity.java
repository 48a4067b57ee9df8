/*
 * Shows a forum user's profile page: a header row with avatar, badges, level and photo gallery,
 * followed by a paged list of that user's posts. init turns the optional id, ali_id and of_id
 * extras into a query suffix, then starts the profile request and the first page of posts
 * independently. The header row polls every 500 ms until the profile lands in mUserInfoData, then
 * renders it. When the profile is the viewer's own (self == 1), gallery pictures can be added,
 * replaced or deleted. Picked files are uploaded through OSSUtils, their remote paths are
 * collected in certificatePicPathMap, and the full list is sent to the server. Returning from a
 * post's detail page refreshes or removes that one row.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.actionsheet.ActionSheet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.BucketCallbackListener;
import com.cybenex.carlife.alicloud.OSSCompletedCallbackListener;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.TopicUserInfoBean;
import com.cybenex.carlife.model.TopicUserInfoData;
import com.cybenex.carlife.model.TopicUserInfoForumBadges;
import com.cybenex.carlife.model.TopicUserInfoForumDetail;
import com.cybenex.carlife.model.TopicUserInfoResult;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.forum.ForumTopicDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.ScreenUtils;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Uses mContext, mApplication, mHandler, gson, executeRequest and the loading-dialog calls without
 * declaring them, so they come from BaseNetCompatActivity. initLayout and init are the hooks this
 * class fills in for it.
 */
public class ForumTopicUserInfoActivity extends BaseNetCompatActivity {

    /**
     * Sentinel stored in mPage once a later page comes back empty. The scroll listener checks for
     * it and stops asking for more pages.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    @Bind(R.id.topicRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_bar_right)
    ImageView iv_bar_right;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    /**
     * blackTopBarLayout and common_top_bar_layout are two alternative top bars. The scroll
     * listener shows exactly one of them, depending on whether the list has moved away from its
     * top.
     */
    @Bind(R.id.blackTopBarLayout)
    View blackTopBarLayout;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;
    @Bind(R.id.common_top_bar_layout)
    View common_top_bar_layout;

    /**
     * Kept in a field so the scroll listener can read the last visible position.
     */
    LinearLayoutManager linearLayoutManager;
    TopicRecyclerAdapter mAdapter;
    /**
     * avatarIV, galleryLayout, galleryLabelTV and addIV live in the header row. They are set only
     * when the header holder's findView runs, and stay null before that.
     */
    PersonalCircleImageView avatarIV;
    /**
     * Updated on every scroll step and read when scrolling comes to rest.
     */
    int lastVisibleItem;
    LinearLayout galleryLayout;
    /**
     * Next page number to request. It starts at 0, goes up by one after each non-empty page, and
     * becomes NO_LOAD_ANY_MORE once a later page is empty.
     */
    private int mPage = 0;
    int mPageSize = 20;
    /**
     * Query suffix of "&key=value" pairs, built once in init and appended to both the profile URL
     * and the post-list URL. It stays empty when no extra was passed.
     */
    StringBuilder paramKV = new StringBuilder("");
    String user_id, ali_id, of_id;
    TextView galleryLabelTV;
    View addIV;
    /**
     * True only when page 0 returned no posts. The header reads it when it renders, to show the
     * empty-content view.
     */
    boolean noDataList = false;
    /**
     * Adapter position of the post last opened through jump2Details. requestTopic uses it when the
     * detail page returns.
     */
    int lastClickPosition = -1;
    /**
     * The gallery image picked for replacement from the action sheet, or null when the next picked
     * image should become a new gallery cell. It is reset to null before each action sheet and
     * before each add.
     */
    ImageView replaceImageView;
    /**
     * Running sum of vertical scroll deltas, so a value above 0 means the list is scrolled below
     * its top.
     */
    int currentScrolledY = 0;

    /**
     * bucket and endpoint are filled asynchronously by requestOSSBucket and stay empty until that
     * callback arrives. Every upload reads them.
     */
    private String bucket = "";
    private String endpoint = "";
    private String ossBucketType = "passport";

    /**
     * Keys are the path each gallery ImageView was tagged with, either a local file or a URL.
     * Values are the remote path, which stays equal to the key until an upload replaces it. The
     * avatar is never stored here, so size() counts gallery pictures only. values() is what gets
     * sent to the server.
     */
    private Map<String, String> certificatePicPathMap = Maps.newHashMap();
    /**
     * Label prefix chosen by the header render, depending on whether the viewer owns the profile.
     * The count suffix is appended to it.
     */
    String galleryLabelStr = "";
    /**
     * volatile because the upload callback writes it while the background upload thread reads it
     * in its wait loop.
     */
    volatile boolean isUploaded = false;
    /**
     * Null until requestData succeeds. The header render keeps re-posting itself while it is null,
     * and most owner-only checks treat null as "not the owner".
     */
    TopicUserInfoData mUserInfoData;

    @Override
    protected int initLayout() {
        return R.layout.activity_forum_topic_userinfo_layout;
    }

    @Override
    protected void init() {
        // Starts the bucket request early. Until its callback arrives, bucket and endpoint stay
        // empty, and an upload that reports null params triggers this request again.
        requestOSSBucket();

        iv_bar_right.setImageResource(R.drawable.selector_more_ic);
        // The plain bar starts hidden, so the black bar shows while the list is at its top.
        common_top_bar_layout.setVisibility(View.GONE);
        mAdapter = new TopicRecyclerAdapter(mContext, 500);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setHeaderLayoutId(R.layout.activity_forum_topic_userinfo_header_view, true);
        // Matches the page_size sent with every post-list request, 20 rows.
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The click position indexes getDatas directly. jump2Details remembers it so the
                // row can be refreshed later.
                ForumItem data = (ForumItem) mAdapter.getDatas().get(position);
                jump2Details(position, data);
            }
        });

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                            int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More posts load only when scrolling settles with the last adapter position
                // visible. The adapter must also report isLoadMore, and mPage must not be the end
                // sentinel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == mAdapter.getItemCount() - 1) {
                    if (mAdapter.isLoadMore() && mPage != NO_LOAD_ANY_MORE) {
                        requestTopicListData(mPage, paramKV.toString());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Timber.d("onScrolled: dx = %s, dy = %s", dx, dy);
                // The sum tracks net movement. For example, scrolling down 120 px and back up 120
                // px returns it to 0, and the black bar shows again.
                currentScrolledY += dy;
                if (currentScrolledY > 0) {
                    common_top_bar_layout.setVisibility(View.VISIBLE);
                    blackTopBarLayout.setVisibility(View.GONE);
                } else {
                    common_top_bar_layout.setVisibility(View.GONE);
                    blackTopBarLayout.setVisibility(View.VISIBLE);
                }

                // Stored here, then read when the scroll state turns idle.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Each extra is optional, and only non-empty ones become query pairs. For example, id "12"
        // and of_id "7" give "&id=12&of_id=7".
        user_id = getIntent().getStringExtra("id");
        ali_id = getIntent().getStringExtra("ali_id");
        of_id = getIntent().getStringExtra("of_id");
        if (!TextUtil.isEmpty(user_id)) {
            paramKV.append("&id=").append(user_id);
        }
        if (!TextUtil.isEmpty(ali_id)) {
            paramKV.append("&ali_id=").append(ali_id);
        }
        if (!TextUtil.isEmpty(of_id)) {
            paramKV.append("&of_id=").append(of_id);
        }
        // With no extras nothing is requested. mUserInfoData then stays null and the header keeps
        // re-posting its render every 500 ms.
        if (!TextUtil.isEmpty(paramKV.toString())) {
            // The profile request and the first-page request are independent, so either may finish
            // first.
            requestData(paramKV.toString());

            // Reset so the reply is treated as page 0 and replaces the list through bindDatas.
            mPage = 0;
            requestTopicListData(mPage, paramKV.toString());
        }

    }

    private void requestOSSBucket() {
        // Only an onSuccess callback is given, so when the request does not succeed, bucket and
        // endpoint keep their previous values.
        OSSUtils.requestOSSBucket(mContext, "avatar", new BucketCallbackListener() {
            @Override
            public void onSuccess(String bucketStr, String endpointStr) {
                bucket = bucketStr;
                endpoint = endpointStr;
            }
        });
    }

    /**
     * Fetches the profile and stores it in mUserInfoData. Nothing is redrawn from here: the
     * header's polling render picks the data up on its next try. The loading dialog is dismissed
     * on both the success and the error path. A failed reply keeps whatever mUserInfoData held
     * before.
     */
    private void requestData(String paramStr) {
        StringBuilder urlBuilder = new StringBuilder("http://api.backend.example/v2/forum/user");
        // The token is appended first because every pair in paramStr starts with "&".
        urlBuilder.append("?token=").append(mApplication.getToken());
        if (!TextUtil.isEmpty(paramStr))
            urlBuilder.append(paramStr);
        showLoadingDialog();
        BaseVolleyRequest<TopicUserInfoResult> request = new BaseVolleyRequest<TopicUserInfoResult>(urlBuilder.toString(),
                TopicUserInfoResult.class, new Response.Listener<TopicUserInfoResult>() {

            @Override
            public void onResponse(TopicUserInfoResult topicUserInfoResult) {

                if (topicUserInfoResult != null && topicUserInfoResult.isReturnSuccess()
                        && topicUserInfoResult.data != null) {

                    // Only stored. The header runnable notices the non-null value and renders it.
                    mUserInfoData = topicUserInfoResult.data;

                } else {
                    MyToast.showToast("获取数据失败");
                }
                dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request);
    }

    /**
     * Loads one page of the user's posts. page 0 replaces the rows and later pages append to them.
     * The adapter is marked as loading before the request and unmarked in both callbacks. mPage
     * advances only when rows arrive.
     */
    private void requestTopicListData(int page, String paramStr) {
        mAdapter.setLoadding(true);
        StringBuilder urlBuilder = new StringBuilder("http://api.backend.example/v2/forum/user/posts");
        urlBuilder.append("?token=").append(mApplication.getToken());
        if (!TextUtil.isEmpty(paramStr))
            urlBuilder.append(paramStr);
        // The paging pairs follow the user pairs. For example, with page 1 the URL ends in
        // "&page=1&page_size=20".
        urlBuilder.append("&page=" + page);
        urlBuilder.append("&page_size=" + mPageSize);

        BaseVolleyRequest<ForumHomeDataBean> request = new BaseVolleyRequest<ForumHomeDataBean>(urlBuilder.toString(),
                ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {

            @Override
            public void onResponse(ForumHomeDataBean resultBean) {
                mAdapter.setLoadding(false);
                if (resultBean != null && resultBean.isReturnSuccess() && resultBean.getData() != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);

                    ArrayList<ForumItem> newReplyEntities = resultBean.getData().getList();
                    if (newReplyEntities != null && !newReplyEntities.isEmpty()) {
                        noDataList = false;
                        mAdapter.setNoAnyMore(false);
                        // Page 0 also arrives after an avatar change, which reloads the list from
                        // the start, so it always replaces rows instead of appending.
                        if (page == 0) {
                            mAdapter.bindDatas(newReplyEntities);
                        } else {
                            mAdapter.appendDatas2End(newReplyEntities);
                        }
                        // The field is advanced rather than set from page. After page 0 arrives it
                        // becomes 1, and the next idle scroll at the bottom asks for page 1.
                        mPage++;
                    } else {
                        // An empty first page only sets the flag the header uses for its empty
                        // view. An empty later page sets the sentinel and tells the adapter no
                        // more pages exist.
                        if (page == 0) {
                            noDataList = true;
                        } else {
                            noDataList = false;
                            mPage = NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    }
                } else {
                    // Which message appears depends on mPage at the moment of failure.
                    showErrorMsg();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTopicListData: volleyError = %s", volleyError.getMessage());
                mAdapter.setLoadding(false);
                showErrorMsg();
            }
        });
        executeRequest(request);
    }

    private void showErrorMsg() {
        // mPage <= 0 covers both the first page (0) and the end sentinel (-9999), and both show
        // the general fetch-failure text. Any positive page shows the load-more failure text.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    /**
     * Re-fetches a single post after its detail page returns. The row at lastClickPosition is
     * replaced with the fresh item, or removed when the reply succeeds but carries no data.
     * Failures are only logged. The params go both into the GET URL and into setParams.
     */
    private void requestTopic(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + id);

        BaseVolleyRequest<ForumTopicDataBean> request = new BaseVolleyRequest<ForumTopicDataBean>(
                Request.Method.GET,
                HttpURLAPI.buildGetURL("http://api.backend.example/v2/forum/post/detail", params),
                ForumTopicDataBean.class, new Response.Listener<ForumTopicDataBean>() {
            @Override
            public void onResponse(ForumTopicDataBean bean) {
                if (bean != null && bean.isReturnSuccess()) {
                    ForumItem item = bean.getData();
                    if (item != null) {
                        // lastClickPosition was set by jump2Details before the detail page opened,
                        // and it indexes getDatas the same way the item click did.
                        mAdapter.getDatas().set(lastClickPosition, item);
                        mAdapter.notifyItemChanged(lastClickPosition);
                    } else {
                        mAdapter.getDatas().remove(lastClickPosition);
                        mAdapter.notifyItemRemoved(lastClickPosition);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTopic: volleyError = %s", volleyError.getMessage());
            }
        }).setParams(params);
        executeRequest(request);
    }

    @OnClick({R.id.iv_bar_back, R.id.iv_bar_right, R.id.moreBlackIV, R.id.backBlackIV, R.id.communicationBt})
    public void onClick(View v) {
        // Ignores a click that CommonUtils.isFastDoubleClick reports as too soon after the last
        // one, on top of the binder's debouncing.
        if (!CommonUtils.isFastDoubleClick()) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.iv_bar_back:
                case R.id.backBlackIV:
                    onBackPressed();
                    break;
                case R.id.iv_bar_right:
                case R.id.moreBlackIV:
                    // Both "more" buttons open WorkStateActivity in its REPORT mode.
                    Intent intentReport = new Intent(mContext, WorkStateActivity.class);
                    intentReport.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                    startActivity(intentReport);
                    break;
                case R.id.communicationBt:
                    // A chat can start only once the profile has loaded with a non-empty
                    // ali_user_id. Otherwise the chat-failure toast shows.
                    if (mUserInfoData != null && mUserInfoData.user != null
                            && !TextUtil.isEmpty(mUserInfoData.user.ali_user_id)) {
                        IMChattingPageUIAdvice.IM_OPEN_TYPE = 3;

                        intent = IMUtils.getIMKit().getChattingActivityIntent(mUserInfoData.user.ali_user_id,
                                mApplication.getAPP_KEY());
                        startActivity(intent);
                    } else {
                        MyToast.showToast("发起聊天失败");
                    }
                    break;
                case R.id.common_top_bar_layout:
                    linearLayoutManager.scrollToPosition(0);
                    break;
            }
        }
    }

    /**
     * Builds one gallery cell. type 0 loads a local file, and any other type loads a URL. Tapping
     * the cell shows the owner's action sheet or opens the viewer. The avatar cell always goes to
     * index 0. Other cells are appended and recorded in certificatePicPathMap with their path as
     * both key and value. The ImageView is returned so callers can match an upload result through
     * its tag.
     */
    private ImageView addAlbumView(String path, int type/*0: local, 1: net*/, boolean isAvatar) {
        View certificateView = View.inflate(mContext, R.layout.activity_forum_topic_userinfo_header_image_view, null);
        ImageView imageView = (ImageView) certificateView.findViewById(R.id.galleryIV);
        // The plain tag keeps the original path. Deletion and upload results use it as the map
        // key.
        imageView.setTag(path);
        if (type == 0) {
            RealNameAuthenticationActivity.showPic2ImageView(path, imageView);
        } else {
            // An empty URL gets the loading placeholder instead of a Picasso request.
            if (!TextUtil.isEmpty(path)) {
                // Network images are cropped to a 70 dp square.
                Picasso.with(mContext).load(path)
                        .placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70))
                        .centerCrop()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.loading_img_s);
            }
        }
        certificateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the owner gets the action sheet. Anyone else only opens the viewer. The
                // avatar cell's sheet has two entries and no delete option.
                if (mUserInfoData.self == 1) {
                    // Cleared first so that dismissing the sheet leaves no replacement target from
                    // an earlier use.
                    replaceImageView = null;
                    setTheme(R.style.ActionSheetStyleiOS7);
                    ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                            .setCancelableOnTouchOutside(true)
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(isAvatar ? new String[]{"查看大图", "替换"} :
                                    new String[]{"查看大图", "替换", "删除"})
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    Timber.d("ActionSheet.onDismiss: isCancel = %s", isCancel);
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    Timber.d("ActionSheet.onOtherButtonClick: index = %s", index);
                                    switch (index) {
                                        case 0:  //查看大图
                                            startScanBigImage(path);
                                            break;
                                        case 1:  //替换
                                            // The cell's first child is the image to replace. The
                                            // isAvatar flag is stored under the keyed tag
                                            // R.id.galleryIV, separate from the path tag, and the
                                            // single-path picker callback later reads it to choose
                                            // an avatar or a gallery upload.
                                            replaceImageView = (ImageView) (((ViewGroup) v).getChildAt(0));
                                            replaceImageView.setTag(R.id.galleryIV, isAvatar);
                                            ImageSelector imageSelector = ImageSelector.getInstance()
                                                    .setShowCamera(true)
                                                    .setGridColumns(3)
                                                    .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
                                            // The picked image comes back through
                                            // onActivityResult. A non-null replaceImageView there
                                            // makes the single-path callback replace this image
                                            // instead of adding a cell.
                                            if (isAvatar) {
                                                imageSelector.setSelectModel(0);
                                            } else {
                                                imageSelector.setSelectModel(1)
                                                        .setMaxCount(1);
                                            }
                                            imageSelector.startSelect(mContext);
                                            break;
                                        case 2:  //删除
                                            // The cell's path tag is the map key, so its entry is
                                            // removed whether or not it was uploaded.
                                            Object tagKey = imageView.getTag();
                                            certificatePicPathMap.remove(tagKey);

                                            galleryLayout.removeView(certificateView);
                                            renderAddIV();
                                            // The +1 counts the avatar cell. For example, 3
                                            // gallery pictures left shows "(4/8)".
                                            int currentSize = certificatePicPathMap.size() + 1;
                                            galleryLabelTV.setText(String.valueOf(galleryLabelStr + " (" + currentSize + "/8)"));
                                            // The remaining values are sent as the complete new
                                            // list.
                                            updateUserInfoImage(new ArrayList<>(certificatePicPathMap.values()));
                                            break;
                                    }
                                }
                            })
                            .show();
                } else {
                    startScanBigImage(path);
                }
            }
        });
        // The avatar is never put in the map, so the 7-picture gallery limit ignores it.
        if (isAvatar) {
            galleryLayout.addView(certificateView, 0);
        } else {
            galleryLayout.addView(certificateView);
            certificatePicPathMap.put(path, path);
        }

        // Called after every insert so the add button hides as soon as the gallery is full.
        renderAddIV();

        return imageView;
    }

    /**
     * Opens the full-screen viewer on the avatar followed by the gallery URLs held in the profile,
     * and passes the tapped path along with the list. It needs mUserInfoData.user.forum_detail to
     * be non-null.
     */
    private void startScanBigImage(String path) {
        ArrayList<String> images = new ArrayList<>(mUserInfoData.user.forum_detail.forum_images);
        // The avatar goes first, matching its index 0 position in galleryLayout.
        images.add(0, mUserInfoData.user.avatar);
        Intent intent = new Intent(mContext, ForumImageViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putString("path", path);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Saves a new avatar remote path on the server. On success, the cached personal data gets the
     * new avatar and is written to disk under HTabPersonalFragment's cache key, and
     * HTabPersonalFragment.isNeedRefresh is set. The success toast shows only when personal data
     * is present. A failed reply shows the server's err_msg when one was parsed.
     */
    private void updateUserHeaderImage(String avatarPath) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("avatar", avatarPath);

        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                Request.Method.POST
                , HttpURLAPI.buildGetURL("http://api.backend.example/index-api.php?m=User&a=info", params)
                , BaseObject.class
                , new Response.Listener<BaseObject>() {

            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    if (mApplication.getPersonalData() != null) {
                        mApplication.getPersonalData().setAvatar(avatarPath);
                        writeJsonToDisk(HTabPersonalFragment.buildPersonalDataCacheKey(),
                                gson.toJson(mApplication.getPersonalData()));
                        HTabPersonalFragment.isNeedRefresh = true;
                        MyToast.showToast("保存成功");
                    }
                } else if (bean != null) {
                    MyToast.showToast(bean.getErr_msg());
                } else {
                    MyToast.showToast("修改失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("修改失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Replaces the profile's forum_images first, so the viewer and later renders use the new list.
     * It then PUTs the whole list as the JSON body {"data": [...]}. The reply is only logged and
     * errors are ignored.
     */
    private void updateUserInfoImage(List<String> images) {
        if (mUserInfoData != null && mUserInfoData.user != null && mUserInfoData.user.forum_detail != null) {
            // A copy is taken so later changes to the caller's list do not alter the profile data.
            mUserInfoData.user.forum_detail.forum_images = new ArrayList<>(images);
        }
        String urlStr = "http://api.backend.example/v2/forum/user/images-multi";
        urlStr += "?token=" + mApplication.getToken();

        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                Request.Method.PUT,
                urlStr,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        Timber.d("addUserInfoImage: result = " + result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }
        ).setRequestBody(gson.toJson(new UploadImageBean(images)));
        executeRequest(request);
    }

    /**
     * Wrapper whose only field, data, names the key of the upload JSON body. Both constructors add
     * to a fresh list.
     */
    class UploadImageBean {
        public List<String> data = Lists.newArrayList();

        public UploadImageBean(String path) {
            data.add(path);
        }

        public UploadImageBean(List<String> data) {
            this.data.addAll(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 200 is the request code jump2Details uses. The detail page returns the id of the
            // post to reload, and 0 means there is nothing to refresh.
            case 200: {
                int id = data.getIntExtra("id", 0);
                if (id != 0) {
                    requestTopic(id);
                }
                break;
            }
            case 4132: // image selector result
                // ActionSheetPicSelectUtils delivers the picker result through one of two
                // callbacks: a list of paths or a single path.
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                    @Override
                    public void callBack(final List<String> pathList, int requestCode) {
                        if (requestCode == 4132) {
                            for (int i = 0; i < pathList.size(); i++) {
                                String path = pathList.get(i);
                                addAlbumView(path, 0, false);
                            }

                            // The thread serializes the uploads. Each upload is posted to
                            // mHandler, and the thread then waits on isUploaded until that
                            // upload's callback sets it.
                            new Thread() {
                                @Override
                                public void run() {
                                    // Walks all gallery cells, but only those whose tag is among
                                    // the new picks are uploaded. Cells that already existed are
                                    // skipped.
                                    for (int i = 0; i < certificatePicPathMap.size(); i++) {
                                        if (hasDestroyed()) return;

                                        // Child 0 of galleryLayout is the avatar, hence i + 1. For
                                        // example, with 2 older pictures and 1 new one, i runs 0
                                        // to 2 and the new cell is child 3.
                                        ImageView picView = (ImageView) ((LinearLayout) galleryLayout.getChildAt(i + 1)).getChildAt(0);
                                        String path = (String) picView.getTag();
                                        if (pathList.contains(path)) {
                                            // Reset before each upload so the wait below blocks
                                            // for this picture only.
                                            isUploaded = false;
                                            // The suffix carries the 1-based gallery position and
                                            // the local path.
                                            String msgSuffix = "公司照片 " + (i + 1) + "\n " + path;
                                            // The upload call is made on the handler's thread
                                            // after a 100 ms delay, not on this worker thread.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OSSUtils.uploadPic2Alicloud(mContext, ossBucketType, path, msgSuffix,
                                                            bucket, endpoint, new OSSCompletedCallbackListener() {
                                                                @Override
                                                                public void onSuccess(String mPicPath) {
                                                                    // Keeps the cell's original path as the key and
                                                                    // replaces its value with the remote path.
                                                                    certificatePicPathMap.put((String) picView.getTag(), mPicPath);
                                                                    isUploaded = true;
                                                                }

                                                                @Override
                                                                public void onParamsNull() {
                                                                    requestOSSBucket();
                                                                    isUploaded = true;
                                                                }
                                                            });
                                                }
                                            }, 100);

                                            // The wait ends once the callback sets isUploaded or
                                            // the activity is destroyed.
                                            while (!isUploaded && !hasDestroyed()) {
                                                // wait until this picture has been uploaded
                                            }
                                        }
                                    }

                                    // The add button and the count label are redrawn on mHandler
                                    // once every upload has finished.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            renderAddIV();
                                            int currentSize = certificatePicPathMap.size() + 1;
                                            galleryLabelTV.setText(String.valueOf(galleryLabelStr + " (" + currentSize + "/8)"));
                                        }
                                    });

                                    // The full list is sent, with remote paths for every
                                    // successful upload.
                                    updateUserInfoImage(new ArrayList<>(certificatePicPathMap.values()));
                                }
                            }.start();
                        }
                    }

                    @Override
                    public void callBack(final String path, int requestCode) {

                        boolean isAvatar = false;

                        ImageView picView;
                        if (replaceImageView != null) {
                            picView = replaceImageView;
                            // Reads the flag that the action sheet's replace option stored under
                            // the keyed tag.
                            isAvatar = (boolean) replaceImageView.getTag(R.id.galleryIV);
                            RealNameAuthenticationActivity.showPic2ImageView(path, replaceImageView);
                        } else {
                            // addAlbumView also records the path in the map, so size() below
                            // already includes this picture.
                            picView = addAlbumView(path, 0, false);
                        }


                        String msgSuffix = "公司照片 " + certificatePicPathMap.size() + "\n " + path;
                        boolean finalIsAvatar = isAvatar;
                        ImageView view = picView;
                        OSSUtils.uploadPic2Alicloud(mContext, ossBucketType, path, msgSuffix, bucket,
                                endpoint, new OSSCompletedCallbackListener() {
                                    @Override
                                    public void onSuccess(String mPicPath) {
                                        // For the avatar, the new path is saved on the server,
                                        // kept in the profile, and loaded into the header. Then
                                        // page 0 is reloaded, because list rows show each post's
                                        // avatar.
                                        if (finalIsAvatar) {
                                            updateUserHeaderImage(mPicPath);
                                            mUserInfoData.user.avatar = mPicPath;
                                            Picasso.with(mContext).load(mPicPath)
                                                    .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                                                    .resize(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80))
                                                    .into(avatarIV);

                                            mPage = 0;
                                            requestTopicListData(mPage, paramKV.toString());
                                        } else {
                                            // For a replaced cell the key is the cell's original
                                            // path tag, so the old entry's value is overwritten
                                            // rather than a new entry added. For a new cell the
                                            // local path entry gets its remote value.
                                            certificatePicPathMap.put((String) view.getTag(), mPicPath);
                                            renderAddIV();
                                            int currentSize = certificatePicPathMap.size() + 1;
                                            galleryLabelTV.setText(String.valueOf(galleryLabelStr + " (" + currentSize + "/8)"));
                                            updateUserInfoImage(new ArrayList<>(certificatePicPathMap.values()));
                                        }
                                    }

                                    @Override
                                    public void onParamsNull() {
                                        // The bucket is requested again. The picture keeps its
                                        // local path in the map, and nothing is sent to the
                                        // server.
                                        requestOSSBucket();
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * Does nothing until the profile is known to be the viewer's own. It hides the add button at 7
     * gallery pictures, which with the avatar makes 8 cells.
     */
    private void renderAddIV() {
        if (mUserInfoData != null && mUserInfoData.self == 1) {
            if (certificatePicPathMap.size() >= 7) {
                addIV.setVisibility(View.GONE);
            } else {
                addIV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner, non-static adapter, so its holders can read and write the activity's fields and call
     * jump2Details. createViewHolder returns a TopicHeaderViewHolder for view type 2 and a
     * TopicViewHolder for every other type.
     */
    public class TopicRecyclerAdapter extends BaseRecyclerViewAdapter {

        /**
         * Cleared for each bound row. Its size is the insert index addTopicsView uses, so resource
         * cells are appended in resource order.
         */
        private Map<String, String> picPathMap = Maps.newHashMap();
        int mType;

        public TopicRecyclerAdapter(Context context, int type) {
            super(context);
            mType = type;
        }

        public void setType(int type) {
            mType = type;
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_forum;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // view type 2 is the header
            return viewType == 2 ? new TopicHeaderViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener) :
                    new TopicViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
        }

        /**
         * Row for one post. It shows the author, type badge, car, title, text, counters and a
         * strip of resource cells, and opens the author's profile when the avatar is tapped.
         */
        class TopicViewHolder extends BaseViewHolder {
            @Bind(R.id.ll_picture)
            LinearLayout mPicture;
            @Bind(R.id.tv_name)
            TextView mName;
            @Bind(R.id.tv_skill)
            TextView tv_skill;
            @Bind(R.id.tv_car)
            TextView mCar;
            @Bind(R.id.tv_eyes)
            TextView tv_eyes;
            @Bind(R.id.tv_count)
            TextView mCount;
            @Bind(R.id.tv_title)
            TextView mTitle;
            @Bind(R.id.tv_time)
            TextView mTime;
            @Bind(R.id.tv_content)
            TextView mContent;
            @Bind(R.id.iv_photo)
            ImageView mPhoto;

            public TopicViewHolder(View itemLayoutRootView, BaseRecyclerViewAdapter baseAdapter, OnItemClickListener itemClickListener, OnItemLongClickListener listener) {
                super(itemLayoutRootView, baseAdapter, itemClickListener, listener);
            }

            @Override
            public void bindView(View itemLayoutRootView) {
                super.bindView(itemLayoutRootView);

                // ButterKnife fills the @Bind fields, so findView has nothing left to do.
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {

            }

            @Override
            public void bindItemData(Object object, int position) {
                final ForumItem data = (ForumItem) object;
                final ArrayList<String> images = new ArrayList<>();
                // The image list for the viewer is collected only when the first resource is of
                // type 1. Once collected, it holds the URL of every resource.
                if (data.getResources() != null && data.getResources().size() > 0 && data.getResources().get(0).getType() == 1) {
                    for (int i = 0; i < data.getResources().size(); i++) {
                        images.add(data.getResources().get(i).getUrl());
                    }
                }
                // A recycled holder still holds the cells of its previous post, so they are
                // removed first.
                mPicture.removeAllViews();
                mTime.setText(data.getCreated_at_alias());
                mName.setText(data.getName());
                // type_id 1 selects the skill-badge background. Every other type gets the plain
                // one.
                if (data.getType_id() == 1) {
                    tv_skill.setBackgroundResource(R.drawable.shape_is_skill);
                    tv_skill.setText(data.getType_name());
                } else {
                    tv_skill.setBackgroundResource(R.drawable.shape_not_skill);
                    tv_skill.setText(data.getType_name());
                }
                String car;
                // Brand and line are joined with a middle dot, for example "A·B". With no line the
                // brand alone is used, and a null brand becomes "".
                if (data.getLine_name() != null && !data.getLine_name().equals("")) {
                    car = data.getBrand_name() + '·' + data.getLine_name();
                } else {
                    car = data.getBrand_name();
                }
                if (car == null) {
                    car = "";
                }
                mName.setText(data.getName());
                mCar.setText(car);
                // The car label hides when it is empty or exactly "【】".
                if (mCar.getText().toString().equals("【】") || mCar.getText().toString().equals("")) {
                    mCar.setVisibility(View.GONE);
                } else {
                    mCar.setVisibility(View.VISIBLE);
                }
                mTitle.setText(data.getTitle());
                mContent.setText(data.getRemark());
                tv_eyes.setText(data.getViews() + "");
                mCount.setText(data.getComments_total() + "");
                if (!TextUtil.isEmpty(data.getAvatar())) {
                    Picasso.with(mContext).load(data.getAvatar())
                            .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                            .into(mPhoto);
                } else {
                    mPhoto.setImageResource(R.drawable.no_photo);
                }
                // Opens this same activity for the post's author, with the user id when a user
                // object is present and always with of_id.
                mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
                        if (data.getUser() != null) {
                            intent.putExtra("id", "" + data.getUser().getId());
                        }
                        intent.putExtra("of_id", "" + data.getOfid());
                        mContext.startActivity(intent);
                    }
                });
                // Resources of type 3 use attr1 as the cell path, type 2 becomes a voice row
                // showing attr1 followed by a double-quote mark, and all other types use the URL.
                if (data.getResources() != null && data.getResources().size() > 0) {
                    picPathMap.clear();
                    for (int i = 0; i < data.getResources().size(); i++) {
                        if (data.getResources().get(i).getType() == 3) {
                            addTopicsView(data, mPicture, data.getResources().get(i).getAttr1(), data.getResources().get(i).getType(), images);
                        } else if (data.getResources().get(i).getType() == 2) {
                            TextView textView = new TextView(mContext);
                            textView.setTextSize(13);
                            textView.setTextColor(Color.parseColor("#4D4D4D"));
                            textView.setText(data.getResources().get(i).getAttr1() + "\"");
                            textView.setBackgroundResource(R.drawable.shape_forum_voice_back);
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.voice_ic1);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The margin and the drawable padding are in raw pixels, not dp.
                            tvLayoutParams.topMargin = 20;
                            textView.setLayoutParams(tvLayoutParams);
                            textView.setCompoundDrawablePadding(140);
                            mPicture.addView(textView);
                        } else {
                            addTopicsView(data, mPicture, data.getResources().get(i).getUrl(), data.getResources().get(i).getType(), images);
                        }
                    }
                }
            }

            /**
             * Creates one resource cell and adds it to the row's strip. Type 3 gets a
             * near-full-width square with the play icon. Other types get an 80 dp square. Type 1
             * cells open the image viewer on the row's images, and all others open the post's
             * detail page. For example, on a 1080 px screen at density 3, 62 dp is 186 px, so a
             * type 3 cell is 894 px square.
             */
            private View addTopicsView(final ForumItem data, LinearLayout certificateLayout, String path, int mType, final ArrayList<String> images) {
                View certificateView = LayoutInflater.from(mContext).inflate(R.layout.activity_topics_image_view, null);
                ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.iv_topics);
                ImageView iv_play_ic = (ImageView) certificateView.findViewById(R.id.iv_play_ic);
                ImageView gifLabelIV = (ImageView) certificateView.findViewById(R.id.iv_gif);
                int size;
                if (mType == 3) {
                    size = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 62);
                    iv_play_ic.setVisibility(View.VISIBLE);
                } else {
                    size = DensityUtils.dp2px(mContext, 80);
                    iv_play_ic.setVisibility(View.GONE);
                }
                if (!TextUtil.isEmpty(path)) {
                    Picasso.with(mContext).load(path)
                            .resize(size, size).placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .into(certificateAddIV);
                    // Each cell is inflated fresh, so the GIF label needs no hiding when the path
                    // does not end in ".gif", checked case-insensitively.
                    if (path.toLowerCase().endsWith(".gif")) {
                        gifLabelIV.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty path shows a black box for type 3 and the loading placeholder for
                    // other types.
                    if (mType == 3) {
                        certificateAddIV.setImageResource(0);
                        certificateAddIV.setBackgroundColor(Color.BLACK);
                    } else {
                        certificateAddIV.setImageResource(R.drawable.loading_img_s);
                    }
                }

                certificateView.setTag(path);
                if (mType == 1) {
                    certificateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("images", images);
                            bundle.putString("path", path);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    certificateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The holder's layout position becomes lastClickPosition, which
                            // requestTopic later uses to index getDatas.
                            jump2Details(getLayoutPosition(), data);
                        }
                    });
                }

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
                // The cell goes in at the number of distinct paths already added for this row,
                // then its path is recorded.
                certificateLayout.addView(certificateView, picPathMap.size(), params);
                picPathMap.put(path, path);
                return certificateView;
            }
        }

        /**
         * Header row of the profile. findView hands its gallery, add button, label and avatar
         * views to the activity fields, and the runnable fills everything else once the profile
         * has loaded.
         */
        class TopicHeaderViewHolder extends CommonHeaderViewHolder {

            @Bind(R.id.topPicLayout)
            View topPicLayout;

            @Bind(R.id.userNameTV)
            TextView userNameTV;
            @Bind(R.id.forumBadgeLayout)
            LinearLayout forumBadgeLayout;

            @Bind(R.id.remarkTV)
            TextView remarkTV;
            @Bind(R.id.levelNumTV)
            TextView levelNumTV;
            @Bind(R.id.levelNameTV)
            TextView levelNameTV;
            @Bind(R.id.levelProgressBar)
            ProgressBar levelProgressBar;
            @Bind(R.id.zanNumTV)
            TextView zanNumTV;
            @Bind(R.id.tieNumTV)
            TextView tieNumTV;
            @Bind(R.id.galleryOutLayout)
            LinearLayout galleryOutLayout;

            @Bind(R.id.topicLabelTV)
            TextView topicLabelTV;
            @Bind(R.id.myTopicNumLabel)
            TextView myTopicNumLabel;
            @Bind(R.id.rl_no_content)
            View noContentLayout;

            public TopicHeaderViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);

                // Fills the @Bind fields through the header binder, which also attaches this
                // holder's onClick to addIV and myTopicLayout.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {
                // These are activity fields, not holder fields, so addAlbumView and renderAddIV
                // can reach the header views.
                galleryLayout = (LinearLayout) itemLayoutRootView.findViewById(R.id.galleryLayout);
                addIV = itemLayoutRootView.findViewById(R.id.addIV);
                galleryLabelTV = (TextView) itemLayoutRootView.findViewById(R.id.galleryLabelTV);
                avatarIV = (PersonalCircleImageView) itemLayoutRootView.findViewById(R.id.avatarIV);
            }

            @Override
            public void bindItemData(Object object, int position) {
                // Binding only posts the render. The runnable retries by itself until the profile
                // exists.
                mHandler.post(setHeaderR);
            }

            @Override
            @OnClick({R.id.addIV, R.id.myTopicLayout})
            public void onClick(View v) {
                // Ignores a click that CommonUtils.isFastDoubleClick reports as too soon after the
                // last one.
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = null;
                    switch (v.getId()) {
                        case R.id.addIV:
                            if (mUserInfoData != null && mUserInfoData.self == 1) {
                                // Cleared so the picked images are added as new cells instead of
                                // replacing one.
                                replaceImageView = null;
                                // The gallery already holds 7 pictures, which is 8 cells with the
                                // avatar, so the limit toast shows and no picker opens.
                                if (certificatePicPathMap.size() >= 7) {
                                    MyToast.showToast("最多添加8张");
                                    break;
                                }

                                // The picker allows only the free slots. For example, with 3
                                // pictures, 7 - 3 = 4 more can be chosen.
                                ImageSelector imageSelector = ImageSelector.getInstance()
                                        .setSelectModel(1)
                                        .setShowCamera(true)
                                        .setGridColumns(3)
                                        .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                                        .setMaxCount(7 - certificatePicPathMap.size());
                                imageSelector.startSelect(mContext);
                            }
                            break;
                        case R.id.myTopicLayout:
                            if (mUserInfoData != null) {
                                intent = new Intent(mContext, ForumMyTopicActivity.class);
                                // Falls back to the intent extras when the profile has no user
                                // object, and otherwise sends the profile's own ids.
                                if (mUserInfoData == null || mUserInfoData.user == null) {
                                    intent.putExtra("ali_id", "" + ali_id);
                                    intent.putExtra("id", "" + user_id);
                                } else {
                                    intent.putExtra("ali_id", "" + mUserInfoData.user.ali_user_id);
                                    intent.putExtra("id", "" + mUserInfoData.user.id);
                                }
                                intent.putExtra("of_id", "" + of_id);
                                // is_self passes the profile's ownership flag on to the my-topics
                                // screen.
                                intent.putExtra("is_self", mUserInfoData.self == 1);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            }

            Runnable setHeaderR = new Runnable() {

                // Runs on mHandler. Once the profile exists it sets the owner or visitor labels
                // and buttons, the avatar and name, rebuilds the gallery, then fills in badges,
                // level, counts and the empty view.
                @Override
                public void run() {
                    if (mUserInfoData != null) {
                        if (mUserInfoData.self == 1) {
                            //我的
                            galleryLabelStr = "我的相册";
                            topicLabelTV.setText("我的话题");
                            iv_bar_right.setVisibility(View.GONE);
                            bottomBtLayout.setVisibility(View.GONE);
                            addIV.setVisibility(View.VISIBLE);
                            tv_bar_title.setText(String.valueOf("我的聊吧"));
                        } else {
                            galleryLabelStr = "TA的相册";
                            topicLabelTV.setText(String.valueOf("TA的话题"));
                            iv_bar_right.setVisibility(View.VISIBLE);
                            bottomBtLayout.setVisibility(View.VISIBLE);
                            addIV.setVisibility(View.GONE);
                            tv_bar_title.setText(String.valueOf("聊吧资料"));
                        }
                        galleryLabelTV.setText(galleryLabelStr);

                        TopicUserInfoBean user = mUserInfoData.user;
                        if (user != null) {
                            if (!TextUtil.isEmpty(user.avatar)) {
                                Picasso.with(mContext).load(user.avatar)
                                        .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                                        .resize(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80))
                                        .into(avatarIV);
                            } else {
                                avatarIV.setImageResource(R.drawable.no_photo);
                            }

                            userNameTV.setText(String.valueOf(user.nickname));

                            // Both the views and the map are cleared, so rendering again does not
                            // duplicate cells. The avatar is added first so it sits at index 0.
                            galleryLayout.removeAllViews();
                            certificatePicPathMap.clear();
                            addAlbumView(user.avatar, 1, true);

                            TopicUserInfoForumDetail detail = user.forum_detail;
                            // Starts at 1 for the avatar and adds 1 per gallery picture. For
                            // example, 2 pictures shows "(3/8)".
                            int picNum = 1;
                            if (detail != null) {
                                List<TopicUserInfoForumBadges> badges = detail.forum_badges;
                                if (badges != null && !badges.isEmpty()) {
                                    forumBadgeLayout.removeAllViews();

                                    int paddingSizeH = DensityUtils.dp2px(mContext, 3);
                                    int paddingSizeV = DensityUtils.dp2px(mContext, 1);
                                    for (TopicUserInfoForumBadges badgesBean : badges) {
                                        // A badge of type 1 also supplies the remark text. Every
                                        // badge, whatever its type, becomes a colored label.
                                        if (badgesBean.type == 1) {
                                            remarkTV.setText(badgesBean.remark);
                                            remarkTV.setVisibility(View.VISIBLE);
                                        }

                                        TextView forumBadgeTV = new TextView(mContext);
                                        forumBadgeTV.setText(badgesBean.tag.text);
                                        forumBadgeTV.setTextColor(Color.WHITE);
                                        forumBadgeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                        forumBadgeTV.setGravity(Gravity.CENTER);
                                        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a
                                        // known color name, and throws IllegalArgumentException
                                        // for anything else.
                                        forumBadgeTV.setBackgroundColor(Color.parseColor(badgesBean.tag.color));
                                        forumBadgeTV.setPadding(paddingSizeH, paddingSizeV, paddingSizeH, paddingSizeV);

                                        forumBadgeLayout.addView(forumBadgeTV);
                                    }
                                }

                                levelNumTV.setText(detail.score_level);
                                levelNameTV.setText(detail.score_name);
                                levelProgressBar.setMax(100);
                                // The cast truncates. For example, a score_percent of 42.9 sets
                                // the bar to 42 out of 100.
                                levelProgressBar.setProgress((int) detail.score_percent);

                                tieNumTV.setText(String.valueOf(detail.post_count));
                                zanNumTV.setText(String.valueOf(detail.praise_count));

                                // The topic count shown is posts plus comments.
                                myTopicNumLabel.setText(String.valueOf(detail.post_count + detail.comment_count));

                                if (detail.forum_images != null && !detail.forum_images.isEmpty()) {
                                    for (String path : detail.forum_images) {
                                        addAlbumView(path, 1, false);
                                        picNum++;
                                    }
                                }
                            }

                            if (mUserInfoData.self == 1) {
                                galleryLabelTV.setText(String.valueOf(galleryLabelStr + " (" + picNum + "/8)"));
                            }
                        }
                        // noDataList is read only when this render runs, so it reflects the first
                        // page's state at that moment.
                        if (noDataList) {
                            noContentLayout.setVisibility(View.VISIBLE);
                        } else {
                            noContentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // The profile has not arrived yet, so the runnable re-posts itself and
                        // checks again in 500 ms.
                        mHandler.postDelayed(this, 500);
                    }
                }
            };
        }

    }

    /**
     * Remembers the clicked position and opens the detail page with request code 200.
     * onActivityResult then calls requestTopic with the returned id, and the reply updates or
     * removes the row at that position. The ForumItem itself travels as an intent extra next to
     * its id and ofid.
     */
    private void jump2Details(int position, ForumItem data) {
        Timber.d("onItemClick: item %s is onClick.", position);
        lastClickPosition = position;
        Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("data", data);
        intent.putExtra("ofid", data.getOfid());
        startActivityForResult(intent, 200);
    }
}
