/*
 * Lets the user choose welfare benefits from a server-provided list and returns the choice to the
 * caller. The current selection arrives as a serialized `WelfareBean` list in the starting intent.
 * `updateUI` draws one checkbox per server option and checks those whose id is already selected.
 * Each toggle edits `list` directly, and any back action puts `list` into the intent and sets
 * `RESULT_OK`.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.model.recruit.WelfareBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.ArrayList;
import java.util.Iterator;

public class RecruitWelfareSelectActivity extends BaseNetCompatActivity {

    public static final String PARAMS_WELFARE_LIST_KEY = "welfare_list_key";

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.welfareListLayout)
    LinearLineWrapLayout welfareListLayout;

    /**
     * The current selection. It comes from the intent, or is an empty list when none was passed,
     * and is the value returned on back.
     */
    ArrayList<WelfareBean> list;
    /**
     * Options from the server. The empty initial value means `updateUI` draws nothing until a
     * successful response replaces it.
     */
    ArrayList<IdAndNameData> mDatas = Lists.newArrayList();

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_select_welfare_layout;
    }

    @Override
    protected void init() {
        tvBarTitle.setText("福利待遇");
        list = (ArrayList<WelfareBean>) getIntent().getSerializableExtra(PARAMS_WELFARE_LIST_KEY);
        Timber.d("welfare = %s", list);
        if (list == null) {
            list = Lists.newArrayList();
        }
        requestData();
    }

    private void requestData() {
        showLoadingDialog();
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<DegreeDataBean>("http://m.service.example/index-api.php?m=System&a=welfare", DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            MyToast.showToast("获取数据失败");
                        } else {
                            if (response.isReturnSuccess()) {
                                mDatas = response.getData();
                                updateUI();

                            } else {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request);
    }

    /**
     * Adds checkbox views without clearing the layout, so each call appends another full set.
     */
    private void updateUI() {

        for (IdAndNameData idBean : mDatas) {

            RelativeLayout tempLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.activity_recruit_select_welfare_item_view, null);
            final CheckBox checkBox = (CheckBox) tempLayout.findViewById(R.id.checkboxWelfare);

            // For example, if `list` holds ids {2} and the server returns 1, 2 and 3, only the box
            // for 2 starts checked.
            boolean hasSelect = false;
            for (WelfareBean welfareBean : list) {
                if (idBean.getId() == welfareBean.id) {
                    hasSelect = true;
                    break;
                }
            }
            // The tag holds a new bean built from the server option rather than the matching bean
            // in `list`. Removal therefore matches by id and not by reference.
            WelfareBean wb = new WelfareBean();
            wb.id = idBean.getId();
            wb.name = idBean.getName();
            checkBox.setTag(wb);
            // The box is checked before the listener is attached, so this initial state does not
            // append a duplicate to `list`.
            checkBox.setChecked(hasSelect);
            checkBox.setText(idBean.getName());

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    WelfareBean wBean = (WelfareBean) checkBox.getTag();
                    if (!isChecked) {
                        // Unchecking removes only the first entry with the same id.
                        Iterator<WelfareBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            WelfareBean tBean = iterator.next();
                            if (tBean.id == wBean.id) {
                                iterator.remove();
                                break;
                            }
                        }

                    } else {
                        list.add(wBean);
                    }
                    Timber.d("welfare.select = %s", list);
                }
            });

            welfareListLayout.addView(tempLayout);

        }
    }

    @OnClick({R.id.iv_bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // The starting intent is reused as the result, carrying the possibly edited `list` back
        // under the same key. Every back action returns `RESULT_OK`, even when nothing changed.
        intent.putExtra(PARAMS_WELFARE_LIST_KEY, list);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
