/*
 * Plugin that leaves banner ads to ThirdPartyAdManager and supplies it with two ad views. onCreate
 * calls UserAction.initUserAction and then initialises the manager with this object as its
 * BBAdCallback. The callback methods return each view's type and build the matching banner from
 * values in the app metadata. addAd and removeAd forward to the manager on the UI thread, and the
 * lifecycle methods forward onResume, onPause and onDestory to it.
 */
package com.jalnoren.bbmodule.plugin.bbada003;

import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugins.Plugin;
import com.jalnoren.utils.StringUtil;
import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.tencent.beacon.event.UserAction;

/**
 * 应用宝通道广告（广点通、百度）
 *
 * @method addAd 添加广告。
 * @method removeAd 移除广告。
 */
public class PluginBBAdA003 extends Plugin implements ThirdPartyAdManager.BBAdCallback {

    /**
     * 是否第一次启动游戏
     */
    private static boolean isFirstPlayGame = true;

    public void addAd(final Integer layout) {
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise; layout is passed through unchanged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().addAd(layout);
            }
        });
    }

    public void removeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().removeAd();
            }
        });
    }

    @Override
    public int getAdView01Type() {
        return ThirdPartyAdManager.BBADType.GDT;
    }

    @Override
    public int getAdView02Type() {
        return ThirdPartyAdManager.BBADType.BAIDUAD;
    }

    @Override
    public View buildAdView01() {
        String appId = App.get().METADATA.getString("and_gdt_appid");
        String bannerPosId = App.get().METADATA.getString("and_gdt_bannerposid");
        // The app id loses its first character before the swap, while the banner position id is
        // swapped first and has its first character dropped afterwards; for example, substring(1)
        // turns "A123" into "123".
        appId = StringUtil.swapLastTwoChars(appId.substring(1, appId.length()));
        bannerPosId = StringUtil.swapLastTwoChars(bannerPosId);
        bannerPosId = bannerPosId.substring(1, bannerPosId.length());
        BannerView bannerView = new BannerView(mActivity, ADSize.BANNER, appId, bannerPosId);
        // The banner starts loading before it is returned to the caller.
        bannerView.loadAD();
        return bannerView;
    }

    @Override
    public View buildAdView02() {
        String appSpaceId = App.get().METADATA.getString("and_baiduad_app_space_id");
        String appId = App.get().METADATA.getString("BaiduMobAd_APP_ID");
        appSpaceId = StringUtil.swapLastTwoChars(appSpaceId.substring(1, appSpaceId.length()));
        appId = StringUtil.swapLastTwoChars(appId);
        AdView adView = new AdView(mActivity, appSpaceId);
        // setAppSid is static and is called after the AdView has been constructed.
        AdView.setAppSid(mActivity, appId);
        return adView;
    }

    @Override
    public void onCreate() {
        UserAction.initUserAction(mActivity);
        ThirdPartyAdManager.get().init(mActivity, this, ThirdPartyAdManager.BBADChannel.YINGYONGBAO, -1);
    }

    @Override
    public void onResume() {
        // The flag is static, so once the first resume clears it, it stays false for every
        // instance in the process.
        if (isFirstPlayGame) {
            isFirstPlayGame = false;
        }
        ThirdPartyAdManager.get().onResume();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        ThirdPartyAdManager.get().onPause();
    }

    @Override
    public void onDestory() {
        ThirdPartyAdManager.get().onDestory();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
