/*
 * A single shared manager that, once init has stored the activity, callback and chosen ad type,
 * builds one ad view at a time through the callback. It lays that view over the activity's content
 * at the requested gravity. addAd removes any previous view first, and onPause and onResume hide
 * and show it. onDestory removes it and drops the activity and callback, so init must run again
 * before the next addAd.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 第三方广告管理：通过回调创建广告位的广告并放到页面上
 */
public class ThirdPartyAdManager {

    public interface BBAdCallback {
        int getAdView01Type();

        int getAdView02Type();

        View buildAdView01();

        View buildAdView02();
    }

    public static class BBADType {
        public static final int GDT = 1;
        public static final int BAIDUAD = 2;
    }

    public static class BBADChannel {
        public static final int YINGYONGBAO = 1;
    }

    private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();

    private Activity mActivity;
    private BBAdCallback mCallback;
    private int mAdType;
    /**
     * Counts addAd calls, so that with neither slot's type the slots take turns, slot 01 first.
     */
    private int mTurn;
    private View mAdView;

    public static ThirdPartyAdManager get() {
        return INSTANCE;
    }

    public void init(Activity activity, BBAdCallback callback, int channel, int adType) {
        mActivity = activity;
        mCallback = callback;
        mAdType = adType;
        // Resetting the turn makes the first addAd after init use slot 01.
        mTurn = 0;
    }

    /**
     * @param layout the ad's android.view.Gravity on the page
     */
    public void addAd(Integer layout) {
        removeAd();
        // Slot 01 is used when mAdType equals its type, and slot 02 when mAdType equals only slot
        // 02's type. Otherwise mTurn alternates: calls with turn 0, 1 and 2 give 01, 02 and 01.
        // Short-circuiting means mTurn is only incremented in that last case.
        boolean slot01 = mAdType == mCallback.getAdView01Type()
                || mAdType != mCallback.getAdView02Type() && mTurn++ % 2 == 0;
        mAdView = slot01 ? mCallback.buildAdView01() : mCallback.buildAdView02();
        mActivity.addContentView(mAdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layout));
    }

    public void removeAd() {
        if (mAdView != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            mAdView = null;
        }
    }

    public void onPause() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    public void onDestory() {
        removeAd();
        mActivity = null;
        mCallback = null;
    }
}
