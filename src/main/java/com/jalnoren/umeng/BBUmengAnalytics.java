/*
 * A shared singleton that passes an event id and value, with a context, straight to Umeng's
 * MobclickAgent.onEvent.
 */
package com.jalnoren.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class BBUmengAnalytics {

    private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();

    public static BBUmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
