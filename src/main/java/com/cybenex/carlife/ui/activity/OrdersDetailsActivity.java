/*
 * Shows one order fetched from the server by its id, draws a screen that depends on the order's
 * status and side status, and runs the actions that status allows: quoting, cancelling, answering
 * a cancel request, finishing, paying, deleting, re-posting, rating, chatting, calling, sharing
 * and reporting. init reads the id, registers a broadcast receiver and marks this order's unread
 * type-2 push messages as read. onStart, onNewIntent, matching broadcasts and each successful
 * action call requestData, which stores the response in data and hands it to handleData;
 * handleData sets mType and redraws every view. Click handlers branch on mType and
 * data.getStatus_ext(), so they expect a load to have succeeded first. Quoting has a fixed order:
 * getCheckLevel opens the offer panel and sets is_offer, then the ensure button or the keyboard
 * action converts the amount to cents and calls submitPrice.
 */
package com.cybenex.carlife.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.map.ui.SiteMapActivity;
import com.cybenex.carlife.model.AuthInfoResult;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.model.orders.CheckLevelData;
import com.cybenex.carlife.model.orders.OrdersDetailsData;
import com.cybenex.carlife.model.orders.OrdersDetailsDataBean;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.pingpp.PayUtils;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.MyScrollView;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.ad.SliderLayout;
import com.cybenex.carlife.ui.view.ad.SliderTypes.BaseSliderView;
import com.cybenex.carlife.ui.view.ad.SliderTypes.DefaultSliderView;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 订单详情页面
 */
public class OrdersDetailsActivity extends BaseNetCompatActivity implements TextView.OnEditorActionListener {

