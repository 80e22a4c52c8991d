// Stand-in for Google Mobile Ads' LoadAdError: the AdError handed to a failed load.
// forLoad builds the error every stand-in load reports, as no ad network is reachable here.
package com.google.android.gms.ads;

import android.text.TextUtils;

public class LoadAdError extends AdError {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error for a load of adUnitId: invalid request without an ad unit, else a network error. */
    public static LoadAdError forLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Missing ad unit id", DOMAIN);
        }
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad network for ad unit " + adUnitId, DOMAIN);
    }
}
