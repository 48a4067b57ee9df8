/*
 * Drives a home tab screen that first shows cached content and then refreshes four independent
 * sections from the network: an advert list, a course-category menu shown in a dialog grid, a
 * newbie-task list and a top image slider. init() registers a broadcast receiver, wires
 * pull-to-refresh and the scroll-linked search bar fade, loads disk caches, schedules the first
 * network refresh five seconds later and starts location tracking. A usable location fix stores
 * the area code in xzcode and preferences, uploads the position when a token exists and reloads
 * the newbie list, whose request carries xzcode. Advert and slider taps share one dispatch on the
 * item type: open a web page, or look up a course and open the video player.
 */
package com.cybenex.carlife.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.course.AdvData;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.CourseDataResult;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.course.MainAdvDataBean;
import com.cybenex.carlife.model.course.MainCurriculumData;
import com.cybenex.carlife.model.course.MainCurriculumDataBean;
import com.cybenex.carlife.model.newbie.NewbieHomeDataBean;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.CommonWebViewActivity;
import com.cybenex.carlife.ui.activity.CourseVideoPlayerActivity;
import com.cybenex.carlife.ui.activity.ErrorCodeActivity;
import com.cybenex.carlife.ui.activity.ForumMainActivity;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.NewbieTaskActivity;
import com.cybenex.carlife.ui.activity.NewsActivity;
import com.cybenex.carlife.ui.activity.OrdersActivity;
import com.cybenex.carlife.ui.activity.PaintClassRoomActivity;
import com.cybenex.carlife.ui.activity.RecruitEntryActivity;
import com.cybenex.carlife.ui.activity.SearchActivity;
import com.cybenex.carlife.ui.adapter.MainCurriculumAdapter;
import com.cybenex.carlife.ui.view.MyGridView;
import com.cybenex.carlife.ui.view.MyScrollView;
import com.cybenex.carlife.ui.view.ad.SliderLayout;
import com.cybenex.carlife.ui.view.ad.SliderTypes.BaseSliderView;
import com.cybenex.carlife.ui.view.ad.SliderTypes.DefaultSliderView;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 主页-教学
 */
public class HTabTeachingFragment extends HTabBaseFragment implements AMapLocationListener {

    /**
     * Null until startAmap() creates it. It is set back to null once a fix yields an area code,
     * and again in onDestroy, so a later startAmap() always starts a fresh client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Area code sent with the newbie request and the location upload. It is seeded from
     * preferences in init() and overwritten by every error-free fix, so it can be empty before the
     * first fix arrives.
     */
    private String xzcode;
    @Bind(R.id.ll_search_bar)
    LinearLayout mLLSearchBar;
    @Bind(R.id.scrollView)
    MyScrollView mScrollView;
    /**
     * Created once in init() with an empty list and filled from the cache or the menu request. The
     * class dialog's grid reuses this same adapter every time the dialog opens.
     */
    private MainCurriculumAdapter mCurriculumAdapter;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private static final int REQUEST_CITY = 200;
    /**
     * Request code for the newbie-task screen. A RESULT_OK return that carries data reloads the
     * newbie list.
     */
    private static final int REQUEST_NEWBIE = 300;
    @Bind(R.id.slider)
    SliderLayout sliderLayout;
    @Bind(R.id.ll_all)
    LinearLayout mLlAll;
    @Bind(R.id.ll_newbie)
    LinearLayout mLlNewbie;
    @Bind(R.id.iv_cf)
    ImageView mIvSlider;
    private MyApplication mApplication;
    private StartAmapReceiver mReceive;
    private int rb_state;
    /**
     * Advert items rendered into mLlAll. The whole list is replaced by the cache or by each
     * successful advert response.
     */
    private ArrayList<AdvData> mAdvs = Lists.newArrayList();
    /**
     * Slider items. initSlider() picks its layout from the size of this list.
     */
    private ArrayList<AdvData> mSlider = Lists.newArrayList();
    /**
     * The advert request appends the token to this prefix, but the bare prefix is the disk-cache
     * key. Cached adverts are therefore found whatever token is current.
     */
    private String adCacheKeyStr = "http://m.autoschool.example/index-api.php?m=adv&a=recommend&token=";
    /**
     * Used both as the request URL and as the disk-cache key for the slider.
     */
    String sliderUrl = "http://m.autoschool.example/v2/app/home/slides";

