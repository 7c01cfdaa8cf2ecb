// Stand-in for Google Mobile Ads' request (not served by any registry here). A load "succeeds"
// with a placeholder ad while a network is connected and fails with a network error otherwise;
// the outcome is posted to the main looper, never given inline.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    interface Outcome {
        void loaded(boolean online);
    }

    static void load(Context context, Outcome outcome) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> outcome.loaded(online));
    }

    static void tell(AdListener listener, boolean online) {
        if (listener == null) {
            return;
        }
        if (online) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
