/*
 * A VideoView that adds only a constructor and a callback interface for reporting that playback
 * has finished.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BBVideoView extends VideoView {

    public interface PlayerViewCallback {
        void onPlayFinish();
    }

    public BBVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
