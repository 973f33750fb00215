// Stand-in for Umeng analytics (no registry serves the SDK): logs each event and its value.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String value) {
        Log.i("MobclickAgent", eventId + " " + value);
    }
}
