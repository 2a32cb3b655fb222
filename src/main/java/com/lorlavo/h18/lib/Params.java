/*
 * Defines the app's persisted settings as static typed parameter objects, each with a preference
 * key and a default, and moves them to and from a SharedPreferences file named by App.PREFS_NAME.
 * restore and save walk fixed lists of these objects, and the find methods map a key string back
 * to its object. units is built with switchUnits and unitDist with detectImperial as callbacks;
 * switchUnits resets the unit parameters and converts the stride, while detectImperial makes units
 * follow the distance unit. Every preference access goes through App's context, so App.setContext
 * must come first.
 */
package com.lorlavo.h18.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlavo.h18.R;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Params {
    public static final String TAG = "Params";

    /**
     * Display names for animation speeds; entry i pairs with ANIM_RATE_VALUES entry i.
     */
    public static final int[] ANIM_RATE_NAME = new int[] {
            R.string.anim_rate_0, R.string.anim_rate_1, R.string.anim_rate_2,
            R.string.anim_rate_3, R.string.anim_rate_4
    };
    /**
     * Delays in milliseconds, from 1000 for index 0 down to 40 for index 4.
     */
    public static final long[] ANIM_RATE_VALUES = new long[] {
            TimeUnit.SECONDS.toMillis(1), 100, 65, 50, 40
    };
    public static final int[] DAY_NIGHT_NAME = new int[] {
        R.string.daynight_mode_0, R.string.daynight_mode_1, R.string.daynight_mode_2, R.string.daynight_mode_3
    };
    /**
     * Marker for no declination value; it is both the default and the upper bound of coordMagDecl.
     */
    public static final int NO_DECLINATION = 9999;

    /**
     * Plain fields, not persisted: in this file only switchUnits changes them, so after a restart
     * they hold these metric defaults until it runs.
     */
    public static Units.TYPES unitWeight = Units.TYPES.WEIGHT_KG;
    public static Units.TYPES unitHeight = Units.TYPES.HEIGHT_CM;


    /**
     * Starts as null; callers must check before invoking it.
     */
    public static ParamsApplyFunc globalApplyFunc = null;

    /**
     * Looks up the file on every call, using the context and PREFS_NAME current at that moment;
     * calling it before App.setContext fails with NullPointerException.
     */
    public static SharedPreferences getPrefs () {
        return App.getContext().getSharedPreferences(App.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ParamsType.Bool firstStart = new ParamsType.Bool("firstStart", true);
    public static ParamsType.Bool firstPermit = new ParamsType.Bool("firstPermit", true);
    public static ParamsType.Bool firstBilling = new ParamsType.Bool("firstBilling", true);
    public static ParamsType.Bool billAccessAllow = new ParamsType.Bool("billAccessAllow", false);
    public static ParamsType.Str billProductName = new ParamsType.Str("billProductName", "");
    public static ParamsType.Int billDenyDelay = new ParamsType.Int("billDenyDelay", 0, 0, 5);
    public static ParamsType.Str billPurchaseToken = new ParamsType.Str("billPurchaseToken", "UNKNOWN");
    public static ParamsType.Bool rateDisabled = new ParamsType.Bool("rateDisabled", false);
    public static ParamsType.Long rateTimer = new ParamsType.Long("rateTimer", 0L);
    public static ParamsType.Bool hourLeadZero = new ParamsType.Bool("hourLeadZero", true);
    public static ParamsType.Bool showHands = new ParamsType.Bool("showHands", true);
    public static ParamsType.Int timeFormat = new ParamsType.Int("timeFormat", 0, 0, 2, true);
    /**
     * Passes switchUnits as this parameter's callback; unitDist below passes detectImperial in the
     * same way.
     */
    public static ParamsType.Int units = new ParamsType.Int("units", 0, 0, 1, true, Params::switchUnits);
    public static ParamsType.Unit unitDist = new ParamsType.Unit("unitDist", Units.TYPES.DIST_KM, Units.TYPES.DIST_KM, Units.TYPES.DIST_NMI, Params::detectImperial);
    public static ParamsType.Unit unitSpeed = new ParamsType.Unit("unitSpeed", Units.TYPES.SPEED_KPH, Units.TYPES.SPEED_MS, Units.TYPES.SPEED_KN);
    public static ParamsType.Unit unitTemp = new ParamsType.Unit("unitTemp", Units.TYPES.TEMP_C, Units.TYPES.TEMP_C, Units.TYPES.TEMP_K);
    public static ParamsType.Unit unitPressure = new ParamsType.Unit("unitPressure", Units.TYPES.PRESS_HPA, Units.TYPES.PRESS_HPA, Units.TYPES.PRESS_PSI);
    public static ParamsType.Int bgNum = new ParamsType.Int("bgNum", 0, 0, 0,true, true);
    public static ParamsType.Color themeColor1 = new ParamsType.Color("themeColor1", 0xFFCDCDCD, true);
    public static ParamsType.Color themeColor2 = new ParamsType.Color("themeColor2", 0xFFCCF0FF, true);
    public static ParamsType.Color themeColor3 = new ParamsType.Color("themeColor3", 0xFF9EE5E4, true);
    public static ParamsType.Color themeColor4 = new ParamsType.Color("themeColor4", 0xFFC2E5C5, true);
    public static ParamsType.Int stepsGoal = new ParamsType.Int("stepsGoal", 6000, 1000, 50000, 100, true);
    public static ParamsType.Int heartInterval = new ParamsType.Int("heartInterval", 3, 0, 5, true);
    public static ParamsType.Int naviInterval = new ParamsType.Int("naviInterval", 1, 0, 4, true);
    public static ParamsType.Int naviPriority = new ParamsType.Int("naviPriority", 0, 0, 2, true);
    public static ParamsType.Int userStride = new ParamsType.Int("userStride", 166, 48, 220, 1, true);
    public static ParamsType.Int animRate = new ParamsType.Int("animRate", 0, 0, 3, 1, true);
    public static ParamsType.Int dataNum1 = new ParamsType.Int("dataNum1", 0, 0, 3, true);
    public static ParamsType.Int dataNum2 = new ParamsType.Int("dataNum2", 0, 0, 1, true);
    public static ParamsType.Float coordLat = new ParamsType.Float("coordLat", 0f, -200f, 200f);
    public static ParamsType.Float coordLon = new ParamsType.Float("coordLon", 0f, -200f, 200f);
    public static ParamsType.Float coordMagDecl = new ParamsType.Float("coordMagDecl", NO_DECLINATION, -200f, NO_DECLINATION);
    /**
     * Default is the device's time zone ID as read when the class loads.
     */
    public static ParamsType.Str wclockName = new ParamsType.Str("wclockName", TimeZone.getDefault().toZoneId().toString());

    /**
     * Knows only these four integer keys and returns null for any other; a null key throws
     * NullPointerException.
     */
    public static ParamsType.Int findIntByKey ( String key ) {
        if ( key.equals("units") ) return units;
        else if ( key.equals("bgNum") ) return bgNum;
        else if ( key.equals("dataNum1") ) return dataNum1;
        else if ( key.equals("dataNum2") ) return dataNum2;
        else return null;
    }

    public static ParamsType.Color findColorByKey ( String key ) {
        if ( key.equals("themeColor1") ) return themeColor1;
        else if ( key.equals("themeColor2") ) return themeColor2;
        else if ( key.equals("themeColor3") ) return themeColor3;
        else if ( key.equals("themeColor4") ) return themeColor4;
        else return null;
    }

    public static ParamsType.Unit findUnitByKey ( String key ) {
        if ( key.equals("unitDist") ) return unitDist;
        else if ( key.equals("unitSpeed") ) return unitSpeed;
        else if ( key.equals("unitTemp") ) return unitTemp;
        else if ( key.equals("unitPressure") ) return unitPressure;
        else return null;
    }

    /**
     * True when a stored purchase flag grants access or the demo override is on.
     */
    public static boolean getAccessAllow () {
        if ( billAccessAllow.get() || App.DEMO_FORCE_ACCESS) return true;
        else return false;
    }

    /**
     * Reads back only the listed parameters: firstPermit, firstBilling, the billing values and the
     * four unit choices are not read here, so they keep whatever value is in memory.
     */
    public static void restore () {
        SharedPreferences prefs = getPrefs();
        firstStart.restore(prefs);
        rateDisabled.restore(prefs);
        rateTimer.restore(prefs);
        units.restore(prefs);
        hourLeadZero.restore(prefs);
        timeFormat.restore(prefs);
        bgNum.restore(prefs);
        themeColor1.restore(prefs);
        themeColor2.restore(prefs);
        themeColor3.restore(prefs);
        themeColor4.restore(prefs);
        stepsGoal.restore(prefs);
        heartInterval.restore(prefs);
        naviInterval.restore(prefs);
        naviPriority.restore(prefs);
        userStride.restore(prefs);
        dataNum1.restore(prefs);
        dataNum2.restore(prefs);
        coordLat.restore(prefs);
        coordLon.restore(prefs);
        coordMagDecl.restore(prefs);
        wclockName.restore(prefs);
    }

    /**
     * Writes more keys than restore reads, including firstPermit, firstBilling and the billing
     * fields; the four unit choices, unitWeight and unitHeight are not written.
     */
    public static void save () {
        SharedPreferences prefs = getPrefs();
        firstStart.save(prefs);
        firstPermit.save(prefs);
        firstBilling.save(prefs);
        billAccessAllow.save(prefs);
        billProductName.save(prefs);
        billDenyDelay.save(prefs);
        billPurchaseToken.save(prefs);
        rateDisabled.save(prefs);
        rateTimer.save(prefs);
        units.save(prefs);
        hourLeadZero.save(prefs);
        timeFormat.save(prefs);
        bgNum.save(prefs);
        themeColor1.save(prefs);
        themeColor2.save(prefs);
        themeColor3.save(prefs);
        themeColor4.save(prefs);
        stepsGoal.save(prefs);
        heartInterval.save(prefs);
        naviInterval.save(prefs);
        naviPriority.save(prefs);
        userStride.save(prefs);
        dataNum1.save(prefs);
        dataNum2.save(prefs);
        coordLat.save(prefs);
        coordLon.save(prefs);
        coordMagDecl.save(prefs);
        wclockName.save(prefs);
    }

    /**
     * Reads units as already changed: with 1 it converts the stored stride with
     * Units.toHeightInch, otherwise with Units.toHeightInch2Cm, and rounds to the nearest whole
     * number. Calling it twice without a units change converts twice.
     */
    public static void switchUserStride () {
        userStride.set(Math.round((units.get()==1) ?
                Units.toHeightInch(userStride.get()) : Units.toHeightInch2Cm(userStride.get())));
    }

    /**
     * Converts the stride first, then resets every unit to the preset for the chosen system,
     * overwriting any unit picked before; pressure stays in hPa in both systems.
     */
    public static void switchUnits () {
        // Switch user stride
        switchUserStride();

        // Value 1 means imperial; any other value falls through to metric.
        if ( units.get()==1 ) {
            // Select Imperial
            unitDist.set(Units.TYPES.DIST_MILE);
            unitSpeed.set(Units.TYPES.SPEED_MPH);
            unitTemp.set(Units.TYPES.TEMP_F);
            unitPressure.set(Units.TYPES.PRESS_HPA);
            unitWeight = Units.TYPES.WEIGHT_LB;
            unitHeight = Units.TYPES.HEIGHT_FOOT;
            Utils.LogD(TAG,"SET units = Imperial");
        } else  {
            // Select Metric
            unitDist.set(Units.TYPES.DIST_KM);
            unitSpeed.set(Units.TYPES.SPEED_KPH);
            unitTemp.set(Units.TYPES.TEMP_C);
            unitPressure.set(Units.TYPES.PRESS_HPA);
            unitWeight = Units.TYPES.WEIGHT_KG;
            unitHeight = Units.TYPES.HEIGHT_CM;
            Utils.LogD(TAG,"SET units = Metric");
        }
    }

    /**
     * Any of the five imperial distance units gives 1, and every other unit gives 0. When that
     * value differs from units, it is stored and the stride is converted to match it.
     */
    public static void detectImperial () {
        // After Unit set save current imperial state
        int unitsImperial;
        // If some imperial distance is set, unitsImperial = 1
        unitsImperial = ((unitDist.get()==Units.TYPES.DIST_YARD) ||
            (unitDist.get()==Units.TYPES.DIST_MILE) ||
            (unitDist.get()==Units.TYPES.DIST_NMI) ||
            (unitDist.get()==Units.TYPES.DIST_INCH) ||
            (unitDist.get()==Units.TYPES.DIST_FOOT)) ? 1 : 0;
        // Save units without global application
        if (unitsImperial != units.get()) {
            units.set(unitsImperial, false);
            // Runs after units is updated because the conversion direction is read from units.
            switchUserStride();
        }
    }
}
