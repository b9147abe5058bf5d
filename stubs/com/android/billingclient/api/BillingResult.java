// Stand-in for the Play billing client library (stubs/, see README): the Play Store's billing
// service cannot be had here. Only the members that the app calls.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
