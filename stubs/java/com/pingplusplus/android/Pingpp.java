// Stand-in for the Ping++ payment SDK (com.pingplusplus.android). Billing: no payment is ever made here. Every
// createPayment answers the activity, through its onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data), with
// data's "pay_result" = "cancel" (plus "error_msg" and "extra_msg"), unless a test has set another answer for
// that one call with setNextAnswerForTest.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pingpp {
    public static int REQUEST_CODE_PAYMENT = 0x5049;

    private static String nextAnswer;

    /**
     * Test only: the "pay_result" ("success", "fail", "cancel" or "invalid") that the next createPayment
     * answers instead of "cancel". It holds for that one call.
     */
    public static void setNextAnswerForTest(String payResult) {
        nextAnswer = payResult;
    }

    /**
     * No payment is ever made and no payment screen opens in this stub; the result comes straight
     * back to onActivityResult, while the real Ping++ SDK starts its own payment activity and
     * answers when the user is done.
     */
    public static void createPayment(final Activity activity, String charge) {
        String result = nextAnswer != null ? nextAnswer : "cancel";
        nextAnswer = null;
        final Intent data = new Intent()
                .putExtra("pay_result", result)
                .putExtra("error_msg", "cancel".equals(result) ? "user_cancelled" : "")
                .putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    if (e.getCause() instanceof Error) throw (Error) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
