/*
 * Shows a list of fault codes grouped by code, with a first-character index and a five-character
 * search. On start it checks the network and fetches a version string; when that equals the stored
 * version and the private cache file holds data, the cached JSON is parsed, otherwise the full
 * list is fetched, written to the cache and the version stored. initView then builds the letter
 * index and the expandable adapter from mDatas. The letter index, the search and the adapter all
 * read from mDatas; tapping a letter jumps to the first group with that initial, and a search or
 * child tap opens the detail screen with the item's code and id.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.errorcode.ErrorCodeData;
import com.cybenex.carlife.model.errorcode.ErrorCodeDataBean;
import com.cybenex.carlife.model.errorcode.ErrorCodeItems;
import com.cybenex.carlife.model.errorcode.ErrorCodeVersion;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ErrorCodeActivity extends BaseNetCompatActivity implements CustomMyLetterListView.OnTouchingLetterChangedListener, View.OnTouchListener, TextView.OnEditorActionListener {


    @Bind(R.id.tv_letter)
    TextView mTvLetter;
    @Bind(R.id.el_error_code)
    ExpandableListView mListView;
    @Bind(R.id.ll_letter)
    LinearLayout mLetter;
    @Bind(R.id.et_error_code)
    EditText mEtError;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mRlNoNet;

    private OverlayThread overlayThread;
    private ArrayList<ErrorCodeData> mDatas;
    private InputMethodManager mInputManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_errorcode;
    }

    @Override
    protected void init() {
        DataSharedPerferences.InitDataShared(mContext);
        requestVersion();
        // mDatas starts as an empty list so it is never null. It is later replaced by parsed cache
        // data or the server list.
        mDatas = new ArrayList<>();
        overlayThread = new OverlayThread();

    }


    /**
     * 获取版本，判断是否需要获取数据
     */
    private void requestVersion() {
        // Without a network the retry layout is shown and no request is made; tapping that layout
        // calls this method again, which hides it once the network is back.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mRlNoNet.setVisibility(View.VISIBLE);
            return;
        } else
            mRlNoNet.setVisibility(View.GONE);
        // The token goes both into the params map and into the query string of the URL.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        final String url = "https://service.example/v2/errcode/list/version" + "?token=" + mApplication.getToken();

        BaseVolleyRequest<ErrorCodeVersion> request = new BaseVolleyRequest<ErrorCodeVersion>(Request.Method.GET, url, ErrorCodeVersion.class,
                new Response.Listener<ErrorCodeVersion>() {
                    @Override
                    public void onResponse(ErrorCodeVersion bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            // A matching version means the cache file can be reused. If the file
                            // reads back empty, the full list is fetched and the same version is
                            // stored again.
                            if (bean.getData().equals(DataSharedPerferences.getString("errorcode_version", ""))) {
                                String json = getString();//获取本地已存数据
                                if (!TextUtil.isEmpty(json)) {
                                    mDatas = fromJson2List(json, ErrorCodeData.class);
                                    initView();
                                } else {
                                    requestDate();
                                    // The version is stored right after the list request is
                                    // queued, not in its success callback.
                                    DataSharedPerferences.setString("errorcode_version", bean.getData());
                                }

                            } else {
                                // On a version change the cache is emptied before refetching. If
                                // that fetch then fails, the next start sees a matching version
                                // and an empty file, and it takes the fetch branch again.
                                writeTxtToFile("");
                                requestDate();
                                DataSharedPerferences.setString("errorcode_version", bean.getData());
                            }

                        } else if (bean != null) {
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("获取数据失败");
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * 解析获取的数据
     */
    public <T> ArrayList<T> fromJson2List(String json, Class<T> cls) {
        // The input must be a top-level JSON array; each element is deserialized into cls in
        // order. For example, a two-element array yields a two-item list. Input that is not an
        // array makes getAsJsonArray throw.
        ArrayList<T> mList = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (final JsonElement elem : array) {
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }

    /**
     * 获取数据请求
     */
    private void requestDate() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        final String url = "https://service.example/v2/errcode/list" + "?token=" + mApplication.getToken();

        BaseVolleyRequest<ErrorCodeDataBean> request = new BaseVolleyRequest<ErrorCodeDataBean>(Request.Method.GET, url, ErrorCodeDataBean.class,
                new Response.Listener<ErrorCodeDataBean>() {
                    @Override
                    public void onResponse(ErrorCodeDataBean bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            hadleData(bean);
                        } else if (bean != null) {
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("获取数据失败");
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * 数据保存并初始化视图
     */
    private void hadleData(ErrorCodeDataBean bean) {
        // The server list becomes mDatas and is serialized back to JSON for the cache file that
        // requestVersion reads when the version is unchanged. The views are then rebuilt from it.
        mDatas = bean.getData();
        String jsonStr = gson.toJson(mDatas);
        writeTxtToFile(jsonStr);
        initView();
    }


    private String file_name = "error_code";

    /**
     * 保存或更新数据
     */
    public void writeTxtToFile(String strcontent) {
        try {
            // MODE_PRIVATE replaces the whole file on each write. An empty string therefore clears
            // the cache. The text is written as UTF-8 to match how getString decodes it.
            FileOutputStream out = mContext.openFileOutput(file_name, Context.MODE_PRIVATE);
            out.write(strcontent.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的数据
     */
    public String getString() {
        // The file is read in 1024-byte chunks. If it does not exist, openFileInput throws an
        // IOException, which is caught. The empty buffer then yields an empty string, so callers
        // treat a missing file like an empty cache.
        byte[] buf = new byte[1024];
        int length;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            FileInputStream in = mContext.openFileInput(file_name);
            while ((length = in.read(buf)) != -1) {
                bout.write(buf, 0, length);
            }
            in.close();
            bout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] content = bout.toByteArray();
        String s = "";
        try {
            s = new String(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    private ErrorExpandAdapter mAdapter;

    /**
     * The empty placeholder is shown only when mDatas has no entries. Because the adapter copies
     * the list when it is built, each call makes a new adapter so the list reflects the current
     * mDatas.
     */
    private void initView() {
        if (mDatas.size() > 0) {
            mRlNoContent.setVisibility(View.GONE);
        } else {
            mRlNoContent.setVisibility(View.VISIBLE);
        }
        mEtError.setOnTouchListener(this);
        mEtError.setOnEditorActionListener(this);
        addLetterView(mDatas);
        mAdapter = new ErrorExpandAdapter(mContext, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
    }

    /**
     * 添加故障码首字母视图
     */
    private void addLetterView(ArrayList<ErrorCodeData> datas) {
        // Old index views are removed first so repeated initView calls do not stack several
        // indexes.
        mLetter.removeAllViews();
        ArrayList<String> letters = Lists.newArrayList();
        // Letters are kept in the order of first appearance, with duplicates skipped. For example,
        // codes P0100, P0200 and B1000 give the index [P, B].
        for (int i = 0; i < datas.size(); i++) {
            if (!letters.contains(datas.get(i).getCode().substring(0, 1)))
                letters.add(datas.get(i).getCode().substring(0, 1));
        }
        CustomMyLetterListView view = new CustomMyLetterListView(mContext, letters.toArray(new String[letters.size()]));
        view.setOnTouchingLetterChanged(this);
        mLetter.addView(view);
    }


    /**
     * 显示当前字母
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // The overlay shows the touched letter. Any pending hide is removed before a new one is
        // posted, so the overlay disappears one second after the last touch, not the first.
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        if (mHandler != null) {
            mHandler.removeCallbacks(overlayThread);
            //延迟一秒后移除TextView
            mHandler.postDelayed(overlayThread, 1000);
        }
        // Jumps to the first group whose code starts with the letter. The index letters come from
        // these same first characters, so a match exists for the current data.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getCode().substring(0, 1).equals(s)) {
                mListView.setSelectedGroup(i);
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The caret is moved to the end of the text. Returning true consumes the touch, so the
        // EditText does not handle it itself, and the keyboard is shown by the timer below
        // instead.
        mEtError.setSelection(mEtError.getText().toString().length());
        Timer timer = new Timer();
        // Runs on a Timer thread after 300 ms, not on the UI thread. mInputManager is assigned
        // here, and onEditorAction assigns it too if it is still unset.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) mEtError.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示键盘
                mInputManager.showSoftInput(mEtError, 0);
            }
        }, 300);
        return true;
    }

    /**
     * 延迟移除文本框线程
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            if (mTvLetter != null)
                mTvLetter.setVisibility(View.GONE);
        }
    }


    /**
     * Adapts a private copy of the list taken at construction: each ErrorCodeData is a group and
     * its items are the children. Changes to mDatas after that are not seen until initView builds
     * a new adapter.
     */
    class ErrorExpandAdapter extends BaseExpandableListAdapter {
        private ArrayList<ErrorCodeData> errorCodeDatas = new ArrayList<>();

        public ErrorExpandAdapter(Context context, ArrayList<ErrorCodeData> datas) {
            errorCodeDatas.addAll(datas);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return errorCodeDatas == null ? 0 : errorCodeDatas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose item list is null is shown with zero children.
            return errorCodeDatas.get(groupPosition).getItems() == null ? 0 : errorCodeDatas.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return errorCodeDatas.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return errorCodeDatas.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car, null);
            TextView mErrorCode = (TextView) view.findViewById(R.id.tv_car_name);
            TextView mWord = (TextView) view.findViewById(R.id.tv_word);
            ErrorCodeData data = errorCodeDatas.get(groupPosition);
            if (data != null) {
                mWord.setText(data.getCode().substring(0, 1));
                mErrorCode.setText(data.getCode());
                // The initial header shows only on the first group of each letter. For example,
                // for groups P0100, P0200 and B1000, the headers read P, hidden, B.
                if (groupPosition != 0) {
                    ErrorCodeData bean = errorCodeDatas.get(groupPosition - 1);
                    if (data.getCode().substring(0, 1).equals(bean.getCode().substring(0, 1))) {
                        mWord.setVisibility(View.GONE);
                    } else
                        mWord.setVisibility(View.VISIBLE);
                } else {
                    mWord.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_car_models, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_car_model);
            view.setBackgroundResource(R.color.coloc_forum_divider);
            // Children are cast to ErrorCodeItems. A tap opens the detail screen with the child's
            // code as the title and its id.
            final ErrorCodeItems data = (ErrorCodeItems) errorCodeDatas.get(groupPosition).getItems().get(childPosition);
            if (data != null) {
                textView.setText(data.getCode());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ErrorCodeDetailsActivity.class);
                        intent.putExtra("title", data.getCode());
                        intent.putExtra("id", data.getId());
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

    /**
     * 键盘事件监听
     *
     * @param actionId  操作id
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Acts on editor action 3 or on an Enter key event. Every call returns true, so the event
        // is consumed in all cases.
        if (actionId == 3 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String mCondition = mEtError.getText().toString();
            // mInputManager may still be unset if the onTouch timer task has not run yet.
            if (mInputManager == null)
                mInputManager = (InputMethodManager) mEtError.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputManager.hideSoftInputFromWindow(mEtError.getWindowToken(), 0);
            // Only input of exactly five characters is searched. It is upper-cased first, so p0100
            // matches the stored code P0100; any other length shows a prompt instead.
            if (mCondition.length() == 5)
                search(mCondition.toUpperCase());
            else
                MyToast.showToast("请输入5位故障码");
        }
        return true;
    }

    /**
     * 搜索对应故障码
     */
    private void search(String mCondition) {
        // Scans every group's items in order and opens the detail screen for the first child whose
        // code equals the query exactly, then returns. Groups with a null item list are skipped by
        // the loop condition, and a toast appears only when nothing matched.
        for (int i = 0; i < mDatas.size(); i++) {
            for (int j = 0; mDatas.get(i).getItems() != null && j < mDatas.get(i).getItems().size(); j++) {
                if (mDatas.get(i).getItems().get(j).getCode().equals(mCondition)) {
                    Intent intent = new Intent(mContext, ErrorCodeDetailsActivity.class);
                    intent.putExtra("title", mDatas.get(i).getItems().get(j).getCode());
                    intent.putExtra("id", mDatas.get(i).getItems().get(j).getId());
                    startActivity(intent);
                    return;
                }
            }
        }
        MyToast.showToast("没有该故障码");
    }

    @Nullable
    @OnClick({R.id.tv_cancel, R.id.rl_no_network})
    public void OnClick(View view) {
        // The cancel view leaves the screen. A tap on the no-network layout reruns the version
        // check from the start.
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.rl_no_network:
                requestVersion();
                break;
        }
    }
}
