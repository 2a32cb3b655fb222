/*
 * Wraps single app settings as typed holders, each pairing a SharedPreferences key with a current
 * value and a default captured when the holder is built. Most writes go through set, which checks
 * the value where the type has a range, logs it and, unless apply is false, runs the holder's own
 * ParamsApplyFunc and then, for holders flagged isGlobalApply, the shared Params.globalApplyFunc.
 * restore reads the stored value back through that same set, so a restore passes the same checks
 * and fires the same callbacks as a user change. save writes the current value and queues the disk
 * write with apply(). The no-argument restore and save use whatever Params.getPrefs() returns.
 */
package com.lorlavo.h18.lib;

import android.content.SharedPreferences;

/**
 * Declares no members of its own; the nested holders all extend it, which gives them one common
 * type.
 */
public class ParamsType {

    /**
     * Integer holder kept within the inclusive range [min, max] and stepped by delta. The
     * two-argument constructor sets both min and max to 1, so with it set accepts only 1, while
     * the initial value is stored unchecked; for example, new Int("k", 5) starts at 5, yet set(3)
     * and even setDefault() leave it at 5.
     */
    public static class Int extends ParamsType {
        public final String TAG = "ParamsType.Int";
        private String key;
        private int val, defaultVal, min, max, delta;
        private boolean isLoop, isGlobalApply;
        private ParamsApplyFunc applyFunc;
        public Int(String key, int val) {
            init(key, val, 1, 1, 1, false, false, null);
        }
        public Int(String key, int val, int min, int max) {
            init(key, val, min, max, 1, false, false, null);
        }
        public Int(String key, int val, int min, int max, int delta) {
            init(key, val, min, max, delta, false, false, null);
        }
        public Int(String key, int val, int min, int max, boolean isLoop) {
            init(key, val, min, max, 1, isLoop, false, null);
        }
        public Int(String key, int val, int min, int max, boolean isLoop, ParamsApplyFunc applyFunc) {
            init(key, val, min, max, 1, isLoop, false, applyFunc);
        }
        public Int(String key, int val, int min, int max, boolean isLoop, boolean isGlobalApply) {
            init(key, val, min, max, 1, isLoop, isGlobalApply, null);
        }
        public Int(String key, int val, int min, int max, int delta, boolean isLoop) {
            init(key, val, min, max, delta, isLoop, false, null);
        }
        public Int(String key, int val, int min, int max, int delta, boolean isLoop, ParamsApplyFunc applyFunc) {
            init(key, val, min, max, delta, isLoop, false, applyFunc);
        }
        public Int(String key, int val, int min, int max, int delta, boolean isLoop, boolean isGlobalApply) {
            init(key, val, min, max, delta, isLoop, isGlobalApply, null);
        }
        public Int(String key, int val, int min, int max, int delta, boolean isLoop, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            init(key, val, min, max, delta, isLoop, isGlobalApply, applyFunc);
        }
        /**
         * Stores val without checking it against min and max, and records it as defaultVal;
         * because init is public, calling it again also replaces the default that setDefault
         * returns to.
         */
        public void init(String key, int val, int min, int max, int delta, boolean isLoop, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.min = min;
            this.max = max;
            this.delta = delta;
            this.isLoop = isLoop;
            this.isGlobalApply = isGlobalApply;
            this.applyFunc = applyFunc;
        }
        public int get() {
            return val;
        }
        public String getKey() {
            return this.key;
        }
        public int getMin() {
            return min;
        }
        public int getMax() {
            return max;
        }
        /**
         * Changing a bound does not re-check the current value, so val can lie outside the new
         * range until the next accepted set.
         */
        public void setMin(int min) {
            this.min = min;
        }
        public void setMax(int max) {
            this.max = max;
        }
        public boolean getIsLoop() {
            return isLoop;
        }
        public void setDefault() {
            set(defaultVal, true);
        }
        public void set(int val) {
            set(val, true);
        }
        /**
         * A value outside [min, max] is dropped silently, with no assignment, log or callback;
         * both bounds are inclusive. On acceptance the holder's own applyFunc runs before the
         * global one, and apply set to false only stores and logs.
         */
        public void set(int val, boolean apply) {
            if(val >= min && val <= max) {
                this.val = val;
                Utils.LogD(TAG, "[" + getClass().getName() + "] set " + key + " = " + this.val);
                if (apply) {
                    if(applyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".applyFunc");
                        applyFunc.exec();
                    }
                    if(isGlobalApply && Params.globalApplyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".globalApplyFunc");
                        Params.globalApplyFunc.exec();
                    }
                } else {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] IGNORE " + key + ".applyFunc");
                }
            }
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        /**
         * Steps by delta and, on passing a bound, either jumps to the opposite bound (isLoop) or
         * stops at the bound passed. With min 0, max 10, delta 3 and val 9, a forward step gives
         * 12 > 10, so the result is 0 when looping and 10 otherwise; a backward step from 1 gives
         * -2, so 10 or 0. The remainder past the bound is not carried over.
         */
        public void toggle(boolean back) {
            int new_val;
            if(back) {
                new_val = this.val - delta;
                if(new_val < min)
                    new_val = isLoop ? max : min;
            } else {
                new_val = this.val + delta;
                if(new_val > max)
                    new_val = isLoop ? min : max;
            }
            // Comparing first means that a step held at a bound with isLoop false calls nothing,
            // so no callbacks fire for it.
            if(this.val != new_val)
                set(new_val);
        }
        /**
         * The no-argument form always steps forward.
         */
        public void toggle() {
            toggle(false);
        }
        @Override
        public String toString() {
            return String.valueOf(val);
        }
        /**
         * getInt falls back to the current val when the key is absent, and set(int) applies, so
         * callbacks fire on restore. A stored number outside [min, max] leaves val unchanged, and
         * the log then prints that unchanged value. If the key holds a non-int, getInt throws
         * ClassCastException and the catch tries set(min), which still passes the range check.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(prefs.getInt(key, val));
                Utils.LogD(TAG, String.format("restore %s, %d", key, val));
            } catch (Exception e) {
                set(min);
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %d", key, val));
            }
        }
        /**
         * apply() updates the in-memory preferences at once and writes to disk asynchronously.
         */
        public void save(SharedPreferences prefs) {
            prefs.edit().putInt(key, val).apply();
            Utils.LogD(TAG, String.format("save %s, %d", key, val));
        }
        /**
         * Both no-argument forms delegate to Params.getPrefs(), so restore and save here read and
         * write the same preferences.
         */
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }

    /**
     * Float counterpart of Int, with the same rules, including min = max = 1 from the two-argument
     * constructor, which lets set accept only 1.0.
     */
    public static class Float extends ParamsType {
        public final String TAG = "ParamsType.Float";
        private String key;
        private float val, defaultVal, min, max, delta;
        private boolean isLoop, isGlobalApply;
        private ParamsApplyFunc applyFunc;
        public Float(String key, float val) {
            init(key, val, 1, 1, 1, false, false, null);
        }
        public Float(String key, float val, float min, float max) {
            init(key, val, min, max, 1, false, false, null);
        }
        public Float(String key, float val, float min, float max, float delta) {
            init(key, val, min, max, delta, false, false, null);
        }
        public Float(String key, float val, float min, float max, boolean isLoop) {
            init(key, val, min, max, 1, isLoop, false, null);
        }
        public Float(String key, float val, float min, float max, float delta, boolean isLoop) {
            init(key, val, min, max, delta, isLoop, false, null);
        }
        public Float(String key, float val, float min, float max, float delta, boolean isLoop, boolean isGlobalApply) {
            init(key, val, min, max, delta, isLoop, isGlobalApply, null);
        }
        public Float(String key, float val, float min, float max, float delta, boolean isLoop, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            init(key, val, min, max, delta, isLoop, isGlobalApply, applyFunc);
        }
        /**
         * Like the Int version, stores val without a range check and makes it the default.
         */
        public void init(String key, float val, float min, float max, float delta, boolean isLoop, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.min = min;
            this.max = max;
            this.delta = delta;
            this.isLoop = isLoop;
            this.isGlobalApply = isGlobalApply;
            this.applyFunc = applyFunc;
        }
        public float get() {
            return val;
        }
        public String getKey() {
            return this.key;
        }
        public float getMin() {
            return min;
        }
        public float getMax() {
            return max;
        }
        public void setMin(float min) {
            this.min = min;
        }
        public void setMax(float max) {
            this.max = max;
        }
        public boolean getIsLoop() {
            return isLoop;
        }
        public void setDefault() {
            set(defaultVal, true);
        }
        public void set(float val) {
            set(val, true);
        }
        /**
         * The range check is inclusive. NaN fails both comparisons, so set(Float.NaN) is always
         * ignored.
         */
        public void set(float val, boolean apply) {
            if(val >= min && val <= max) {
                this.val = val;
                Utils.LogD(TAG, "[" + getClass().getName() + "] set " + key + " = " + this.val);
                if (apply) {
                    if(applyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".applyFunc");
                        applyFunc.exec();
                    }
                    if(isGlobalApply && Params.globalApplyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".globalApplyFunc");
                        Params.globalApplyFunc.exec();
                    }
                } else {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] IGNORE " + key + ".applyFunc");
                }
            }
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        /**
         * Float steps accumulate rounding error: repeated additions of a delta such as 0.1f may
         * land slightly above or below a bound, so clamping or wrapping can happen one step early
         * or late.
         */
        public void toggle(boolean back) {
            float new_val;
            if(back) {
                new_val = this.val - delta;
                if(new_val < min)
                    new_val = isLoop ? max : min;
            } else {
                new_val = this.val + delta;
                if(new_val > max)
                    new_val = isLoop ? min : max;
            }
            // Exact float comparison: any nonzero change, however small, triggers set and its
            // callbacks.
            if(this.val != new_val)
                set(new_val);
        }
        public void toggle() {
            toggle(false);
        }
        @Override
        public String toString() {
            return String.valueOf(val);
        }
        /**
         * Same fallback and error path as the Int version. The log rounds to four decimals, so it
         * may not show the exact stored float.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(prefs.getFloat(key, val));
                Utils.LogD(TAG, String.format("restore %s, %.4f", key, val));
            } catch (Exception e) {
                set(min);
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %.4f", key, val));
            }
        }
        public void save(SharedPreferences prefs) {
            prefs.edit().putFloat(key, val).apply();
            Utils.LogD(TAG, String.format("save %s, %.4f", key, val));
        }
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }

    /**
     * Boolean holder with no range, so set always assigns. There is no getKey here, unlike the
     * numeric holders.
     */
    public static class Bool extends ParamsType {
        public final String TAG = "ParamsType.Bool";
        private String key;
        private boolean val, defaultVal, isGlobalApply;
        private ParamsApplyFunc applyFunc;
        public Bool(String key, boolean val) {
            init(key, val, false, null);
        }
        public Bool(String key, boolean val, boolean isGlobalApply) {
            init(key, val, isGlobalApply, null);
        }
        public Bool(String key, boolean val, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            init(key, val, isGlobalApply, applyFunc);
        }
        public void init(String key, boolean val, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.isGlobalApply = isGlobalApply;
            this.applyFunc = applyFunc;
        }
        public boolean get() {
            return val;
        }
        public void setDefault() {
            set(defaultVal, true);
        }
        public void set(boolean val) {
            set(val, true);
        }
        /**
         * Always stores and logs. The own callback runs before the global one, and apply set to
         * false skips both.
         */
        public void set(boolean val, boolean apply) {
            this.val = val;
            Utils.LogD(TAG, "[" + getClass().getName() + "] set " + key + " = " + this.val);
            if (apply) {
                if (applyFunc != null) {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".applyFunc");
                    applyFunc.exec();
                }
                if (isGlobalApply && Params.globalApplyFunc != null) {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".globalApplyFunc");
                    Params.globalApplyFunc.exec();
                }
            } else {
                Utils.LogD(TAG, "[" + getClass().getName() + "] IGNORE " + key + ".applyFunc");
            }
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        /**
         * Inverting always changes the value, so every toggle applies and fires the callbacks.
         */
        public void toggle() {
            set(!this.val);
        }
        @Override
        public String toString() {
            return String.valueOf(val);
        }
        /**
         * On a type mismatch the value becomes false, not defaultVal, and the callbacks still
         * fire.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(prefs.getBoolean(key, val));
                Utils.LogD(TAG, String.format("restore %s, %b", key, val));
            } catch (Exception e) {
                set(false);
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %b", key, val));
            }
        }
        public void save(SharedPreferences prefs) {
            prefs.edit().putBoolean(key, val).apply();
            Utils.LogD(TAG, String.format("save %s, %b", key, val));
        }
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }

    /**
     * String holder with no range and no global callback; its only check is that set refuses null.
     */
    public static class Str extends ParamsType {
        public final String TAG = "ParamsType.Str";
        private String key, val, defaultVal;
        private ParamsApplyFunc applyFunc;
        public Str(String key, String val) {
            init(key, val, null);
        }
        public Str(String key, String val, ParamsApplyFunc applyFunc) {
            init(key, val, applyFunc);
        }
        /**
         * init does not check for null, so a holder built with a null value keeps null until a
         * non-null set. setDefault then passes that null to set, which ignores it.
         */
        public void init(String key, String val, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.applyFunc = applyFunc;
        }
        public String get() {
            return val;
        }
        public String getKey() {
            return this.key;
        }
        /**
         * Appends directly, bypassing set, so nothing is logged and no callback runs. If val is
         * null, Java string concatenation yields "null" followed by the argument.
         */
        public void add(String val) {
            this.val += val;
        }
        @Override
        public String toString() {
            return val;
        }
        public void setDefault() {
            set(defaultVal, true);
        }
        public void set(String val) {
            set(val, true);
        }
        /**
         * A null argument is ignored without a log. Otherwise the value is stored and logged, and
         * the own applyFunc runs unless apply is false.
         */
        public void set(String val, boolean apply) {
            if(val != null) {
                this.val = val;
                Utils.LogD(TAG, "[" + getClass().getName() + "] set " + key + " = " + this.val);
                if (apply) {
                    if (applyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".applyFunc");
                        applyFunc.exec();
                    }
                } else {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] IGNORE " + key + ".applyFunc");
                }
            }
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        /**
         * getString returns the current val when the key is absent; if that val is null, set
         * receives null and ignores it. A non-string entry makes getString throw, and the catch
         * sets the empty string, which fires the callback.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(prefs.getString(key, val));
                Utils.LogD(TAG, String.format("restore %s, %s", key, val));
            } catch (Exception e) {
                set("");
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %s", key, val));
            }
        }
        public void save(SharedPreferences prefs) {
            prefs.edit().putString(key, val).apply();
            Utils.LogD(TAG, String.format("save %s, %s", key, val));
        }
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }

    /**
     * Long holder whose set and add assign directly, with no range check, no log and no callback.
     * Therefore setDefault and restore also fire nothing, and isGlobalApply and applyFunc are only
     * stored.
     */
    public static class Long extends ParamsType {
        public final String TAG = "ParamsType.Long";
        private String key;
        private long val, defaultVal;
        private boolean isGlobalApply;
        private ParamsApplyFunc applyFunc;
        public Long(String key, long val) {
            init(key, val, false, null);
        }
        public Long(String key, long val, boolean isGlobalApply) {
            init(key, val, isGlobalApply, null);
        }
        public Long(String key, long val, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            init(key, val, isGlobalApply, applyFunc);
        }
        public void init(String key, long val, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.isGlobalApply = isGlobalApply;
            this.applyFunc = applyFunc;
        }
        public long get() {
            return val;
        }
        public String getKey() {
            return this.key;
        }
        public void setDefault() {
            set(defaultVal);
        }
        public void set(long val) {
            this.val = val;
        }
        /**
         * Plain long addition: past Long.MAX_VALUE the sum wraps to negative values, as Java long
         * arithmetic does.
         */
        public void add(long val) {
            this.val += val;
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        @Override
        public String toString() {
            return String.valueOf(val);
        }
        /**
         * A missing key keeps the current val; a non-long entry resets the value to 0, not to
         * defaultVal.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(prefs.getLong(key, val));
                Utils.LogD(TAG, String.format("restore %s, %d", key, val));
            } catch (Exception e) {
                set(0);
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %d", key, val));
            }
        }
        public void save(SharedPreferences prefs) {
            prefs.edit().putLong(key, val).apply();
            Utils.LogD(TAG, String.format("save %s, %d", key, val));
        }
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }

    /**
     * Int-valued holder with no range: set always stores the value, logs it and, when applying,
     * runs the own callback and then the global one if flagged.
     */
    public static class Color extends ParamsType {
        public final String TAG = "ParamsType.Color";
        private String key;
        private int val, defaultVal;
        private boolean isGlobalApply;
        private ParamsApplyFunc applyFunc;
        public Color(String key, int val) {
            init(key, val, false, null);
        }
        public Color(String key, int val, boolean isGlobalApply) {
            init(key, val, isGlobalApply, null);
        }
        public Color(String key, int val, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            init(key, val, isGlobalApply, applyFunc);
        }
        public void init(String key, int val, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.isGlobalApply = isGlobalApply;
            this.applyFunc = applyFunc;
        }
        /**
         * setDefault calls set(int), which applies, so returning to the default fires the
         * callbacks.
         */
        public void setDefault() {
            set(defaultVal);
        }
        public void set(int val) {
            set(val, true);
        }
        public void set(int val, boolean apply) {
            this.val = val;
            Utils.LogD(TAG, "[" + getClass().getName() + "] set " + key + " = " + this.val);
            if (apply) {
                if (applyFunc != null) {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".applyFunc");
                    applyFunc.exec();
                }
                if (isGlobalApply && Params.globalApplyFunc != null) {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".globalApplyFunc");
                    Params.globalApplyFunc.exec();
                }
            } else {
                Utils.LogD(TAG, "[" + getClass().getName() + "] IGNORE " + key + ".applyFunc");
            }
        }
        public int get() {
            return val;
        }
        public String getKey() {
            return this.key;
        }
        /**
         * Routed through set, so every addition fires the callbacks. The sum uses int arithmetic
         * and wraps past Integer.MAX_VALUE.
         */
        public void add(int val) {
            set(this.val + val);
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        @Override
        public String toString() {
            return String.valueOf(val);
        }
        /**
         * A missing key keeps the current val through getInt's fallback. A non-int entry sets 0
         * and applies.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(prefs.getInt(key, val));
                Utils.LogD(TAG, String.format("restore %s, %d", key, val));
            } catch (Exception e) {
                set(0);
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %d", key, val));
            }
        }
        public void save(SharedPreferences prefs) {
            prefs.edit().putInt(key, val).apply();
            Utils.LogD(TAG, String.format("save %s, %d", key, val));
        }
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }

    /**
     * Holds one Units.TYPES constant, limited to those whose intValue lies in the inclusive range
     * from min.intValue to max.intValue.
     */
    public static class Unit extends ParamsType {
        public final String TAG = "ParamsType.Unit";
        private String key;
        private Units.TYPES val, defaultVal, min, max;
        private boolean isGlobalApply;
        private ParamsApplyFunc applyFunc;
        public Unit(String key, Units.TYPES val, Units.TYPES min, Units.TYPES max) {
            init(key, val, min, max, false, null);
        }
        public Unit(String key, Units.TYPES val, Units.TYPES min, Units.TYPES max, ParamsApplyFunc applyFunc) {
            init(key, val, min, max, false, applyFunc);
        }
        public Unit(String key, Units.TYPES val, Units.TYPES min, Units.TYPES max, boolean isGlobalApply) {
            init(key, val, min, max, isGlobalApply, null);
        }
        public Unit(String key, Units.TYPES val, Units.TYPES min, Units.TYPES max, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            init(key, val, min, max, isGlobalApply, applyFunc);
        }
        public void init(String key, Units.TYPES val, Units.TYPES min, Units.TYPES max, boolean isGlobalApply, ParamsApplyFunc applyFunc) {
            this.key = key;
            this.val = val;
            defaultVal = val;
            this.min = min;
            this.max = max;
            this.isGlobalApply = isGlobalApply;
            this.applyFunc = applyFunc;
        }
        public Units.TYPES get() {
            return val;
        }
        public String getKey() {
            return this.key;
        }
        /**
         * The name comes from Units.getName, while getValStr and toString give the constant's
         * intValue as decimal text, not its name.
         */
        public String getName() {
            return Units.getName(this.val);
        }
        public String getValStr() {
            return String.valueOf(this.val.intValue);
        }
        public Units.TYPES getMin() {
            return min;
        }
        public Units.TYPES getMax() {
            return max;
        }
        public void setDefault() {
            set(defaultVal, true);
        }
        public void set(Units.TYPES val) {
            set(val, true);
        }
        /**
         * The check reads val.intValue, so a null argument throws NullPointerException instead of
         * being ignored. min and max must also be non-null before any set.
         */
        public void set(Units.TYPES val, boolean apply) {
            if (val.intValue >= min.intValue && val.intValue <= max.intValue) {
                this.val = val;
                Utils.LogD(TAG, "[" + getClass().getName() + "] set " + key + " = " + this.val);
                if (apply) {
                    if (applyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".applyFunc");
                        applyFunc.exec();
                    }
                    if (isGlobalApply && Params.globalApplyFunc != null) {
                        Utils.LogD(TAG, "[" + getClass().getName() + "] exec " + key + ".globalApplyFunc");
                        Params.globalApplyFunc.exec();
                    }
                } else {
                    Utils.LogD(TAG, "[" + getClass().getName() + "] IGNORE " + key + ".applyFunc");
                }
            }
        }
        public void setApplyFunc(ParamsApplyFunc applyFunc) {
            this.applyFunc = applyFunc;
        }
        @Override
        public String toString() {
            return String.valueOf(val.intValue);
        }
        /**
         * save stores intValue, but restore uses the stored number as an index into
         * Units.TYPES.values(). The saved constant comes back only when its position in that array
         * equals its intValue. A missing key uses min.intValue as the index. An index outside the
         * array throws, and the catch falls back to min; the error log always prints min's value.
         */
        public void restore(SharedPreferences prefs) {
            try {
                set(Units.TYPES.values()[prefs.getInt(key, min.intValue)]);
                Utils.LogD(TAG, String.format("restore %s, %d", key, val.intValue));
            } catch (Exception e) {
                set(min);
                Utils.LogD(TAG, String.format("restore ERROR, set to min %s, %d", key, min.intValue));
            }
        }
        /**
         * Persists the numeric intValue, not the constant's name, so restore depends on the index
         * rule above.
         */
        public void save(SharedPreferences prefs) {
            prefs.edit().putInt(key, val.intValue).apply();
            Utils.LogD(TAG, String.format("save %s, %d", key, val.intValue));
        }
        public void restore() {
            restore(Params.getPrefs());
        }
        public void save() {
            save(Params.getPrefs());
        }
    }
}
