/*
 * Robolectric tests for the video ad view. Each test starts playback with a fixed path, ad id,
 * link, folder and stamp, then fires the VideoView's prepared, completion and error callbacks by
 * hand through its shadow. The tests record listener calls and the analytics events captured by a
 * MobclickAgent shadow. They cover the once-a-second countdown, the six-second and finish events,
 * a tap opening the link once, and how pause, resume and destroy affect playback.
 */
package com.jalnoren.bbmodule.plugin.babybusad.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * instrumentedPackages lets Robolectric apply the SentEvents shadow to Umeng's class, which lies
 * outside the Android framework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BBAdVideoViewTest.SentEvents.class, instrumentedPackages = "com.umeng.analytics")
public class BBAdVideoViewTest {

    /**
     * Keeps the events handed to Umeng, which the SDK sends nowhere that a test can read.
     */
    @Implements(MobclickAgent.class)
    public static class SentEvents {
        /**
         * Static so that the shadow's static onEvent can reach it; since it outlives each test
         * instance, startVideo clears it.
         */
        static final List<String> events = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, String value) {
            events.add(eventId + " " + value);
        }
    }

    /**
     * Expected analytics entries: an event id, a space, then the ad id set in startVideo.
     */
    private static final String CLICK = "e87ac27e64644f7da889edbef41d369c ad7";
    private static final String PAST_6S = "9ce08a6bd96f452d891ea4d434f1d73d ad7";
    private static final String FINISH = "f3bd31b004f842928a448045f89d8dfc ad7";

    private final List<String> calls = new ArrayList<>();
    /**
     * Read by the fake player's getCurrentPosition; volatile so that a value set here is seen by a
     * reader on any thread.
     */
    private volatile int position;
    private Activity activity;
    private BBAdVideoView view;
    private VideoView videoView;
    private ShadowVideoView video;

    @Before
    public void startVideo() {
        SentEvents.events.clear();
        activity = Robolectric.setupActivity(Activity.class);
        view = new BBAdVideoView(activity);
        activity.setContentView(view);
        view.setVideoPath("/sdcard/ad7/video.mp4");
        view.setAdID("ad7");
        view.setOpenUrl("https://example.com/ad7");
        view.setAdIdFolderAndStamp("ad7", "1700000000");
        view.setOnVideoCountDownListener((total, current) -> {
            // Checks that countdown ticks are delivered on the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            calls.add("countDown " + total + " " + current);
        });
        view.setOnVideoPlaySuccessListener((folder, stamp) -> calls.add("success " + folder + " " + stamp));
        view.setOnVideoPlayErrorListener((folder, stamp) -> calls.add("error " + folder + " " + stamp));
        view.videoStart();
        // After videoStart the playing VideoView is the first child; its shadow exposes the
        // listeners the view registered.
        videoView = (VideoView) view.getChildAt(0);
        video = shadowOf(videoView);
    }

    /**
     * The fake player reports a fixed duration and whatever position the test last set, which
     * drives the countdown values.
     */
    private MediaPlayer player(final int duration) {
        return new MediaPlayer() {
            @Override
            public int getDuration() {
                return duration;
            }

            @Override
            public int getCurrentPosition() {
                return position;
            }
        };
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 seconds), running posted main-looper tasks each
     * round until count calls are recorded. On timeout it returns quietly and leaves the failure
     * to the assertions.
     */
    private void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 300 && calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> events() {
        return SentEvents.events;
    }

    private void tap() {
        // A bare ACTION_DOWN at 0,0 is all a tap needs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void playsCountsDownEachSecondAndReportsTheEnd() throws Exception {
        assertEquals("/sdcard/ad7/video.mp4", video.getVideoPath());
        // 5999 is just under six seconds, so the first tick sends no event; 6500 crosses that mark
        // and sends PAST_6S once.
        position = 5999;
        video.getOnPreparedListener().onPrepared(player(7000));
        awaitCalls(1);
        assertTrue(events().isEmpty());
        position = 6500;
        awaitCalls(2);
        // Each tick reports the duration, then the position read at that moment.
        assertEquals(List.of("countDown 7000 5999", "countDown 7000 6500"), calls);
        assertEquals(List.of(PAST_6S), events());

        // Completion stops playback, sends FINISH and reports success with the folder and stamp
        // given in startVideo.
        video.getOnCompletionListener().onCompletion(player(7000));
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEquals(List.of(PAST_6S, FINISH), events());
        assertEquals("success ad7 1700000000", calls.get(2));
    }

    @Test
    public void firstTapPast100msOpensTheLinkOnceUntilResume() {
        ShadowActivity shadowActivity = shadowOf(activity);
        tap();
        // At position 0 a tap opens nothing; after seeking to 101 the tap opens the link with
        // request code 1 and sends CLICK.
        assertNull(shadowActivity.getNextStartedActivityForResult());

        videoView.seekTo(101);
        tap();
        ShadowActivity.IntentForResult opened = shadowActivity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        assertEquals("https://example.com/ad7", opened.intent.getDataString());
        assertEquals(1, opened.requestCode);
        assertEquals(List.of(CLICK), events());

        // Later taps open nothing until onPause followed by onResume allows one more.
        tap();
        assertNull(shadowActivity.getNextStartedActivityForResult());
        view.onPause();
        view.onResume();
        tap();
        assertEquals("https://example.com/ad7", shadowActivity.getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void pauseKeepsThePlaceAndStopsTheCountdownResumePlaysOnDestroyStops() throws Exception {
        position = 1000;
        video.getOnPreparedListener().onPrepared(player(60000));
        awaitCalls(1);
        // The position at pause is 3000; seeking to 0 afterwards shows that resume restores the
        // saved place, not the player's current one.
        videoView.seekTo(3000);
        view.onPause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        videoView.seekTo(0);
        view.hide();
        assertFalse(view.isShowing());
        // Waiting 1.2 seconds with the looper idled would allow another once-a-second tick, so a
        // single recorded call shows that pause stopped the countdown.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());

        view.onResume();
        assertTrue(view.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(3000, videoView.getCurrentPosition());

        view.onDestory();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void playbackErrorReachesTheErrorListener() {
        // The error listener returns true, which marks the error as handled, and passes the folder
        // and stamp on.
        assertTrue(video.getOnErrorListener().onError(player(7000), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertEquals(List.of("error ad7 1700000000"), calls);
    }
}
