/*
 * Declares a no-argument callback with no result, usable as a lambda.
 */
package com.lorlavo.h18.lib;

@FunctionalInterface
public interface BillingFunc {
    void exec();
}
