/*
 * Robolectric tests that start MainActivity and inspect its content view. They check that startup
 * calls Beacon and sets up the ad manager, and that addAd alternates the two ad slots, using
 * manifest ids and the requested gravity. They also check that removeAd detaches the ad and can be
 * repeated, and that pause, resume and destroy hide, show and remove it.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * addContentView appends to the content frame, so its last child is the ad that was added most
     * recently.
     */
    private static View shownAd(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startStartsBeaconAndTheAdManagerWithThePlugin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // initUserAction logs under this tag with the package name, so the first entry shows it
        // was called during startup.
        assertEquals("initUserAction com.jalnoren.app", ShadowLog.getLogsForTag("UserAction").get(0).msg);
        // Calling the shared manager directly shows that the plugin has already called init,
        // because addAd needs the stored activity and callback.
        ThirdPartyAdManager.get().addAd(Gravity.BOTTOM);
        assertTrue(shownAd(activity) instanceof BannerView);
    }

    @Test
    public void addAdShowsTheSlotsInTurnWithTheManifestIds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.plugin.addAd(Gravity.BOTTOM);
        View banner = shownAd(activity);
        // The banner's text carries the ids it was built with, here the values from the manifest
        // meta-data.
        assertEquals("Guangdiantong banner 12345687 9876543201", ((TextView) banner).getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        activity.plugin.addAd(Gravity.TOP);
        // The second addAd takes the first banner off the page before adding the next slot's ad.
        assertNull(banner.getParent());
        View baidu = shownAd(activity);
        assertTrue(baidu instanceof AdView);
        assertEquals("Baidu ad b1375 2486", ((TextView) baidu).getText().toString());

        // A third call brings back the banner, so the two slots take turns.
        activity.plugin.addAd(Gravity.TOP);
        assertTrue(shownAd(activity) instanceof BannerView);
    }

    @Test
    public void removeAdTakesTheAdOff() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.plugin.addAd(Gravity.BOTTOM);
        View banner = shownAd(activity);
        activity.plugin.removeAd();
        assertNull(banner.getParent());
        // A second removeAd with nothing shown must not throw.
        activity.plugin.removeAd();
    }

    @Test
    public void lifecycleReachesTheShownAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().plugin.addAd(Gravity.BOTTOM);
        View banner = shownAd(controller.get());
        controller.pause();
        assertEquals(View.GONE, banner.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Destroying the activity reaches the manager's onDestory through the plugin, which
        // detaches the banner.
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }
}
