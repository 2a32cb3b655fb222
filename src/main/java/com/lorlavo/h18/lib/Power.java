package com.lorlavo.h18.lib;

import android.content.Context;

/**
 * Power state helper. App.setContext hands it the app context.
 */
public class Power {
    private static Context ctx;

    public static void init ( Context context ) {
        ctx = context;
    }
}
