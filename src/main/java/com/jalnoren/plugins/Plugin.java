/*
 * Base class for plugins: the launching activity hands itself in with setActivity and then
 * forwards its lifecycle events, finish and activity results to the abstract hooks each subclass
 * implements.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件基类，由启动页创建并转发生命周期
 */
public abstract class Plugin {

    protected Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onDestory();

    public abstract void onFinish();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
