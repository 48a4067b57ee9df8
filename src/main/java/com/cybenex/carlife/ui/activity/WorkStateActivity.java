/*
 * Shows a single-choice list screen whose data source and title come from the RequestType passed
 * in the starting intent. init picks an endpoint for that type, then fetches it with Volley, using
 * requestHelloData for WORD and requestData for every other type. The fetched list is handed to
 * OnlyTextAdapter. A tap comes back through onItemClick and, depending on the same type, returns
 * name and id to the caller, steps into a second list for WORK_TYPE, or for WORD sends the
 * greeting with a PUT. The fields type, url, model, mDatas, state and intent carry state between
 * these callbacks, so init must run before any request or click.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.ChatWordData;
import com.cybenex.carlife.model.recruit.ChatWordDataBean;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.OnlyTextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 工作状态
 */
public class WorkStateActivity extends BaseNetCompatActivity implements OnlyTextAdapter.ItemChoseClickListener, View.OnClickListener {

    /**
     * REQUEST_TAG holds the serializable RequestType. REQUEST_EXPAND_TAG holds the brand id that
     * only PAINT_COLOR reads.
     */
    public static final String REQUEST_TAG = "request_type";
    public static final String REQUEST_EXPAND_TAG = "request_expand_tag";
    /**
     * Request code for TextInputActivity, checked again in onActivityResult.
     */
    private static final int REQUEST_TEXT = 100;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_work_state)
    RecyclerView mRvWorkState;
    @Bind(R.id.tv_bar_right)
    TextView mRight;
    /**
     * handleChatData appends to this list in place, while handleData replaces it with the response
     * list. The WORK_TYPE click handler later searches it for job titles.
     */
    private ArrayList<IdAndNameData> mDatas;
    private OnlyTextAdapter mAdapter;
    /**
     * Stays empty when no case matches, and an empty url means no list request is made.
     */
    private String url = "";
    private RequestType type;
    private String id;
    /**
     * Greeting mode, used both in the GET query and in the PUT that submitData builds.
     */
    private int model;
    /**
     * 0 while the first WORK_TYPE list is showing and 1 after the first tap, so the next tap is
     * taken as the grade.
     */
    private int state = 0;
    /**
     * Collects extras across the two WORK_TYPE taps before it is returned with setResult.
     */
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_work_state;
    }

    @Override
    protected void init() {
        // Must exist before initView, because the adapter is built around this list.
        mDatas = new ArrayList<>();
        initView();
        // The add button stays hidden for every type except WORD, which makes it visible again
        // below.
        mRight.setVisibility(View.GONE);
        mRight.setText("添加");
        type = (RequestType) getIntent().getSerializableExtra(REQUEST_TAG);
        // A missing type leaves url empty and the layout's own title in place, so neither request
        // runs.
        if (type != null)
            switch (type) {
                case EDU_BACK:
                    url = "http://m.backend.example/v2/app/defined/degrees";
                    mBarTitle.setText("学历");
                    break;
                case EDU_LIST_UNLIMITED:
                    url = "http://m.backend.example/v2/app/defined/degrees_filter";
                    mBarTitle.setText("学历");
                    break;
                case POSITION_EDU_LIST_UNLIMITED:
                    url = "http://m.backend.example/v2/app/defined/degrees_filter";
                    mBarTitle.setText("学历要求");
                    break;
                case WORK_STATE:
                    url = "http://m.backend.example/index-api.php?m=System&a=work_status";
                    mBarTitle.setText("工作状态");
                    break;
                case SALARY_LEVEL:
                    url = "http://m.backend.example/index-api.php?m=System&a=salary_level";
                    mBarTitle.setText("期望薪资");
                    break;
                case POSITION_SALARY_LEVEL:
                    url = "http://m.backend.example/index-api.php?m=System&a=salary_level";
                    mBarTitle.setText("薪资范围");
                    break;
                case WORK_TYPE:
                    url = "http://m.backend.example/index-api.php?m=System&a=job_type";
                    mBarTitle.setText("期望工种");
                    break;
                case POSITION_WORK_TYPE:
                    url = "http://m.backend.example/index-api.php?m=System&a=job_type";
                    mBarTitle.setText("职位工种");
                    break;
                case GRADE_TYPE:
                    url = "http://m.backend.example/index-api.php?m=System&a=job_type";
                    mBarTitle.setText("工种级别");
                    break;
                case WORK_EXPERICENT:
                    url = "http://m.backend.example/index-api.php?m=System&a=experience_levels";
                    mBarTitle.setText("工作经验");
                    break;
                case POSITION_WORK_EXPERICENT:
                    url = "http://m.backend.example/index-api.php?m=System&a=experience_levels";
                    mBarTitle.setText("经验要求");
                    break;
                case ENTERPRISE_TRADE:
                    url = "http://m.backend.example/index-api.php?m=System&a=industrys";
                    mBarTitle.setText("公司行业");
                    break;
                case ENTERPRISE_SCALE:
                    url = "http://m.backend.example/index-api.php?m=System&a=organization_size";
                    mBarTitle.setText("公司规模");
                    break;
                case PAINT_BRAND:
                    // The login token goes into the query string. For PAINT_COLOR, a missing brand
                    // extra becomes the text "null" in the path through string concatenation.
                    url = "http://m.backend.example/v2/grab/lacquer/brands?token="+ mApplication.getToken();
                    mBarTitle.setText("油漆品牌");
                    break;
                case PAINT_COLOR:
                    String brand_id = getIntent().getStringExtra(REQUEST_EXPAND_TAG);
                    url = "http://m.backend.example/v2/grab/lacquer/colors/"+ brand_id +"?token="+ mApplication.getToken();
                    mBarTitle.setText("油漆颜色");
                    break;
                case REPORT:
                    url = "http://m.backend.example/v2/app/report/list?token="+ mApplication.getToken();
                    mBarTitle.setText("举报");
                    break;
                case WORD:
                    // Both a missing extra and an explicit 0 end up as 1, so the mode sent is
                    // never 0; for example, model 0 becomes "&mode=1".
                    model = getIntent().getIntExtra("model", 1);
                    if (model == 0) model = 1;
                    id = getIntent().getStringExtra("id");
                    url = "http://m.backend.example/v2/message/hello/self?token=" + mApplication.getToken() + "&mode=" + model;
                    mBarTitle.setText("设置打招呼语");
                    mRight.setVisibility(View.VISIBLE);
                    break;
            }
        // WORD goes to its own request because its response is parsed as ChatWordDataBean, not
        // DegreeDataBean. PAINT_COLOR_NUM has no case above, so it reaches neither branch.
        if (!url.equals("") && type != null && type != RequestType.WORD) {
            requestData();
        } else if (type != null && type == RequestType.WORD) {
            requestHelloData();
        }
    }

    /**
     * Fetches the preset greetings and the user's own greeting. On success it fills the list; on a
     * failed result the server message is toasted; a null response only closes the loading dialog.
     */
    private void requestHelloData() {
        showLoadingDialog();
        BaseVolleyRequest<ChatWordDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url,
                ChatWordDataBean.class, new Response.Listener<ChatWordDataBean>() {

            @Override
            public void onResponse(ChatWordDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    handleChatData(bean);
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request);
    }

    /**
     * Same flow as requestHelloData, but the response is parsed as DegreeDataBean and handled by
     * handleData.
     */
    private void requestData() {
        showLoadingDialog();
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url,
                DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {

            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    handleData(bean);
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request);
    }

    /**
     * Builds the greeting list: preset entries first, then the user's own entry, whose id becomes
     * last_id for the adapter. For example, presets with ids 1 to 3 plus an own entry with id 9
     * give four rows and last_id 9. With nothing returned, the list is empty and last_id stays 0.
     */
    private void handleChatData(ChatWordDataBean bean) {
        int last_id = 0;
        ChatWordData data = bean.getData();
        IdAndNameData idAndNameData = bean.getSelf();
        if (data != null && data.getList() != null) {
            mDatas.addAll(data.getList());
        }
        if (idAndNameData != null) {
            mDatas.add(idAndNameData);
            last_id = idAndNameData.getId();
        }
        // When exactly one row exists, such as one preset and no own entry, that row's id is
        // passed on.
        if (mDatas.size() == 1) {
            last_id = mDatas.get(0).getId();
        }

        mAdapter.setWordDatas(mDatas, last_id);
    }

    private void handleData(DegreeDataBean bean) {
        // Replaces the list reference the adapter was built with, so the adapter is refreshed
        // explicitly through setmDatas below.
        mDatas = bean.getData();
        switch (type) {
            case GRADE_TYPE:
                // Inside this case the local int hides the field of the same name. It is the work
                // type id from the caller, default 0, and only the job titles of the entry with
                // that id are shown. If no entry matches, the adapter keeps its previous list.
                int type = getIntent().getIntExtra("work_type", 0);
                if (mDatas != null && mDatas.size() > 0) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (type == mDatas.get(i).getId()) {
                            mAdapter.setmDatas(mDatas.get(i).getJob_titles());
                        }
                    }
                }
                break;
            default:
                // For all other types the full response list is shown as it came back.
                mAdapter.setmDatas(bean.getData());
                break;
        }

    }

    private void initView() {
        mAdapter = new OnlyTextAdapter(mDatas, this);
        mRvWorkState.setAdapter(mAdapter);
        mAdapter.setmClick(this);
        mRvWorkState.setLayoutManager(new LinearLayoutManager(this));
        // The back arrow is not bound as a field, so its listener is set by id here.
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                // The typed text comes back through onActivityResult under REQUEST_TEXT.
                startActivityForResult(new Intent(mContext, TextInputActivity.class), REQUEST_TEXT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input or a missing result intent does nothing, and the screen stays open.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TEXT:
                    String content = data.getStringExtra("content");
                    // A new custom greeting is submitted with id 0 and the typed text.
                    submitData(0, content);
                    break;
            }
        }
    }

    /**
     * Sends the chosen or typed greeting with a PUT that carries mode, id and name. On any parsed
     * response, success or server error, it shows a toast and closes the screen. On a network
     * error it only shows a toast and stays open.
     */
    private void submitData(int text_id, String text) {
        // The greeting text is user input, so it is encoded before going into the query string
        String name = text;
        // A null text is not encoded and would be joined into the URL as "null".
        if (text != null) {
            try {
                name = URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                name = text;
            }
        }
        String url_set = "http://m.backend.example/v2/message/hello/self?token=" + mApplication.getToken() + "&mode=" + model + "&id=" + text_id + "&name=" + name;
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.PUT, url_set,
                BaseObject.class, new Response.Listener<BaseObject>() {

            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    MyToast.showToast("设置成功");
                    finish();
                } else if (bean != null) {
                    MyToast.showToast(bean.getErr_msg());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("设置失败");
            }
        });
        executeRequest(request);
    }

    @Override
    public void onItemClick(View view, String content, int content_id) {
        Timber.d("onItemClick: content = %s, content_id = %s", content, content_id);
        // Only reached after a list has loaded, which requires a non-null type from init.
        switch (type) {
            case WORK_TYPE:
                // First tap: the chosen work type's id and name are stored and the list switches
                // to its job titles. Second tap: the grade is added and all four extras are
                // returned. For example, tapping type 5 and then a grade sends id 5, its name,
                // grade and grade_id.
                if (state == 0) {
                    intent.putExtra("id", content_id);
                    intent.putExtra("name", content);
                    // mDatas still holds the work types here, because the default branch of
                    // handleData kept the response list.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getId() == content_id) {
                            mAdapter.setmDatas(mDatas.get(i).getJob_titles());
                        }
                    }
                    state++;
                    mBarTitle.setText("工种级别");

                } else {
                    intent.putExtra("grade", content);
                    intent.putExtra("grade_id", content_id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case REPORT:
                // No request is sent for a report; the screen shows a toast and closes without
                // setting a result.
                MyToast.showToast("举报成功");
                finish();
                break;
            case WORD:
                // Sends the tapped preset's id together with its text.
                submitData(content_id, content);
                break;
            default:
                // A new local Intent hides the field, so only name and id are returned for these
                // types.
                Intent intent = new Intent();
                intent.putExtra("name", content);
                intent.putExtra("id", content_id);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Chosen by the caller to select endpoint, title and click behaviour. PAINT_COLOR_NUM has no
     * case in init, so it leaves the list empty.
     */
    public enum RequestType {
        EDU_BACK,
        EDU_LIST_UNLIMITED,
        POSITION_EDU_LIST_UNLIMITED,
        WORK_STATE,
        SALARY_LEVEL,
        POSITION_SALARY_LEVEL,
        WORK_TYPE,
        POSITION_WORK_TYPE,
        GRADE_TYPE,
        WORK_EXPERICENT,
        POSITION_WORK_EXPERICENT,
        ENTERPRISE_TRADE,
        ENTERPRISE_SCALE,
        PAINT_BRAND,
        PAINT_COLOR,
        PAINT_COLOR_NUM,
        REPORT,
        WORD
    }
}
