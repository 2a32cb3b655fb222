/*
 * Holds process-wide state as static fields: the application context, its locale, the current
 * drawing object, the preferences file name, and compile-time switches plus demo values read
 * elsewhere. setContext must run before any method that reads ctx, because getContext, setLocale,
 * setResString and setResStringList all dereference it. Besides storing the context, setContext
 * records the package name and initialises Power.
 */
package com.lorlavo.h18.lib;

import android.content.Context;
import android.content.res.Resources;

import java.util.Calendar;
import java.util.Locale;

public class App {
    public static final String TAG = "Example App";
    /**
     * Not final: setPrefsName replaces it, and the new name applies only to preference reads made
     * after the change, such as those through Params.getPrefs.
     */
    public static String PREFS_NAME =  "lorlavo";

    private static Context ctx;
    private static Locale locale;
    /**
     * Shared drawing object assigned through setDraw; null until then.
     */
    public static DrawInt draw;

    public static String packageName;

    public static final String API_KEY = "";
    public static final String API_URL = "https://api.example/api.php?fwkey=";
    public static final String CAPABILITY_WEAR_APP = "lorlavo_h18_wf_remote_check";

    public static void setDraw ( DrawInt setDraw ) {
        draw = setDraw;
    }

    public static Context getContext () {
        return ctx;
    }
    public static void setContext ( Context context ) {
        ctx = context;
        packageName = ctx.getPackageName();
        Power.init(ctx);
    }

    public static Locale getLocale () {
        return locale;
    }
    /**
     * Takes the first entry of the configuration's locale list and stores it for getLocale.
     */
    public static void setLocale () {
        // Get locale
		locale = ctx.getResources().getConfiguration().getLocales().get(0);
        // Debug
        Utils.LogD(TAG, "Example App change locale ["+getLocale().getLanguage()+"]");
    }

    public static void setPrefsName ( String name ) {
        PREFS_NAME = name;
    }

    /**
     * Despite the name, this only reads: it returns the string for the resource ID from the
     * current context.
     */
    public static String setResString ( int resString_id ) {
        return ctx.getResources().getString(resString_id);
    }

    /**
     * Returns one string per ID in the same order; an empty ID array gives an empty result.
     */
    public static String[] setResStringList ( int[] resStringList_id ) {
        String[] result = new String[resStringList_id.length];
        Resources resources = ctx.getResources();
        for (int i=0; i < resStringList_id.length; i++) result[i] = resources.getString(resStringList_id[i]);
        return result;
    }

    /**
     * Calendar months are zero-based, so DEMO_TIME_MONTH 1 sets February: the result is 17
     * February of the calendar's current year at 10:08:32, with the millisecond field left as it
     * was.
     */
    public static void setDemoTime ( Calendar calendar ) {
        // Keep the current year, set the demo date and time
        calendar.set(calendar.get(Calendar.YEAR), DEMO_TIME_MONTH, DEMO_TIME_DATE,
                DEMO_TIME_HOUR, DEMO_TIME_MINUTE, DEMO_TIME_SECOND);
    }

    public static final boolean LOG_ON = false;
    public static final boolean NETWORK_NEED = false;
    public static final Billing.TYPE billingType = Billing.TYPE.SUBS;

    // Debug data
    public static final boolean DEMO_INFO = false;
    /**
     * When true, Params.getAccessAllow reports access even if no purchase flag is stored.
     */
    public static final boolean DEMO_FORCE_ACCESS = false;
    public static final boolean DEMO_ACCESS_ALLOW = false;
    public static final boolean DEMO_AOD_LOW = false;
    public static final boolean DEMO_FRAME = false;
    public static final int DEMO_TIME_YEAR = 124;
    public static final int DEMO_TIME_MONTH = 1;
    public static final int DEMO_TIME_DATE = 17;
    public static final int DEMO_TIME_HOUR = 10;
    public static final int DEMO_TIME_MINUTE = 8;
    public static final int DEMO_TIME_SECOND = 32;
    public static final boolean DEMO_TIME = false;
    public static final boolean DEMO_NAVI_INT = false;
    public static final int DEMO_NOTIFICATION = 0;
    public static final int DEMO_HEART_RATE = 69;
    public static final String DEMO_STEP_COUNT = "3457";
    public static final String DEMO_EVENT = "11:30: COFFEE BREAK";
    public static final String DEMO_LOCALE = "en"; // Example: ru, en-US, en
    public static final String DEMO_COUNTRY_CODE = "US";
    public static final float DEMO_LAT = 40.77862f;
    public static final float DEMO_LON = -73.96950f;
    public static final String DEMO_STREET = "Central Park, Manhattan";
    public static final String DEMO_POST_CODE = "NY 10024";
    public static final String DEMO_TZ_ID = "ASIA/SEOUL"; // Example: "EST5EDT" or "ASIA/MOSCOW" or "ASIA/SHANGHAI"
    public static final String DEMO_TZ_HOUR = "+09"; // Example: "-05","+3" or "+05:45"
    public static final String DEMO_TZ_NAME = "KST"; // Example: "EST","MSK"
    public static final String DEMO_TOWN = "New York";
    public static final String DEMO_WEATHER_TIME = "10:08";
    public static final boolean DEMO_IS_DAY = true;
    public static final float DEMO_SUN_POS = 45f;
    public static final float DEMO_MOON_POS = 315f;
}
