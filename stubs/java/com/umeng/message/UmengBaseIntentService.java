// Stand-in for the Umeng push SDK (com.umeng.message): the service a push message is delivered to. Each Intent it
// is started with is one message (its JSON under the "body" extra, see UMessage), handed to onMessage on the
// service's worker thread.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) onMessage(this, intent);
    }

    protected void onMessage(Context context, Intent intent) {
    }
}
