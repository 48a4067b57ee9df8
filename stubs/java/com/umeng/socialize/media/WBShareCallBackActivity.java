// Stand-in for the Umeng share SDK (com.umeng.socialize): the page the Weibo app returns to after a share. The
// stand-in shares through the platform apps' own send screens, so there is nothing to take back: it closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
