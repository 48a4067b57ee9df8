/*
 * A screen for choosing a car series from locally stored brands, grouped in an expandable list and
 * sorted by index letter. Launch extras either narrow the list to a single brand or pick a brand
 * group to open and scroll to. Touching the letter bar shows that letter in an overlay, which a
 * delayed runnable hides, and jumps to the first brand with that letter. Picking a series returns
 * it as the activity result and closes the screen.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.data_manager.CarDataBeanManager;
import com.cybenex.carlife.model.forum.CarDataBean;
import com.cybenex.carlife.model.forum.CarTypeData;
import com.cybenex.carlife.ui.adapter.ExpandListAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ForumSelectCarActivity extends BaseNetCompatActivity implements CustomMyLetterListView.OnTouchingLetterChangedListener, ExpandListAdapter.OnCarSelectClcikListener {
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_letter)
    TextView mTvLetter;
    @Bind(R.id.v_letter)
    CustomMyLetterListView mLetter;
    @Bind(R.id.el_car)
    ExpandableListView mListView;
    private CarDataBeanManager manager;
    /**
     * The group index to expand on open, or -1 to expand none. It is also passed to the adapter.
     */
    private int position;
    private Handler handler = new Handler();
    private ArrayList<CarDataBean> mDatas;
    /**
     * Run by `handler` to hide the letter overlay one second after the last letter touch.
     */
    private OverlayThread overlayThread;
    private ExpandListAdapter expandListAdapter;
    private int brand_id;
    private int ofid;
    private int car_id;
    public static final String START_CAR_BRAND = "car_brand";
    public static final String START_TAG = "ofid";
    public static final String START_CAR_ID = "car_id";

    @Override
    protected int initLayout() {
        return R.layout.activity_select_car;
    }

    @Override
    protected void init() {
        position = -1;
        brand_id = getIntent().getIntExtra(START_CAR_BRAND, -1);
        ofid = getIntent().getIntExtra(START_TAG, -1);
        car_id = getIntent().getIntExtra(START_CAR_ID, -1);
        manager = new CarDataBeanManager(this);
        mDatas = new ArrayList<>();
        overlayThread = new OverlayThread();
        initView();
    }

    private void initView() {
        mDatas = manager.getCarBrandList();
        // Sorts the brands by their index letter, so letter jumps land on the first brand with
        // that letter.
        Collections.sort(mDatas, new Comparator<CarDataBean>() {
            @Override
            public int compare(CarDataBean lhs, CarDataBean rhs) {
                return lhs.word.compareTo(rhs.word);
            }
        });
        // When `ofid` is given, the list is reduced to the one brand matching `brand_id`. If no
        // brand matches, the full list stays.
        if (ofid != -1) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).id == brand_id) {
                    CarDataBean bean = mDatas.get(i);
                    mDatas.clear();
                    mDatas.add(bean);
                    break;
                }
            }
        } else if (brand_id != -1 && car_id != -1 && car_id != 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).id == brand_id) {
                    position = i;
                    break;
                }
            }
        }
        mBarTitle.setText("选择车系");
        mLetter.setOnTouchingLetterChanged(this);
        expandListAdapter = new ExpandListAdapter(mDatas, mContext, 200, position);
        expandListAdapter.setmClick(this);
        mListView.setAdapter(expandListAdapter);
        if (position != -1) {
            mListView.expandGroup(position);
            mListView.setSelectedGroup(position);
        }
        // Removes the default expand/collapse arrow from the groups.
        mListView.setGroupIndicator(null);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onCarClick(View view, CarTypeData data, String name, int carbrand_id, ArrayList<CarTypeData> datas) {
        // A null selection is ignored and the screen stays open. Otherwise the brand name is
        // stored on the series, which is returned under "data" with `RESULT_OK`.
        if (data != null) {
            Intent intent = new Intent();
            data.car_brand = name;
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.close();
        manager = null;
        overlayThread = null;
        handler = null;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        // Removing the pending hide before posting a new one means the overlay disappears one
        // second after the latest touch, not the first.
        if (handler != null) {
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
        // Scrolls to the first group whose letter equals `s`; if there is no match, the list stays
        // where it is.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getWord().equals(s)) {
                mListView.setSelectedGroup(i);
                break;
            }
        }
    }

    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Checks the view for null, since the field is cleared on unbind.
            if (mTvLetter != null) {
                mTvLetter.setVisibility(View.GONE);
            }
        }
    }
}
