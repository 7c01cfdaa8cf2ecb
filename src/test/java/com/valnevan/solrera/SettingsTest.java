/*
 * Checks that both settings screens write the shared preferences through Utils: the SettingsDialog
 * fragment opened from the title screen, and the DashBoardDialog activity built directly. Each
 * test reaches Main through TitleScreenTest.title, then reads the results back with Utils, the
 * static Main.text and the views' own state.
 */
package com.valnevan.solrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.rey.material.widget.Slider;
import com.solrera.utils.Constants;
import com.solrera.utils.Utils;
import com.solrera.utils.VolumeControl;
import com.valnevan.dialogs.SettingsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The settings dialog of the title screen and the older settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void settingsDialogTogglesTextStoresTheChosenFontAndSetsTheVolume() throws Exception {
        FragmentActivity main = (FragmentActivity) TitleScreenTest.title(0).get();
        main.findViewById(R.id.avb_seetings).performClick();
        Host.idle(100);
        // The settings live in a DialogFragment found by its companion TAG; getDialog returns the
        // Dialog it shows.
        SettingsDialog settings = (SettingsDialog) main.getSupportFragmentManager().findFragmentByTag(SettingsDialog.Companion.getTAG());
        Dialog dialog = settings.getDialog();
        assertTrue(dialog.isShowing());

        View text = dialog.findViewById(R.id.text_visible);
        assertFalse(text.isSelected());
        // A single toggle sets the view's selection, Main.text and IS_TEXT_OFF together; the
        // second toggle clears all three.
        text.performClick();
        assertTrue(text.isSelected());
        assertTrue(Main.text);
        assertTrue(Utils.getBooleanFromSharedPref(main, Constants.IS_TEXT_OFF));
        text.performClick();
        assertFalse(text.isSelected() || Main.text || Utils.getBooleanFromSharedPref(main, Constants.IS_TEXT_OFF));

        Button font = dialog.findViewById(R.id.font_button);
        // Kindergarten is the label shown before any font has been chosen.
        assertEquals("Kindergarten", font.getText().toString());
        font.performClick();
        assertTrue(settings.getFontMenu().isShowing());
        // An item click at position 2 picks the third entry. It closes the menu and saves both the
        // label (FONT_OTHER) and the font file (FONT_NAME).
        settings.getFontMenu().getMenuListView().performItemClick(null, 2, 2);
        assertFalse(settings.getFontMenu().isShowing());
        assertEquals("PreSchool", font.getText().toString());
        assertEquals("PreSchool", Utils.getFromSharedPref(main, Constants.FONT_OTHER));
        assertEquals("Courgette-Regular.ttf", Utils.getFromSharedPref(main, Constants.FONT_NAME));

        Slider volume = dialog.findViewById(R.id.volume_slider);
        VolumeControl control = VolumeControl.getInstance(main);
        int max = control.getMaxLevel(AudioManager.STREAM_ALARM);
        // Setting the slider to max - 1 without animation puts the alarm stream at that same
        // level, so slider values match VolumeControl levels one to one.
        volume.setValue(max - 1, false);
        assertEquals(max - 1, control.getLevel(AudioManager.STREAM_ALARM));
    }

    @Test
    public void olderSettingsScreenStoresSoundTextAndFont() throws Exception {
        Activity main = TitleScreenTest.title(0).get();
        Intent intent = new Intent(main, DashBoardDialog.class);
        // A non-null resolve shows the manifest declares the activity.
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));   // declared, so it can be started
        ActivityController<DashBoardDialog> controller = Robolectric.buildActivity(DashBoardDialog.class, intent).setup();
        DashBoardDialog dashboard = controller.get();
        View off = dashboard.findViewById(R.id.sound_btn_off), low = dashboard.findViewById(R.id.sound_btn_low),
                high = dashboard.findViewById(R.id.sound_btn_high);
        // Drawables inflated from the same resource share a ConstantState, so comparing states
        // tells which button wears the green background.
        Drawable.ConstantState green = dashboard.getDrawable(R.drawable.green_button).getConstantState();
        assertEquals(green, low.getBackground().getConstantState());
        high.performClick();
        assertEquals(Constants.SOUND_HIGH, Utils.getFromSharedPref(main, Constants.SOUND_SETTINGS));
        assertEquals(green, high.getBackground().getConstantState());
        // Choosing high takes the green off low, so only one sound button is green at a time.
        assertFalse(green.equals(low.getBackground().getConstantState()));
        off.performClick();
        assertEquals(Constants.SOUND_OFF, Utils.getFromSharedPref(main, Constants.SOUND_SETTINGS));
        assertEquals(green, off.getBackground().getConstantState());

        View textOff = dashboard.findViewById(R.id.textswitchOff);
        // textswitchOff starts gone. Tapping On shows it and saves IS_TEXT_OFF as true, and
        // tapping Off hides it again.
        assertEquals(View.GONE, textOff.getVisibility());
        dashboard.findViewById(R.id.textswitchOn).performClick();
        assertEquals(View.VISIBLE, textOff.getVisibility());
        assertTrue(Utils.getBooleanFromSharedPref(main, Constants.IS_TEXT_OFF));
        textOff.performClick();
        assertEquals(View.GONE, textOff.getVisibility());

        Spinner fonts = dashboard.findViewById(R.id.font_spinner);
        assertEquals(5, fonts.getCount());
        // Index 4 is the last of the five fonts; the spinner's selection callback is posted, so
        // the looper has to idle before the preferences change.
        fonts.setSelection(4);
        Host.idle(100);
        assertEquals("Sans", Utils.getFromSharedPref(main, Constants.FONT_OTHER));
        assertEquals("Gill-Sans-Light.ttf", Utils.getFromSharedPref(main, Constants.FONT_NAME));
    }
}
