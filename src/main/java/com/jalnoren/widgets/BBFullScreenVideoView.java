/*
 * A video view whose measured size can be switched by setScaleMode between VideoView's
 * aspect-ratio sizing and the full space its parent offers.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class BBFullScreenVideoView extends BBVideoView {

    private String mScaleMode;

    public BBFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "1" makes the video fill the view whatever its aspect ratio; other modes keep VideoView's own.
     */
    public void setScaleMode(String scaleMode) {
        mScaleMode = scaleMode;
        // requestLayout makes a new mode take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ("1".equals(mScaleMode)) {
            // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST, so the view
            // fills its bounds and the video stretches.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
