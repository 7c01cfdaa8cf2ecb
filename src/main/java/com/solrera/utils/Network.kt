/*
 * Classifies the device's active network as Wi-Fi, mobile or none, and offers a dialog that sends
 * the user to wireless settings. getConnectivityStatus stores the ConnectivityManager in cm, and
 * isAvailable calls it first so that cm is set before being dereferenced.
 */
package com.solrera.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings

object Network {

    var cm: ConnectivityManager? = null
    var TYPE_WIFI = 1
    var TYPE_MOBILE = 2
    var TYPE_NOT_CONNECTED = 0

    /**
     * Returns TYPE_NOT_CONNECTED both when there is no active network and when its type is neither
     * Wi-Fi nor mobile, such as Ethernet.
     */
    fun getConnectivityStatus(context: Context): Int {
        cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm!!.activeNetworkInfo
        if (null != activeNetwork) {
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI

            if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE
        }
        return TYPE_NOT_CONNECTED
    }

    fun isAvailable(context: Context): Boolean {
        val conn = getConnectivityStatus(context)

        if (conn == TYPE_MOBILE || conn == TYPE_WIFI) {

            // Only a CONNECTED state whose isConnected is true yields true; a network that is
            // still connecting falls through to false.
            if (cm!!.activeNetworkInfo.state == NetworkInfo.State.CONNECTED) {

                return cm!!.activeNetworkInfo.isConnected
            }

        } else if (conn == TYPE_NOT_CONNECTED) {
            return false
        }
        return false
    }

    fun showNetworkSettingsAlert(c: Context) {
        val builder = AlertDialog.Builder(c)
        builder.setTitle("Network settings")
        builder.setMessage("Internet is Disabled. Please Enable")
        builder.setPositiveButton("Settings", DialogInterface.OnClickListener { _, _ ->
            c.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, _ ->
            dialog.cancel()
        })
        builder.show()
    }

}
