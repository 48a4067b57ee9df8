/*
 * Deprecated swipe-refresh fragment base whose Volley error handler closes the loading dialog and
 * always shows a fixed network-error toast, ignoring any response body.
 */
package com.cybenex.carlife.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.utils.MyToast;

@Deprecated
public abstract class BaseRefreshFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, Response.ErrorListener {
    @Override
    @Deprecated
    public void onErrorResponse(VolleyError volleyError) {
        dismissLoadingDialog();
        MyToast.showToast("网络异常");
    }

}
