package com.brivira.tictactoechallenge.Helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public class ResourceHelper {

    /**
     * The android.resource:// Uri of a resource, by its package, type and entry name, e.g.
     * android.resource://com.brivira.tictactoechallenge/drawable/takethechallenge.
     */
    public static Uri getUriToResource(Context context, int resId) {
        Resources res = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(resId) + "/"
                + res.getResourceTypeName(resId) + "/"
                + res.getResourceEntryName(resId));
    }
}
