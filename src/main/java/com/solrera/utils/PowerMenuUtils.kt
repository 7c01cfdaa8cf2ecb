/*
 * Builds the font-picker popup: each name in the font_names string array becomes an unselected
 * menu item, styled with a white menu, grey selection and grey dividers. The lifecycle owner ties
 * the popup to the caller's lifecycle. The caller's click listener receives the item position,
 * which equals the array index.
 */
package com.solrera.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.valnevan.solrera.R
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

object PowerMenuUtils {

    fun  getFontMenu(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onMenuItemClickListener: OnMenuItemClickListener<PowerMenuItem>
    ) : PowerMenu {
        // Item order follows array order, so a click position of 2 refers to the third name in
        // font_names.
        val fontList = context.resources.getStringArray(R.array.font_names).toMutableList()
        val menuItems = ArrayList<PowerMenuItem>()

        fontList.forEach { font->
            menuItems.add(PowerMenuItem(font, false))
        }

        val powerMenu = PowerMenu.Builder(context)
            .addItemList(menuItems)
            .setLifecycleOwner(lifecycleOwner)
            .setAnimation(MenuAnimation.ELASTIC_CENTER)
            .setMenuRadius(10f)
            .setMenuShadow(10f)
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    com.khalid.captchadialog.R.color.button_default_color
                )
            )
            .setSelectedTextColor(
                ContextCompat.getColor(
                    context,
                    com.khalid.captchadialog.R.color.button_default_color
                )
            )
            .setMenuColor(Color.WHITE)
            .setShowBackground(false)
            .setFocusable(true)
            .setSelectedMenuColor(
                ContextCompat.getColor(
                    context,
                    R.color.material_color_grey_300
                )
            )
            .setDividerHeight(1)
            .setDivider(ColorDrawable(ContextCompat.getColor(context, R.color.material_color_grey_300)))
            .setOnMenuItemClickListener(onMenuItemClickListener)
            .build()

        return powerMenu
    }
}
