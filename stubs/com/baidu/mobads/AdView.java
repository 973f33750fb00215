// Stand-in for the Baidu ad SDK's view (no registry serves the SDK): a placeholder view that
// shows, once attached, which ad it is, the app sid and the ad space id it was given.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    private static String sAppSid;
    private final String appSpaceId;

    public AdView(Context context, String appSpaceId) {
        super(context);
        this.appSpaceId = appSpaceId;
        setBackgroundColor(Color.rgb(183, 28, 28));
        setTextColor(Color.WHITE);
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setText("Baidu ad " + sAppSid + " " + appSpaceId);
    }
}
