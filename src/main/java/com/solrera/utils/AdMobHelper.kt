/*
 * Wraps ad loading in static helpers. A banner request is made on a caller-supplied AdView. An
 * interstitial is created from the given context, tagged with the ad unit id from string
 * resources, loaded, and returned for the caller to show later.
 */
package com.solrera.utils

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.valnevan.solrera.R

class AdMobHelper {

    companion object {

        fun loadBanner(adView :AdView)
        {
            adView.loadAd(AdRequest.Builder().build())

        }
        fun loadBanner(adView :AdView,listener : AdListener)
        {
            adView.loadAd(AdRequest.Builder().build())
            adView.adListener = listener

        }
        fun loadInterstitial(context : Context, listener: AdListener): InterstitialAd {

            var ad = InterstitialAd(context)
            ad.adUnitId = context.getString(R.string.interAdKey)

            ad.loadAd(AdRequest.Builder().build())

            ad.adListener = listener

            return ad



        }
    }
}
