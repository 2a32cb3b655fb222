package com.lorlavo.h18.lib;

/**
 * Purchase kinds. App.billingType names the one the app sells.
 */
public class Billing {
    public enum TYPE {INAPP, SUBS}
}
