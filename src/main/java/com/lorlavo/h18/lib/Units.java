package com.lorlavo.h18.lib;

/**
 * Measurement units. ParamsType.Unit saves intValue and reads it back as an index into values(),
 * so each intValue equals its ordinal.
 */
public class Units {
    private static final float CM_PER_INCH = 2.54f;

    public enum TYPES {
        DIST_KM(0, "km"), DIST_MILE(1, "mi"), DIST_YARD(2, "yd"), DIST_FOOT(3, "ft"), DIST_INCH(4, "in"), DIST_NMI(5, "nmi"),
        SPEED_MS(6, "m/s"), SPEED_KPH(7, "km/h"), SPEED_MPH(8, "mph"), SPEED_KN(9, "kn"),
        TEMP_C(10, "°C"), TEMP_F(11, "°F"), TEMP_K(12, "K"),
        PRESS_HPA(13, "hPa"), PRESS_PSI(14, "psi"),
        WEIGHT_KG(15, "kg"), WEIGHT_LB(16, "lb"),
        HEIGHT_CM(17, "cm"), HEIGHT_FOOT(18, "ft");

        public final int intValue;
        private final String symbol;

        TYPES ( int intValue, String symbol ) {
            this.intValue = intValue;
            this.symbol = symbol;
        }
    }

    /**
     * The unit's short symbol, such as km or mph.
     */
    public static String getName ( TYPES type ) {
        return type.symbol;
    }

    public static float toHeightInch ( int cm ) {
        return cm / CM_PER_INCH;
    }

    public static float toHeightInch2Cm ( int inch ) {
        return inch * CM_PER_INCH;
    }
}
