/*
 * Creates the ad plugin as soon as the activity starts and forwards each lifecycle callback,
 * finish and activity results to it, so the plugin lives and dies with this activity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.bbmodule.plugin.bbada003.PluginBBAdA003;

/**
 * 启动页：创建广告插件并转发生命周期
 */
public class MainActivity extends Activity {

    /**
     * Reached by the game's code in this package (addAd, removeAd).
     */
    PluginBBAdA003 plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plugin = new PluginBBAdA003();
        // The activity must be handed over before onCreate, so that the plugin's mActivity is
        // already set when its own onCreate runs.
        plugin.setActivity(this);
        plugin.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        plugin.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        plugin.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        plugin.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        plugin.onDestory();
    }

    @Override
    public void finish() {
        // The plugin is told before super.finish, while the activity is still running.
        plugin.onFinish();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that results of activities started for the plugin reach it.
        plugin.onActivityResult(requestCode, resultCode, data);
    }
}
