/*
 * Manages the user's blacklist of companies with two panels: a list of blocked companies and an
 * add panel with a search box and suggestion list. `requestData` fetches the blacklist and chooses
 * the panel. Typing runs `requestComList` through the `TextWatcher`. Picking a suggestion stores
 * its id, and the complete button sends it with `addCom`, which then reloads through
 * `requestData`. Deleting a row calls `deleteShield`. The fields `is_add`, `is_input` and `id` are
 * shared across these callbacks, and the order in which they are set decides whether a text change
 * starts a query.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.ShieldData;
import com.cybenex.carlife.model.recruit.ShieldDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ShieldComListAdapter;
import com.cybenex.carlife.ui.adapter.ShieldCompanyAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecruitShieldCompanyActivity extends BaseNetCompatActivity implements View.OnClickListener, TextWatcher, ShieldComListAdapter.ItemChoseClickListener, ShieldCompanyAdapter.DeleteClickListener {

    @Bind(R.id.rv_shield)
    RecyclerView            mRvShield;
    @Bind(R.id.tv_bar_title)
    TextView                mBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView                mRight;
    @Bind(R.id.ll_no_shield)
    LinearLayout            mLlNoShield;
    @Bind(R.id.et_shield)
    EditText                mEtShield;
    @Bind(R.id.rv_com)
    RecyclerView            mRvComList;
    @Bind(R.id.tv_complete)
    TextView                mEnsure;
    private ShieldComListAdapter                       mComListAdapter;
    private ShieldCompanyAdapter                       mAdapter;
    private ArrayList<ShieldData> mDatas;
    /**
     * True while the add panel is shown. Both back paths read it to decide between returning to
     * the list and closing the screen.
     */
    private boolean is_add;//是否添加屏蔽公司
    /**
     * Tells `afterTextChanged` whether the current edit came from the user, which starts a search,
     * or from `onItemClick` filling in a chosen name, which does not.
     */
    private boolean is_input;//自己输入的文字
    /**
     * Id of the company chosen from the suggestions. It is -1 when none is chosen, and the
     * complete button accepts only values above 0.
     */
    private int id;//公司的id
    private InputMethodManager mInputManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_shield_company;
    }

    @Override
    protected void init() {
        // Starts as true so that the first text change is treated as typing.
        is_input = true;
        is_add = false;
        mDatas = new ArrayList<>();
        initView();
        // Both lists are still hidden from `initView`, so the screen shows neither panel until
        // this response arrives.
        requestData();
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        BaseVolleyRequest<ShieldDataBean> request = new BaseVolleyRequest<ShieldDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.service.example/index-api.php?m=user&a=organization_blacklist", map), ShieldDataBean.class, new Response.Listener<ShieldDataBean>() {
            @Override
            public void onResponse(ShieldDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    // The response list replaces `mDatas` entirely, and later deletes edit this
                    // same list in place.
                    mDatas = response.getData();
                    // A non-empty blacklist opens the list panel. An empty or null one opens the
                    // add panel directly with a cleared search box and no selected company.
                    if (mDatas != null && mDatas.size() > 0) {
                        mLlNoShield.setVisibility(View.GONE);
                        mRvShield.setVisibility(View.VISIBLE);
                        mBarTitle.setText("屏蔽的公司");
                        mRight.setVisibility(View.VISIBLE);
                        mAdapter.setmDatas(mDatas);
                        is_add = false;
                    } else {
                        mLlNoShield.setVisibility(View.VISIBLE);
                        mRight.setVisibility(View.GONE);
                        mEnsure.setVisibility(View.VISIBLE);
                        mBarTitle.setText("屏蔽公司");
                        // Clearing the text fires `afterTextChanged`, which sends a query with an
                        // empty `q` while `is_input` is true.
                        mEtShield.setText("");
                        is_add = true;
                        id = -1;
                    }
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(map);
        executeRequest(request);
    }

    /**
     * Searches companies matching `s`, sent as `q` with the token, and fills the suggestion list.
     * An empty result hides the list, and a toast appears only when the server sent a non-empty
     * error message.
     */
    private void requestComList(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        map.put("q", s);
        BaseVolleyRequest<ShieldDataBean> request = new BaseVolleyRequest<ShieldDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.service.example/index-api.php?m=user&a=organization_query", map), ShieldDataBean.class, new Response.Listener<ShieldDataBean>() {
            @Override
            public void onResponse(ShieldDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess() && response.getData() != null && response.getData().size() > 0) {
                    mRvComList.setVisibility(View.VISIBLE);
                    mComListAdapter.setmDatas(response.getData());
                } else {
                    mRvComList.setVisibility(View.GONE);
                    if (response != null && !TextUtil.isEmpty(response.getErr_msg())) {
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(map);
        executeRequest(request);
    }

    private void initView() {
        // Both adapters start empty and receive data later through `setmDatas` in the response
        // handlers.
        mAdapter = new ShieldCompanyAdapter(new ArrayList<ShieldData>(), this);
        mAdapter.setmClick(this);
        mRvShield.setAdapter(mAdapter);
        mRvShield.setLayoutManager(new LinearLayoutManager(this));
        mRight.setVisibility(View.GONE);
        mRight.setText("添加");
        // The back icon is not one of the bound fields, so it is looked up here.
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mRight.setOnClickListener(this);
        // Registering the watcher also makes every programmatic `setText` on this box go through
        // `afterTextChanged`.
        mEtShield.addTextChangedListener(this);
        // A tap on the search box sets `is_input`, so the next edit is treated as typed.
        mEtShield.setOnClickListener(this);
        mComListAdapter = new ShieldComListAdapter(new ArrayList<ShieldData>(), this);
        mComListAdapter.setmClick(this);
        mRvComList.setAdapter(mComListAdapter);
        mRvComList.setLayoutManager(new LinearLayoutManager(this));
        mRvComList.setVisibility(View.GONE);
        mEnsure.setOnClickListener(this);
        mEnsure.setVisibility(View.VISIBLE);
        mLlNoShield.setVisibility(View.GONE);
        mRvShield.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                // In add mode, back returns to the list panel instead of closing the screen,
                // whether or not the list has entries.
                if (is_add) {
                    is_add = false;
                    mLlNoShield.setVisibility(View.GONE);
                    mRvShield.setVisibility(View.VISIBLE);
                    mBarTitle.setText("屏蔽的公司");
                    mRight.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_bar_right:
                // Enters the add panel with a clear search and no selection. `is_input` is set
                // before `setText("")` so the clear counts as typing and sends an empty query.
                is_add = true;
                is_input = true;
                mEtShield.setText("");
                mEnsure.setVisibility(View.VISIBLE);
                mLlNoShield.setVisibility(View.VISIBLE);
                mBarTitle.setText("屏蔽公司");
                mRight.setVisibility(View.GONE);
                id = -1;
                break;
            case R.id.et_shield:
                is_input = true;
                break;
            case R.id.tv_complete:
                // For example, if the user typed a name without choosing a suggestion, `id` is
                // still -1, so only a toast appears and nothing is sent.
                if (id > 0) {
                    // Hides the soft keyboard and the suggestion list before sending, so the input
                    // no longer covers the screen.
                    mInputManager = (InputMethodManager) mEtShield.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputManager.hideSoftInputFromWindow(mEtShield.getWindowToken(), 0);
                    mRvComList.setVisibility(View.GONE);
                    addCom();
                } else {
                    MyToast.showToast("没有该公司");
                }
                break;
        }
    }

    /**
     * Posts the selected `id` with the token to the blacklist endpoint. On success it leaves add
     * mode and calls `requestData`, which rebuilds the panels from the updated server list.
     */
    private void addCom() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        map.put("id", "" + id);
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, HttpURLAPI.buildGetURL("http://m.service.example/index-api.php?m=user&a=organization_blacklist", map), BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("屏蔽成功");
                    mBarTitle.setText("屏蔽的公司");
                    is_add = false;
                    // The add button is hidden here, and `requestData` shows it again if the
                    // reloaded list is non-empty.
                    mRight.setVisibility(View.GONE);
                    requestData();
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "屏蔽失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(map);
        executeRequest(request);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = mEtShield.getText().toString();
        // A typed change clears any earlier selection (`id` becomes -1), so a name that was edited
        // after being chosen cannot be submitted with a stale id.
        if (is_input) {
            id = -1;
            mEnsure.setVisibility(View.VISIBLE);
            //请求公司列表
            requestComList(content);
        } else {
            // This change came from `onItemClick`. The flag is reset so that the next keystroke
            // searches again, while the chosen `id` stays in place.
            is_input = true;
            mEnsure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, String name, int id) {
        // Cleared before `setText` so that the watcher call triggered by `setText` skips the
        // search and keeps the id set below.
        is_input = false;
        mEnsure.setVisibility(View.VISIBLE);
        mEtShield.setText(name);
        // Moves the cursor to the end of the filled-in name.
        mEtShield.setSelection(mEtShield.getText().toString().length());
        // `this.id` is needed because the parameter `id` shadows the field.
        this.id = id;
        mRvComList.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View view, int id) {
        deleteShield(id);
    }

    /**
     * Sends a DELETE for the company `id` with the token. On success it removes the matching rows
     * from `mDatas` and notifies the adapter per removed position instead of reloading from the
     * server.
     */
    private void deleteShield(final int id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        map.put("id", "" + id);
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.DELETE, HttpURLAPI.buildGetURL("http://m.service.example/index-api.php?m=user&a=organization_blacklist", map), BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("取消屏蔽成功");
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getId() == id) {
                            mDatas.remove(i);
                            mAdapter.notifyItemRemoved(i);
                        }
                    }
                    // Once the last entry is gone, the empty panel is shown with a cleared search
                    // box.
                    if (mDatas.size() < 1) {
                        mEtShield.setText("");
                        mRight.setVisibility(View.VISIBLE);
                        mLlNoShield.setVisibility(View.VISIBLE);
                        mBarTitle.setText("屏蔽公司");
                        mEnsure.setVisibility(View.VISIBLE);
                        // Qualified because the `final` parameter `id` shadows the field inside
                        // this callback.
                        RecruitShieldCompanyActivity.this.id = -1;
                    }
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(map);
        executeRequest(request);
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, this returns to the list only when the list has entries. With an
        // empty or null list the screen closes even in add mode.
        if (is_add && mDatas != null && mDatas.size() > 0) {
            is_add = false;
            mLlNoShield.setVisibility(View.GONE);
            mRvShield.setVisibility(View.VISIBLE);
            mBarTitle.setText("屏蔽的公司");
            mRight.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
