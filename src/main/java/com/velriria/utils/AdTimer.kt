/*
 * Persists three ad timing values in a private shared-preferences file. Each value is read with
 * its own default and written with a synchronous commit through one editor created at
 * construction.
 */
package com.velriria.utils

import android.content.Context
import android.content.SharedPreferences

open class AdTimer(_context: Context) {

    private val pref: SharedPreferences
    private val editor: SharedPreferences.Editor
    val _context: Context

    /**
     * Defaults are 15 for initialTime and failTime, and 45 for secondaryTime, until a value is
     * stored.
     */
    var initialTime: Int
        get() = pref.getInt(INITIAL_TIME, 15)
        set(time) {
            editor.putInt(INITIAL_TIME, time)
            editor.commit()
        }

    var failTime: Int
        get() = pref.getInt(FAIL_TIMER, 15)
        set(time) {
            editor.putInt(FAIL_TIMER, time)
            editor.commit()
        }

    var secondaryTime: Int
        get() = pref.getInt(SECONDARY_TIME, 45)
        set(time) {
            editor.putInt(SECONDARY_TIME, time)
            editor.commit()
        }

    /**
     * Removes every key in the file, so all three getters fall back to their defaults.
     */
    fun clearTimer() {
        editor.clear()
        editor.commit()
    }

    init {
        this._context = _context
        this.pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        this.editor = pref.edit()
        editor.apply()
    }

    companion object {
        private val PREF_NAME = "ARA-Ads-Timer"

        private val INITIAL_TIME = "initial_time"
        private val FAIL_TIMER = "fail_time"
        private val SECONDARY_TIME = "secondary_time"
    }
}
