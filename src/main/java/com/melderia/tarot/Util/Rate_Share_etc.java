package com.melderia.tarot.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page: the store app through market://, or the web page when nothing
 * handles that.
 */
public class Rate_Share_etc {
    private Context context;

    public Rate_Share_etc(Context context) {
        this.context = context;
    }

    public void rateUs() {
        try {
            // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // If nothing handles the web link either, this second ActivityNotFoundException
            // propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
