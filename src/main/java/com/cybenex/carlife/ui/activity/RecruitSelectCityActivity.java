/*
 * Shows a letter-grouped city list loaded from a server, lets the user jump between groups with a
 * side letter index, and returns the chosen city name and code to the caller as the activity
 * result. init builds an empty adapter and requests the cities. A successful response is flattened
 * into one list, with the first row of each letter recorded, and only then does location start.
 * The first fix that has both a city and an area code stops location and adds that city as the
 * list header. When offline, a no-network panel is shown, and tapping it retries the request.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.Cities;
import com.cybenex.carlife.model.recruit.CityData;
import com.cybenex.carlife.model.recruit.CityDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.CityAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 招聘城市列表
 */
public class RecruitSelectCityActivity extends BaseNetCompatActivity implements CustomMyLetterListView.OnTouchingLetterChangedListener, CityAdapter.OnCitySelectClickListener, AMapLocationListener
{
    @Bind(R.id.v_letter)
    CustomMyLetterListView mLetter;
    @Bind(R.id.tv_letter)
    TextView               mTvLetter;
    @Bind(R.id.rv_city)
    RecyclerView           mRvCitv;
    @Bind(R.id.tv_bar_title)
    TextView               mTitle;
    @Bind(R.id.rl_no_network)
    RelativeLayout         mNoNet;

    /**
     * letters and positions are parallel lists: index i holds a group's letter and the adapter row
     * where that group starts, and the touch handler relies on that pairing.
     */
    private ArrayList<String>    letters;
    /**
     * All cities from every group, in response order, as the adapter's flat row list.
     */
    private ArrayList<Cities>    mDatas;
    private ArrayList<Integer>   positions;
    private CityAdapter          mAdapter;
    /**
     * Area code of the located city, shown in the header entry.
     */
    private String               xzcode;
    private LinearLayoutManager  mLayoutManager;
    /**
     * Despite its name, this is a Runnable posted on the main-thread handler to hide the letter
     * bubble.
     */
    private OverlayThread        overlayThread;
    /**
     * Set to null in onDestroy, so letter touches after that skip scheduling the hide.
     */
    private Handler              handler      = new Handler();
    private String               mCityName    = "";
    public  AMapLocationClient   mLocationClient   = null;
    public  AMapLocationClientOption mLocationOption = null;

    @Override
    protected int initLayout()
    {
        return R.layout.activity_select_city;
    }

    @Override
    protected void init()
    {
        // These lists must exist before requestCities, because handlerData appends to them.
        letters = new ArrayList<>();
        positions = new ArrayList<>();
        mDatas = new ArrayList<>();
        overlayThread = new OverlayThread();
        initView();
        requestCities();
    }

    private void initView()
    {
        mTitle.setText("选择城市");
        // The adapter starts empty and is filled by setmDatas once the cities arrive.
        mAdapter = new CityAdapter(new ArrayList<Cities>(), this);
        mRvCitv.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRvCitv.setLayoutManager(mLayoutManager);

        mLetter.setOnTouchingLetterChanged(this);
        mAdapter.setmClick(this);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_no_network})
    public void OnClick(View v)
    {
        switch (v.getId())
        {
            // Back simply finishes, so the caller gets no result data.
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                requestCities();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the touched letter in a bubble and scrolls that letter's first row to the top. With
     * letters [A,B,C] and positions [0,3,8], touching "B" scrolls row 3 to offset 0. An unknown
     * letter shows the bubble but does not scroll.
     */
    @Override
    public void onTouchingLetterChanged(String s)
    {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        for (int i = 0; i < letters.size(); i++)
        {
            if (letters.get(i).equals(s))
            {
                mLayoutManager.scrollToPositionWithOffset(positions.get(i), 0);
            }
        }
        if (handler != null)
        {
            // Removing the pending hide before reposting keeps the bubble visible until one second
            // after the last letter change.
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    /**
     * The xzcode parameter shadows the field. The caller receives the tapped city under "city" and
     * "xzcode" with RESULT_OK.
     */
    @Override
    public void onCitySelect(View view, String city, String xzcode)
    {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        intent.putExtra("xzcode", xzcode);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class OverlayThread implements Runnable
    {
        public void run()
        {
            if (mTvLetter != null)
            {
                mTvLetter.setVisibility(View.GONE);
            }
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        overlayThread = null;
        handler = null;
        // Location may still be running if no fix with both city and code arrived, so the client
        // is stopped and released here.
        if (mLocationClient != null)
        {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 获取城市
     */
    private void requestCities()
    {
        // Offline, only the panel is shown and no request is sent. Tapping the panel calls this
        // method again.
        if (!NetworkUtil.isNetworkAvailable(mContext))
        {
            mNoNet.setVisibility(View.VISIBLE);
        }
        else
        {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, "http://m.api-host.example/index-api.php?m=System&a=city_alphabet_list", CityDataBean.class, new Response.Listener<CityDataBean>()
            {
                @Override
                public void onResponse(CityDataBean response)
                {
                    dismissLoadingDialog();
                    // A failed result shows the server's message. A null response shows nothing,
                    // and network errors fall to the generic toast below.
                    if (response != null && response.isReturnSuccess())
                    {
                        handlerData(response);
                    }
                    else if (response != null)
                    {
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * Positions are running totals of group sizes. Groups A with 3 cities, B with 5 and C with
     * null cities give positions [0,3,8]. C then points at row 8 and adds no rows.
     */
    private void handlerData(CityDataBean response)
    {
        mDatas.clear();
        int position = 0;
        ArrayList<CityData> result = response.getData();
        if (result!=null && result.size()>0)
        {
            for (int i = 0; i < result.size(); i++)
            {
                letters.add(result.get(i).getAlphabet());
                positions.add(position);
                position += result.get(i).getCities()==null ? 0 : result.get(i).getCities().size();
                if (result.get(i).getCities() != null)
                {
                    mDatas.addAll(result.get(i).getCities());
                }
            }

        }
        mAdapter.setmDatas(mDatas, positions, letters);
        // Location starts only after a successful load, so the header is always set on an adapter
        // that already holds the list.
        startAmap();
    }

    /**
     * 开始定位
     */
    private void startAmap()
    {
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        // High accuracy with an address requested, so getCity and getAdCode can be filled. Mock
        // locations are refused.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // Repeating fixes every 300000 ms (five minutes) until onLocationChanged stops the client.
        mLocationOption.setInterval(300000);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        if (aMapLocation != null)
        {
            // An error code of 0 marks a usable fix; other fixes are only logged, and updates keep
            // coming.
            if (aMapLocation.getErrorCode() == 0)
            {
                mCityName = aMapLocation.getCity();
                xzcode = aMapLocation.getAdCode();
                if (!TextUtil.isEmpty(mCityName) && !TextUtil.isEmpty(xzcode))
                {
                    // Stopping after the first complete fix means the header is set once. A fix
                    // missing the city or the code leaves the client running.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                    Cities cities = new Cities();
                    cities.setName(mCityName);
                    cities.setCode(xzcode);
                    mAdapter.setHeader(cities);
                }
            }
            else
            {
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }
}
