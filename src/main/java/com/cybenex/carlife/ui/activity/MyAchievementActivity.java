/*
 * Shows the user's exam-score history in a RecyclerView and lets them pick entries and delete them
 * on the server. Each resume fetches the list over Volley with the session token, then handleData
 * reorders it and hands it to MyAchievementAdapter. The adapter's item callback and the select-all
 * button keep mSelectCount, select_all and each item's delete flag in step. The title-bar right
 * button toggles edit mode, which slides the bottom delete bar in or out and shrinks or restores
 * the list height. The confirm button posts the paper ids of flagged items and shows the list the
 * server sends back.
 */
package com.cybenex.carlife.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.personal.MyAchieveData;
import com.cybenex.carlife.model.personal.MyAchieveDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.MyAchievementAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the back, edit, select-all, confirm and no-network views,
 * dispatching on view id in onClick.
 */
public class MyAchievementActivity extends BaseNetCompatActivity implements View.OnClickListener{

    private TextView mTitle;
    private TextView mBarRight;
    private RecyclerView mRcvAchievement;
    private MyAchievementAdapter mAdapter;
    /**
     * List shared with the adapter: flags and reordering change it in place, but both response
     * handlers replace it with the server's list.
     */
    private ArrayList<MyAchieveData> mDatas;
    private ImageView mBack;
    private RelativeLayout mNoContent;
    private RelativeLayout mNoNet;
    private TextView mSelectAll;
    /**
     * True when every item is flagged; it decides whether the select-all button selects everything
     * or clears everything.
     */
    private boolean select_all;
    private LinearLayout mLlDelate;
    private TextView mEnsure;
    private boolean mShowDelate;//当前是否显示删除功能
    /**
     * Count of flagged items, stepped up or down by item taps rather than recomputed from the
     * list.
     */
    private int mSelectCount = 0;
    @Override
    protected int initLayout() {
        return R.layout.activity_my_achievement;
    }

    @Override
    protected void init() {
        mShowDelate = false;
        select_all = false;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means returning to this screen always reloads the list and
        // shows the loading dialog again.
        requestDatas();
    }