    /**
     * Pairs with init(). The receiver registered there is removed here, and the location client is
     * stopped and released if it still exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(mReceive);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_teaching;
    }

    /**
     * Order matters here. The adapter must exist before loadCacheData() fills it, and the receiver
     * is registered before startAmap() so that later A_MAP broadcasts can restart location.
     */
    @Override
    public void init() {
        rb_state = 0;
        mReceive = new StartAmapReceiver();
        // One receiver listens for both actions, and StartAmapReceiver tells them apart by the
        // action string.
        IntentFilter intentFilter = new IntentFilter("A_MAP");
        intentFilter.addAction("NEWBIE_TASK");
        getContext().registerReceiver(mReceive, intentFilter);

        mApplication = MyApplication.getApplication();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Timber.i("onRefresh: SwipeRefreshLayout onRefresh...");
                requestData();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        // Starts from the last stored area code, so a newbie request sent before the first
        // location fix still carries a value (or an empty string).
        xzcode = DataSharedPerferences.getString("recruit_city_code_str", "");

        // The search bar starts fully transparent, and the scroll listener below raises its
        // background alpha.
        mLLSearchBar.getBackground().setAlpha(0);
        mScrollView.setOnMyScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
                if (mLLSearchBar.getHeight() == 0) return;  //搜索栏高度为0时不处理

                int totalDy = t - oldt;  //增量
                // Alpha comes from how far this single scroll event moved, not from the absolute
                // offset. With a 100 px bar, a 60 px step gives 60/100*0.5 = 0.3, which is alpha
                // 76. Any upward step is negative and is clamped to 0, so the bar turns
                // transparent again.
                float alpha = (float) totalDy / mLLSearchBar.getHeight() * 0.5f;
                if (alpha < 0) alpha = 0;
                if (alpha > 1) alpha = 1;
                mLLSearchBar.getBackground().setAlpha((int) (alpha * 255));
            }
        });

        // Must exist before loadCacheData(), which writes the cached menu data into it.
        mCurriculumAdapter = new MainCurriculumAdapter(new ArrayList<MainCurriculumData>(), getContext());

        // Cached content is shown first, so the screen is populated while the delayed network
        // refresh is still pending.
        loadCacheData();

        // The spinner appears at once. It stays until the advert or slider response (or its error)
        // turns it off, or until onPause clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        // The first network refresh waits 5000 ms. Pull-to-refresh calls requestData() directly,
        // with no delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 5000);
        // Location runs in parallel. Its first fix with an area code triggers another
        // requestNewbie() that uses the fresh code.
        startAmap();
    }

    /**
     * Each cache entry is a JSON array written by saveCacheData() under a URL-string key. A
     * missing or empty entry leaves its section untouched.
     */
    private void loadCacheData() {
        String cacheADsJson = mActivity.getJsonStringFromDisk(adCacheKeyStr);
        Timber.d("loadCacheData(): mAdvs = %s", cacheADsJson);
        if (!TextUtils.isEmpty(cacheADsJson)) {
            mAdvs = fromJson2List(cacheADsJson, AdvData.class);
            initADView();
        }

        // The curriculum cache key is the menu request URL itself, which matches the key
        // requestCurriculum() saves under.
        String cacheCu = mActivity.getJsonStringFromDisk("http://m.autoschool.example/index-api.php?m=app&a=tech_menu");
        Timber.d("loadCacheData(): mDates = %s", cacheCu);
        if (!TextUtils.isEmpty(cacheCu)) {
            mCurriculumAdapter.setmDatas(fromJson2List(cacheCu, MainCurriculumData.class));
        }

        //轮播图缓存
        String cacheSlider = mActivity.getJsonStringFromDisk(sliderUrl);
        // The slider is restored only from a non-empty cache entry, so initSlider() does not run
        // here when nothing was cached.
        if (!TextUtil.isEmpty(cacheSlider)) {
            mSlider = fromJson2List(cacheSlider, AdvData.class);
            initSlider();
        }
    }


    /**
     * Only REQUEST_NEWBIE results with RESULT_OK and a non-null Intent reload the newbie list.
     * Every other result, including a cancelled one, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (data != null) {
            switch (requestCode) {
                case REQUEST_NEWBIE:
                    requestNewbie();
                    break;
            }
        }
    }


    /**
     * Parses a JSON array and maps each element to cls with a new Gson instance. For example, a
     * two-object array yields a two-item list and "[]" yields an empty one. The input must be a
     * top-level array, otherwise getAsJsonArray() throws.
     */
    public <T> ArrayList<T> fromJson2List(String json, Class<T> cls) {
        ArrayList<T> mList = new ArrayList<>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (final JsonElement elem : array) {
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }

    /**
     * 存储缓存
     */
    private void saveCacheData(String key, ArrayList<?> mData) {
        // Serialises the list as a JSON array, which is the shape fromJson2List() expects when
        // loadCacheData() reads it back.
        String jsonStr = gson.toJson(mData);
        Timber.d("saveCacheData(): json = %s", jsonStr);
        mActivity.writeJsonToDisk(key, jsonStr);
    }

    /**
     * Without a network connection, only the spinner is stopped and a toast is shown, and the
     * cached content stays on screen. Otherwise four requests run independently, and their
     * responses can arrive in any order.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // Only the advert and slider handlers stop the spinner. It therefore ends when the
            // first of those two answers, whether that answer succeeds or fails.
            requestAdv();
            requestCurriculum();
            requestNewbie();
            requestSlider();
        }
    }


    /**
     * 新手任务
     */
    private void requestNewbie() {
        // Token and area code are read at call time, so a call from onLocationChanged() uses the
        // xzcode just stored.
        String url = "http://m.autoschool.example/v2/app/home?token=" + mApplication.getToken() + "&xzcode=" + xzcode;
        BaseVolleyRequest<NewbieHomeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, NewbieHomeDataBean.class, new Response.Listener<NewbieHomeDataBean>() {
            @Override
            public void onResponse(NewbieHomeDataBean bean) {
                // There are three outcomes. A non-empty task list rebuilds the rows. A successful
                // response with no tasks hides the section. A failed or null response also hides
                // it, and shows the server's error message when a response object exists.
                if (bean != null && bean.isReturnSuccess() && bean.getData() != null) {
                    if (bean.getData().getTask_data() != null && bean.getData().getTask_data().size() > 0) {
                        mLlNewbie.setVisibility(View.VISIBLE);
                        // Old rows are removed before new ones are added, so repeated calls from
                        // init, a location fix, a broadcast or an activity result never stack
                        // duplicates.
                        mLlNewbie.removeAllViews();
                        for (int i = 0; i < bean.getData().getTask_data().size(); i++) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_newbie_main, null);
                            TextView mNewbieTitle = (TextView) view.findViewById(R.id.tv_newbie);
                            TextView mRate = (TextView) view.findViewById(R.id.tv_rate);
                            TextView mNewbieContent = (TextView) view.findViewById(R.id.tv_content);
                            mNewbieTitle.setText(bean.getData().getTask_data().get(i).getTitle());
                            mRate.setText(bean.getData().getTask_data().get(i).getTag());
                            mNewbieContent.setText(bean.getData().getTask_data().get(i).getDesc());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The token is checked at tap time. Logged-in users open the
                                    // task screen for a result (handled in onActivityResult), and
                                    // everyone else goes to login.
                                    if (!TextUtil.isEmpty(mApplication.getToken())) {
                                        startActivityForResult(new Intent(getContext(), NewbieTaskActivity.class), REQUEST_NEWBIE);
                                    } else {
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }

                                }
                            });
                            mLlNewbie.addView(view);
                        }
                    } else {
                        mLlNewbie.setVisibility(View.GONE);
                    }
                } else {
                    mLlNewbie.setVisibility(View.GONE);
                    if (bean != null)
                        MyToast.showToast(bean.getErr_msg());
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error hides the section silently, with no toast.
                mLlNewbie.setVisibility(View.GONE);
                Timber.d("requestNewbie.onErrorResponse: volleyError = %s", volleyError.getMessage());
            }
        });
        mActivity.executeRequest(request);
    }

    /**
     * 获取课程大类
     */
    private void requestCurriculum() {
        // This request does not depend on the token. A success replaces the adapter data and
        // rewrites the cache, so the next launch shows this menu.
        BaseVolleyRequest<MainCurriculumDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, "http://m.autoschool.example/index-api.php?m=app&a=tech_menu", MainCurriculumDataBean.class, new Response.Listener<MainCurriculumDataBean>() {
            @Override
            public void onResponse(MainCurriculumDataBean bean) {
                if (bean != null && bean.isReturnSuccess()) {
                    mCurriculumAdapter.setmDatas(bean.getData());
                    saveCacheData("http://m.autoschool.example/index-api.php?m=app&a=tech_menu", bean.getData());
                } else {
                    if (bean != null) {
                        MyToast.showToast(bean.getErr_msg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestCurriculum.onErrorResponse: volleyError = %s", volleyError.getMessage());
                MyToast.showToast("获取数据失败");
            }
        });
        mActivity.executeRequest(request);
    }

    /**
     * 获取广告
     */
    private void requestAdv() {
        // The request URL includes the token, but the response is cached below under the bare
        // prefix.
        String url = adCacheKeyStr + mApplication.getToken();
        BaseVolleyRequest<MainAdvDataBean> request = new BaseVolleyRequest<>(
                Request.Method.GET, url, MainAdvDataBean.class, new Response.Listener<MainAdvDataBean>() {
            @Override
            public void onResponse(MainAdvDataBean bean) {
                // The spinner stops before the result is checked, so it also stops when the server
                // reports a failure.
                mSwipeRefreshLayout.setRefreshing(false);
                if (bean != null && bean.isReturnSuccess()) {
                    // A successful response replaces mAdvs. If the new list is null or empty,
                    // initADView() returns before clearing, so the previous rows stay on screen.
                    mAdvs = bean.getData();
                    saveCacheData(adCacheKeyStr, mAdvs);
                    initADView();
                } else {
                    if (bean != null)
                        MyToast.showToast(bean.getErr_msg());
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSwipeRefreshLayout.setRefreshing(false);
                Timber.d("requestNewbie.onErrorResponse: volleyError = %s", volleyError.getMessage());
            }
        });
        mActivity.executeRequest(request);
    }


    /**
     * Rebuilds the advert rows from mAdvs. Each row's image tap dispatches on the item type, the
     * same way the slider does.
     */
    private synchronized void initADView() {
        if (mAdvs == null || mAdvs.isEmpty()) return;

        if (mAdvs == null || mAdvs.isEmpty()) return;
        mLlAll.removeAllViews();
        for (int i = 0, count = mAdvs.size(); i < count; i++) {
            final AdvData adBean = mAdvs.get(i);
            if (adBean == null) return;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_main_adv, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            // Items without a thumbnail show the placeholder drawable directly. Otherwise Picasso
            // loads the image, with that same drawable as both placeholder and error image.
            if (TextUtil.isEmpty(adBean.getThumbnail())) {
                imageView.setImageResource(R.drawable.loading_img);
            } else {
                Picasso.with(getContext()).load(adBean.getThumbnail()).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).into(imageView);
            }
            // adBean is final, so each listener captures its own row's item.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1, 3 and 4 open a web page, type 2 looks up a course, and any other
                    // type does nothing on tap.
                    switch (adBean.getType()) {
                        case 1:
                        case 3:
                        case 4:
                            // An empty extra means there is no page to show, so the tap is
                            // ignored.
                            if (!TextUtils.isEmpty(adBean.getExtra())) {
                                Map<String, String> map = Maps.newHashMap();
                                map.put("uid", MyApplication.getApplication().getUserId_2());
                                map.put("token", MyApplication.getApplication().getToken());
                                map.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
                                // uid, token and device_union_id are added as query parameters to
                                // the item's extra URL. The share flag, type and config travel to
                                // the web screen as Intent extras.
                                String extraUrl = HttpURLAPI.buildGetURL(adBean.getExtra(), map);
                                Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
                                intent.putExtra("show_url_key", extraUrl);
                                intent.putExtra("is_share_key", adBean.getIs_share());
                                intent.putExtra("share_type_key", adBean.getType());
                                intent.putExtra("share_config_key", adBean.getShare_conf());
                                startActivity(intent);
                            }
                            break;

                        case 2:
                            // For type 2, the extra value is used as the course id.
                            requestCourseInfo(adBean.getExtra());
                            break;
                    }
                }
            });
            mLlAll.addView(view);
        }
    }

    /**
     * 获取Slider
     */
    private void requestSlider() {
        BaseVolleyRequest<MainAdvDataBean> request = new BaseVolleyRequest<>(
                Request.Method.GET, sliderUrl, MainAdvDataBean.class, new Response.Listener<MainAdvDataBean>() {
            @Override
            public void onResponse(MainAdvDataBean bean) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (bean != null && bean.isReturnSuccess()) {
                    // A null list becomes an empty one, so the cache and initSlider() always
                    // receive a list. An empty list ends in the fallback-image branch.
                    mSlider = bean.getData() != null ? bean.getData() : new ArrayList<AdvData>();
                    saveCacheData(sliderUrl, mSlider);
                    initSlider();
                } else {
                    if (bean != null)
                        MyToast.showToast(bean.getErr_msg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSwipeRefreshLayout.setRefreshing(false);
                Timber.d("requestNewbie.onErrorResponse: volleyError = %s", volleyError.getMessage());
            }
        });
        mActivity.executeRequest(request);
    }

    /**
     * The layout depends on the item count. Two or more items fill the auto-cycling slider and
     * hide the single image. Exactly one item shows its image in mIvSlider with the same tap
     * dispatch. Zero items show a fixed drawable with no tap action.
     */
    private void initSlider() {
        if (mSlider.size() > 1) {
            mIvSlider.setVisibility(View.GONE);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            if (mSlider == null) return;
            // Old slides are removed first, so a network refresh after a cached load does not
            // duplicate them.
            sliderLayout.removeAllSliders();
            if (mSlider.size() > 0) {
                for (int i = 0; i < mSlider.size(); i++) {
                    final AdvData adBean = mSlider.get(i);
                    if (adBean == null) return;
                    DefaultSliderView textSliderView = new DefaultSliderView(getContext());
                    if (TextUtil.isEmpty(adBean.getThumbnail())) {
                        textSliderView.image(R.drawable.loading_img).setScaleType(BaseSliderView.ScaleType.Fit);
                    } else {
                        // Items with a thumbnail also get their title as a caption. Items without
                        // one show the placeholder and no caption.
                        textSliderView.description(adBean.getTitle()).image(adBean.getThumbnail()).setScaleType(BaseSliderView.ScaleType.Fit);
                    }
                    // The bundle carries the title and thumbnail with the slide, while the tap
                    // listener uses the captured adBean.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("extra", adBean.getTitle());
                    textSliderView.getBundle().putString("url", adBean.getThumbnail());
                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            switch (adBean.getType()) {
                                case 1:
                                case 3:
                                case 4:
                                    if (!TextUtils.isEmpty(adBean.getExtra())) {
                                        Map<String, String> map = Maps.newHashMap();
                                        map.put("uid", MyApplication.getApplication().getUserId_2());
                                        map.put("token", MyApplication.getApplication().getToken());
                                        map.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
                                        String extraUrl = HttpURLAPI.buildGetURL(adBean.getExtra(), map);
                                        Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
                                        intent.putExtra("show_url_key", extraUrl);
                                        intent.putExtra("is_share_key", adBean.getIs_share());
                                        intent.putExtra("share_type_key", adBean.getType());
                                        intent.putExtra("share_config_key", adBean.getShare_conf());
                                        startActivity(intent);
                                    }
                                    break;

                                case 2:
                                    requestCourseInfo(adBean.getExtra());
                                    break;
                            }
                        }
                    });
                    sliderLayout.addSlider(textSliderView);
                }
            }
            // The transformer, duration and auto-cycle are set up only in this multi-item branch.
            // The single-image branches never start cycling.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setDuration(2500);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            sliderLayout.startAutoCycle();
        } else if (mSlider.size() == 1) {
            mIvSlider.setVisibility(View.VISIBLE);
            // Picasso uses loading_img as both placeholder and error image, so a missing or failed
            // thumbnail still shows something.
            Picasso.with(getContext()).load(mSlider.get(0).getThumbnail()).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).into(mIvSlider);
            mIvSlider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads mSlider.get(0) at tap time instead of a captured item, so
                    // it acts on whichever list is current when the image is tapped.
                    switch (mSlider.get(0).getType()) {
                        case 1:
                        case 3:
                        case 4:
                            if (!TextUtils.isEmpty(mSlider.get(0).getExtra())) {
                                Map<String, String> map = Maps.newHashMap();
                                map.put("uid", MyApplication.getApplication().getUserId_2());
                                map.put("token", MyApplication.getApplication().getToken());
                                map.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
                                String extraUrl = HttpURLAPI.buildGetURL(mSlider.get(0).getExtra(), map);
                                Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
                                intent.putExtra("show_url_key", extraUrl);
                                intent.putExtra("is_share_key", mSlider.get(0).getIs_share());
                                intent.putExtra("share_type_key", mSlider.get(0).getType());
                                intent.putExtra("share_config_key", mSlider.get(0).getShare_conf());
                                startActivity(intent);
                            }
                            break;

                        case 2:
                            requestCourseInfo(mSlider.get(0).getExtra());
                            break;
                    }
                }
            });
        } else {
            mIvSlider.setVisibility(View.VISIBLE);
            mIvSlider.setImageResource(R.drawable.home_top_bg2);
            // Removes any listener left from an earlier one-item layout, so the fallback image
            // does not respond to taps.
            mIvSlider.setOnClickListener(null);
        }

    }


    /**
     * Fetches course details by id. On success it copies them into a HisCourseBean, which is
     * passed to the video player with RECOMMEND as its origin. Any failure only shows a toast.
     */
    private void requestCourseInfo(String courseId) {
        Map<String, String> param = Maps.newHashMap();
        // courseId + "" turns a null id into the string "null" instead of throwing.
        param.put("id", courseId + "");
        BaseVolleyRequest<CourseDataResult> request = new BaseVolleyRequest<>(HttpURLAPI.buildGetURL("http://m.autoschool.example/index-api.php?m=Course&a=info", param),
                CourseDataResult.class, new Response.Listener<CourseDataResult>() {
            @Override
            public void onResponse(CourseDataResult o) {
                if (o != null && o.isReturnSuccess()) {
                    CourseData data = o.data;
                    Intent intent = new Intent(mActivity, CourseVideoPlayerActivity.class);
                    HisCourseBean hisBean = new HisCourseBean();
                    hisBean.id = data.getId();
                    hisBean.type = data.getType();
                    hisBean.job_type = data.getJob_type();
                    // Grades of zero or below become 1, so 0 or -2 both become 1. Positive grades
                    // pass through unchanged.
                    hisBean.grade = data.getGrade() <= 0 ?
                            1 : data.getGrade();
                    hisBean.grade_title = data.getGrade_title();
                    hisBean.is_free = data.getIs_free();
                    hisBean.price = data.getPrice();
                    hisBean.is_private = data.getIs_private();
                    hisBean.owner_name = data.getOwner_name();
                    hisBean.title = data.getTitle();
                    hisBean.thumbnail = data.getThumbnail();
                    intent.putExtra("hisCourseBean", hisBean);
                    intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.RECOMMEND);
                    startActivity(intent);
                } else {
                    MyToast.showToast("获取课程信息失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("获取课程信息失败");
            }
        });
        executeRequest(request);
    }

    /**
     * Every navigation button on the tab leads here. The fast-double-click check drops a second
     * tap that arrives too soon, in addition to the binder's debouncing.
     */
    @OnClick({R.id.rb_news, R.id.rb_paint, R.id.rb_class, R.id.rb_fault_code, R.id.rb_forum, R.id.rb_company, R.id.rb_recruit_job,
            R.id.rb_recruit_talent, R.id.rl_search, R.id.ll_search_bar})
    public void onClick(View view) {
        if (!CommonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.rb_news:
                    getActivity().startActivity(new Intent(getContext(), NewsActivity.class));
                    break;
                case R.id.rb_paint:
                    // The paint entry opens a fixed web panel with type_key 3000 instead of a
                    // native screen.
                    Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
                    intent.putExtra("show_url_key", "http://m.autoschool.example/v2/cp/panel");
                    intent.putExtra("type_key", 3000);
                    startActivity(intent);
                    break;
                case R.id.rb_class:
                    // Builds a fresh dialog with no title and no confirm button, holding a
                    // three-column grid over the shared curriculum adapter. The grid shows
                    // whatever menu was last loaded from cache or network.
                    final WarningDialog dialog=new WarningDialog();
                    dialog.setHideTitle(true);
                    dialog.setHiddenConfirmBtn(true);
                    final MyGridView gridView = new MyGridView(getContext());
                    gridView.setNumColumns(3);
                    gridView.setAdapter(mCurriculumAdapter);
                    // The item listener is replaced on every open, so it dismisses the dialog
                    // created by this tap. Choosing an item opens the classroom screen with the
                    // category id as job_type and its name as the title.
                    mCurriculumAdapter.setmClick(new MainCurriculumAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, MainCurriculumData data) {
                            dialog.dismiss();
                            Intent it = new Intent(getContext(), PaintClassRoomActivity.class);
                            it.putExtra("job_type", data.getId());
                            it.putExtra("title", data.getName());
                            startActivity(it);
                        }

                    });
                    dialog.setmView(gridView);
                    dialog.show(getFragmentManager(),"class");
                    break;
                case R.id.rb_fault_code:
                    getActivity().startActivity(new Intent(getContext(), ErrorCodeActivity.class));
                    break;
                case R.id.rb_forum:
                    // The forum requires a token, and without one the user is sent to login.
                    if (!TextUtils.isEmpty(mApplication.getToken())) {
                        Intent itent = new Intent(getContext(), ForumMainActivity.class);
                        startActivity(itent);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    break;
                case R.id.rb_company:
                    // Orders also require a token. Without one, login opens and the method returns
                    // before reaching the orders screen.
                    if (TextUtils.isEmpty(mApplication.getToken())) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }

                    startActivity(new Intent(mActivity, OrdersActivity.class));
                    break;
                case R.id.rb_recruit_job:    // 跳至 发布招聘 界面
                case R.id.rb_recruit_talent: // 跳至 添加简历 界面
                    // Both recruit buttons require a token and then a working network. The
                    // personal data check in handlePersonalData() picks the final target.
                    if (TextUtil.isEmpty(mApplication.getToken())) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        return;
                    }

                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        MyToast.showToast("网络异常");
                        return;
                    }

                    // When MainActivity has not loaded personal data yet, it is requested and
                    // handled in the callback. Otherwise the copy held by the application is used
                    // right away.
                    if (MainActivity.isFirstGetPersonalData) {
                        // 当前为第一次发起网络请求(没有全局变量数据), 重新发起网络请求获取
                        MainActivity mActivity = (MainActivity) this.mActivity;
                        MainActivity.requestPersonalData(this.mActivity, new MainActivity.PersonalCallback() {
                            @Override
                            public void onSuccess(PersonalData personalData) {
                                handlePersonalData(personalData, view.getId());
                            }
                        });
                    } else {
                        handlePersonalData(mApplication.getPersonalData(), view.getId());
                    }
                    break;
                case R.id.rl_search:
                    Intent intent1 = new Intent(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent1);
                    break;
            }
        }
    }

    /**
     * Null data shows a toast. An auth_status below zero starts the real-name auth flow instead of
     * a recruit screen. Otherwise rb_recruit_job opens the entry screen with target_mode_key 2,
     * and any other id opens it with 1.
     */
    private void handlePersonalData(PersonalData personalData,int id) {
        if (personalData != null) {
            if (personalData.getAuth_status() < 0) {
                MainActivity mActivity = (MainActivity) this.mActivity;
                MainActivity.requestRealNameAuthInfo(this.mActivity);
            } else {
                if (id == R.id.rb_recruit_job) {
                    Intent it = new Intent(getContext(), RecruitEntryActivity.class);
                    it.putExtra("target_mode_key", 2);
                    startActivity(it);
                } else {
                    Intent it = new Intent(getContext(), RecruitEntryActivity.class);
                    it.putExtra("target_mode_key", 1);
                    startActivity(it);
                }
            }
        } else {
            MyToast.showToast("网络异常");
        }
    }


    @Override
    public void onResume() {
        // With no token, the newbie rows are cleared on every resume. The next newbie request
        // rebuilds them.
        if (TextUtils.isEmpty(mApplication.getToken())) {
            mLlNewbie.removeAllViews();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Any spinner still showing is stopped on pause, even if requests are still pending.
        super.onPause();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces any running client with a new one, so an A_MAP broadcast restarts tracking from
     * scratch. Updates then arrive every 5 minutes until onLocationChanged() receives an area code
     * and destroys the client.
     */
    private void startAmap() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(300000L);//5分钟
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Only an error code of 0 counts as a fix. xzcode is overwritten even when the new code is
     * empty, but tracking stops and the code is persisted only when it is non-empty.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                xzcode = aMapLocation.getAdCode();
                if (!TextUtil.isEmpty(xzcode)) {
                    // The client is released here, so no more updates arrive until an A_MAP
                    // broadcast calls startAmap() again.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                    // These stored values seed xzcode on the next init().
                    DataSharedPerferences.setString("recruit_city_code_str", xzcode);
                    DataSharedPerferences.setString("recruit_city", aMapLocation.getCity());
                    // The position is uploaded only for logged-in users. The newbie list is
                    // reloaded either way so that it uses the new area code.
                    if (!TextUtils.isEmpty(mApplication.getToken())) {
                        upDataLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                    requestNewbie();
                }
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * A non-static inner receiver, so it calls this fragment's methods directly. It is registered
     * in init() and unregistered in onDestroy().
     */
    public class StartAmapReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("A_MAP".equals(intent.getAction())) {
                startAmap();
            } else if ("NEWBIE_TASK".equals(intent.getAction())) {  //更新新手任务列表
                requestNewbie();
            }
        }

    }


    /**
     * Sends the position as a PUT with lat, lng and xzcode as parameters. The response and any
     * error are only logged.
     */
    private void upDataLocation(double lat, double lng) {
        Map<String, String> params = new HashMap<String, String>();
        // A lat of -1 leaves out both coordinates, so only the area code is sent.
        if (lat != -1) {
            params.put("lat", lat + "");
            params.put("lng", lng + "");
        }
        // xzcode + "" sends the string "null" if xzcode is null.
        params.put("xzcode", xzcode + "");
        String url = "http://m.autoschool.example/v2/user/location?token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.PUT, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                Log.e("更新成功", "更新成功");
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("位置错误", "位置错误");
            }
        }).setParams(params);
        executeRequest(request);
    }
}
