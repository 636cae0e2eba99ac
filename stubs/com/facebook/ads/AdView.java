// Stand-in for Facebook Audience Network's banner view: an empty view that loads no ad. The real
// SDK calls Facebook's servers and Google Play services as it loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
