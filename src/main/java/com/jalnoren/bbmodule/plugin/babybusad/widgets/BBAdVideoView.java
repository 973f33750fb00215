/*
 * Plays a video ad inside this layout, reports a per-second countdown, and opens a browser when
 * the ad is tapped. The caller sets the ad fields and the video path, then calls videoStart, which
 * registers the player listeners and starts playback. When the player is prepared, a Timer task
 * copies the duration and position into shared fields each second and posts a message to a
 * Handler, which calls the countdown listener. The videoPlayIsSuccess flag ties the steps
 * together: completion sets it, and onPause/onResume only save and restore the position while it
 * is false.
 */
package com.jalnoren.bbmodule.plugin.babybusad.widgets;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.BBResources;
import com.jalnoren.widgets.BBFullScreenVideoView;
import com.jalnoren.widgets.BBVideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频广告组件
 */
public class BBAdVideoView extends RelativeLayout implements BBVideoView.PlayerViewCallback {
    private String exprosureurl;// 曝光链接
    private String openurl;// 跳转链接
    private int opentype;// 跳转方式
    /**
     * adIdFolder and timeStamp are passed unchanged to the success and error listeners, while adID
     * is the extra value sent with each analytics event.
     */
    private String adIdFolder;
    private String adID;
    private String timeStamp;

    /**
     * Set by the first accepted tap so that later taps open no further browsers, and cleared in
     * onResume so that a tap works again after the user returns.
     */
    private boolean openBrowserFlag;
    private final int RC_OPEN_BROWSER = 1;
    private final int RC_OPEN_JALNOREN_BROWSER = 2;

    private BBFullScreenVideoView mBBVideoView;
    private String mVideoPath;
    /**
     * Playback position in milliseconds, saved in onPause and sought to in onResume, and reset to
     * 0 on finish and on destroy.
     */
    private int mVideoCurrentPosition;
    private Timer countDownTimer;
    /**
     * totalTime and currentTime are written on the Timer's thread and read in the Handler.
     */
    private long totalTime;// 视频总时间
    private long currentTime;// 当前时间
    private IBBAd.OnVideoCountDownListener mOnVideoCountDownListener;
    private IBBAd.OnVideoPlaySuccessListener mOnVideoPlaySuccessListener;
    private IBBAd.OnVideoPlayErrorListener mOnVideoPlayErrorListener;
    /**
     * Becomes true once playback completes and false again in videoStart; while it is true, the
     * lifecycle methods leave the player alone and onPrepared starts no timer.
     */
    private boolean videoPlayIsSuccess;

    public BBAdVideoView(Context context) {
        super(context);
        init(context, null, -1);
    }

    public BBAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public BBAdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The layout must contain a BBFullScreenVideoView with this id. Any other view type throws
        // a ClassCastException below.
        LayoutInflater.from(context).inflate(BBResources.getIdentifier(getContext(), "bb_bbad_video_view", "layout"), this);

