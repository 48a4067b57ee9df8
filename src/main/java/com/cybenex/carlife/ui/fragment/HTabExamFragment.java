/*
 * Shows the signed-in user's exam progress: a horizontal strip of grade icons, a row of stars for
 * passed exams, rank and beat percentage, and exam and user counts. When the tab becomes visible,
 * it shows a child login fragment if there is no token; otherwise it removes that fragment and
 * fetches career data over Volley. It also fetches after a pull to refresh, a successful login, or
 * a return from either launched activity. A successful response is cached in upgradeTreeEntity and
 * passed to handleData, which fills the views after giving GradeAdapter the user's mine data so
 * the current grade can be found. The static isNeedRequest flag forces a fetch on the next visit.
 */
package com.cybenex.carlife.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.UpgradeTreeResult;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.MyAchievementActivity;
import com.cybenex.carlife.ui.activity.UpGradeTreeActivity;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 考试
 */
public class HTabExamFragment extends HTabBaseFragment {

    /**
     * 修改数据后是否需要重新请求网络，并标记更新
     */
    public static boolean isNeedRequest = false;

    /**
     * Both launched activities use this code, so a return from either one reloads the data.
     */
    private static final int LOGIN_REQUEST_CODE = 1001;

    @Bind(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    @Bind(R.id.gradeStarLayout)
    LinearLayout gradeStarLayout;
    @Bind(R.id.starLabelTV)
    TextView starLabelTV;
    @Bind(R.id.currentGradeNameTV)
    TextView currentGradeNameTV;
    @Bind(R.id.examTotalPeopleTV)
    TextView examTotalPeopleTV;
    @Bind(R.id.examTotalPeopleLabel)
    TextView examTotalPeopleLabel;
    @Bind(R.id.examRankTV)
    TextView examRankTV;
    @Bind(R.id.examLevelTV)
    TextView examLevelTV;
    @Bind(R.id.examBeatPercentTV)
    TextView examBeatPercentTV;
    @Bind(R.id.examCountTV)
    TextView examCountTV;

    /**
     * Created once in init. It keeps the grade list and the index of the user's current grade
     * between reloads.
     */
    GradeAdapter mAdapter;
    /**
     * Holds the last successful career data. Null means nothing has loaded yet or the login screen
     * was shown, and either case forces a fetch on the next visit.
     */
    UpgradeTreeResult.UpgradeTreeEntity upgradeTreeEntity;

    /**
     * The child fragment shown in fragmentContainer while there is no token. It is created once in
     * init and reused.
     */
    CommonLoginFragment loginFragment;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_exam_layout;
    }

