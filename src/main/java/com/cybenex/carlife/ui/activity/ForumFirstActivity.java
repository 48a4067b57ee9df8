/*
 * Shows a two-column grid of forum topics fetched from the server and lets the user tick some and
 * submit them. init builds the empty adapter first, then starts the GET request; its callback puts
 * the returned list into both data and the adapter. Item clicks reach onItemClcik, which either
 * records a tick in data or posts every ticked item through update. Every way out of the screen
 * sets RESULT_OK, and the boolean "success" extra tells the caller whether a submit went through.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.FirstForumAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumFirstActivity extends BaseNetCompatActivity implements FirstForumAdapter.OnItemClickListener {
    public static final String START_TAG = "ofid";
    @Bind(R.id.rv_forum_first)
    RecyclerView mRvForum;
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    private FirstForumAdapter mAdapter;
    /**
     * Holds the topics with their selected flags. It is replaced by the server list, and
     * onItemClcik indexes it by adapter position, so it must stay in the same order as the
     * adapter's list.
     */
    private ArrayList<IdAndNameData> data;

    @Override
    protected int initLayout() {
        return R.layout.activity_first_forum;
    }

    @Override
    public void init() {
        data = new ArrayList<>();
        // initView must run before getTopicType because the response callback writes into
        // mAdapter.
        initView();
        getTopicType();
    }

    private void initView() {
        mAdapter = new FirstForumAdapter(new ArrayList<IdAndNameData>(), this, 200);
        mRvForum.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        // first and last items take the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int span = 1;
                // With 5 items, positions 0 and 4 return 2 and fill a whole row, while positions 1
                // to 3 take one column each. The item count is read on every layout, so the rule
                // follows the current list size.
                if (position == 0 || position == mAdapter.getItemCount() - 1) {
                    span = 2;
                }
                return span;
            }
        });
        mRvForum.setLayoutManager(manager);
        mTitle.setText("选择标签");
        mAdapter.setmClick(this);
    }

    private void getTopicType() {
        Map<String, String> params = new HashMap<>();
        // The token is sent both in the params map and in the query string of the URL.
        params.put("token", mApplication.getToken());
        String url = "http://m.forum-host.example/v2/forum/topic?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<>(BaseVolleyRequest.Method.GET, url, DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                // A successful reply with a non-null list replaces data and the adapter contents.
                // A failed reply shows the server's err_msg, and a null reply changes nothing.
                if (bean != null && bean.isReturnSuccess()) {
                    data = bean.getData();
                    if (data != null) {
                        mAdapter.setmDatas(bean.getData());
                    }
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finishActivity();
                break;
        }
    }

    /**
     * Wraps the chosen items in a DegreeDataBean and POSTs it as a JSON body. On success the
     * screen closes with "success" set to true, and on failure it stays open and shows a toast.
     */
    private void update(ArrayList<IdAndNameData> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", list);
        DegreeDataBean bean = new DegreeDataBean();
        bean.setData(list);
        String url = "http://m.forum-host.example/v2/forum/topic?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<>(BaseVolleyRequest.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }).setRequestBody(gson.toJson(bean));
        executeRequest(request);
    }

    @Override
    public void onItemClcik(View view, int id, String content, boolean select, int position, boolean is_finish) {
        if (is_finish) {
            ArrayList<IdAndNameData> lists = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSelected() == 1) {
                    lists.add(data.get(i));
                }
            }
            if (lists.size() > 0) {
                update(lists);
            } else {
                MyToast.showToast("请至少选择一项哦");
            }

        } else {
            // position must be a valid index in data, so the list has to be loaded before item
            // clicks arrive.
            IdAndNameData nameData = data.get(position);
            nameData.setSelected(select ? 1 : 0);
            data.set(position, nameData);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity so the caller always gets a result with "success" set
        // to false.
        finishActivity();
    }

    /**
     * The result code is RESULT_OK even on cancel, so callers must check the "success" extra
     * rather than the code.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("success", false);
        setResult(RESULT_OK, intent);
        finish();
    }
}
