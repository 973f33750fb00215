package com.jalnoren.utils;

import android.content.Context;

public class BBResources {

    /**
     * The id of the resource of that name and type in the app's package.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
