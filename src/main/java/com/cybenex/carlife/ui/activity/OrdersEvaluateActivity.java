/*
 * A screen where the user rates an order on three star bars, adds a free-text remark and posts the
 * result. init reads the role and order id from the launching Intent, then initView sets the title
 * and labels for that role; this needs the views already bound, since initView writes to them. The
 * confirm view calls submitData, which builds a parameter map and sends a POST through
 * executeRequest. Success closes the screen, and a server error shows its message.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class OrdersEvaluateActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_complete)
    TextView mEnsure;
    @Bind(R.id.et_eva)
    EditText mEtEva;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rb_reputation)
    RatingBar mRbRepu;
    @Bind(R.id.rb_speed)
    RatingBar mRbSpeed;
    @Bind(R.id.rb_fail)
    RatingBar mRbFail;
    @Bind(R.id.tv_1)
    TextView textView1;
    @Bind(R.id.tv_2)
    TextView textView2;
    @Bind(R.id.tv_3)
    TextView textView3;
    private int mRole;
    /**
     * Order id from the "id" extra, 0 when absent; it is sent as order_id.
     */
    private int id;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_evalute;
    }

    @Override
    protected void init() {
        mRole = getIntent().getIntExtra("role", 0);
        id = getIntent().getIntExtra("id", 0);
        initView();

    }

    private void initView() {
        // Role 2 labels the three bars for rating a company, and role 1 for rating a technician;
        // any other role, such as the default 0, keeps whatever text the layout gives.
        if (mRole == 2) {
            mBarTitle.setText("评价公司");
            textView1.setText("公司信誉");
            textView2.setText("付款速度");
            textView3.setText("爽约指数");
        } else if (mRole == 1) {
            mBarTitle.setText("评价技师");
            textView1.setText("完成质量");
            textView2.setText("工作速度");
            textView3.setText("服务态度");
        }
        // Set for every role, so the confirm text never depends on mRole.
        mEnsure.setText("发表评论");
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_complete, R.id.tv_bar_right})
    public void OnClick(View view) {
        // One handler serves all three ids wired by the binder; the back and right-bar cases only
        // fire when those optional views exist in the layout.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                Intent intent = new Intent(mContext, WorkStateActivity.class);
                intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                startActivity(intent);
                break;
            case R.id.tv_complete:
                submitData();
                break;
            default:
                break;
        }

    }

    private void submitData() {
        Map<String, Object> params = new HashMap<>();
        // Appending to an empty string sends the id as text; a missing extra gives "0".
        params.put("order_id", id + "");
        params.put("token", mApplication.getToken());
        // Ratings go in as Float objects, unlike order_id. star1 to star3 always follow the bar
        // order mRbRepu, mRbSpeed, mRbFail, whatever labels initView gave them.
        params.put("star1", mRbRepu.getRating());
        params.put("star2", mRbSpeed.getRating());
        params.put("star3", mRbFail.getRating());
        params.put("remark", mEtEva.getText().toString());

        String url = "http://m.carlife.example/v2/grab/create/credits?token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                Request.Method.POST, url,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        // A null body only closes the dialog. A non-null failure shows the
                        // server's err_msg and keeps the screen open for another try.
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast("评论成功");
                            finish();
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network or parse failures show a fixed message and leave the screen
                        // open.
                        Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
        ).setParams(params);
        executeRequest(request);
    }

}
