// Stand-in for Tencent Beacon analytics (no registry serves the SDK): logs its start.
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

public class UserAction {

    public static void initUserAction(Context context) {
        Log.i("UserAction", "initUserAction " + context.getPackageName());
    }
}
