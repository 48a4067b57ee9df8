/*
 * Hosts the unpaid tab of the orders list on its own: init adds one OrdersAlreadyFragment with
 * TYPE_NO_PAY for orders the user released, and the bar's back arrow closes the screen.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.orders.OrdersAlreadyFragment;

/**
 * 待付款订单：我发布的订单中尚未付款的一页（OrdersAlreadyFragment 的 TYPE_NO_PAY）
 */
public class OrdersListNeedPayActivity extends BaseNetCompatActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_list_need_pay;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("待付款");
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the arrow through the same path as the system back key instead of
                // finishing directly.
                onBackPressed();
            }
        });
        // 该页在 onResume 中加载，从订单详情返回时也会刷新
        getSupportFragmentManager().beginTransaction().add(R.id.fl_need_pay,
                new OrdersAlreadyFragment(OrdersAlreadyFragment.TYPE_NO_PAY, OrdersListActivity.OWNER_TYPE_MINE_RELEASE)).commit();
    }
}