    @Override
    public void init() {

        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        // Pull to refresh calls requestData, and every path through requestData stops the spinner
        // again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradeRecyclerView.setLayoutManager(layoutManager);
        gradeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GradeAdapter(mActivity);
        gradeRecyclerView.setAdapter(mAdapter);
        // Disabling the refresh layout while a finger is down on the strip stops a sideways drag
        // that drifts downward from starting a refresh. Returning false leaves the touch for the
        // RecyclerView to handle.
        gradeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return false;
            }
        });

        loginFragment = new CommonLoginFragment();
        loginFragment.setCallBackListener(new CommonLoginFragment.LoginCallBackListener() {
            @Override
            public void callBack(boolean isSuccess) {
                // On a successful login the overlay is removed and data is fetched at once. A
                // failed login leaves the overlay in place.
                if (isSuccess) {
                    switchLoginFragment(loginFragment, false);
                    mSwipeRefreshLayout.setRefreshing(true);
                    requestData();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is null before binding and after unbind. Stopping the spinner here keeps it
        // from still showing when the fragment comes back.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The token held by the host's application decides between the login overlay and the
            // data. mActivity must be a BaseNetCompatActivity for this cast to succeed.
            if (TextUtils.isEmpty(((BaseNetCompatActivity) mActivity).mApplication.getToken())) {
                switchLoginFragment(loginFragment, true);
            } else {
                switchLoginFragment(loginFragment, false);
                // Fetches only on the first visit (the inherited init flag), when nothing is
                // cached, or when a refetch was requested. The request is posted 1000 ms after the
                // spinner is turned on.
                if (init || upgradeTreeEntity == null || isNeedRequest) {
                    init = false;
                    mSwipeRefreshLayout.setRefreshing(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * 切换碎片
     *
     * @param loginFragment 碎片
     * @param isShow        是否显示
     */
    public void switchLoginFragment(BaseFragment loginFragment, boolean isShow) {
        // A transaction is begun on every call but committed only when a fragment is passed.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (loginFragment != null) {
            if (!isShow) {
                ft.remove(loginFragment);
            } else {
                // Showing the login screen drops the cached data, so the next visit with a token
                // fetches again.
                upgradeTreeEntity = null;
                // The add is skipped when the fragment is already attached, so repeated visits
                // without a token do not add it twice.
                if (!loginFragment.isAdded()) {
                    ft.add(R.id.fragmentContainer, loginFragment);
                }
            }
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets this run from setUserVisibleHint or the login callback
            // even after the host has saved its state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Without a network it only stops the spinner and shows a toast. Otherwise it sends a GET
     * request carrying the token as a query parameter.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mSwipeRefreshLayout.setRefreshing(false);
            MyToast.showToast("网络异常");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", ((BaseNetCompatActivity) mActivity).mApplication.getToken());
            String url = HttpURLAPI.buildGetURL("https://m.carlife-api.example/index-api.php?m=User&a=career", params);
            Request<UpgradeTreeResult> resultRequest = new BaseVolleyRequest<>(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Concatenating with an empty string logs "null" instead of passing a null
                    // message when the error has no text.
                    Timber.d("onErrorResponse: %s", "" + volleyError.getLocalizedMessage());
                    MyToast.showToast("获取数据失败");
                }
            }).setListener(new Response.Listener<UpgradeTreeResult>() {
                @Override
                public void onResponse(UpgradeTreeResult result) {
                    Timber.d("onResponse: result = %s", result);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The response is ignored once the activity is destroyed, so the views are not
                    // filled.
                    if (!mActivity.hasDestroyed()) {
                        // Only a non-null, successful result with data replaces the cache and
                        // clears isNeedRequest. In every other case the old data stays on screen
                        // and a toast is shown.
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            upgradeTreeEntity = result.data;
                            isNeedRequest = false;
                            handleData(upgradeTreeEntity);
                        } else {
                            MyToast.showToast("获取数据失败");
                        }
                    }
                }
            }).setClazz(UpgradeTreeResult.class);

            // The request is sent through the base fragment under the tag upgrade_tree.
            executeRequest(resultRequest, "upgrade_tree");
        }

    }

    private void handleData(UpgradeTreeResult.UpgradeTreeEntity upgradeTreeEntity) {
        examCountTV.setText(String.valueOf(upgradeTreeEntity.exam_count));
        examTotalPeopleTV.setText(String.valueOf(upgradeTreeEntity.total_users));
        // mine must reach the adapter before bindDatas, because bindDatas uses it to locate the
        // user's current grade.
        mAdapter.setMineBean(upgradeTreeEntity.mine);
        //处理等级图标
        if (upgradeTreeEntity.grades != null && !upgradeTreeEntity.grades.isEmpty()) {
            mAdapter.bindDatas(upgradeTreeEntity.grades);
            int targetPoi = mAdapter.getTestingPosition();
            // When no grade matched, the index is -1, so the strip scrolls to the first item
            // instead.
            if (targetPoi < 0) targetPoi = 0;
            gradeRecyclerView.smoothScrollToPosition(targetPoi);
        }
        if (upgradeTreeEntity.mine != null) {
            UpgradeTreeResult.UpgradeTreeMineBean mineBean = upgradeTreeEntity.mine;
            examTotalPeopleLabel.setText(String.valueOf(mineBean.job_type_title + "总人数"));
            currentGradeNameTV.setText(mineBean.grade_title);
            examLevelTV.setText(mineBean.grade_title);

            //等级星级显示
            int total = Integer.parseInt(mineBean.exams.total);
            int passed = Integer.parseInt(mineBean.exams.passed);
            // Old stars are removed first so that a refresh does not append a second row.
            gradeStarLayout.removeAllViews();
            for (int i = 0; i < total; i++) {
                ImageView star_iv = new ImageView(mActivity);
                // Each star is 30 dp tall with 10 dp of margin on each side, and dp2px converts
                // these values for the screen density.
                LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mActivity, 30));
                mlp.leftMargin = DensityUtils.dp2px(mActivity, 10);
                mlp.rightMargin = DensityUtils.dp2px(mActivity, 10);
                star_iv.setLayoutParams(mlp);
                if (i < passed) {
                    star_iv.setImageResource(R.drawable.text_big_star1);
                } else {
                    star_iv.setImageResource(R.drawable.text_big_star2);
                }
                gradeStarLayout.addView(star_iv);
            }
            //距离提升等级的提示
            int targetPoi = mAdapter.getTestingPosition();
            if (targetPoi < 0) targetPoi = 0;
            // The last grade, or a missing grade list, counts as full level. Otherwise the label
            // names the next grade and the stars still needed (total minus passed). Example: with
            // 5 grades, current index 2, total 3 and passed 1, it names the grade at index 3 and
            // says 2 stars.
            if (upgradeTreeEntity.grades == null || targetPoi >= upgradeTreeEntity.grades.size() - 1) {
                starLabelTV.setText("你已达到满级！");
            } else {
                UpgradeTreeResult.UpgradeTreeGradeBean bean = upgradeTreeEntity.grades.get(targetPoi + 1);
                starLabelTV.setText(String.valueOf("距离" + bean.name + "还差" + (total - passed) + "颗星，加油哦！"));
            }
        } else {
            examLevelTV.setText("- -");
        }

        // A place of -1 stands for no rank, so both fields show dashes in the main text color.
        if (upgradeTreeEntity.place == -1) {
            examRankTV.setText("- -");
            examBeatPercentTV.setText("- -");
            examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));
        } else {
            examRankTV.setText(String.valueOf(upgradeTreeEntity.place));
            // Using 1 when there are no users avoids dividing by zero. Example: place 30 of 200
            // gives |200-30|*100/200 = 85 percent, shown green because it is at least 60. Integer
            // division truncates the result.
            int all = upgradeTreeEntity.total_users == 0 ? 1 : upgradeTreeEntity.total_users;
            int percent = (Math.abs(all - upgradeTreeEntity.place) * 100) / all;
            examBeatPercentTV.setText(String.valueOf(percent + "%"));
            if (percent >= 60) {
                examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_beat_green));
            } else {
                examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_red));
            }
        }
        // Scrolls back to the top once all content has been set.
        scrollView.scrollTo(0, 0);
    }

    @OnClick({R.id.examBt, R.id.examResultLayout})
    public void onClick(View view) {
        // Rapid repeated taps are dropped here as well as by the debouncing listener.
        if (!CommonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.examBt: {
                    Intent upgradeIntent = new Intent(getContext(), UpGradeTreeActivity.class);
                    startActivityForResult(upgradeIntent, LOGIN_REQUEST_CODE);
                    break;
                }
                case R.id.examResultLayout: {
                    Intent examI = new Intent(mActivity, MyAchievementActivity.class);
                    startActivityForResult(examI, LOGIN_REQUEST_CODE);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return with this request code reloads the data, and resultCode is not checked.
        if (requestCode == LOGIN_REQUEST_CODE) {
            mSwipeRefreshLayout.setRefreshing(true);
            requestData();
        }
    }

    /**
     * Adapter for the grade strip. It remembers which index matches the user's current grade, so
     * rows can mark that grade and the fragment can scroll to it and name the next one.
     */
    public class GradeAdapter extends BaseRecyclerViewAdapter {

        /**
         * Stays -1 until a grade matching mine.grade is found.
         */
        int testingPosition = -1;
        UpgradeTreeResult.UpgradeTreeMineBean mineBean;

        public GradeAdapter(Context context) {
            super(context);
        }

        public void setMineBean(UpgradeTreeResult.UpgradeTreeMineBean mineBean) {
            this.mineBean = mineBean;
        }

        @Override
        public void bindDatas(List mDatas) {
            // Searches for the first grade whose seq equals mine.grade, so seq must not be null.
            // No search is made without mineBean. Example: seq values 1, 2, 3 with mine.grade 2
            // give index 1.
            if (mineBean != null) {
                for (int i = 0, len = mDatas.size(); i < len; i++) {
                    UpgradeTreeResult.UpgradeTreeGradeBean gradeBean = (UpgradeTreeResult.UpgradeTreeGradeBean) mDatas.get(i);
                    if (gradeBean.seq.equals(mineBean.grade)) {
                        testingPosition = i;
                        break;
                    }
                }
            }
            // The index is found before the list is handed to the base adapter.
            super.bindDatas(mDatas);
        }

        public int getTestingPosition() {
            return testingPosition;
        }

        @Override
        public int getItemLayout() {
            return R.layout.fragment_exam_grade_view;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // The row view and both listeners come from the base adapter.
            return new GradeViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
        }

        class GradeViewHolder extends BaseViewHolder {

            @Bind(R.id.outerIV)
            ImageView outerIV;
            @Bind(R.id.innerIV)
            ImageView innerIV;

            public GradeViewHolder(View itemLayoutRootView, BaseRecyclerViewAdapter mBaseAdapter, BaseRecyclerViewAdapter.OnItemClickListener mItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
                super(itemLayoutRootView, mBaseAdapter, mItemClickListener, onItemLongClickListener);
            }

            @Override
            public void bindView(View itemLayoutRootView) {
                super.bindView(itemLayoutRootView);
                // ButterKnife fills outerIV and innerIV from the row view here, which is why
                // findView is left empty.
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {

            }

            @Override
            public void bindItemData(Object object, int position) {
                // The item is read from the adapter's list by position; the object argument is not
                // used.
                UpgradeTreeResult.UpgradeTreeGradeBean bean = (UpgradeTreeResult.UpgradeTreeGradeBean) getDatas().get(position);

                // The outer ring shows only on the current grade's row. INVISIBLE still reserves
                // the ring's space on the other rows.
                if (position == getTestingPosition()) {
                    outerIV.setVisibility(View.VISIBLE);
                } else {
                    outerIV.setVisibility(View.INVISIBLE);
                }
                // An empty thumbnail loads nothing. Otherwise Picasso loads it into the inner
                // image at 40 by 40 dp, showing no_photo while loading and on failure.
                if (!TextUtil.isEmpty(bean.thumbnail)) {
                    Picasso
                            .with(mContext)
                            .load(bean.thumbnail)
                            .placeholder(R.drawable.no_photo)   // optional
                            .error(R.drawable.no_photo)      // optional
                            .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))                        // optional
                            .into(innerIV);
                }
            }
        }
    }
}
