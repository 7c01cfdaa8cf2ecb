package com.valnevan.models

import org.json.JSONArray

/**
 * Interstitial delays in seconds, as the ads-timer config serves them.
 */
class AdsTimeModel(
    val interstitialFirstAdDelay: Int,
    val interstitialAdDelay: Int,
    val interstitialFailedDelay: Int
) {
    companion object {
        // Reads a JSON array of objects with the three delays; throws on a malformed body.
        fun parseJson(json: String): List<AdsTimeModel> {
            val array = JSONArray(json)
            return (0 until array.length()).map {
                val item = array.getJSONObject(it)
                AdsTimeModel(
                    item.getInt("interstitialFirstAdDelay"),
                    item.getInt("interstitialAdDelay"),
                    item.getInt("interstitialFailedDelay")
                )
            }
        }
    }
}