        mBBVideoView = findViewById(BBResources.getIdentifier(getContext(), "bb_bbad_video_view_bbvideoview", "id"));
        mBBVideoView.setScaleMode("1");
    }

    /**
     * 设置adid
     */
    public void setAdID(String _adID) {
        adID = _adID;
    }

    /**
     * 设置曝光链接
     */
    public void setExprosureUrl(String url) {
        exprosureurl = url;
    }

    /**
     * 设置跳转链接
     */
    public void setOpenUrl(String url) {
        openurl = url;
    }

    /**
     * 设置跳转方式
     */
    public void setOpenType(int type) {
        opentype = type;
    }

    public void setAdIdFolderAndStamp(String folder, String stamp) {
        adIdFolder = folder;
        timeStamp = stamp;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        mBBVideoView.setVideoPath(videoPath);
    }

    public void setOnVideoCountDownListener(IBBAd.OnVideoCountDownListener onVideoCountDownListener) {
        mOnVideoCountDownListener = onVideoCountDownListener;
    }

    public void setOnVideoPlaySuccessListener(IBBAd.OnVideoPlaySuccessListener onVideoPlaySuccessListener) {
        mOnVideoPlaySuccessListener = onVideoPlaySuccessListener;
    }

    public void setOnVideoPlayErrorListener(IBBAd.OnVideoPlayErrorListener onVideoPlayErrorListener) {
        mOnVideoPlayErrorListener = onVideoPlayErrorListener;
    }

    public void onResume() {
        openBrowserFlag = false;
        if (!videoPlayIsSuccess) {
            show();
            // For example, a pause at 3200 ms resumes from 3200 ms, while a pause after onDestory
            // resumes from 0.
            mBBVideoView.seekTo(mVideoCurrentPosition);
            mBBVideoView.start();
        }
    }

    public void onPause() {
        if (!videoPlayIsSuccess) {
            mVideoCurrentPosition = mBBVideoView.getCurrentPosition();
            mBBVideoView.pause();
            if (countDownTimer != null) {
                // A cancelled Timer cannot be scheduled again, so the field keeps the dead timer
                // until onPrepared creates a new one.
                countDownTimer.cancel();
            }
        }
    }

    public void onDestory() {
        mBBVideoView.clearFocus();
        mBBVideoView.clearAnimation();
        mBBVideoView.stopPlayback();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mVideoCurrentPosition = 0;
    }

    /**
     * videoPlayIsSuccess is reset here so that the pause/resume handling and the timer work again
     * for a replay, and the listeners are attached before start().
     */
    public void videoStart() {
        show();
        videoPlayIsSuccess = false;
        mBBVideoView.seekTo(0);
        mBBVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // A prepare that is reported after completion starts no countdown.
                if (!videoPlayIsSuccess) {
                    countDownTimer = new Timer();
                    // The first tick runs at once, then one tick follows every 1000 ms.
                    countDownTimer.schedule(new CountDownTimerTask(mediaPlayer), 0, 1000);
                }
            }
        });
        mBBVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onPlayFinish();
            }
        });
        mBBVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mOnVideoPlayErrorListener.onError(adIdFolder, timeStamp);
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener afterwards and a failed ad never reports success.
                return true;
            }
        });
        mBBVideoView.start();
    }

    private void openBrowser(String url) {
        BBUmengAnalytics.get().sendEvent(getContext(), "e87ac27e64644f7da889edbef41d369c", adID);
        // getContext() must be an Activity, or this cast throws.
        App.get().openBrowser((Activity) getContext(), url, RC_OPEN_BROWSER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap opens the browser only once per resume, and only while the view is visible and
        // playback is past 100 ms; a tap at 50 ms is ignored, and the flag stays false.
        if (!openBrowserFlag) {
            // 如果可见，且视频进度大于100ms时允许跳转
            if (isShowing() && mBBVideoView.getCurrentPosition() > 100) {
                // 跳转
                openBrowserFlag = true;
                openBrowser(openurl);
            }
        }
        // Every touch is consumed, whether or not it opened the browser.
        return true;
    }

    public void show() {
        if (!isShowing()) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (isShowing()) {
            setVisibility(GONE);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onPlayFinish() {
        BBUmengAnalytics.get().sendEvent(getContext(), "f3bd31b004f842928a448045f89d8dfc", adID);
        mBBVideoView.clearFocus();
        mBBVideoView.stopPlayback();
        mVideoCurrentPosition = 0;
        videoPlayIsSuccess = true;
        mOnVideoPlaySuccessListener.onSuccess(adIdFolder, timeStamp);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so the
     * countdown listener runs there and not on the Timer thread.
     */
    private Handler mCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mOnVideoCountDownListener.countDown(totalTime, currentTime);
        }
    };

    private void sendCountDownMessage() {
        mCountDownHandler.sendMessage(new Message());
    }

    private class CountDownTimerTask extends TimerTask {
        private MediaPlayer mp;
        /**
         * Makes sure the analytics event in run() is sent at most once for this task.
         */
        private boolean sendEventUmengFlag = false;

        public CountDownTimerTask(MediaPlayer mp) {
            this.mp = mp;
        }

        @Override
        public void run() {
            try {
                totalTime = mp.getDuration();
                currentTime = mp.getCurrentPosition();
                if (!sendEventUmengFlag) {
                    // Integer division truncates, so 5999 ms gives 5 and does not pass; the event
                    // is sent on the first tick at 6000 ms or later.
                    if (currentTime / 1000 > 5) {
                        sendEventUmengFlag = true;
                        BBUmengAnalytics.get().sendEvent(getContext(), "9ce08a6bd96f452d891ea4d434f1d73d", adID);
                    }
                }
                // With 15000 ms total and 14200 ms played, (15000 - 14200) / 1000 = 0, so this
                // tick posts its message and then cancels the timer.
                int secondsLeft = (int) ((totalTime - currentTime) / 1000);
                sendCountDownMessage();
                if (secondsLeft == 0) {
                    sendEventUmengFlag = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            } catch (Exception e) {
                // The catch keeps an exception from the player calls from ending the Timer's
                // thread.
                e.printStackTrace();
            }
        }
    }
}
