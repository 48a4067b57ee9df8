/*
 * Shows the signed-in user's avatar and nickname plus one enterprise profile: scale, industry,
 * name, street address, optional website, description and a wrapping row of image thumbnails. init
 * takes the profile from the launching Intent under ENTERPRISE_INFO_BEAN_KEY, and fetches it with
 * a Volley request only if none was passed; both routes end in initUI. The modify button hands the
 * current infoBean to RecruitCreateEnterpriseInfoActivity in MODIFY mode. A result flagged as
 * updated replaces infoBean, redraws the views and sets isUpdate. Back always finishes with
 * RESULT_OK carrying isUpdate.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.EnterpriseInfoBean;
import com.cybenex.carlife.model.recruit.EnterpriseInfoResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.squareup.picasso.Picasso;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class EnterpriseInfoScanActivity extends BaseNetCompatActivity {

    public final static String ENTERPRISE_INFO_BEAN_KEY = "enterprise_info_bean_key";
    /**
     * Current profile; it stays null until it is passed in, fetched or returned from the edit
     * screen, and it is sent to the edit screen as it is, even when still null.
     */
    EnterpriseInfoBean infoBean;

    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.scaleTV)
    TextView scaleTV;
    @Bind(R.id.tradeTV)
    TextView tradeTV;
    @Bind(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;
    @Bind(R.id.addressTV)
    TextView addressTV;
    @Bind(R.id.websiteTV)
    TextView websiteTV;
    @Bind(R.id.websiteLayout)
    View websiteLayout;
    @Bind(R.id.companyIntroduceTV)
    TextView companyIntroduceTV;
    @Bind(R.id.companyImageLayout)
    LinearLineWrapLayout companyImageLayout;

    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;

    /**
     * Becomes true after any successful edit round trip and is never reset, so a single edit in
     * the session is enough for the caller to be told of a change.
     */
    boolean isUpdate = false;
    private static final int REQUEST_CODE_MODIFY_INFO = 3001;

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprise_info_layout;
    }

    @Override
    protected void init() {

        // getSerializableExtra returns null when the key is missing, and that null is what
        // triggers the network fetch below.
        infoBean = (EnterpriseInfoBean) getIntent().getSerializableExtra(ENTERPRISE_INFO_BEAN_KEY);
        if (!TextUtil.isEmpty(mApplication.getPersonalData().getAvatar()))
            Picasso.with(mContext).load(mApplication.getPersonalData().getAvatar()).resize(
                    DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50)).error(R.drawable.no_photo).placeholder(R.drawable.no_photo).into(avatarIV);
        else {
            avatarIV.setImageResource(R.drawable.no_photo);
        }

        // String.valueOf turns a null nickname into the text "null" instead of passing null to
        // setText.
        nameTV.setText(String.valueOf(mApplication.getPersonalData().getNickname()));

        if(infoBean == null){
            requestData();
        }else{
            initUI(infoBean);
        }

    }

    /**
     * Can be called again with a new bean, because the image layout is cleared before it is
     * refilled; a null bean leaves every view as it was.
     */
    private void initUI(EnterpriseInfoBean bean) {
        if(bean != null){
            scaleTV.setText(bean.scale_name);
            tradeTV.setText(bean.industry_name);
            enterpriseNameTV.setText(bean.title);
            // With no address object, the street view keeps whatever text it showed before.
            if(bean.address != null)
                addressTV.setText(bean.address.getStreet());
            if(!TextUtil.isEmpty(bean.website)){
                websiteTV.setText(bean.website);
                websiteLayout.setVisibility(View.VISIBLE);
            }else{
                websiteLayout.setVisibility(View.GONE);
            }
            companyIntroduceTV.setText(bean.description);
            companyImageLayout.removeAllViews();
            // With no images, one cell is still added but made INVISIBLE, so it keeps its 70-unit
            // square size in the layout without showing anything.
            if(bean.images == null || bean.images.isEmpty()){
                View view = mLayoutInflater.inflate(R.layout.activity_enterprise_info_image_view,null);
                view.setLayoutParams(new LinearLineWrapLayout.LayoutParams(DensityUtils.dp2px(mContext,70),DensityUtils.dp2px(mContext,70)));
                ImageView image = (ImageView) view.findViewById(R.id.imageView);
                image.setImageResource(R.drawable.loading_img_s);
                image.setVisibility(View.INVISIBLE);
                companyImageLayout.addView(view);
            }else{
                // Adds one square cell per URL, in list order; an empty URL shows loading_img_s
                // directly without a request, and a failed load falls back to the same drawable.
                for (String url : bean.images){
                    View view = mLayoutInflater.inflate(R.layout.activity_enterprise_info_image_view,null);
                    view.setLayoutParams(new LinearLineWrapLayout.LayoutParams(DensityUtils.dp2px(mContext,70),DensityUtils.dp2px(mContext,70)));
                    ImageView image = (ImageView) view.findViewById(R.id.imageView);
                    if (!TextUtil.isEmpty(url))
                        Picasso.with(mContext).load(url).resize(
                                DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70)).error(R.drawable.loading_img_s).placeholder(R.drawable.loading_img_s).into(image);
                    else {
                        image.setImageResource(R.drawable.loading_img_s);
                    }
                    companyImageLayout.addView(view);
                }
            }

        }
    }

    /**
     * 获取企业信息
     */
    private void requestData() {
        // The session token from mApplication is appended to the query string unencoded.
        String url = "http://m.service.example/index-api.php?m=Company&a=info&token=" + mApplication.getToken();
        BaseVolleyRequest<EnterpriseInfoResult> request = new BaseVolleyRequest<EnterpriseInfoResult>(
                url, EnterpriseInfoResult.class,
                new Response.Listener<EnterpriseInfoResult>() {
                    @Override
                    public void onResponse(EnterpriseInfoResult result) {
                        // dismissLoadingDialog is called on every outcome, whether success, bad
                        // payload or network error.
                        dismissLoadingDialog();
                        // Anything but a non-null, successful result with non-null data counts as
                        // failure: infoBean is left unchanged and only a toast is shown.
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            infoBean = result.data;
                            initUI(infoBean);
                        } else {
                            MyToast.showToast("获取信息失败");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取信息失败");
            }
        }
        );
        executeRequest(request);
    }

    @OnClick({R.id.iv_bar_back,R.id.modifyBt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.modifyBt:{
                Intent intentCIF = new Intent(mContext,RecruitCreateEnterpriseInfoActivity.class);
                // The literal equals ENTERPRISE_INFO_BEAN_KEY's value, the same key that
                // onActivityResult reads the returned bean from.
                intentCIF.putExtra("enterprise_info_bean_key",infoBean);
                intentCIF.putExtra("enterprise_info_mode_key",RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.MODIFY);
                startActivityForResult(intentCIF,REQUEST_CODE_MODIFY_INFO);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data Intent are checked, and the bean is replaced
        // only when the update flag in that Intent is true.
        if(requestCode == REQUEST_CODE_MODIFY_INFO && data != null){
            if(data.getBooleanExtra("is_update_enterprise_info_key",false)){
                isUpdate = true;
                // If the returned Intent lacks the bean, infoBean becomes null and initUI leaves
                // the current views untouched.
                infoBean = (EnterpriseInfoBean)data.getSerializableExtra("enterprise_info_bean_key");
                initUI(infoBean);
            }
        }
    }

    /**
     * Replaces the default back handling entirely, and the toolbar back arrow is routed here
     * through onClick, so both exits always return RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        // Tell the caller whether the enterprise info was modified
        Intent intent = new Intent();
        intent.putExtra("is_update_enterprise_info_key",isUpdate);
        setResult(RESULT_OK, intent);
        finish();
    }
}