    private void requestDatas(){
        // Without a network only the no-network panel is shown and no request is sent; tapping
        // that panel calls this method again.
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mNoNet.setVisibility(View.GONE);
        Map<String,Object> params = new HashMap<String,Object>();
        // The same params map goes both into the built GET URL and into setParams on the request.
        params.put("token", MyApplication.getApplication().getToken());
        showLoadingDialog();
        BaseVolleyRequest<MyAchieveDataBean> request =
                new BaseVolleyRequest<MyAchieveDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL(
                        "http://m.carlife.example/index-api.php?m=User&a=test_history&token=",params),
                MyAchieveDataBean.class,new Response.Listener<MyAchieveDataBean>() {
            @Override
            public void onResponse(MyAchieveDataBean response) {
                dismissLoadingDialog();
                // A null response only closes the dialog; a failed one shows the server's message
                // and leaves the old list on screen.
                if(null != response && response.isReturnSuccess()){
                    mDatas = response.getData();
                    if(null != mDatas && mDatas.size() > 0){
                        handleData(mDatas);
                        mNoContent.setVisibility(View.GONE);
                    }else{
                        // With an empty list the edit button is hidden, so edit mode cannot be
                        // entered with nothing to select.
                        mBarRight.setVisibility(View.GONE);
                        mNoContent.setVisibility(View.VISIBLE);
                    }
                } else if (null != response) {
                    MyToast.showToast(response.getErr_msg());
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * 网络请求回数据后进行数据排序
     * organization_id 为 0 的排在前面，两组各自按创建时间倒序
     * */
    private void handleData(ArrayList<MyAchieveData> mDatas){
        // Splits items into organization_id 0 and all others, sorts each group newest first, then
        // writes them back with the zero group ahead. Example: (org 0, t=5), (org 3, t=9), (org 0,
        // t=7) becomes (org 0, t=7), (org 0, t=5), (org 3, t=9).
        ArrayList<MyAchieveData> m_0 = new ArrayList<>();
        ArrayList<MyAchieveData> m_other = new ArrayList<>();
        for(int i = 0; i < mDatas.size(); i++){
            if(mDatas.get(i).getOrganization_id() == 0){
                m_0.add(mDatas.get(i));
            }else{
                m_other.add(mDatas.get(i));
            }
        }
        Collections.sort(m_0, new Comparator<MyAchieveData>() {
            @Override
            public int compare(MyAchieveData lhs, MyAchieveData rhs) {
                // Returns 1 when rhs is newer or equal, so larger create_time values move to the
                // front.
                return (rhs.getCreate_time()>=lhs.getCreate_time())?1:-1;
            }
        });
        Collections.sort(m_other, new Comparator<MyAchieveData>() {
            @Override
            public int compare(MyAchieveData lhs, MyAchieveData rhs) {
                return (rhs.getCreate_time()>=lhs.getCreate_time())?1:-1;
            }
        });
        // The parameter shadows the field, but from onResponse both refer to the same list, so
        // clearing and refilling it also reorders the field.
        mDatas.clear();
        mDatas.addAll(m_0);
        mDatas.addAll(m_other);
        mAdapter.notifyDataSetChange(mDatas,false,false);
    }


    private void initView() {
        mDatas = new ArrayList<MyAchieveData>();
        mAdapter = new MyAchievementAdapter(mDatas,this);
        mAdapter.setmClick(new MyAchievementAdapter.AchieveItemClickListener() {
            @Override
            public void onClick(View itemView, int id,boolean delate) {
                // Called with the tapped item's id and its new flag. Example with 3 items:
                // checking two gives count 2, select_all false and an enabled "删除(2)"; checking
                // the third makes count equal size, so select_all becomes true.
                mSelectCount = (delate)?(mSelectCount+1):mSelectCount-1;
                if(mSelectCount != 0){
                    if(mSelectCount == mDatas.size()){
                        select_all = true;
                    }else{
                        select_all = false;
                    }
                    mEnsure.setText("删除("+mSelectCount+")");
                    setmEnsure(true);
                }else{
                    select_all = false;
                    mEnsure.setText("删除");
                    setmEnsure(false);
                }
                // Items are matched by getId, and every item with that id gets the new flag, which
                // deleteAchieve later reads.
                for (int i = 0;i < mDatas.size(); i++){
                    if(mDatas.get(i).getId() == id){
                        MyAchieveData mTemp = mDatas.get(i);
                        mTemp.setDelate(delate);
                        mDatas.set(i,mTemp);
                    }
                }
            }
        });
        mRcvAchievement = (RecyclerView) findViewById(R.id.rv_my_achievement);
        mRcvAchievement.setAdapter(mAdapter);
        mRcvAchievement.setLayoutManager(new LinearLayoutManager(this));
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("考试成绩");
        mBarRight = (TextView) findViewById(R.id.tv_bar_right);
        mBarRight.setText("编辑");
        mBarRight.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        mLlDelate = (LinearLayout) findViewById(R.id.ll_delete);
        mEnsure = (TextView) findViewById(R.id.tv_ensure);
        mEnsure.setOnClickListener(this);
        mSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mSelectAll.setOnClickListener(this);
        mNoContent = (RelativeLayout) findViewById(R.id.rl_no_content);
        mNoNet = (RelativeLayout) findViewById(R.id.rl_no_network);
        // The no-network panel is clickable so the user can retry the fetch.
        mNoNet.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_no_content)).setText("暂无考试成绩哦！");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_bar_back://返回，退出界面
                finish();
                break;
            case R.id.tv_bar_right:
                // Entering edit mode shows the adapter's check controls unchecked and slides the
                // bar in; animation(true) also zeroes the count. Leaving does not reset
                // mSelectCount here; the next entry does.
                if(!mShowDelate){
                    mBarRight.setText("取消");
                    mAdapter.showDelate(true,false);
                    mShowDelate = true;
                    animation(true);
                }else {
                    animation(false);
                    mBarRight.setText("编辑");
                    select_all = false;
                    mAdapter.showDelate(false,false);
                    mShowDelate = false;
                }
                break;
            case R.id.tv_select_all:
                // Select-all sets the count to the list size and flags every item; the second
                // branch clears every flag and disables confirm.
                if(!select_all){
                    mSelectCount = mDatas.size();
                    mEnsure.setText("删除("+mSelectCount+")");
                    setmEnsure(true);
                    select_all = true;
                    for(int i = 0; i < mDatas.size() ; i++){
                        MyAchieveData mTemp = mDatas.get(i);
                        mTemp.setDelate(true);
                        mDatas.set(i,mTemp);
                    }
                    mAdapter.showDelate(true,true);
                }else{
                    mSelectCount = 0;
                    mEnsure.setText("删除");
                    setmEnsure(false);
                    select_all = false;
                    for(int i = 0; i < mDatas.size() ; i++){
                        MyAchieveData mTemp = mDatas.get(i);
                        mTemp.setDelate(false);
                        mDatas.set(i,mTemp);
                    }
                    mAdapter.showDelate(true,false);
                }
                break;
            case R.id.tv_ensure:
                // Reachable only while setmEnsure(true) has made the confirm view clickable.
                deleteAchieve();
                break;
            case R.id.rl_no_network://点击重新获取数据
                requestDatas();
                break;
        }
    }

    /**
     * 请求删除考试成绩
     * */
    private void deleteAchieve(){
        // Collects getPaper_id, not getId, of flagged items; getDelate returns a Boolean that may
        // be null, so it is null-checked before unboxing.
        Map<String,Object> params = new HashMap<String,Object>();
        ArrayList<Integer> mIds = new ArrayList<>();
        for(int i = 0; i < mDatas.size(); i++){
            if(null != mDatas.get(i).getDelate() && mDatas.get(i).getDelate()){
                mIds.add(mDatas.get(i).getPaper_id());
            }
        }
        // The id list is sent under "paper_id" while the token travels in the URL query.
        params.put("paper_id", mIds);
        showLoadingDialog();
        String mUrl = "http://m.carlife.example/index-api.php?m=User&a=del_test_history&token="+MyApplication.getApplication().getToken();
        BaseVolleyRequest<MyAchieveDataBean> request =
                new BaseVolleyRequest<MyAchieveDataBean>(Request.Method.POST, mUrl,
                        MyAchieveDataBean.class,new Response.Listener<MyAchieveDataBean>() {
                    @Override
                    public void onResponse(MyAchieveDataBean response) {
                        dismissLoadingDialog();
                        if(null != response && response.isReturnSuccess()){
                            // On success the server's list replaces mDatas and goes to the adapter
                            // as returned, without the handleData reordering, and edit mode is
                            // closed.
                            mDatas = response.getData();
                            animation(false);
                            select_all = false;
                            mShowDelate = false;
                            mAdapter.notifyDataSetChange(mDatas,false,false);
                            Toast.makeText(getApplicationContext(),"操作成功",Toast.LENGTH_SHORT).show();
                        } else if (null!= response){
                            // A failed response keeps edit mode and the flags, so the user can
                            // retry.
                            Toast.makeText(getApplicationContext(),response.getErr_msg(),Toast.LENGTH_SHORT).show();
                        }



                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(),"操作失败",Toast.LENGTH_SHORT).show();
                    }
                }).setParams(params);
        executeRequest(request);
    }


