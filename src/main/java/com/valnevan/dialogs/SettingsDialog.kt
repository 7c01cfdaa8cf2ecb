/*
 * Shows a settings dialog with a text-visibility toggle, a font picker and an alarm-volume slider.
 * build inflates the layout and creates the font menu before selectFont, so the stored font can
 * mark its entry; it then wires each control. onShow later makes the window background transparent
 * and re-applies the toggle's selected state. Choices are written to shared preferences and
 * mirrored into static fields on Main and DashBoardDialog.
 */
package com.valnevan.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import com.avast.android.dialogs.core.BaseDialogFragment
import com.avast.android.dialogs.fragment.SimpleDialogFragment
import com.solrera.utils.Constants
import com.solrera.utils.PowerMenuUtils
import com.solrera.utils.Utils
import com.solrera.utils.VolumeControl
import com.valnevan.solrera.DashBoardDialog
import com.valnevan.solrera.Main
import com.valnevan.solrera.R
import com.rey.material.widget.Slider
import com.skydoves.powermenu.CustomPowerMenu
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

class SettingsDialog : SimpleDialogFragment() {

    /**
     * Created in initializeFontMenu during build; the font button's click handler dereferences it
     * with !!, so it must exist before any click.
     */
    var fontMenu : PowerMenu? = null
    var colorMenu : CustomPowerMenu<*, *>? = null
    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The button is only forced to selected when the flag is set; otherwise the state chosen
        // in build is left alone.
        if (Utils.getBooleanFromSharedPref(context, Constants.IS_TEXT_OFF)) {

            val textButton = (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.text_visible)
            textButton.isSelected = true
        }
    }

    override fun build(builder: BaseDialogFragment.Builder): BaseDialogFragment.Builder {
        val view = LayoutInflater.from(activity).inflate(R.layout.settings, null)

        initializeFontMenu(view)
        // The button's selected state mirrors the stored IS_TEXT_OFF value.
        view.findViewById<View>(R.id.text_visible).isSelected = Utils.getBooleanFromSharedPref(context, Constants.IS_TEXT_OFF)
        view.findViewById<View>(R.id.text_visible).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flips the stored flag, the button state and Main.text together so all three stay
                // equal; for example, a stored true becomes false on the next tap.
                if (Utils.getBooleanFromSharedPref(context,Constants.IS_TEXT_OFF)) {
                    Utils.saveToSharedPref(context, Constants.IS_TEXT_OFF, false)
                    v.isSelected = false
                    Main.text = false
                } else {
                    Utils.saveToSharedPref(context, Constants.IS_TEXT_OFF, true)
                    v.isSelected = true
                    Main.text = true
                }
            }

        })

        selectFont(view)
        view.findViewById<View>(R.id.font_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (fontMenu!!.isShowing) {
                    fontMenu?.dismiss()
                } else {
                    fontMenu?.showAtCenter(v!!)
                }
            }

        })

        val volumeSlider = view.findViewById<Slider>(R.id.volume_slider)
        // The slider spans 0 up to the alarm stream's maximum level and starts at its current
        // level.
        volumeSlider?.setValueRange(0, VolumeControl.getInstance(context).getMaxLevel(AudioManager.STREAM_ALARM), false)
        volumeSlider?.setValue(VolumeControl.getInstance(context).getLevel(AudioManager.STREAM_ALARM).toFloat(), false)
        volumeSlider?.setOnPositionChangeListener(object : Slider.OnPositionChangeListener {
            override fun onPositionChanged(view: Slider, fromUser: Boolean, oldValue: Float, newValue: Float, oldPos: Int, newPos: Int) {
                // The integer position newPos, not the float value, is applied as the alarm volume
                // level.
                VolumeControl.getInstance(context).setVolumeLevel(AudioManager.STREAM_ALARM, newPos)
            }

        })

        builder.setView(view)
        return builder
    }

    fun selectFont(view: View)
    {
        // Looks up the saved FONT_OTHER name in Main.fontName. On a match at index i, it selects
        // menu entry i, labels the button, and loads Main.fontList[i] as the dashboard font, so
        // both lists must share indices. With no saved name, nothing changes.
        for (i in 0 until Main.fontName.size )
        {
            if (Utils.getFromSharedPref(context,Constants.FONT_OTHER) != null) {
                if (Utils.getFromSharedPref(context, Constants.FONT_OTHER) == Main.fontName[i]) {
                    fontMenu?.setSelection(i)
                    view.findViewById<AppCompatButton>(R.id.font_button).text = Main.fontName[i]
                    DashBoardDialog.font = Typeface.createFromAsset(context?.assets, Main.fontList[i])
                }
            }
        }
    }

    /**
     * Applies the font at index font to DashBoardDialog and stores both its display name and its
     * asset path; selectFont later matches on the name.
     */
    fun changeFont(font: Int)
    {
        DashBoardDialog.font = Typeface.createFromAsset(context?.assets, Main.fontList[font])
        Utils.saveToSharedPref(context, Constants.FONT_OTHER,Main.fontName[font])
        Utils.saveToSharedPref(context, Constants.FONT_NAME, Main.fontList[font])
    }

    private fun initializeFontMenu(view: View) {
        fontMenu = PowerMenuUtils.getFontMenu(requireContext(), this, object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                // The label and selection are updated before changeFont persists the same
                // position.
                fontMenu?.selectedPosition  = position
                view.findViewById<AppCompatButton>(R.id.font_button).text = item.title
                fontMenu?.dismiss()
                changeFont(position)

            }
        })
    }


    override fun getTheme(): Int {
        return R.style.SettingsTheme
    }

    companion object {
        var TAG = "SettingsDialog"

        fun show(activity: FragmentActivity) {
            SettingsDialog().show(activity.supportFragmentManager, TAG)
        }
    }

}
