/*
 * Callback types a video ad view reports through: countdown progress as total and current time,
 * and success or error with the ad's folder and time stamp.
 */
package com.jalnoren.bbmodule.plugin.babybusad.widgets;

public interface IBBAd {

    interface OnVideoCountDownListener {
        void countDown(long totalTime, long currentTime);
    }

    interface OnVideoPlaySuccessListener {
        void onSuccess(String adIdFolder, String timeStamp);
    }

    interface OnVideoPlayErrorListener {
        void onError(String adIdFolder, String timeStamp);
    }
}