    /**
     * 显示或隐藏删除功能的动画
     * */

    private void animation(boolean show){
        // Showing makes the bar visible and scales its height from 0 to 1 over 500 ms, pivoting on
        // its bottom edge so it grows upward; fillAfter keeps the final frame.
        if (show){
            mLlDelate.setVisibility(View.VISIBLE);
            mBarRight.setText("取消");
            Animation mAnimation = new ScaleAnimation(1,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1f);
            mAnimation.setDuration(500);//设置动画持续时间
            mAnimation.setFillAfter(true);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the bar is fully shown the list is shortened by 50dp so the bar does
                    // not cover its last rows. Example: a 1200px list at density 3 loses 150px and
                    // becomes 1050px.
                    int aHeight = mRcvAchievement.getHeight();
                            /* 获取布局属性 */
                    FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) mRcvAchievement.getLayoutParams();
                    int aTempHeight = DensityUtils.dp2px(MyAchievementActivity.this,50);
                            /* 设置新的布局属性 */
                    linearParams.height = aHeight - aTempHeight;
                    mRcvAchievement.setLayoutParams(linearParams);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Every entry into edit mode starts with zero selected and confirm disabled.
            mSelectCount = 0;
            mEnsure.setText("删除");
            setmEnsure(false);
            mLlDelate.startAnimation(mAnimation);
        }else{
            mBarRight.setText("编辑");
            // Hiding scales the bar from 1 to 0 over 300 ms; the bar stays VISIBLE but fillAfter
            // holds it at zero height.
            Animation mAnimation = new ScaleAnimation(1,1,1,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1f);
            mAnimation.setDuration(300);//设置动画持续时间
            mAnimation.setFillAfter(true);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation)
                {
                            /* 获取布局属性 */
                    FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) mRcvAchievement.getLayoutParams();
                            /* 设置新的布局属性 */
                    linearParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mRcvAchievement.setLayoutParams(linearParams);

                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLlDelate.startAnimation(mAnimation);
        }
    }

    /**
     * Switches both the background and clickability, so a greyed confirm button cannot start
     * deleteAchieve with nothing flagged.
     */
    private void setmEnsure(boolean clickable){
        if(clickable){
            mEnsure.setBackgroundResource(R.drawable.selector_btn_red);
            mEnsure.setClickable(true);
        }else{
            mEnsure.setBackgroundColor(Color.parseColor("#D2D2D2"));
            mEnsure.setClickable(false);
        }
    }
}