    /**
     * Order status codes are compared with mType, which holds data.getStatus(); some are also
     * compared with data.getStatus_ext(). handleData treats codes 1 to 5 as the quoting range
     * (mType >= 1 && mType <= 5) and shows the modify button only below this value, so renumbering
     * these codes changes which views appear.
     */
    public static final int CLIENT_STATUS_BARGAIN_FAIL = 5;//订单被抢 师傅未中标 已经选定其他师傅
    /**
     * Shares its view between order types: for type 1 it shows the lacquer brand, and for types 2,
     * 3 and 4 handleData puts the damaged part here.
     */
    @Bind(R.id.tv_paint)
    TextView lacquer_brand;
    @Bind(R.id.tv_distance)
    TextView mDistance;
    @Bind(R.id.scrollView)
    MyScrollView mScroll;
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mPhoto;
    @Bind(R.id.tv_remarks)
    TextView mRemarks;
    @Bind(R.id.tv_address)
    TextView mAddress;
    /**
     * Lacquer colour, with the lacquer code in brackets when one exists, for type 1; damaged area
     * with a square-centimetre suffix for types 2 and 4; its row is hidden for type 3.
     */
    @Bind(R.id.tv_color)
    TextView mColor;
    /**
     * For type 1 it shows the amount in grams, switching to kilograms from 1000 up; for the damage
     * types it shows the damage level text.
     */
    @Bind(R.id.tv_count)
    TextView mCount;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_phone_number)
    TextView mPhoneNumber;
    @Bind(R.id.tv_car_type)
    TextView mCarType;
    @Bind(R.id.tv_company)
    TextView mCom;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.rl_color)
    RelativeLayout mRlColor;
    @Bind(R.id.tv_address_send)
    TextView mTvAddress;
    @Bind(R.id.rl_address_send)
    RelativeLayout mRlAddress;
    @Bind(R.id.rl_reputation)
    RelativeLayout mRlReputation;
    @Bind(R.id.is_cer)
    TextView mIs_auth_j;
    @Bind(R.id.rl_user_j)
    RelativeLayout mRlUserJ;
    @Bind(R.id.is_cer_f)
    TextView mIs_auth;
    @Bind(R.id.tv_not)
    TextView mTvNot;
    /**
     * Price in the company header block: the order total, or this user's own bid over a
     * struck-through total once a bid exists; handleData hides it in the assigned-worker layout.
     */
    @Bind(R.id.tv_money)
    TextView mPrice;
    /**
     * Selected bid price, or the order total when no bid is selected; handleData hides it by
     * default and shows it only for the running, done, finished and customer-service statuses.
     */
    @Bind(R.id.tv_price_f)
    TextView mPriceF;
    @Bind(R.id.rl_user)
    RelativeLayout mRlUser;
    @Bind(R.id.ll_cancel)
    LinearLayout mLlCancel;
    @Bind(R.id.et_remarks)
    EditText mEtRemarks;
    @Bind(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    /**
     * Struck-through original total shown next to a bid price. For fixed-price orders the same
     * view is reused as a plain label with its paint flags cleared, so the BARGAINED case sets the
     * strike flag again before reuse.
     */
    @Bind(R.id.tv_money_orign)
    TextView mTvMoneyOrign;
    /**
     * Quote typed in yuan; the ensure handler and onEditorAction convert it to whole cents before
     * submitPrice. getCheckLevel disables it for fixed-price orders.
     */
    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.rl_price)
    RelativeLayout mRlPrice;
    @Bind(R.id.share_bt_layout)
    LinearLayout mLlChat;
    /**
     * Image carousel rebuilt by initADView on every load. onDestroy sets the field to null.
     */
    @Bind(R.id.slider)
    SliderLayout mSlider;
    /**
     * Registered in init and unregistered in onDestroy; it reloads the order when a matching push
     * message arrives.
     */
    private AddMsgReceiver mReceive;
    @Bind(R.id.iv_photo_f)
    PersonalCircleImageView mIvPhotoF;
    @Bind(R.id.bar)
    RelativeLayout mBar;

    /**
     * Keyboard service taken from mEtPrice in initView and fetched again in getCheckLevel before
     * the keyboard is shown. Every close path uses it to hide the keyboard from mEtPrice's window.
     */
    private InputMethodManager mInputManager;
    /**
     * Offer panel. It is shown by getCheckLevel when the user passes the check, and hidden by a
     * tap on it, by back, or by a successful submitPrice; is_offer tracks whether it is open.
     */
    @Bind(R.id.rl_rob)
    RelativeLayout mRlRob;
    /**
     * Read-only price for fixed-price orders: getCheckLevel fills it with the total, and both
     * submit paths read it in place of mEtPrice when is_staff is 1.
     */
    @Bind(R.id.tv_rob_price)
    TextView mRobPrice;
    @Bind(R.id.rb_reputation)
    RatingBar mRbRep;

    @Bind(R.id.tv_orders_num)
    TextView mNumber;
    @Bind(R.id.tv_modify_price)
    TextView mTvModify;

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.iv_back)
    ImageView mBack;
    @Bind(R.id.iv_more)
    ImageView mRight;
    @Bind(R.id.iv_call_com)
    ImageView mCall;
    @Bind(R.id.iv_bar_right)
    ImageView mBarRight;
    @Bind(R.id.tv_state)
    TextView mTvState;
    @Bind(R.id.bottomBtLayout)
    LinearLayout bottomBtLayout;
    /**
     * Main bottom button. Its label, colour and clickability come from handleData, and its meaning
     * on tap comes from the mType branch in OnClick, so the two switches must change together.
     */
    @Bind(R.id.tv_get)
    TextView mTvBottomGet;
    @Bind(R.id.tv_name_f)
    TextView mTvNameF;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_orign_price)
    TextView mTvOrign;
    @Bind(R.id.tv_paint_head)
    TextView mPaintHead;
    @Bind(R.id.tv_color_head)
    TextView mColorHead;
    @Bind(R.id.tv_count_head)
    TextView mCountHead;
    @Bind(R.id.tv_phone_number_f)
    TextView mTvPhoneF;
    /**
     * Secondary bottom button: cancel, delete, refuse or cancel-publish, depending on the status
     * chosen in handleData and handled under R.id.tv_stop.
     */
    @Bind(R.id.tv_stop)
    TextView mTvStop;
    /**
     * Message line that shows the other side's cancel request or the worker's cancellation,
     * together with the close reason.
     */
    @Bind(R.id.tv_cancel_msg)
    TextView mCancelMsg;
    @Bind(R.id.iv_chat)
    ImageView mIvChat;
    @Bind(R.id.tv_chat)
    TextView mChat;
    @Bind(R.id.ll_users)
    LinearLineWrapLayout mLlUsers;
    @Bind(R.id.rl_list)
    RelativeLayout mRlList;
    @Bind(R.id.tv_reputation_header)
    TextView mTvReputation;
    @Bind(R.id.ll_nature)
    LinearLayout mLlNature;
    @Bind(R.id.tv_rob_count)
    TextView mRobCount;
    @Bind(R.id.tv_user_count)
    TextView mUserCount;
    @Bind(R.id.rl_location)
    RelativeLayout mRlLocation;
    /**
     * Order id from the "id" extra, with 0 when the extra is missing. onNewIntent replaces it;
     * every request URL, the push-message filter in init and AddMsgReceiver use it.
     */
    private int id;
    /**
     * Last order loaded successfully. It stays null until the first load. onActivityResult and
     * handleData have parameters with the same name, so the field is read there as this.data or
     * through the argument.
     */
    private OrdersDetailsData data;

    /**
     * Request code for the rating screen; when it returns, onActivityResult reloads the order.
     */
    private static final int REQUEST_EVA = 1000;
    /**
     * Status of the last loaded order, set at the start of handleData. OnClick and more() dispatch
     * on it; before the first load it is 0, which matches no status.
     */
    private int mType;
    /**
     * True while the offer panel is open; onBackPressed then closes the panel and clears both
     * inputs in place of leaving the screen.
     */
    private boolean is_offer;
    /**
     * Two-digit codes (31–34, 41–44) and 97–99 are compared with data.getStatus(). The
     * cancel-request codes 11 and 41–44 are mainly compared with data.getStatus_ext() in the
     * overlay at the end of handleData.
     */
    private static final int CLIENT_STATUS_BARGAIN_OTHER_DONE = 34;
    private static final int CLIENT_STATUS_DONE = 2;
    private static final int CLIENT_STATUS_BARGAINED = 3;
    private static final int CLIENT_STATUS_BARGAIN_NULL = 4;
    private static final int CLIENT_STATUS_CAN_BARGAIN = 1;
    private static final int CLIENT_STATUS_BARGAIN_SUCCESS = 6;
    private static final int CLIENT_STATUS_BARGAIN_WAIT = 32;
    /**
     * 选定我
     * 已选定
     */
    private static final int CLIENT_STATUS_BARGAIN_RUNNING = 33;
    /**
     * 已完成工作
     */
    private static final int CLIENT_STATUS_BARGAIN_TO_SUCCESS = 7;
    /**
     * 对方申请取消
     */
    private static final int CLIENT_STATUS_APPLY_CANCEL = 11;
    /**
     * The cancelled, succeeded and customer-service statuses. In handleData, when the user role is
     * 2, they go to the company header instead of the selected-worker header.
     */
    private static final int CLIENT_STATUS_CANCEL = 99;
    private static final int CLIENT_STATUS_SUCCESS = 98;
    private static final int CLIENT_STATUS_NEED_KF = 97;

    /**
     * Also a case of the main status switch in handleData, where it shows a disabled waiting
     * button and hides chat.
     */
    private static final int CLIENT_STATUS_MY_APPLY_CANCEL = 41;

    /**
     * Request code for OrdersCancelActivity, started from the more() popup; a RESULT_OK reply with
     * a "reason" extra becomes a cancleOrders call.
     */
    private static final int REQUEST_CANCEL = 2000;
    private static final int CLIENT_STATUS_MY_APPLY_DENY = 42;

    private static final int CLIENT_STATUS_MY_APPLY_ALLOW = 43;

    /**
     * Unpaid order: handleData shows pay and delete, the pay tap builds a charge URL for PayUtils,
     * and the delete tap asks for confirmation first.
     */
    private static final int CLIENT_STATUS_PAY_AGAIN = 31;


    /**
     * Side status for an order the worker has already cancelled. After its state branch, the main
     * button handler calls cancleOrders("--") whenever this side status is set.
     */
    private static final int CLIENT_STATUS_WORKER_CANCEL = 44;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_details;
    }

    /**
     * Runs the setup in a fixed order: the receiver is registered, preferences are initialised
     * before any read, the id is taken, then views are prepared. The first data request is left to
     * onStart.
     */
    @Override
    protected void init() {
        mReceive = new AddMsgReceiver();
        // Only broadcasts sent with MyPushIntentService.MESSAGE_PERMISSION are delivered, so other
        // apps cannot trigger reloads through the "ADD_MSG" action.
        registerReceiver(mReceive, new IntentFilter("ADD_MSG"), MyPushIntentService.MESSAGE_PERMISSION, null);
        DataSharedPerferences.InitDataShared(mContext);
        id = getIntent().getIntExtra("id", 0);
        is_offer = false;
        initView();

        // Reads the stored message history for the phone number saved under "user_phone". The
        // range 0 to Integer.MAX_VALUE asks for the whole list.
        ArrayList<PushMsgData> pushMsgDatas = (ArrayList<PushMsgData>) MsgBeanManager.getInstance(this).getHisMsgList(0,
                Integer.MAX_VALUE, DataSharedPerferences.getString("user_phone", ""));
        if (pushMsgDatas != null && pushMsgDatas.size() > 0) {
            for (int i = 0; i < pushMsgDatas.size(); i++) {
                // Only messages for this order that are unread and of type 2 are changed; each one
                // is set read and saved on its own.
                if (pushMsgDatas.get(i).getOrder_id() == id && pushMsgDatas.get(i).getIs_read() == 0 && pushMsgDatas.get(i).getType() == 2) {
                    PushMsgData pushMsgData = pushMsgDatas.get(i);
                    pushMsgData.setIs_read(1);
                    MsgBeanManager.getInstance(this).saveAndUpdateMsg(pushMsgData);
                }
            }
        }
    }

    /**
     * Gives the views their starting state before any data arrives: the bottom buttons are hidden,
     * the prices are struck through and the top bar is hidden and fully transparent.
     */
    private void initView() {
        bottomBtLayout.setVisibility(View.GONE);
        mTvOrign.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvMoneyOrign.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mInputManager = (InputMethodManager) mEtPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mBarTitle.setText("订单详情");
        mBar.setVisibility(View.GONE);
        mBar.getBackground().setAlpha(0);
        mScroll.setOnMyScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Above the top, the floating back and more icons give way to the bar; the bar
                // fades in at half the scroll speed. Example: with a 100 px bar, scrollY 100 gives
                // alpha 0.5, so 127; scrollY 200 or more is clamped to 1, so 255.
                int h = v.getScrollY();
                if (h > 0) {
                    mRight.setVisibility(View.GONE);
                    mBack.setVisibility(View.GONE);
                    mBar.setVisibility(View.VISIBLE);
                } else {
                    mBack.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                    mBar.setVisibility(View.GONE);
                }
                // Skips the fade while the bar has no height yet, before layout, which avoids
                // dividing by zero.
                if (mBar.getHeight() != 0) {
                    float alpha = (float) h / (float) mBar.getHeight() * 0.5f;
                    if (alpha < 0)
                        alpha = 0;
                    if (alpha > 1)
                        alpha = 1;
                    mBar.getBackground().setAlpha((int) (alpha * 255));
                }
            }
        });
        // Both fields send their keyboard actions to onEditorAction, so a Go or Enter in either
        // one submits the quote.
        mEtPrice.setOnEditorActionListener(this);
        mEtRemarks.setOnEditorActionListener(this);
    }

    /**
     * Clears the carousel and adds one slider per image URL, keyed "picture0", "picture1" and so
     * on. A null or empty list leaves it empty, but auto-cycling is still started.
     */
    private void initADView(ArrayList<String> images) {
        mSlider.removeAllSliders();
        final HashMap<String, String> url_maps = new HashMap<String, String>();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                url_maps.put("picture" + i, images.get(i));
            }
        }

        for (final String name : url_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(mContext);
            textSliderView.description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)

                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // A tap opens the full-screen viewer with every image of the loaded
                            // order and the tapped URL as the starting path.
                            Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                            Bundle b = new Bundle();
                            b.putStringArrayList("images", data.getImages());
                            b.putString("path", url_maps.get(name));
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
            // Each slider gets its own bundle holding its key and URL.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);
            textSliderView.getBundle().putString("url", url_maps.get(name));

            mSlider.addSlider(textSliderView);
        }
        // Accordion transition, 2500 ms duration, indicator at bottom right; the carousel then
        // starts cycling.
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setDuration(2500);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mSlider.startAutoCycle();
    }

    /**
     * Reloads each time the screen becomes visible, so returning from chat, the offers list, the
     * map or the cancel screen shows the current server state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestData();
    }

    /**
     * When an existing instance receives a new order, the id is swapped and the page is redrawn
     * from a fresh load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getIntExtra("id", 0);
        requestData();
    }

    /**
     * The parameter named data is the result Intent; this.data is the order. A cancel reason is
     * handled even before the order has loaded, but payment results and the reload after rating
     * need a loaded order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CANCEL && data != null) {
            String reason = data.getStringExtra("reason");
            cancleOrders(reason);
        }
        if (this.data != null) {
            // Every result is passed to PayUtils with the order id; PayUtils gets the request code
            // and decides for itself whether the result is a payment result.
            PayUtils.onActivityResult(requestCode, resultCode, data, this.data.getId(), this);
            switch (requestCode) {
                case REQUEST_EVA:
                    requestData();
                    break;
            }
        }
    }

    /**
     * One ButterKnife handler for every clickable view listed. Most branches read data without a
     * null check, so taps are only expected after a load has succeeded.
     */
    @Nullable
    @OnClick({R.id.iv_back, R.id.iv_bar_right, R.id.rl_msg, R.id.share_bt_layout, R.id.iv_bar_back, R.id.tv_ensure, R.id.tv_stop, R.id.tv_get, R.id.iv_more,
            R.id.tv_modify_price, R.id.rl_list, R.id.rl_location, R.id.rl_reputation, R.id.iv_call_com, R.id.tv_refuse, R.id.tv_aggree,R.id.rl_rob,R.id.tv_know})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_bar_back:
            // Both back icons go through saveData, which hands the current status back to the
            // caller.
            case R.id.iv_back:
                saveData();
                break;
            case R.id.iv_bar_right:
            case R.id.iv_more:
                more();
                break;
            // Closes the first-time hint and stores the flag, so handleData does not show it
            // again.
            case R.id.tv_know:
                DataSharedPerferences.setInt("first_time", 1);
                mRlMsg.setVisibility(View.GONE);
                break;
            // A tap on the offer panel closes it and clears both inputs. This matches
            // onBackPressed, so the next quote starts empty.
            case R.id.rl_rob:
                mEtPrice.setText("");
                mEtRemarks.setText("");
                is_offer = false;
                mRlRob.setVisibility(View.GONE);
                mInputManager.hideSoftInputFromWindow(mEtPrice.getWindowToken(), 0);
                break;
            case R.id.share_bt_layout:
                // Role 1 chats with whoever made the selected bid; every other role chats with the
                // order's creator. An empty chat id for that person shows a failure toast and
                // nothing opens.
                if (data.getUser_role() == 1 && (TextUtil.isEmpty(data.getBargain_selected().getCreate_user().getAli_user_id()))) {
                    MyToast.showToast("打开聊天失败");
                } else if (data.getUser_role() != 1 && (TextUtil.isEmpty(data.getCreate_user().getAli_user_id()))) {
                    MyToast.showToast("打开聊天失败");
                } else {
                    if (data.getUser_role() == 1) {
                        // The static open type (4 or 5) is set before the chat intent is built.
                        IMChattingPageUIAdvice.IM_OPEN_TYPE = 4;
                        intent = IMUtils.getIMKit().getChattingActivityIntent(
                                data.getBargain_selected().getCreate_user().getAli_user_id(), mApplication.getAPP_KEY());
                    } else {
                        IMChattingPageUIAdvice.IM_OPEN_TYPE = 5;
                        intent = IMUtils.getIMKit().getChattingActivityIntent(data.getCreate_user().getAli_user_id(), mApplication.getAPP_KEY());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tv_ensure:

                // Fixed-price orders (is_staff 1) submit the shown total from mRobPrice; others
                // submit the typed amount.
                String price;
                if (data.getIs_staff() == 1) {//一口价直接接单
                    price = mRobPrice.getText().toString();
                } else {
                    price = mEtPrice.getText().toString();
                }


                if (price.equals("")) {
                    MyToast.showToast("请输入价格");
                } else {
                    try {
                        // Converts yuan to whole cents before sending. Example: "12.345" becomes
                        // 1234.5, which Math.round makes 1235, sent as "1235"; "12" becomes
                        // "1200". Text that is not a number throws and shows the correct-price
                        // toast.
                        int p = (int) Math.round(Double.parseDouble(price) * 100);
                        String price_final = p + "";
                        submitPrice(price_final, mEtRemarks.getText().toString());
                    } catch (Exception e) {
                        MyToast.showToast("请输入正确的价格");
                    }
                }
                break;
            // In the waiting, running, done and succeeded statuses, a pending cancel request (side
            // status 11) is refused. In the waiting status the publication is also cancelled with
            // the placeholder reason "--".
            case R.id.tv_stop:
                if (mType == CLIENT_STATUS_BARGAIN_WAIT || mType == CLIENT_STATUS_BARGAIN_RUNNING ||
                        mType == CLIENT_STATUS_BARGAIN_OTHER_DONE || mType == CLIENT_STATUS_BARGAIN_SUCCESS) {
                    if (data.getStatus_ext() == CLIENT_STATUS_APPLY_CANCEL) {//用户申请取消，客户拒绝
                        allowCancel(false);
                    }
                    if (mType == CLIENT_STATUS_BARGAIN_WAIT) {//取消发布
                        cancleOrders("--");
                    }
                } else if (mType == CLIENT_STATUS_BARGAIN_TO_SUCCESS) {
                    if (data.getStatus_ext() == CLIENT_STATUS_APPLY_CANCEL) {//用户申请取消，客户拒绝
                        allowCancel(false);
                    }
                } else if (mType == CLIENT_STATUS_PAY_AGAIN) {
                    final WarningDialog dialog = new WarningDialog();
                    dialog.setConfirmBtnEnable(true);
                    dialog.setMessage("确认删除该订单吗？");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            switch (state) {
                                case 0:
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    deleteOrders();
                                    break;
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "delete_orders");
                }
                break;
            case R.id.tv_get:
                if (mType == CLIENT_STATUS_PAY_AGAIN) {
                    // Builds the charge endpoint for this order with the session token appended,
                    // and passes the total in cents to PayUtils. The break that follows leaves the
                    // switch before the worker-cancel check at the end of this case.
                    String chargeUrl = String.format("http://api.orders.example/v2/grab/%s/pay", data.getId())
                            + "?token=" + MyApplication.getApplication().getToken();
                    PayUtils.requestAccountInfo(data.getId(), data.getPrice_total(), 0, chargeUrl, this);
                    break;
                } else if (mType == CLIENT_STATUS_CAN_BARGAIN || (mType == CLIENT_STATUS_BARGAINED && data.getAllow_bargain_modify() == 1)) {//报价前先检查认证等级
                    getCheckLevel();
                } else if (mType == CLIENT_STATUS_SUCCESS) {//订单完成
                    if (data.getAllow_comment() == 1) {//去评价
                        intent = new Intent(this, OrdersEvaluateActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("role", data.getUser_role());
                        startActivityForResult(intent, REQUEST_EVA);
                    }
                } else if (mType == CLIENT_STATUS_BARGAIN_SUCCESS | mType == CLIENT_STATUS_BARGAIN_OTHER_DONE) {
                    if (data.getStatus_ext() == CLIENT_STATUS_APPLY_CANCEL) {//用户申请取消，客户同意取消
                        allowCancel(true);
                    } else {
                        final WarningDialog dialog = new WarningDialog();
                        dialog.setConfirmBtnEnable(true);
                        dialog.setMessage(mType == CLIENT_STATUS_BARGAIN_SUCCESS ? "技师完成订单后需等待公司确认，双方都确认后即可完成该订单哦！" : "确认完成后，系统将自动把费用转给技师！是否确认完成？");
                        dialog.setmEnsure("确认完成");
                        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                            @Override
                            public void onClick(WarningDialog warningDialog, int state) {
                                switch (state) {
                                    case 0:
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        finishOrders();//确认完成
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "finish_orders");
                    }
                } else if (mType == CLIENT_STATUS_CANCEL && data.getUser_role() == 1) {//重新发布
                    again();
                } else if (mType == CLIENT_STATUS_BARGAIN_TO_SUCCESS) {

                    if (data.getStatus_ext() == CLIENT_STATUS_APPLY_CANCEL) {//用户申请取消，客户同意取消
                        allowCancel(true);
                    }
                } else if (mType == CLIENT_STATUS_CANCEL) {//删除订单
                    deleteOrders();
                }
                // Runs after any of the branches above: if the worker has cancelled (side status
                // 44), the order is cancelled with the placeholder reason "--".
                if (data.getStatus_ext() == CLIENT_STATUS_WORKER_CANCEL) {
                    cancleOrders("--");
                }

                break;
            case R.id.tv_modify_price:
                // The one-time notice that a quote may be changed only once appears on the first
                // tap. The flag is saved before the dialog, so the notice never appears again, and
                // only confirming it goes on to the level check.
                if (DataSharedPerferences.getInt("is_first_modify_price", 0) == 0) {
                    DataSharedPerferences.setInt("is_first_modify_price", 1);
                    final WarningDialog dialog = new WarningDialog();
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("报价之后只有一次修改报价的机会，亲！好好珍惜哦！^_^");
                    dialog.setConfirmBtnEnable(true);
                    dialog.setmEnsure("我知道了");
                    dialog.setHiddenCancelBtn(true);
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            switch (state) {
                                case 0:
                                default:
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    getCheckLevel();
                                    break;
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "modify_price");
                } else {
                    getCheckLevel();
                }
                break;
            case R.id.rl_list:
                // The offers list gets the order id and the whole loaded order; type 200 marks a
                // cancelled order. With no bids a toast shows instead.
                if (data.getBargain_count() > 0) {
                    intent = new Intent(this, OrdersOfferActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("order_detail_data_key", data);
                    if (mType == CLIENT_STATUS_CANCEL) {
                        intent.putExtra("type", 200);
                    }
                    startActivity(intent);
                } else {
                    MyToast.showToast("暂无人报价哦");
                }
                break;
            case R.id.rl_location:
                intent = new Intent(mContext, SiteMapActivity.class);
                // The map screen gets the creating company's address object, a fixed title and
                // mode 1.
                intent.putExtra("address_param_key", data.getCreate_user().getCompany().getAddress());
                intent.putExtra("title_param_key", "位置详情");
                intent.putExtra("mode_param_key", 1);
                startActivity(intent);
                break;
            case R.id.rl_reputation:
                intent = new Intent(this, OrdersReputationActivity.class);
                // The reputation screen gets the creator's id as a string and the company contact
                // name and phone.
                intent.putExtra("id", data.getCreate_user().getId() + "");
                intent.putExtra("name", data.getCreate_user().getCompany().getContact_name());
                intent.putExtra("phone", data.getCreate_user().getCompany().getContact_tel());
                startActivity(intent);
                break;
            case R.id.iv_call_com:
                if (data != null) {
                    final WarningDialog dialog = new WarningDialog();
                    dialog.setConfirmBtnEnable(true);
                    String str = "";
                    // Role 1 calls the selected bidder's phone; any other role calls the company
                    // contact number. The number is also the dialog text.
                    if (data.getUser_role() == 1) {
                        str = data.getBargain_selected().getCreate_user().getPhone();
                    } else {
                        str = data.getCreate_user().getCompany().getContact_tel();
                    }
                    final String s = str;
                    dialog.setMessage(str);
                    dialog.setmEnsure("确认拨打");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            switch (state) {
                                case 0:
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    // ACTION_CALL dials at once instead of opening the dialer, and
                                    // Android allows it only with the CALL_PHONE permission.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    Uri uri = Uri.parse("tel:" + s);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "call");
                }
                break;
            case R.id.tv_refuse:
                // Refuse and agree take effect only while the other side's cancel request (side
                // status 11) is pending.
                if (data.getStatus_ext() == CLIENT_STATUS_APPLY_CANCEL) {//用户申请取消，客户拒绝
                    allowCancel(false);
                }
                break;
            case R.id.tv_aggree:
                if (data.getStatus_ext() == CLIENT_STATUS_APPLY_CANCEL) {//用户申请取消，客户同意取消
                    allowCancel(true);
                }
                break;
        }
    }

    /**
     * Opens the posting screen for this order's type, prefilled from the loaded order. Type 1 uses
     * the toning screen with send type 0; types 2, 3 and 4 use the metal-plate screen with the
     * send type equal to the order type.
     */
    private void again() {
        Intent intent = new Intent();
        int sendType = 0;
        switch (data.getType()) {
            case 1:
                intent.setClass(mContext, OrdersSendToningActivity.class);
                break;
            case 2:
                intent.setClass(mContext, OrdersSendMetalPlateActivity.class);
                sendType = 2;
                break;
            case 3:
                intent.setClass(mContext, OrdersSendMetalPlateActivity.class);
                sendType = 3;
                break;
            case 4:
                intent.setClass(mContext, OrdersSendMetalPlateActivity.class);
                sendType = 4;
                break;
        }
        intent.putExtra("order_send_type_key", sendType);
        // The is_staff_set flag and the whole order go along so the new post starts from the old
        // values.
        intent.putExtra("order_send_is_staff_key", data.getIs_staff_set());
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * Builds the more popup. While work is under way (statuses 6, 33, 34) and no side status is
     * set, it has cancel, share and report rows; otherwise it is a text list of share, plus report
     * for roles other than 1.
     */
    private void more() {
        final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
        if ((mType == CLIENT_STATUS_BARGAIN_SUCCESS
                || mType == CLIENT_STATUS_BARGAIN_RUNNING
                || mType == CLIENT_STATUS_BARGAIN_OTHER_DONE)
                && data.getStatus_ext() == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_orders_contain_cancel, null);
            TextView mCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView mShare = (TextView) view.findViewById(R.id.tv_share);
            TextView mReport = (TextView) view.findViewById(R.id.tv_report);
            if (data.getUser_role() == 1) {
                // Role 1 never sees report, in this layout or in the list below.
                mReport.setVisibility(View.GONE);
            }
            mCancel.setOnClickListener(new View.OnClickListener() {//申请取消
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The cancel screen gets the role as a string and the current status; its
                    // reply comes back through onActivityResult under REQUEST_CANCEL.
                    Intent intent = new Intent(mContext, OrdersCancelActivity.class);
                    intent.putExtra("tag", data.getUser_role() + "");
                    intent.putExtra("type", mType);
                    startActivityForResult(intent, REQUEST_CANCEL);
                }
            });
            mShare.setOnClickListener(new View.OnClickListener() {//分享
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (OrdersDetailsActivity.this.data != null) {
                        ShareConfig shareConfig = OrdersDetailsActivity.this.data.getShare_config();
                        // Sharing needs the server's share_config; without one, the tap only
                        // closes the popup.
                        if (shareConfig != null) {
                            ShareActionUtils.requestShared(OrdersDetailsActivity.this, shareConfig.getLink(),
                                    shareConfig.getApp_title(), shareConfig.getApp_desc(),
                                    shareConfig.getApp_img_url());
                        }
                    }
                }
            });

            mReport.setOnClickListener(new View.OnClickListener() {//举报
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(mContext, WorkStateActivity.class);
                    intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                    startActivity(intent);
                }
            });
            popupWindow.setmView(view);
        } else {
            ArrayList<String> datas = new ArrayList<>();
            datas.add("分享");
            if (data != null && data.getUser_role() != 1) {
                datas.add("举报");
            }

            TextAdapter adapter = new TextAdapter(datas, mContext, 1);
            adapter.setmClick(new TextAdapter.OnTextClickListener() {
                @Override
                public void onTextClick(View view, String text, int position) {
                    popupWindow.dismiss();
                    // Position 0 is share and 1 is report. Report is added only for roles other
                    // than 1, so position 1 exists only then.
                    switch (position) {
                        case 0:
                            if (OrdersDetailsActivity.this.data != null) {
                                ShareConfig shareConfig = OrdersDetailsActivity.this.data.getShare_config();
                                if (shareConfig != null) {
                                    ShareActionUtils.requestShared(OrdersDetailsActivity.this, shareConfig.getLink(),
                                            shareConfig.getApp_title(), shareConfig.getApp_desc(),
                                            shareConfig.getApp_img_url());
                                }
                            }
                            break;
                        case 1:
                            Intent intent = new Intent(mContext, WorkStateActivity.class);
                            intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                            startActivity(intent);
                            break;
                    }
                }
            });
            popupWindow.setmAdapter(adapter);
        }
        // The popup is made focusable and then centred over the whole window.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //订单删除
    private void deleteOrders() {
        // Sends a DELETE to the order's delete endpoint with the token in the query and in the
        // parameters. On success a toast shows and the screen closes directly without setResult,
        // so no status is returned; a server error shows its message.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        String url = "http://api.orders.example/v2/grab/" + id + "/status/delete" + "?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.DELETE, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast("删除成功");
                            finish();
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
        ).setParams(params);
        executeRequest(request);
    }

    //取消订单
    private void cancleOrders(String reason) {
        // Sends a PUT to the cancel endpoint with the given remark ("--" when no reason was typed)
        // while a loading dialog shows. Success reloads the order; failure of either kind closes
        // the dialog and shows a toast.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        params.put("token", mApplication.getToken());
        params.put("remark", reason);
        showLoadingDialog();
        String url = "http://api.orders.example/v2/grab/" + id + "/status/cancel" + "?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.PUT, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            requestData();
                            // After role 1 cancels a publication that was waiting for quotes (32),
                            // a static flag tells the personal tab to reload.
                            if (data.getUser_role() == 1 && mType == 32) {//取消发布后个人页需刷新
                                HTabPersonalFragment.isNeedRequest = true;
                            }
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
        ).setParams(params);
        executeRequest(request);
    }

    /**
     * Without a network only the no-network banner appears and nothing is requested. Otherwise the
     * order is fetched by id. A server error or a network failure closes the screen. A successful
     * response with no data leaves the field and the views unchanged.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", id + "");
            params.put("token", mApplication.getToken());
            String url = "http://api.orders.example/v2/grab/" + id + "?token=" + mApplication.getToken();
            BaseVolleyRequest request = new BaseVolleyRequest<OrdersDetailsDataBean>(BaseVolleyRequest.Method.GET, url, OrdersDetailsDataBean.class,
                    new Response.Listener<OrdersDetailsDataBean>() {
                        @Override
                        public void onResponse(OrdersDetailsDataBean bean) {
                            dismissLoadingDialog();
                            if (bean != null && bean.isReturnSuccess()) {
                                // Stored before drawing so the click handlers, more() and saveData
                                // see the same order that handleData draws.
                                data = bean.getData();
                                if (data != null) {
                                    handleData(data);
                                }
                            } else {
                                if (bean != null) {
                                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                                }
                                finish();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    finish();
                    MyToast.showToast("获取数据失败");
                }
            }
            ).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * Redraws the whole page from one response. It starts by putting the shared views back to
     * their defaults, because a reload can change the status and a view set by an earlier status
     * would otherwise stay. It then fills the order-type fields, prices, header block, per-status
     * buttons and the side-status overlay, and ends by showing the bottom bar and rebuilding the
     * carousel.
     */
    private void handleData(OrdersDetailsData data) {
        mType = data.getStatus();
        DecimalFormat df = new DecimalFormat("0.00");
        mCancelMsg.setVisibility(View.GONE);
        mCall.setVisibility(View.VISIBLE);
        mTvStop.setVisibility(View.GONE);
        mTvNot.setText("订单未支付");
        mLlCancel.setVisibility(View.GONE);
        mTvStop.setBackgroundResource(R.color.color_comment_back);
        mTvStop.setTextColor(Color.parseColor("#FF7D12"));
        mLlChat.setVisibility(View.VISIBLE);
        mTvBottomGet.setVisibility(View.VISIBLE);
        mTvNot.setVisibility(View.GONE);
        mTvModify.setVisibility(View.GONE);
        mTvReputation.setText("公司信誉");
        mIs_auth.setVisibility(View.GONE);
        mIs_auth_j.setVisibility(View.GONE);
        mPriceF.setVisibility(View.GONE);
        mRlPrice.setVisibility(View.GONE);
        // The order type picks the labels and fields of the three detail rows: lacquer brand,
        // colour and amount for type 1, damage fields for the others.
        if (data.getType() == 1) {
            String color = data.getLacquer_code();
            mPaintHead.setText("油漆：");
            mColorHead.setText("颜色：");
            mCountHead.setText("数量：");
            lacquer_brand.setText(data.getLacquer_brand());
            if (TextUtil.isEmpty(color)) {
                mColor.setText(data.getLacquer_color());
            } else {
                mColor.setText(data.getLacquer_color() + "（" + color + "）");
            }

            // The amount is in grams. Example: 1500 shows as 1.50 with the kilogram unit, 999 as
            // 999 with the gram unit.
            if (data.getCount() >= 1000) {
                mCount.setText(df.format(data.getCount() / 1000.0) + "千克");
            } else {
                mCount.setText(data.getCount() + "克");
            }
        } else if (data.getType() == 2 || data.getType() == 4) {
            mPaintHead.setText("受损部位：");
            mColorHead.setText("受损面积：");
            mCountHead.setText("受损程度：");
            lacquer_brand.setText(data.getDamaged_part());
            mCount.setText(data.getDamaged_level());
            mColor.setText(data.getDamaged_area() + "c㎡");
        } else if (data.getType() == 3) {
            mPaintHead.setText("受损部位：");
            mCountHead.setText("受损程度：");
            mRlColor.setVisibility(View.GONE);
            lacquer_brand.setText(data.getDamaged_part());
            mCount.setText(data.getDamaged_level());
        }

        // The first-time hint appears once, for roles other than 1 on an order that can still be
        // quoted. The flag is stored at once, so it does not show again even if the hint is never
        // tapped.
        if (DataSharedPerferences.getInt("first_time", 0) == 0 && data.getUser_role() != 1 && data.getStatus() == 1) {
            mRlMsg.setVisibility(View.VISIBLE);
            DataSharedPerferences.setInt("first_time", 1);
        } else {
            mRlMsg.setVisibility(View.GONE);
        }
        mNumber.setText("订单号：" + data.getNo());
        // Prices are in cents and shown with two decimals; for example 12345 shows as ￥123.45.
        // Waiting and unpaid orders show the total. Every other status reads bargain_selected here
        // without a null check, so it relies on the server sending a selected bid.
        if (mType == CLIENT_STATUS_BARGAIN_WAIT || mType == CLIENT_STATUS_PAY_AGAIN) {
            mTvPrice.setText("￥" + df.format(data.getPrice_total() / 100.0));
            mTvOrign.setVisibility(View.GONE);
        } else {
            mTvOrign.setVisibility(View.VISIBLE);
            mTvPrice.setText("￥" + df.format(data.getBargain_selected().getPrice() / 100.0));
        }
        mTvOrign.setText("￥" + df.format(data.getPrice_total() / 100.0));
        // The hint gives the minimum quote, which is the total, for normal orders, and says
        // fixed-price orders cannot be changed.
        if (data.getIs_staff() == 0) {
            mEtPrice.setHint("出价不可低于￥" + df.format(data.getPrice_total() / 100.0) + "哦！");
        } else {
            mEtPrice.setHint("一口价订单不可修改价格哦！");
        }
        mPrice.setText("￥" + df.format(data.getPrice_total() / 100.0));

        if (data.getBargain_selected() != null) {
            mPriceF.setText("￥" + df.format(data.getBargain_selected().getPrice() / 100.0));
        } else {
            mPriceF.setText("￥" + df.format(data.getPrice_total() / 100.0));
        }
        String distance;
        // Distance in metres: 850 shows as 850m and 2500 as 2.50km.
        if (data.getDistance() < 1000) {
            distance = data.getDistance() + "m";
        } else {
            distance = df.format(data.getDistance() / 1000.0) + "km";
        }
        mDistance.setText(distance);
        String car_year, car_type;

        // Missing car year or type becomes an empty string, so the text never shows "null".
        if (data.getCar_year() == null) {
            car_year = "";
        } else {
            car_year = data.getCar_year();
        }
        if (data.getCar_type() == null) {
            car_type = "";
        } else {
            car_type = data.getCar_type();
        }
        mCarType.setText(car_type + " " + car_year);
        mTime.setText(data.getService_time_format());
        // One grey 13sp label per tag. Old tags are removed only when the new list has entries.
        if (data.getTags_format() != null && data.getTags_format().size() > 0) {
            mLlNature.removeAllViews();
            for (int i = 0; i < data.getTags_format().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.orders_nature_textview, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_nature);
                textView.setText(data.getTags_format().get(i).getName());
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#9B9B9B"));
                mLlNature.addView(view);
            }
        }
        mRemarks.setText(data.getDescription());
        // Assumes the creator, its company and its address are all present.
        mAddress.setText(data.getCreate_user().getCompany().getAddress().getStreet());
        mTvAddress.setText(data.getCreate_user().getCompany().getAddress().getStreet());
        mRbRep.setRating(data.getCreate_user_credits_avg());
        // Chooses the header. Statuses above 7 show the selected worker, except the cancelled,
        // succeeded and customer-service statuses for role 2. Everything else shows the company
        // block with quoting data. Example: 33 takes the worker header, 99 with role 2 takes the
        // company block, 99 with role 1 takes the worker header, and 3 takes the company block.
        if (mType > CLIENT_STATUS_BARGAIN_TO_SUCCESS
                && ((mType != CLIENT_STATUS_CANCEL && mType != CLIENT_STATUS_SUCCESS && mType != CLIENT_STATUS_NEED_KF) || data.getUser_role() != 2)) {
            mIs_auth.setVisibility(data.getCreate_user().getIs_auth() == 0 ? View.GONE : View.VISIBLE);
            mTvNameF.setVisibility(View.VISIBLE);
            mIvPhotoF.setVisibility(View.VISIBLE);
            mTvState.setVisibility(View.VISIBLE);
            mRlUserJ.setVisibility(View.GONE);
            if (data.getBargain_selected() != null && data.getBargain_selected().getCreate_user() != null) {
                mTvNameF.setText(data.getBargain_selected().getCreate_user().getNickname());
                mTvPhoneF.setText(data.getBargain_selected().getCreate_user().getPhone());
            }
            mIs_auth.setVisibility(View.GONE);
            if (data.getBargain_selected() != null && data.getBargain_selected().getCreate_user() != null
                    && !TextUtils.isEmpty(data.getBargain_selected().getCreate_user().getAvatar()))
                Picasso.with(mContext).load(data.getBargain_selected().getCreate_user().getAvatar()).placeholder(R.drawable.no_photo).
                        error(R.drawable.no_photo).fit().centerCrop().into(mIvPhotoF);
            mTvNot.setVisibility(View.GONE);
            mRlAddress.setVisibility(View.VISIBLE);
            mRlLocation.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
            mDistance.setVisibility(View.GONE);
        } else {
            mTvOrign.setVisibility(View.GONE);
            // The user's own bid is shown over the struck-through total only when a non-zero bid
            // exists and the status is not 1, 2, 4 or 5. Otherwise the plain price is shown.
            if (data.getBargain() != null && data.getBargain().getPrice() != 0 && mType != CLIENT_STATUS_CAN_BARGAIN
                    && mType != CLIENT_STATUS_DONE && mType != CLIENT_STATUS_BARGAIN_NULL && mType != CLIENT_STATUS_BARGAIN_FAIL) {
                mTvMoneyOrign.setVisibility(View.VISIBLE);
                mTvMoneyOrign.setText("￥" + df.format(data.getPrice_total() / 100.0));
                mPrice.setText("￥" + df.format(data.getBargain().getPrice() / 100.0));
            } else {
                mTvMoneyOrign.setVisibility(View.GONE);
                mPrice.setText("￥" + df.format(data.getPrice() / 100.0));
            }
            // The modify button needs server permission, an existing bid of this user, a status
            // below 5 and a normal (non-fixed) price.
            if (data.getAllow_bargain_modify() == 1 && data.getIs_bargain() == 1 && mType < CLIENT_STATUS_BARGAIN_FAIL && data.getIs_staff() == 0) {
                mTvModify.setVisibility(View.VISIBLE);
            }else{
                mTvModify.setVisibility(View.GONE);
            }
            mTvNameF.setVisibility(View.GONE);
            mIvPhotoF.setVisibility(View.GONE);
            mTvState.setVisibility(View.GONE);
            mRlUserJ.setVisibility(View.VISIBLE);
            // The bid count shows only in the quoting statuses 1 to 5; INVISIBLE keeps its space
            // in the layout.
            if (mType >= 1 && mType <= 5) {
                mRobCount.setVisibility(View.VISIBLE);
                if (data.getBargain_count() == 0) {
                    mRobCount.setText("暂时无人报价");
                } else {
                    mRobCount.setText(data.getBargain_count() + "人已报价");
                }
            } else {
                mRobCount.setVisibility(View.INVISIBLE);
            }

            mPhoneNumber.setText(data.getCreate_user().getCompany().getContact_tel());
            mName.setText(data.getCreate_user().getCompany().getContact_name());
            if (!TextUtil.isEmpty(data.getCreate_user().getAvatar())) {
                Picasso.with(mContext).load(data.getCreate_user().getAvatar()).placeholder(R.drawable.no_photo).
                        error(R.drawable.no_photo).fit().centerCrop().into(mPhoto);
            } else {
                mPhoto.setImageResource(R.drawable.no_photo);
            }
            mCom.setText(data.getCreate_user().getCompany().getName());
            mRlAddress.setVisibility(View.GONE);
            mRlLocation.setVisibility(View.VISIBLE);
            mPrice.setVisibility(View.VISIBLE);
            mDistance.setVisibility(View.VISIBLE);
            mTvNot.setVisibility(View.GONE);

        }
        // Before a worker is chosen (statuses 1, 2, 4) call and chat are greyed out and made
        // unclickable; other statuses turn them on again.
        if (mType == CLIENT_STATUS_CAN_BARGAIN || mType == CLIENT_STATUS_DONE || mType == CLIENT_STATUS_BARGAIN_NULL) {
            mCall.setImageResource(R.drawable.order_phone_gray);
            mCall.setClickable(false);
            mChat.setTextColor(Color.parseColor("#D2D2D2"));
            mIvChat.setImageResource(R.drawable.order_chat_gray);
            mLlChat.setClickable(false);
        } else {
            mCall.setClickable(true);
            mIvChat.setImageResource(R.drawable.order_chat);
            mCall.setImageResource(R.drawable.order_phone_green);
            mChat.setTextColor(Color.parseColor("#FF7D12"));
            mLlCancel.setClickable(true);
            mLlChat.setClickable(true);
        }
        // Per-status setup of the header rows and the two bottom buttons; each case must match the
        // branch for that status in OnClick's tv_get and tv_stop cases.
        switch (mType) {
            case CLIENT_STATUS_PAY_AGAIN:
                mPrice.setVisibility(View.VISIBLE);
                mTvOrign.setVisibility(View.GONE);
                mTvNot.setVisibility(View.VISIBLE);
                mRlList.setVisibility(View.GONE);
                mRlUser.setVisibility(View.VISIBLE);
                mIvPhotoF.setVisibility(View.GONE);
                mTvStop.setVisibility(View.VISIBLE);
                mCall.setVisibility(View.GONE);
                mTvStop.setText("删除订单");
                mTvStop.setTextColor(Color.parseColor("#FF5F5F"));
                mTvStop.setClickable(true);
                mLlChat.setVisibility(View.GONE);
                mTvBottomGet.setText("立即支付");
                mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                mTvBottomGet.setBackgroundResource(R.drawable.selector_orange_btn);
                mTvBottomGet.setClickable(true);
                break;
            case CLIENT_STATUS_CAN_BARGAIN:
                // An expired order (express_out 1) gets a grey, disabled button in place of the
                // quote button.
                if (data.getExpress_out() == 1) {
                    mTvBottomGet.setText("很遗憾，该订单已过期！");
                    mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                    mTvBottomGet.setClickable(false);
                } else {
                    mTvMoneyOrign.setVisibility(View.GONE);
                    mTvBottomGet.setText("马上报价");
                    mTvBottomGet.setClickable(true);
                    mTvBottomGet.setBackgroundResource(R.drawable.selector_btn_login_blue);
                }
                mRlUser.setVisibility(View.VISIBLE);
                if (data.getIs_staff() == 1) {
                    mTvMoneyOrign.setVisibility(View.VISIBLE);
                    mTvMoneyOrign.setText("一口价");
                    // Clearing the paint flags removes the strike-through so the reused view reads
                    // as a plain fixed-price label.
                    mTvMoneyOrign.getPaint().setFlags(0);
                }
                break;
            case CLIENT_STATUS_BARGAINED:
                // Puts the strike-through back, because an earlier load in another status may have
                // cleared it on this shared view.
                mTvMoneyOrign.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mRlUser.setVisibility(View.VISIBLE);
                mTvBottomGet.setText("等待对方选择技师");
                mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                mTvBottomGet.setClickable(false);
                break;
            case CLIENT_STATUS_BARGAIN_NULL://4
            case CLIENT_STATUS_DONE://2:
            case CLIENT_STATUS_BARGAIN_FAIL://5
                mRlUser.setVisibility(View.VISIBLE);
                // Statuses 2, 4 and 5 share a disabled grey button; only status 5 gets the
                // other-worker-chosen message.
                mTvBottomGet.setText(mType == CLIENT_STATUS_BARGAIN_FAIL ? "很遗憾！公司已选择其他技师了" : "您来晚了，已被别人抢走了");
                mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                mTvBottomGet.setClickable(false);
                if (data.getIs_staff() == 1) {
                    mTvMoneyOrign.setVisibility(View.VISIBLE);
                    mTvMoneyOrign.setText("一口价");
                    mTvMoneyOrign.getPaint().setFlags(0);
                }
                break;
            case CLIENT_STATUS_BARGAIN_SUCCESS://公司完成
                mRlUser.setVisibility(View.VISIBLE);
                mTvBottomGet.setText("完成订单");
                mTvBottomGet.setBackgroundResource(R.drawable.selector_btn_login_blue);
                mTvBottomGet.setClickable(true);
                break;
            case CLIENT_STATUS_BARGAIN_TO_SUCCESS://w完成订单
                mRlUser.setVisibility(View.VISIBLE);
                mLlChat.setVisibility(View.VISIBLE);
                mTvBottomGet.setText("等待对方确认完成");
                mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                mTvBottomGet.setClickable(false);
                break;
            case CLIENT_STATUS_MY_APPLY_CANCEL://我申请了取消
                mRlUser.setVisibility(View.VISIBLE);
                mLlChat.setVisibility(View.GONE);
                mTvBottomGet.setText("等待技师确认");
                mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                mTvBottomGet.setClickable(false);

                break;
            case CLIENT_STATUS_NEED_KF://需要客服
                if (data.getUser_role() == 1) {
                    mTvState.setText("正在服务");
                    mRlList.setVisibility(View.GONE);
                    mRlUser.setVisibility(View.VISIBLE);
                    mPriceF.setVisibility(View.VISIBLE);
                } else if (data.getUser_role() == 2) {
                    mRlUser.setVisibility(View.VISIBLE);
                }
                mLlChat.setVisibility(View.VISIBLE);
                mCall.setVisibility(View.VISIBLE);
                mTvBottomGet.setText("客服已介入，请等待通知");
                mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                mTvBottomGet.setClickable(false);
                break;
            case CLIENT_STATUS_SUCCESS://完成订单
                if (data.getUser_role() == 1) {
                    mTvState.setText("订单已完成");
                } else if (data.getUser_role() == 2) {
                    mCom.setText(data.getCreate_user().getCompany().getName());
                }

                mPriceF.setVisibility(View.VISIBLE);
                mRlUser.setVisibility(View.VISIBLE);
                mLlChat.setVisibility(View.VISIBLE);
                mCall.setVisibility(View.VISIBLE);
                // Rating is offered only while the server allows comments; otherwise the button is
                // a disabled finished label.
                if (data.getAllow_comment() == 1) {
                    mTvBottomGet.setText("立即评价");
                    mTvBottomGet.setClickable(true);
                    mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvBottomGet.setBackgroundResource(R.drawable.selector_orange_btn);
                } else {
                    mTvBottomGet.setText("订单已完成");
                    mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                    mTvBottomGet.setClickable(false);
                }
                break;
            case CLIENT_STATUS_BARGAIN_OTHER_DONE://34
                mTvState.setText("技师已完成服务");
                mTvStop.setVisibility(View.GONE);
                mLlChat.setVisibility(View.VISIBLE);
                mRlUser.setVisibility(View.VISIBLE);
                mTvBottomGet.setVisibility(View.GONE);
                mPriceF.setVisibility(View.VISIBLE);
                mTvStop.setText("取消订单");
                mTvStop.setClickable(true);
                mTvBottomGet.setVisibility(View.VISIBLE);
                mTvBottomGet.setText("完成订单");
                mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                mTvBottomGet.setBackgroundResource(R.drawable.selector_btn_login_blue);
                mTvBottomGet.setClickable(true);
                break;
            case CLIENT_STATUS_BARGAIN_RUNNING://33
                mTvState.setText("正在服务");
                mRlList.setVisibility(View.GONE);
                mRlUser.setVisibility(View.VISIBLE);
                mTvStop.setVisibility(View.GONE);
                mLlChat.setVisibility(View.VISIBLE);
                mTvOrign.setVisibility(View.VISIBLE);
                mPriceF.setVisibility(View.VISIBLE);
                mTvBottomGet.setVisibility(View.VISIBLE);
                mTvBottomGet.setText("完成订单");
                mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                mTvBottomGet.setClickable(false);
                mTvStop.setText("取消订单");
                mTvStop.setClickable(true);
                break;
            // Waiting for quotes: the bidder strip and count are shown and the bottom button is
            // hidden, so cancel-publish is the only action. The avatar loop reads getBargain_all()
            // without a null check, so it needs the list present.
            case CLIENT_STATUS_BARGAIN_WAIT://等待报价
                mRlPrice.setVisibility(View.VISIBLE);
                mRlList.setClickable(true);
                mCall.setVisibility(View.GONE);
                mRlList.setVisibility(View.VISIBLE);
                mRlUser.setVisibility(View.GONE);
                if (data.getBargain_count() == 0) {
                    mUserCount.setText("暂时无人已报价");
                } else {
                    mUserCount.setText(data.getBargain_count() + "人已报价");
                }
                mRlList.setVisibility(View.VISIBLE);
                mLlUsers.removeAllViews();
                for (int i = 0; i < data.getBargain_all().size(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.orders_photoview_list, null);
                    PersonalCircleImageView imageView = (PersonalCircleImageView) view.findViewById(R.id.iv_photo);
                    Picasso.with(mContext).load(data.getBargain_all().get(i).getCreate_user().getAvatar()).placeholder(R.drawable.no_photo).
                            error(R.drawable.no_photo).fit().centerCrop().into(imageView);
                    mLlUsers.addView(view);
                }
                mRlUser.setVisibility(View.GONE);
                mTvStop.setVisibility(View.VISIBLE);
                mLlChat.setVisibility(View.GONE);
                mTvStop.setText("取消发布");
                mTvStop.setBackgroundResource(R.drawable.selector_orange_btn);
                mTvStop.setTextColor(Color.parseColor("#FFFFFF"));
                mTvStop.setClickable(true);
                mTvBottomGet.setVisibility(View.GONE);

                break;
            // Cancelled: role 1 gets a repost button and the plain total; other roles get a red
            // delete button with chat and call still available.
            case CLIENT_STATUS_CANCEL://已取消
                mCall.setVisibility(View.GONE);
                if (data.getUser_role() == 1) {
                    mPrice.setVisibility(View.VISIBLE);
                    mTvNameF.setVisibility(View.GONE);
                    mTvPhoneF.setVisibility(View.GONE);
                    mRlUser.setVisibility(View.VISIBLE);
                    mIvPhotoF.setVisibility(View.GONE);
                    mTvOrign.setVisibility(View.GONE);
                    mTvNot.setText("订单已取消");
                    mTvNot.setVisibility(View.VISIBLE);
                    mTvPrice.setText("￥" + df.format(data.getPrice_total() / 100.0));
                    mLlChat.setVisibility(View.GONE);
                    mTvBottomGet.setVisibility(View.VISIBLE);
                    mTvBottomGet.setText("重新发单");
                    mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvBottomGet.setBackgroundResource(R.drawable.selector_btn_login_blue);
                    mTvBottomGet.setClickable(true);
                    mRlList.setClickable(false);
                    mRlList.setVisibility(View.GONE);
                    mCancelMsg.setVisibility(View.GONE);
                    if (data.getBargain_count() == 0) {
                        mUserCount.setText("暂时无人已报价");
                    } else {
                        mUserCount.setText(data.getBargain_count() + "人已报价");
                    }
                } else {
                    mRlUser.setVisibility(View.VISIBLE);
                    mTvBottomGet.setText("删除该订单");
                    mLlChat.setVisibility(View.VISIBLE);
                    mCall.setVisibility(View.VISIBLE);
                    mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_red);
                    mTvBottomGet.setClickable(true);
                }
                break;
        }

        //如果用户申请取消
        if (mType == CLIENT_STATUS_BARGAIN_SUCCESS || mType == CLIENT_STATUS_BARGAIN_TO_SUCCESS
                || mType == CLIENT_STATUS_BARGAIN_WAIT || mType == CLIENT_STATUS_CANCEL
                || mType == CLIENT_STATUS_BARGAIN_RUNNING || mType == CLIENT_STATUS_BARGAIN_OTHER_DONE) {
            // The side-status overlay runs only for statuses 6, 7, 32, 99, 33 and 34. It runs
            // after the status switch so its buttons take precedence; the dialog is built here but
            // shown only in the 42 and 43 cases.
            final WarningDialog dialog = new WarningDialog();
            dialog.setCancelable(false);
            dialog.setTitle("温馨提示");
            dialog.setConfirmBtnEnable(true);
            switch (data.getStatus_ext()) {
                // The other side asked to cancel: their reason is shown and the two buttons become
                // agree and refuse, which the tv_get and tv_stop handlers turn into
                // allowCancel(true) and allowCancel(false).
                case CLIENT_STATUS_APPLY_CANCEL://对方申请取消
                    mCancelMsg.setText("提示信息：公司（" + data.getCreate_user().getNickname() + "）发起取消订单申请，取消原因：" + data.getClose_message());
                    mCancelMsg.setVisibility(View.VISIBLE);
                    mLlCancel.setVisibility(View.VISIBLE);
                    mTvBottomGet.setVisibility(View.GONE);
                    mLlChat.setVisibility(View.VISIBLE);
                    bottomBtLayout.setVisibility(View.VISIBLE);
                    mTvBottomGet.setText("同意取消");
                    mTvBottomGet.setClickable(true);
                    mTvBottomGet.setBackgroundResource(R.drawable.selector_btn_login_blue);
                    mTvBottomGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvStop.setText("拒绝");
                    mTvStop.setTextColor(Color.parseColor("#FF7D12"));
                    mTvStop.setClickable(true);
                    break;
                // This user's own cancel request is waiting for the worker, so the main button is
                // disabled.
                case CLIENT_STATUS_MY_APPLY_CANCEL://对方未同意取消订单
                    mIvPhotoF.setVisibility(View.VISIBLE);
                    mLlChat.setVisibility(View.VISIBLE);
                    mTvBottomGet.setVisibility(View.VISIBLE);
                    mTvBottomGet.setText("等待技师同意取消");
                    mTvBottomGet.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                    mTvBottomGet.setClickable(false);
                    break;
                // The worker refused the cancellation: a dialog that cannot be cancelled by
                // touching outside offers customer-service help through applyService; both buttons
                // close it first.
                case CLIENT_STATUS_MY_APPLY_DENY://技师拒绝了取消订单
                    dialog.setMessage("技师（" + data.getBargain_selected().getCreate_user().getNickname() + "）拒绝取消订单！您可以申请客服介入处理！");
                    dialog.setCancelBtn("取消");
                    dialog.setmEnsure("申请介入");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            dialog.dismiss();
                            switch (state) {
                                case 0:
                                    break;
                                case 1:
                                    applyService();//申请介入
                                    break;
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "dialog");
                    break;
                // The worker agreed: a notice shows and the personal tab is marked for reload.
                case CLIENT_STATUS_MY_APPLY_ALLOW://技师同意了取消
                    dialog.setMessage("技师（" + data.getBargain_selected().getCreate_user().getNickname() + "）已同意取消订单！");
                    dialog.setHiddenCancelBtn(true);
                    dialog.setmEnsure("确定");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "dialog");
                    HTabPersonalFragment.isNeedRequest = true;
                    break;
                // The worker has cancelled: the page takes the cancelled look, and its clickable
                // button leads, through the tv_get handler, to cancleOrders("--").
                case CLIENT_STATUS_WORKER_CANCEL://技师已取消
                    mCancelMsg.setText("技师（" + data.getBargain_selected().getCreate_user().getNickname() + "）已取消订单，取消原因：" + data.getClose_message());
                    mPrice.setVisibility(View.VISIBLE);
                    mTvOrign.setVisibility(View.GONE);
                    mRlUser.setVisibility(View.VISIBLE);
                    mIvPhotoF.setVisibility(View.GONE);
                    mTvNameF.setVisibility(View.GONE);
                    mTvPhoneF.setVisibility(View.GONE);
                    mTvState.setVisibility(View.GONE);
                    mCall.setVisibility(View.GONE);
                    mCancelMsg.setVisibility(View.VISIBLE);
                    mRlList.setVisibility(View.GONE);
                    mTvNot.setVisibility(View.VISIBLE);
                    mTvNot.setText("订单已取消");

                    mTvStop.setVisibility(View.GONE);
                    mTvBottomGet.setClickable(true);
                    mTvBottomGet.setText("取消发布");
                    mRlPrice.setVisibility(View.GONE);
                    mTvBottomGet.setVisibility(View.VISIBLE);
                    mTvBottomGet.setBackgroundResource(R.drawable.selector_orange_btn);
                    mLlChat.setVisibility(View.GONE);
                    break;
            }
        }
        // The bottom bar, hidden in initView, appears only after a load has succeeded.
        bottomBtLayout.setVisibility(View.VISIBLE);
        initADView(data.getImages());
    }

    //订单介入申请
    private void applyService() {
        // Sends a PUT to the customer-service endpoint. On success a notice dialog shows and the
        // order reloads so the customer-service status appears.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        String url = "http://api.orders.example/v2/grab/" + id + "/status/need_kf" + "?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.PUT, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            final WarningDialog dialog = new WarningDialog();
                            dialog.setConfirmBtnEnable(true);
                            dialog.setHiddenCancelBtn(true);
                            dialog.setmEnsure("我知道了");
                            dialog.setMessage("我们已收到您的介入申请，客服人员将会主动联系您，请您耐心等待。");
                            dialog.setTitle("申请成功");
                            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                @Override
                                public void onClick(WarningDialog warningDialog, int state) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "service");
                            requestData();
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "申请失败", Toast.LENGTH_SHORT).show();
            }
        }
        ).setParams(params);
        executeRequest(request);
    }

    /**
     * Sends the answer to the other side's cancel request: PUT to the allow or the deny endpoint,
     * with the parameters in the query and the body. Either success reloads; agreeing also shows a
     * cancelled toast.
     */
    private void allowCancel(final boolean allow) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        String url;
        if (allow) {
            url = "http://api.orders.example/v2/grab/" + id + "/status/allow_cancel" + "?token=" + mApplication.getToken();
        } else {
            url = "http://api.orders.example/v2/grab/" + id + "/status/deny_cancel" + "?token=" + mApplication.getToken();
        }
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.PUT, HttpURLAPI.buildGetURL(url, params), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            if (allow) {
                                MyToast.showToast("订单已取消");
                                requestData();
                            } else {
                                requestData();
                            }
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
        ).setParams(params);
        executeRequest(request);

    }

    /**
     * Works like the ensure button: a Go action or an Enter key from either input converts the
     * amount to cents and submits it. It always returns true, so every keyboard action from these
     * fields is consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO || event != null &&
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String price;
            if (data.getIs_staff() == 1) {//一口价直接接单
                price = mRobPrice.getText().toString();
            } else {
                price = mEtPrice.getText().toString();
            }
            if (price.equals("")) {
                MyToast.showToast("请输入价格");
            } else {
                try {
                    int p = (int) Math.round(Double.parseDouble(price) * 100);
                    String price_final = p + "";
                    submitPrice(price_final, mEtRemarks.getText().toString());
                } catch (Exception e) {
                    MyToast.showToast("请输入正确的价格");
                }
            }
        }
        return true;
    }

    /**
     * An open offer panel is closed and cleared first; otherwise saveData returns the status and
     * finishes, so super is not needed.
     */
    @Override
    public void onBackPressed() {
        if (is_offer) {
            mRlRob.setVisibility(View.GONE);
            mInputManager.hideSoftInputFromWindow(mEtPrice.getWindowToken(), 0);
            is_offer = false;
            mEtPrice.setText("");
            mEtRemarks.setText("");
        } else {
            saveData();
        }
    }

    /**
     * Returns RESULT_OK with the current status when an order is loaded; otherwise the screen
     * finishes with no result set.
     */
    private void saveData() {
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra("status", data.getStatus());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    //出价
    private void submitPrice(final String price, String remak) {
        // The price arrives as a cents string and is checked against the configured maximum, which
        // is shown in yuan through CommonUtils.cent2YuanStr. Over the limit, nothing is sent.
        if (Double.parseDouble(price) > mApplication.getGlobalConfigData().max_bargain_amount) {
            MyToast.showToast("报价不能高于" + CommonUtils.cent2YuanStr(mApplication.getGlobalConfigData().max_bargain_amount));
        } else {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                mNoNet.setVisibility(View.VISIBLE);
            } else {
                mNoNet.setVisibility(View.GONE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", mApplication.getToken());
                params.put("price", price);
                params.put("remark", remak);
                String url = "http://api.orders.example/v2/grab/" + id + "/bargain" + "?token=" + mApplication.getToken();
                // POST with price and remark in both query and body. Success closes and clears the
                // panel, shows the first-quote notice once by saving the flag first, and reloads
                // the order to show the new status.
                BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.POST, HttpURLAPI.buildGetURL(url, params),
                        BaseObject.class, new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            if (mRlRob != null && mInputManager != null && mEtRemarks != null && mEtPrice != null) {

                                mRlRob.setVisibility(View.GONE);
                                is_offer = false;
                                mInputManager.hideSoftInputFromWindow(mEtPrice.getWindowToken(), 0);
                                mEtPrice.setText("");
                                mEtRemarks.setText("");
                                if (DataSharedPerferences.getInt("is_first_rob", 0) == 0) {
                                    DataSharedPerferences.setInt("is_first_rob", 1);
                                    final WarningDialog dialog = new WarningDialog();
                                    dialog.setHiddenCancelBtn(true);
                                    dialog.setmEnsure("我知道了");
                                    dialog.setTitle("报价成功！");
                                    dialog.setMessage("请等待公司选择技师，可到“我的-我接到的”中查看哦！");
                                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                        @Override
                                        public void onClick(WarningDialog warningDialog, int state) {
                                            switch (state) {
                                                case 0:
                                                    dialog.dismiss();
                                                case 1:
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "orders_details");
                                }
                            }
                            requestData();
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(mContext, "报价失败,请检查网络是否畅通", Toast.LENGTH_SHORT).show();
                    }
                }
                ).setParams(params);
                executeRequest(request);
            }
        }
    }

    //申请实名认证
    private void requestRealNameAuthInfo() {
        // Fetches the current authentication record and opens the real-name screen with it; a
        // server error shows its message and is logged. A null result only closes the loading
        // dialog.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = HttpURLAPI.buildGetURL("http://api.orders.example/index-api.php?m=User&a=authentication", params);
        showLoadingDialog();
        BaseVolleyRequest<AuthInfoResult> result = new BaseVolleyRequest<>(url, AuthInfoResult.class, new Response.Listener<AuthInfoResult>() {
            @Override
            public void onResponse(AuthInfoResult authInfoResult) {
                dismissLoadingDialog();
                if (authInfoResult != null) {
                    if (authInfoResult.isReturnSuccess()) {
                        Intent intent = new Intent(mContext, RealNameAuthenticationActivity.class);
                        intent.putExtra("AuthInfoResultKey", authInfoResult.data);
                        startActivity(intent);
                    } else showErrorMsg(authInfoResult.err_msg);
                }
            }

            private void showErrorMsg(String msg) {
                MyToast.showToast(msg);
                VolleyLog.d("onResponse: %s", msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                VolleyLog.d("onErrorResponse: %s", volleyError.getLocalizedMessage() + "");
                MyToast.showToast("网络异常");
            }
        });
        executeRequest(result);
    }

    //订单完成
    private void finishOrders() {
        // Sends a PUT to the done endpoint; success reloads so the next status and its buttons
        // appear.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        String url = "http://api.orders.example/v2/grab/" + id + "/status/done" + "?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.PUT, HttpURLAPI.buildGetURL(url, params),
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    requestData();
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "报价失败,请检查网络是否畅通", Toast.LENGTH_SHORT).show();
            }
        }
        ).setParams(params);
        executeRequest(request);
    }

    /**
     * Asks whether the user has reached verification level 2. Data 1 opens the offer panel; any
     * other value offers the authentication flow.
     */
    private void getCheckLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("level", "2");
        String url = "http://api.orders.example/v2/user/verify/check?token=" + mApplication.getToken() + "&level=2";
        BaseVolleyRequest request = new BaseVolleyRequest<CheckLevelData>(BaseVolleyRequest.Method.GET, url, CheckLevelData.class,
                new Response.Listener<CheckLevelData>() {
                    @Override
                    public void onResponse(CheckLevelData bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            if (bean.getData() == 1) {
                                is_offer = true;
                                // Fixed-price orders show the total read-only, disable price input
                                // and focus the remark; others enable the price field and focus
                                // it. Either way the keyboard is requested for the focused field.
                                if (data != null && data.getIs_staff() == 1) {
                                    mRobPrice.setVisibility(View.VISIBLE);
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    mRobPrice.setText(df.format(data.getPrice_total() / 100.0));
                                    mEtRemarks.requestFocus();
                                    mInputManager = (InputMethodManager) mEtRemarks.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mInputManager.showSoftInput(mEtRemarks, 0);
                                    mEtPrice.setEnabled(false);
                                } else {
                                    mRobPrice.setVisibility(View.GONE);
                                    mEtPrice.setEnabled(true);
                                    mEtPrice.requestFocus();
                                    mInputManager = (InputMethodManager) mEtPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mInputManager.showSoftInput(mEtPrice, 0);
                                }

                                // The panel is shown last, after is_offer is set, so back and the
                                // panel tap can close it.
                                mRlRob.setVisibility(View.VISIBLE);
                            } else {
                                final WarningDialog dialog = new WarningDialog();
                                dialog.setConfirmBtnEnable(true);
                                dialog.setMessage("为保证交易的可靠性，技师接单必须上传身份证信息，审核通过后方可接单");
                                dialog.setmEnsure("去认证");
                                dialog.setTitle("温馨提示");
                                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                    @Override
                                    public void onClick(WarningDialog warningDialog, int state) {
                                        switch (state) {
                                            case 0:
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                requestRealNameAuthInfo();
                                                break;
                                        }
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "cer");
                            }
                        } else if (bean != null) {
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络有问题,请保证网络畅通", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);

    }

    /**
     * Unregisters the receiver registered in init, then sets mSlider to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceive);
        mSlider = null;
    }

    /**
     * Reloads the page when an "ADD_MSG" broadcast carries a message for the order now shown; an
     * inner class, so it reads the current id field.
     */
    public class AddMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ADD_MSG".equals(intent.getAction())) {
                PushMsgData item = (PushMsgData) intent.getSerializableExtra("message");
                if (item != null && item.getOrder_id() == id) {
                    requestData();
                }
            }
        }
    }
}
