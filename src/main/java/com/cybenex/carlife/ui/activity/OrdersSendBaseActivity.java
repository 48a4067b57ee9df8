/*
 * Base for order-sending screens. It holds the send-type codes and intent key constants, plus a
 * fixed-price checkbox that its label also toggles. The checkbox state is copied into
 * is_staff_checked for subclasses to read.
 */
package com.cybenex.carlife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

public abstract class OrdersSendBaseActivity extends BaseNetCompatActivity {
    public static final int ORDER_SEND_TYPE_NOTHING = 0;
    public static final int ORDER_SEND_TYPE_TONING = 1;
    public static final int ORDER_SEND_TYPE_METAL_PLATE = 2;
    public static final int ORDER_SEND_TYPE_ELECTRICAL = 3;
    public static final int ORDER_SEND_TYPE_PAINTING = 4;
    public static final String ORDER_SEND_TYPE_KEY = "order_send_type_key";
    public static final String ORDER_SEND_IS_STAFF_KEY = "order_send_is_staff_key";
    @Bind(R.id.fixedPriceDivide) View fixedPriceDivide;
    @Bind(R.id.fixedPriceLayout) View fixedPriceLayout;
    @Bind(R.id.fixedPriceLabel) View fixedPriceLabel;
    @Bind(R.id.fixedPriceCB) CheckBox fixedPriceCB;

    protected int is_staff;
    /**
     * Follows the checkbox and stays false until the user checks it.
     */
    protected boolean is_staff_checked = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are attached after super.onCreate, so the bound fields must already be set
        // by then or these calls fail on a null field.
        fixedPriceLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label flips the checkbox, which fires the listener below and updates
                // is_staff_checked.
                fixedPriceCB.setChecked(!fixedPriceCB.isChecked());
            }
        });
        fixedPriceCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                is_staff_checked = isChecked;
            }
        });
    }

}
