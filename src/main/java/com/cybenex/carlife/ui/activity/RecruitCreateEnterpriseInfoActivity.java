/*
 * A form screen that creates or edits a company profile held in a single draft bean, tempBean.
 * Each row opens another activity for a result, and onActivityResult writes the returned value
 * into tempBean and its label. Pictures are picked with ImageSelector and uploaded to OSS using a
 * bucket and endpoint fetched in init. certificatePicPathMap tracks each picture from local path
 * to uploaded URL. Confirm validates the draft, posts it as JSON and, once the save succeeds,
 * either returns a result or moves on to another screen, depending on mode and targetMode.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.map.ui.SiteMapActivity;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.EnterpriseInfoBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.List;
import java.util.Map;

public class RecruitCreateEnterpriseInfoActivity extends BaseNetCompatActivity {
	
	/**
	 * Intent extra carrying the Class to open after a successful CREATE save when targetMode is
	 * TARGET_MODE_SEND_ORDER_OR_POSITION; it must be present in that case, since
	 * updateFinishHandle calls equals on it.
	 */
	public static final String TARGET_CLAZZ_KEY = "target_clazz_key";
	
	/**
	 * Only TARGET_MODE_DEFAULT_ and TARGET_MODE_SEND_ORDER_OR_POSITION are handled after a CREATE
	 * save; any other value saves but leaves this screen open.
	 */
	public static final String TARGET_MODE_KEY = "target_mode_key";
	public static final int TARGET_MODE_DEFAULT_ = 1;
	public static final int TARGET_MODE_SEND_ORDER_OR_POSITION = 3;
	
	/**
	 * Returned in the result intent in MODIFY mode, together with the edited bean.
	 */
	public static final String IS_UPDATE_ENTERPRISE_INFO_KEY = "is_update_enterprise_info_key";
	public static final String INFO_MODE_KEY = "enterprise_info_mode_key";
	
	/**
	 * Read from INFO_MODE_KEY in init and treated as CREATE when the extra is absent; it picks the
	 * button text, the back-dialog message and the post-save route.
	 */
	private EnterPriseInfoMode mode;
    public enum EnterPriseInfoMode {
    	CREATE,
    	MODIFY
    }
    
    Class targetClazz;
    private int targetMode;
    
	/**
	 * Each code routes one child activity's result in onActivityResult; none may equal
	 * SELECT_PIC_REQUEST_CODE, which is checked first.
	 */
	private static final int INPUT_REQUEST_CODE_NAME = 7001;
	private static final int INPUT_REQUEST_CODE_TRADE = 7002;
	private static final int INPUT_REQUEST_CODE_ADDRESS_DETAILS = 7013;
	private static final int INPUT_REQUEST_CODE_WEBSITE = 7004;
	private static final int INPUT_REQUEST_CODE_SCALE = 7005;
	private static final int INPUT_REQUEST_CODE_INTRODUCE = 7006;
	
    private static final int SELECT_PIC_REQUEST_CODE = 7007;
    
	@Bind(R.id.tv_bar_title) TextView tvBarTitle;
	@Bind(R.id.enterprise_name_tv) TextView enterpriseNameTV;
	@Bind(R.id.enterprise_trade_tv) TextView enterpriseTradeTV;
	@Bind(R.id.enterprise_address_tv) TextView enterpriseAddressTV;
	@Bind(R.id.enterprise_website_tv) TextView enterpriseWebsiteTV;
	@Bind(R.id.enterprise_scale_tv) TextView enterpriseScaleTV;
	@Bind(R.id.enterprise_introduce_tv) TextView enterpriseIntroduceTV;
	
	@Bind(R.id.enterpriseAddActionRL) View enterpriseAddActionRL;
	@Bind(R.id.certificateLayout) LinearLineWrapLayout certificateLayout;
	
	@Bind(R.id.enterprise_confirm_bt) TextView enterpriseConfirmBT;
	
	/**
	 * Keyed by the picture's original path (also stored as its ImageView tag). The value starts as
	 * that path and is replaced by the remote URL once the upload returns 200. Its size is the
	 * picture count, capped at 4.
	 */
	private Map<String, String> certificatePicPathMap = Maps.newHashMap();
	/**
	 * Delete icons keyed by the same path; init makes them visible in MODIFY mode.
	 */
	private Map<String, View> certificatePicDelViewMap = Maps.newHashMap();
	
	/**
	 * Both stay empty until requestOSSBucket succeeds, and uploadPic2Alicloud refuses to upload
	 * while either is empty.
	 */
	private String bucket = "";
	private String endpoint = "";
	String ossBucketType = "passport";
	
	/**
	 * Hand-off flag between the upload worker thread, which spins until it is true, and the upload
	 * callbacks; every completion path of uploadPic2Alicloud sets it true so the worker can move
	 * on.
	 */
	volatile boolean isUploaded = false;
	
	boolean isUpdate = false;
	
	/**
	 * Draft that every edit writes into; it is serialized as the request body on save and handed
	 * to the next screen afterwards.
	 */
	EnterpriseInfoBean tempBean;
	
	@Override
	protected int initLayout() { return R.layout.activity_recruit_create_enterprise_info_layout; }

	/**
	 * Reads the intent extras before touching views, fills the form from a passed bean in MODIFY
	 * mode, ensures tempBean is non-null so later field writes cannot hit null, then fetches the
	 * upload configuration.
	 */
	@Override
	protected void init() {
		targetMode = getIntent().getIntExtra(TARGET_MODE_KEY, TARGET_MODE_DEFAULT_);
		targetClazz = (Class) getIntent().getSerializableExtra(TARGET_CLAZZ_KEY);
		
		mode = (EnterPriseInfoMode) getIntent().getSerializableExtra(INFO_MODE_KEY);
		if (mode == null) {
			mode = EnterPriseInfoMode.CREATE;
		}
		tvBarTitle.setText("公司信息");
		if (mode == EnterPriseInfoMode.MODIFY) {
			enterpriseConfirmBT.setText("保存");
			tempBean = (EnterpriseInfoBean) getIntent().getSerializableExtra("enterprise_info_bean_key");
			if (tempBean != null) {
				// updateUI also adds the bean's remote pictures, so their delete views exist in
				// the map by the time the loop below shows them.
				updateUI(tempBean);
				
				showArrowIcon(true);
				
				for (View view : certificatePicDelViewMap.values()) {
					view.setVisibility(View.VISIBLE);
				}
			}
		} else if (mode == EnterPriseInfoMode.CREATE) {
			enterpriseConfirmBT.setText("确认");
		}
		
		// Reached in CREATE mode, or in MODIFY mode when no bean was passed; images starts as an
		// empty list.
		if (tempBean == null) {
			tempBean = new EnterpriseInfoBean();
			tempBean.images = Lists.newArrayList();
		}
		showArrowIcon(true);
		
		requestOSSBucket();
	}
	
	/**
	 * Fetches the upload configuration for ossBucketType. Only a status of 1 fills bucket and
	 * endpoint; any other status shows err_msg and leaves both empty, so uploads keep failing
	 * until a later call succeeds.
	 */
	private void requestOSSBucket() {
		// 请求配置信息
		Map<String, String> params = Maps.newHashMap();
		params.put("type", ossBucketType);
		String url = HttpURLAPI.buildGetURL("http://m.backend.example/index-api.php?m=system&a=oss_init", params);
		BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<OSSInfoResult>(url, this)
			.setListener(new Response.Listener<OSSInfoResult>() {
				@Override
				public void onResponse(OSSInfoResult result) {
					dismissLoadingDialog();
					if (result == null) {
						MyToast.showToast("数据解析异常");
					} else {
						if (result.status == 1) {
							bucket = result.data.bucket;
							endpoint = result.data.endpoint;
						} else {
							MyToast.showToast(result.err_msg);
						}
					}
				}
			})
			.setClazz(OSSInfoResult.class);
		executeRequest(request);
	}

	/**
	 * Copies the bean into the labels. The address is skipped when null, since getStreet would
	 * need an object.
	 */
	private void updateUI(EnterpriseInfoBean bean) {
		enterpriseNameTV.setText(bean.title);
		enterpriseTradeTV.setText(bean.industry_name);
		if (bean.address!=null) enterpriseAddressTV.setText(bean.address.getStreet());
		enterpriseWebsiteTV.setText(bean.website);
		enterpriseScaleTV.setText(bean.scale_name);
		enterpriseIntroduceTV.setText(bean.description);
		// Pictures are added only while the layout holds at most one child, so a bean's images are
		// not added a second time on top of existing tiles; each one is loaded as a remote URL
		// (type 1).
		if (certificateLayout.getChildCount() <= 1 && bean.images != null) {
			for (String url : bean.images) {
				addCertificateView(url, 1);
			}
		}
		// The add tile is hidden once four pictures are held; for example, with 3 it stays
		// visible.
		if (certificatePicPathMap.size() >= 4) {
			enterpriseAddActionRL.setVisibility(View.GONE);
		} else {
			enterpriseAddActionRL.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setCompoundDrawables draws using the drawable's bounds, hence setBounds. Passing false gives
	 * null, which removes the right icon, and one drawable instance is shared by all five labels.
	 */
	private void showArrowIcon(boolean show) {
		Drawable rightDrawable = null;
		if (show) {
			rightDrawable = getDrawableResource(R.drawable.next_ic);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		}
		enterpriseNameTV.setCompoundDrawables(null, null, rightDrawable, null);
		enterpriseTradeTV.setCompoundDrawables(null, null, rightDrawable, null);
		enterpriseAddressTV.setCompoundDrawables(null, null, rightDrawable, null);
		enterpriseWebsiteTV.setCompoundDrawables(null, null, rightDrawable, null);
		enterpriseScaleTV.setCompoundDrawables(null, null, rightDrawable, null);
	}
	
	/**
	 * Inflates one picture tile, tags its image with path as the map key and inserts it after the
	 * existing pictures, so with 2 pictures held it goes in at index 2. The key is put into the
	 * map only after addView, so the index is taken before this picture is counted. type 0 loads a
	 * local file and anything else loads a URL through Picasso.
	 */
	private ImageView addCertificateView(String path, int type) {
		final View certificateView = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
		final ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
		certificateAddIV.setTag(path);
		final ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
		certificateDelIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is still the original path after an upload replaced the map value with a
				// URL, so it always finds the right entry.
				Object tagKey = certificateAddIV.getTag();
				certificatePicPathMap.remove(tagKey);
				if (certificatePicPathMap.size() >= 4) {
					enterpriseAddActionRL.setVisibility(View.GONE);
				} else {
					enterpriseAddActionRL.setVisibility(View.VISIBLE);
				}
				certificatePicDelViewMap.remove(tagKey);
				certificateLayout.removeView(certificateView);
			}
		});
		
		// type 0: local file, otherwise remote url
		if (type == 0) {
			RealNameAuthenticationActivity.showPic2ImageView(path, certificateAddIV);
		} else {
			Picasso.with(mContext).load(path).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
			.resize(DensityUtils.dp2px(mContext, 60), DensityUtils.dp2px(mContext, 60))
			.centerCrop()
			.into(certificateAddIV);
		}
		
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 95));
		certificateLayout.addView(certificateView, certificatePicPathMap.size(), params);
		certificatePicPathMap.put(path, path);
		certificatePicDelViewMap.put(path, certificateDelIV);
		
		return certificateAddIV;
	}
	
	/**
	 * Lets the user pick only as many pictures as remain under the cap; with 1 held, up to 3 can
	 * be chosen.
	 */
	private void openPicSelect(int requestCode) {
		ImageSelector imageSelector = ImageSelector.getInstance()
	            .setSelectModel(1)
	            .setShowCamera(true)
	            .setGridColumns(3).setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .setMaxCount(4 - certificatePicPathMap.size());
		imageSelector.startSelect(mContext, requestCode);
	}
	
	@OnClick({R.id.iv_bar_back, R.id.common_top_bar_layout, R.id.enterpriseAddActionRL, R.id.enterprise_name_rl,
			R.id.enterprise_trade_rl, R.id.enterprise_address_rl, R.id.enterprise_website_rl, R.id.enterprise_scale_rl,
			R.id.enterprise_introduce_tv,
			R.id.enterprise_confirm_bt})
	public void onClick(View view) {
		if (CommonUtils.isFastDoubleClick()) return;
		switch (view.getId()) {
			case R.id.iv_bar_back:
				onBackPressed();
				break;
			case R.id.enterprise_name_rl:
				// The current value is passed in so the text input opens prefilled.
				start2TextInput("公司名称", tempBean.title, INPUT_REQUEST_CODE_NAME);
				break;
			case R.id.enterprise_address_rl:
				Intent intent = new Intent(mContext, SiteMapActivity.class);
				intent.putExtra("address_param_key", tempBean.address);
				intent.putExtra("title_param_key", "位置选择");
				// The current address, if any, goes along so the map screen can start from it.
				intent.putExtra("mode_param_key", 2);
				startActivityForResult(intent, INPUT_REQUEST_CODE_ADDRESS_DETAILS);
                break;
			case R.id.enterpriseAddActionRL:
				// Checked again here because the add tile may still be visible while uploads are
				// pending.
				if (certificatePicPathMap.size() >= 4) {
					MyToast.showToast("最多添加4张");
					return;
				}
				openPicSelect(SELECT_PIC_REQUEST_CODE);
				break;
			case R.id.enterprise_trade_rl:
				Intent tradeIntent = new Intent(mContext, WorkStateActivity.class);
				tradeIntent.putExtra("request_type", WorkStateActivity.RequestType.ENTERPRISE_TRADE);
				startActivityForResult(tradeIntent, INPUT_REQUEST_CODE_TRADE);
				break;
			case R.id.enterprise_website_rl:
				start2TextInput("公司网址", tempBean.website, INPUT_REQUEST_CODE_WEBSITE);
				break;
			case R.id.enterprise_scale_rl:
				Intent scaleIntent = new Intent(mContext, WorkStateActivity.class);
				scaleIntent.putExtra("request_type", WorkStateActivity.RequestType.ENTERPRISE_SCALE);
				startActivityForResult(scaleIntent, INPUT_REQUEST_CODE_SCALE);
				break;
			case R.id.enterprise_introduce_tv:
				start2TextInput("公司简介", tempBean.description, INPUT_REQUEST_CODE_INTRODUCE);
				break;
			case R.id.enterprise_confirm_bt:
				updateEnterpriseRequest();
				break;
		}
	}
	
	/**
	 * TextInputActivity receives "title" and "text"; onActivityResult reads its answer from the
	 * "content" extra.
	 */
	private void start2TextInput(String title, String text, int requestCode) {
		Intent textInputIntent = new Intent(mContext, TextInputActivity.class);
		textInputIntent.putExtra("title", title);
		textInputIntent.putExtra("text", text);
		startActivityForResult(textInputIntent, requestCode);
	}
	
	/**
	 * Sends nothing unless checkParams passes, and checkParams also copies the uploaded URLs into
	 * tempBean.images, so the JSON built next includes them. On success it marks isUpdate, sets
	 * the cached has_company_info flag if personal data is loaded, then routes through
	 * updateFinishHandle; any other reply or a network error only shows a failure toast.
	 */
	private void updateEnterpriseRequest() {
		if (checkParams()) {
			String url = "https://m.backend.example/v2/user/company/update?token=" + mApplication.getToken();
			String paramsJson = gson.toJson(tempBean);
			BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(
					Request.Method.POST, url, BaseObject.class,
					new Response.Listener<BaseObject>() {
						@Override
						public void onResponse(BaseObject baseObject) {
							dismissLoadingDialog();
							if (baseObject != null && baseObject.isReturnSuccess()) {
								MyToast.showToast("保存成功");
								isUpdate = true;
								if (mApplication.getPersonalData() != null) {
									mApplication.getPersonalData().setHas_company_info(1);
								}
								updateFinishHandle();
							} else {
								MyToast.showToast("保存失败");
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissLoadingDialog();
							MyToast.showToast("保存失败");
						}
					})
				.setRequestBody(paramsJson);
				request.setParamType(BaseVolleyRequest.ParamType.JSON);
			executeRequest(request);
		}
	}

	/**
	 * Checks run in form order and stop at the first failure with its toast. An id below 0 means
	 * no choice was made, since onActivityResult stores -1 when the "id" extra is missing.
	 */
	private boolean checkParams() {
		if (TextUtils.isEmpty(tempBean.title)) {
			MyToast.showToast("请填写公司名称");
			return false;
		}
		if (TextUtils.isEmpty(tempBean.industry_name) || tempBean.industry_id < 0) {
			MyToast.showToast("请选择公司行业");
			return false;
		}
		if (tempBean.address==null) {
			MyToast.showToast("请填写公司地址");
			return false;
		}
		if (TextUtils.isEmpty(tempBean.scale_name) || tempBean.scale_id < 0) {
			MyToast.showToast("请选择公司规模");
			return false;
		}
		if (TextUtils.isEmpty(tempBean.description)) {
			MyToast.showToast("请填写公司简介");
			return false;
		}
		if (certificatePicPathMap == null || certificatePicPathMap.isEmpty()) {
			MyToast.showToast("请选择公司图片");
			return false;
		}
		// A value that does not start with "http" is still a local path, meaning that picture's
		// upload has not succeeded yet.
		for (String value : certificatePicPathMap.values()) {
			if (value == null || !value.startsWith("http")) {
				MyToast.showToast("图片尚未上传成功");
				return false;
			}
		}
		// Order follows the HashMap's values, not the order of the tiles on screen.
		tempBean.images = Lists.newArrayList(certificatePicPathMap.values());
		return true;
	}

	/**
	 * Picture results are handled and returned early, so super is called only for the other codes.
	 * Text and choice results are applied whenever data is non-null; resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Timber.d("onActivityResult: data = %s", data);

		if (requestCode == SELECT_PIC_REQUEST_CODE) {
			ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data,
					new ActionSheetPicSelectUtils.OnSelectCallBackListener() {

				@Override
				public void callBack(final List<String> pathList, final int requestCode) {
					if (requestCode == SELECT_PIC_REQUEST_CODE) {
						for (int i=0; i<pathList.size(); i++) {
							final String path = pathList.get(i);
							addCertificateView(path, 0);
						}
					
						// upload the newly added pictures one after another
						new Thread() {
							@Override
							public void run() {
								for (int i=0; i<certificatePicPathMap.size(); i++) {
									if (hasDestroyed()) break;
									
									final ImageView picView = (ImageView) ((RelativeLayout) certificateLayout.getChildAt(i)).getChildAt(0);
									final String path = (String) picView.getTag();
									if (pathList.contains(path)) {
										final String msgSuffix = "公司照片 "+ (i + 1) + "\n " + path;
										// Reset before posting so that a true left by the previous
										// upload does not end the wait below early.
										isUploaded = false;
										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
											}
										}, 100);
										while (!isUploaded) {
											if (hasDestroyed()) break;
										}
									}
								}
							}
						}.start();
					}
				}

				@Override
				public void callBack(String path, int requestCode) {
					ImageView picView = addCertificateView(path, 0);
					String msgSuffix = "公司照片 "+ certificatePicPathMap.size() + "\n " + path;
					uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
				}
		    });
			return;
		}
		
		String content = null;
		if (data != null) {
			content = data.getStringExtra("content");
			switch (requestCode) {
				case INPUT_REQUEST_CODE_NAME:
					tempBean.title = content;
					enterpriseNameTV.setText(tempBean.title);
					
					break;
				case INPUT_REQUEST_CODE_TRADE:
					// Defaults to -1 when the chooser returns no id, which checkParams rejects.
					tempBean.industry_id = data.getIntExtra("id", -1);
					tempBean.industry_name = data.getStringExtra("name");
					enterpriseTradeTV.setText(tempBean.industry_name);
					
					break;
				case INPUT_REQUEST_CODE_WEBSITE:
					tempBean.website = content;
					enterpriseWebsiteTV.setText(tempBean.website);
					
					break;
				case INPUT_REQUEST_CODE_SCALE:
					tempBean.scale_id = data.getIntExtra("id", -1);
					tempBean.scale_name = data.getStringExtra("name");
					enterpriseScaleTV.setText(tempBean.scale_name);
					
					break;
				case INPUT_REQUEST_CODE_INTRODUCE:
					tempBean.description = content;
					enterpriseIntroduceTV.setText(tempBean.description);
					
					break;
				// A null address leaves the old label text in place, while tempBean.address
				// becomes null and fails validation.
				case INPUT_REQUEST_CODE_ADDRESS_DETAILS:
					tempBean.address = (Address) data.getSerializableExtra("address_param_key");
					if (tempBean.address!=null) enterpriseAddressTV.setText(tempBean.address.getStreet());
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Uploads one local file under a key built by OSSUtils and shows percentage progress; for
	 * example, 512 of 2048 bytes gives 25. A 200 reply replaces the map value under the tile's tag
	 * with the bucket.endpoint/key URL. Without a bucket or endpoint it re-requests the
	 * configuration and reports failure instead of uploading.
	 */
	private void uploadPic2Alicloud(String path, final String msgSuffix, final ImageView picView, final int requestCode) {
		if (!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(endpoint)) {
			final ProgressDialog pd = createProgressLoadingDialog();
			pd.setProgress(0);
			pd.setMessage("正在上传" + msgSuffix);
			pd.show();
			
			Timber.d("uploadPic2Alicloud: upload_file_path = %s", path);
			
			final String objectKey = OSSUtils.getObjectKey(ossBucketType, path);
			PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                	int progress = (int) (100 * (float) currentSize / (float)totalSize);
                	pd.setProgress(progress);
                	pd.show();
                }
            });
            
            // Cleared before the request starts; each callback branch sets it back to true when
            // the upload ends.
            isUploaded = false;
			OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			    @Override
			    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
			    	Timber.d("uploadPic2Alicloud: PutObjectResult ResponseHeader=%s, StatusCode=%s", 
			    			result.getResponseHeader().toString(), result.getStatusCode());
            		
            		pd.cancel();
            		
            		if (result.getStatusCode() == 200) {
            			String url = "http://" + bucket +"." + endpoint + "/" + objectKey;
            			
            			switch (requestCode) {
            				case SELECT_PIC_REQUEST_CODE:
            					certificatePicPathMap.put((String) picView.getTag(), url);
        						isUploaded = true;
        						// The add tile's visibility is changed through mHandler rather
        						// than directly in this callback.
        						mHandler.post(new Runnable() {
        							@Override
        							public void run() {
        								if (certificatePicPathMap.size() >= 4) {
        									enterpriseAddActionRL.setVisibility(View.GONE);
        								} else {
        									enterpriseAddActionRL.setVisibility(View.VISIBLE);
        								}
        							}
        						});
								break;
            			}
                		
            			MyToast.showToast("上传成功");
            		} else {
            			// On a non-200 reply the map keeps the local path, so checkParams will
            			// block saving until the picture is removed or uploaded again.
            			isUploaded = true;
            			MyToast.showToast("上传失败");
            		}
			    }
			    @Override
			    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            		Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");
            		MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
            		// Set on failure as well, so a worker waiting in the batch loop moves on to
            		// the next picture.
            		isUploaded = true;
            		pd.cancel();
            		
            		// 请求异常
            		if (clientExcepion != null) {
            			// 本地异常如网络异常等
            			clientExcepion.printStackTrace();
            		}
            		if (serviceException != null) {
            			// 服务异常
            			Timber.e("onFailure: ErrorCode=" + serviceException.getErrorCode());
            			Timber.e("onFailure: RequestId=" + serviceException.getRequestId());
            			Timber.e("onFailure: HostId=" + serviceException.getHostId());
            			Timber.e("onFailure: RawMessage=" + serviceException.getRawMessage());
            		}
			    }
			});
			
		} else {
			VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
			requestOSSBucket();
			
			// Set so that a waiting worker is not left spinning when the upload never starts.
			isUploaded = true;
			MyToast.showToast("图片上传失败");
		}
	}
	
	/**
	 * Back, including the back icon, always asks for confirmation first; only state 1, the confirm
	 * button, reaches the real onBackPressed and leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		String msg = "确认退出编辑模式？";
		if (mode == EnterPriseInfoMode.MODIFY) {
			msg = "确认放弃修改公司信息？";
		} else if (mode == EnterPriseInfoMode.CREATE) {
			msg = "确认放弃创建公司信息？";
		}
		
		WarningDialog wd = createWarnDialog();
        wd.setMessage(msg);
        wd.setCancelBtn("取消");
        wd.setmEnsure("确认");
        wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                if (state == 1) {
                	RecruitCreateEnterpriseInfoActivity.super.onBackPressed();
                }
            }
        });
        wd.show(getSupportFragmentManager(), "exit_edit");
	}

	/**
	 * Called only after a successful save. MODIFY returns RESULT_OK carrying isUpdate and the
	 * bean. CREATE either opens EnterpriseInfoScanActivity with the bean, or opens targetClazz,
	 * passing CREATE mode to the position editor or the bean to the order-type screen, and then
	 * finishes.
	 */
	private void updateFinishHandle() {
		if (mode == EnterPriseInfoMode.MODIFY) {
			Intent intent = new Intent();
			intent.putExtra(IS_UPDATE_ENTERPRISE_INFO_KEY, isUpdate);
			intent.putExtra("enterprise_info_bean_key", tempBean);
			setResult(RESULT_OK, intent);
			
			finish();
		} else if (mode == EnterPriseInfoMode.CREATE) {
			switch (targetMode) {
				case TARGET_MODE_DEFAULT_:
					Intent intentCIF = new Intent(mContext, EnterpriseInfoScanActivity.class);
					intentCIF.putExtra("enterprise_info_bean_key", tempBean);
					startActivity(intentCIF);
					finish();
					break;
				case TARGET_MODE_SEND_ORDER_OR_POSITION:
					Intent intent = new Intent(mContext, targetClazz);
					if (targetClazz.equals(RecruitPositionInfoEditActivity.class)) {
						intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
					} else if (targetClazz.equals(OrdersSendTypeSelectActivity.class)) {
						intent.putExtra("enterprise_info_key", tempBean);
					}
					
					startActivity(intent);
					finish();
					break;
			}
		}
	}
}
