package com.brivira.tictactoechallenge.Helper;

import android.content.Context;

import com.brivira.tictactoechallenge.Constants.Constants;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Thin holder for a Context; only getPrivacyUrl below does any work, building a URL from a
 * constant.
 */
public class GdprHelper {
    private final Context context;

    public GdprHelper(Context context) {
        this.context = context;
    }

    public void initialise(boolean run){
    }

    /**
     * Try to get the privacy policy url
     *
     * @return the privacy url, or null if it is malformed
     */
    private URL getPrivacyUrl() {

        URL url;
        try {
            url = new URL(Constants.App.PRIVATE_POLICY_URL);
        } catch (MalformedURLException e) {
            // No exception reaches the caller, so callers must check the result for null.
            e.printStackTrace();
            url = null;
        }

        return url;
    }
}
