// Stand-in for the Guangdiantong SDK's banner (no registry serves the SDK): a placeholder view
// that shows, once loaded, which ad it is and the ids it was given.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class BannerView extends TextView {

    private final String appId;
    private final String posId;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        setBackgroundColor(Color.rgb(21, 101, 192));
        setTextColor(Color.WHITE);
    }

    public void loadAD() {
        setText("Guangdiantong banner " + appId + " " + posId);
    }
}
