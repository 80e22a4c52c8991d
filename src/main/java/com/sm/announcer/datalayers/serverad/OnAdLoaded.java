/*
 * Single-method callback that reports the outcome of an ad load as a success flag.
 */
package com.sm.announcer.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean success);
}
