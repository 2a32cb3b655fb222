/*
 * Declares a no-argument callback; Params keeps one in globalApplyFunc.
 */
package com.lorlavo.h18.lib;

@FunctionalInterface
public interface ParamsApplyFunc {
    void exec();
}
