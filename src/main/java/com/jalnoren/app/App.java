/*
 * Holds the running Application in a static field reached through get() and loads the manifest
 * meta-data once in onCreate. It also opens a URL with a view intent, so that the result comes
 * back to the calling activity under the given request code.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public class App extends Application {

    private static App sApp;

    /**
     * The application's manifest meta-data.
     */
    public Bundle METADATA;

    public static App get() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        try {
            METADATA = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail, so a failure stops startup instead
            // of leaving METADATA null.
            throw new IllegalStateException(e);
        }
    }

    public void openBrowser(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
    }
}
