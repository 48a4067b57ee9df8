/*
 * Wires the views of an order-details screen into fields of an OrdersDetailsActivity and sends
 * clicks on some of those views to the activity's single OnClick method. bind looks up each
 * required ID through ButterKnife's Finder, casts the view to the field's declared type and stores
 * it, then attaches a debouncing click listener to some of them. Six more IDs are looked up as
 * optional and get a listener only when they are present. unbind undoes the field assignments.
 * bind can only succeed once the activity's views exist, and the fields it fills hold views only
 * between bind and unbind.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * The binder is typed on T, so one binder serves OrdersDetailsActivity and any subclass. It writes
 * target fields directly and calls target.OnClick, so those members cannot be private, and this
 * class must stay in the activity's package to keep package-private access.
 */
public class OrdersDetailsActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder and target are final because the anonymous listeners below capture them. source is
     * whatever the finder searches, and the finder decides how an ID is resolved within it. The
     * steps run in order, so an IllegalStateException from a missing or wrongly typed view leaves
     * the earlier fields assigned and the later ones untouched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup. Each setOnClickListener call applies
        // to whatever view the line just above stored here, so a listener block must stay directly
        // after the lookup it belongs to.
        View view;
        // findRequiredView throws IllegalStateException when the ID is not found in source. The
        // quoted "field 'mScroll'" text is used only in that error message, so it should keep
        // naming the field that receives the view.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScroll'");
        // castView takes its result type from mScroll's declared type. A layout view of an
        // incompatible class raises IllegalStateException naming the ID and field, not a bare
        // ClassCastException.
        target.mScroll = finder.castView(view, R.id.scrollView, "field 'mScroll'");
        view = finder.findRequiredView(source, R.id.bar, "field 'mBar'");
        target.mBar = finder.castView(view, R.id.bar, "field 'mBar'");
        view = finder.findRequiredView(source, R.id.slider, "field 'mSlider'");
        target.mSlider = finder.castView(view, R.id.slider, "field 'mSlider'");
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.rl_msg, "field 'mRlMsg'");
        target.mRlMsg = finder.castView(view, R.id.rl_msg, "field 'mRlMsg'");
        view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
        target.bottomBtLayout = finder.castView(view, R.id.bottomBtLayout, "field 'bottomBtLayout'");
        view = finder.findRequiredView(source, R.id.share_bt_layout, "field 'mLlChat'");
        target.mLlChat = finder.castView(view, R.id.share_bt_layout, "field 'mLlChat'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap reaches OnClick once. The guard is shared by
        // all such listeners and is not kept per view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Every listener in this binder forwards to the same target.OnClick and passes the
                // tapped view. OnClick therefore receives clicks from all of these sources and can
                // only tell them apart from the view it is given.
                target.OnClick(p0);
            }
        });
        // mChat and mIvChat get no listener of their own. Of these three views, only
        // share_bt_layout (stored in mLlChat) receives clicks through this binder.
        view = finder.findRequiredView(source, R.id.tv_chat, "field 'mChat'");
        target.mChat = finder.castView(view, R.id.tv_chat, "field 'mChat'");
        view = finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat'");
        target.mIvChat = finder.castView(view, R.id.iv_chat, "field 'mIvChat'");
        // tv_get and tv_stop each get their own listener, and both route to OnClick.
        view = finder.findRequiredView(source, R.id.tv_get, "field 'mTvBottomGet'");
        target.mTvBottomGet = finder.castView(view, R.id.tv_get, "field 'mTvBottomGet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_stop, "field 'mTvStop'");
        target.mTvStop = finder.castView(view, R.id.tv_stop, "field 'mTvStop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // From here down to rl_rob, the lookups only fill fields; none of these views gets a
        // listener in this binder.
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
        target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
        view = finder.findRequiredView(source, R.id.is_cer_f, "field 'mIs_auth'");
        target.mIs_auth = finder.castView(view, R.id.is_cer_f, "field 'mIs_auth'");
        view = finder.findRequiredView(source, R.id.is_cer, "field 'mIs_auth_j'");
        target.mIs_auth_j = finder.castView(view, R.id.is_cer, "field 'mIs_auth_j'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'mCom'");
        target.mCom = finder.castView(view, R.id.tv_company, "field 'mCom'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'mDistance'");
        target.mDistance = finder.castView(view, R.id.tv_distance, "field 'mDistance'");
        view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mCarType'");
        target.mCarType = finder.castView(view, R.id.tv_car_type, "field 'mCarType'");
        view = finder.findRequiredView(source, R.id.tv_paint, "field 'lacquer_brand'");
        target.lacquer_brand = finder.castView(view, R.id.tv_paint, "field 'lacquer_brand'");
        view = finder.findRequiredView(source, R.id.tv_color, "field 'mColor'");
        target.mColor = finder.castView(view, R.id.tv_color, "field 'mColor'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
        target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.tv_remarks, "field 'mRemarks'");
        target.mRemarks = finder.castView(view, R.id.tv_remarks, "field 'mRemarks'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.tv_address, "field 'mAddress'");
        // mRlRob is the first clickable view after that run of plain fields.
        view = finder.findRequiredView(source, R.id.rl_rob, "field 'mRlRob'");
        target.mRlRob = finder.castView(view, R.id.rl_rob, "field 'mRlRob'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // et_price, et_remarks, rb_reputation, ll_nature and rl_price are bound as fields only.
        // The next clickable view is rl_location.
        view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
        target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
        view = finder.findRequiredView(source, R.id.et_remarks, "field 'mEtRemarks'");
        target.mEtRemarks = finder.castView(view, R.id.et_remarks, "field 'mEtRemarks'");
        view = finder.findRequiredView(source, R.id.rb_reputation, "field 'mRbRep'");
        target.mRbRep = finder.castView(view, R.id.rb_reputation, "field 'mRbRep'");
        view = finder.findRequiredView(source, R.id.ll_nature, "field 'mLlNature'");
        target.mLlNature = finder.castView(view, R.id.ll_nature, "field 'mLlNature'");
        view = finder.findRequiredView(source, R.id.rl_price, "field 'mRlPrice'");
        target.mRlPrice = finder.castView(view, R.id.rl_price, "field 'mRlPrice'");
        view = finder.findRequiredView(source, R.id.rl_location, "field 'mRlLocation'");
        target.mRlLocation = finder.castView(view, R.id.rl_location, "field 'mRlLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_not, rl_address_send and tv_address_send are plain fields. rl_list, right after them,
        // is clickable.
        view = finder.findRequiredView(source, R.id.tv_not, "field 'mTvNot'");
        target.mTvNot = finder.castView(view, R.id.tv_not, "field 'mTvNot'");
        view = finder.findRequiredView(source, R.id.rl_address_send, "field 'mRlAddress'");
        target.mRlAddress = finder.castView(view, R.id.rl_address_send, "field 'mRlAddress'");
        view = finder.findRequiredView(source, R.id.tv_address_send, "field 'mTvAddress'");
        target.mTvAddress = finder.castView(view, R.id.tv_address_send, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.rl_list, "field 'mRlList'");
        target.mRlList = finder.castView(view, R.id.rl_list, "field 'mRlList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // ll_users, tv_user_count and rl_user are bound without listeners.
        view = finder.findRequiredView(source, R.id.ll_users, "field 'mLlUsers'");
        target.mLlUsers = finder.castView(view, R.id.ll_users, "field 'mLlUsers'");
        view = finder.findRequiredView(source, R.id.tv_user_count, "field 'mUserCount'");
        target.mUserCount = finder.castView(view, R.id.tv_user_count, "field 'mUserCount'");
        view = finder.findRequiredView(source, R.id.rl_user, "field 'mRlUser'");
        target.mRlUser = finder.castView(view, R.id.rl_user, "field 'mRlUser'");
        // mBarRight and mRight come from different IDs (iv_bar_right and iv_more), and both
        // forward to OnClick, which sees them as separate views.
        view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mBarRight'");
        target.mBarRight = finder.castView(view, R.id.iv_bar_right, "field 'mBarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mRight'");
        target.mRight = finder.castView(view, R.id.iv_more, "field 'mRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The three price-related views here are fields only. The next listener goes on
        // rl_reputation.
        view = finder.findRequiredView(source, R.id.tv_orign_price, "field 'mTvOrign'");
        target.mTvOrign = finder.castView(view, R.id.tv_orign_price, "field 'mTvOrign'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.tv_money, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.rl_reputation, "field 'mRlReputation'");
        target.mRlReputation = finder.castView(view, R.id.rl_reputation, "field 'mRlReputation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // iv_call_com is clickable and is stored in mCall.
        view = finder.findRequiredView(source, R.id.iv_call_com, "field 'mCall'");
        target.mCall = finder.castView(view, R.id.iv_call_com, "field 'mCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The three header views and rl_color are bound without listeners.
        view = finder.findRequiredView(source, R.id.tv_paint_head, "field 'mPaintHead'");
        target.mPaintHead = finder.castView(view, R.id.tv_paint_head, "field 'mPaintHead'");
        view = finder.findRequiredView(source, R.id.tv_color_head, "field 'mColorHead'");
        target.mColorHead = finder.castView(view, R.id.tv_color_head, "field 'mColorHead'");
        view = finder.findRequiredView(source, R.id.tv_count_head, "field 'mCountHead'");
        target.mCountHead = finder.castView(view, R.id.tv_count_head, "field 'mCountHead'");
        view = finder.findRequiredView(source, R.id.rl_color, "field 'mRlColor'");
        target.mRlColor = finder.castView(view, R.id.rl_color, "field 'mRlColor'");
        view = finder.findRequiredView(source, R.id.tv_orders_num, "field 'mNumber'");
        target.mNumber = finder.castView(view, R.id.tv_orders_num, "field 'mNumber'");
        view = finder.findRequiredView(source, R.id.tv_cancel_msg, "field 'mCancelMsg'");
        target.mCancelMsg = finder.castView(view, R.id.tv_cancel_msg, "field 'mCancelMsg'");
        // mBack is required, unlike iv_bar_back further down, which is only looked up optionally.
        // A tap on either view reaches the same OnClick.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Fields only from here until tv_modify_price.
        view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'mPhoneNumber'");
        view = finder.findRequiredView(source, R.id.tv_rob_count, "field 'mRobCount'");
        target.mRobCount = finder.castView(view, R.id.tv_rob_count, "field 'mRobCount'");
        view = finder.findRequiredView(source, R.id.rl_user_j, "field 'mRlUserJ'");
        target.mRlUserJ = finder.castView(view, R.id.rl_user_j, "field 'mRlUserJ'");
        view = finder.findRequiredView(source, R.id.iv_photo_f, "field 'mIvPhotoF'");
        target.mIvPhotoF = finder.castView(view, R.id.iv_photo_f, "field 'mIvPhotoF'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.tv_name_f, "field 'mTvNameF'");
        target.mTvNameF = finder.castView(view, R.id.tv_name_f, "field 'mTvNameF'");
        view = finder.findRequiredView(source, R.id.tv_phone_number_f, "field 'mTvPhoneF'");
        target.mTvPhoneF = finder.castView(view, R.id.tv_phone_number_f, "field 'mTvPhoneF'");
        view = finder.findRequiredView(source, R.id.tv_reputation_header, "field 'mTvReputation'");
        target.mTvReputation = finder.castView(view, R.id.tv_reputation_header, "field 'mTvReputation'");
        // mTvModify is the last required view that gets a listener. The four lookups after it only
        // fill fields.
        view = finder.findRequiredView(source, R.id.tv_modify_price, "field 'mTvModify'");
        target.mTvModify = finder.castView(view, R.id.tv_modify_price, "field 'mTvModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money_orign, "field 'mTvMoneyOrign'");
        target.mTvMoneyOrign = finder.castView(view, R.id.tv_money_orign, "field 'mTvMoneyOrign'");
        view = finder.findRequiredView(source, R.id.ll_cancel, "field 'mLlCancel'");
        target.mLlCancel = finder.castView(view, R.id.ll_cancel, "field 'mLlCancel'");
        view = finder.findRequiredView(source, R.id.tv_price_f, "field 'mPriceF'");
        target.mPriceF = finder.castView(view, R.id.tv_price_f, "field 'mPriceF'");
        // mRobPrice is the last field bind assigns. A missing tv_rob_price would throw here after
        // every other field is already set.
        view = finder.findRequiredView(source, R.id.tv_rob_price, "field 'mRobPrice'");
        target.mRobPrice = finder.castView(view, R.id.tv_rob_price, "field 'mRobPrice'");
        // An optional lookup returns null instead of throwing when the ID is absent, so this null
        // check lets a layout without iv_bar_back bind without error. None of the six optional
        // views is assigned to a field, so unbind has nothing to clear for them.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // tv_right follows the same pattern: it may be missing from the layout, and if present it
        // forwards to OnClick with debouncing.
        view = finder.findOptionalView(source, R.id.tv_right, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // tv_know, tv_ensure, tv_refuse and tv_aggree repeat this pattern. Each may be absent, and
        // each one present reaches OnClick through its own debouncing listener.
        view = finder.findOptionalView(source, R.id.tv_know, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.tv_ensure, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.tv_refuse, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // After this final lookup the local view holds tv_aggree or null. It goes out of scope
        // when bind returns, so nothing from the optional lookups remains on the target.
        view = finder.findOptionalView(source, R.id.tv_aggree, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    /**
     * Sets each field that bind assigned back to null, in the same order, so the activity no
     * longer holds view references afterwards. Click listeners already set on those views are not
     * removed here. It must be given the same target that bind filled, and afterwards any read of
     * these fields yields null.
     */
    @Override public void unbind(T target) {
        // Keep this list in step with bind. A field bound above but left out here keeps its view
        // after unbind, and a name listed here that bind no longer sets only nulls an unused
        // field.
        target.mScroll = null;
        target.mBar = null;
        target.mSlider = null;
        target.mBarTitle = null;
        target.mRlMsg = null;
        target.bottomBtLayout = null;
        target.mLlChat = null;
        target.mChat = null;
        target.mIvChat = null;
        target.mTvBottomGet = null;
        target.mTvStop = null;
        target.mNoNet = null;
        target.mName = null;
        target.mPhoto = null;
        target.mIs_auth = null;
        target.mIs_auth_j = null;
        target.mCom = null;
        target.mDistance = null;
        target.mCarType = null;
        target.lacquer_brand = null;
        target.mColor = null;
        target.mCount = null;
        target.mTime = null;
        target.mRemarks = null;
        target.mAddress = null;
        target.mRlRob = null;
        target.mEtPrice = null;
        target.mEtRemarks = null;
        target.mRbRep = null;
        target.mLlNature = null;
        target.mRlPrice = null;
        target.mRlLocation = null;
        target.mTvNot = null;
        target.mRlAddress = null;
        target.mTvAddress = null;
        target.mRlList = null;
        target.mLlUsers = null;
        target.mUserCount = null;
        target.mRlUser = null;
        target.mBarRight = null;
        target.mRight = null;
        target.mTvOrign = null;
        target.mTvPrice = null;
        target.mPrice = null;
        target.mRlReputation = null;
        target.mCall = null;
        target.mPaintHead = null;
        target.mColorHead = null;
        target.mCountHead = null;
        target.mRlColor = null;
        target.mNumber = null;
        target.mCancelMsg = null;
        target.mBack = null;
        target.mPhoneNumber = null;
        target.mRobCount = null;
        target.mRlUserJ = null;
        target.mIvPhotoF = null;
        target.mTvState = null;
        target.mTvNameF = null;
        target.mTvPhoneF = null;
        target.mTvReputation = null;
        target.mTvModify = null;
        target.mTvMoneyOrign = null;
        target.mLlCancel = null;
        target.mPriceF = null;
        // mRobPrice is also the last field bind assigns, so both lists cover the same 66 fields.
        target.mRobPrice = null;
    }
}
