// Stand-in for Google Mobile Ads' banner (see AdRequest): shows the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here; the library's AdView is a ViewGroup that requests and shows real ads.
 */
public class AdView extends TextView {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(getContext(), online -> {
            if (online) {
                setBackgroundColor(Color.LTGRAY);
                setText("Ad");
            }
            AdRequest.tell(adListener, online);
        });
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
