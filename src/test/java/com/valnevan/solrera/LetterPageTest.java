/*
 * Exercises the letter page (Alphabets) end to end under Robolectric, reaching it as a user would
 * through the launcher and Main's Play button via Host. The swipe helpers feed raw touch events
 * through dispatchTouchEvent, so the page's gesture handling sees a real fling. They then idle the
 * main looper so the page's slide can end. Host.launch resets Alphabets' statics and the owned
 * purchases, so each call to letters() starts again at letter 1 with nothing bought. Assertions
 * read the page's public fields and statics directly.
 */
package com.valnevan.solrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The letter page, its swipes, the letter picker and the background song. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterPageTest {

    /**
     * Main's controller from the latest letters() call.
     */
    ActivityController<? extends Activity> main;

    /** SplashScreen, then Main's Play, as a user reaches the letter pages. */
    ActivityController<? extends Activity> letters() throws Exception {
        // launch builds the splash screen; open waits until it starts Main and builds that
        // activity.
        main = Host.open(Host.launch());
        main.get().findViewById(R.id.avb_play).performClick();
        // Play makes Main start the letter page; open pauses Main and returns the page's
        // controller.
        return Host.open(main);
    }

    /** A quick finger stroke from (x, y) by (dx, dy), then the page's slide. */
    static void swipe(Activity activity, float x, float y, float dx, float dy) {
        // All three events share the down time t and are 20 ms apart, so the whole stroke takes 40
        // ms.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // A second of looper time lets the page's slide finish before the caller asserts.
        Host.idle(1000);
    }

    static void forward(Activity activity) {
        // Gives dx -400 with no vertical motion, which the gesture filter reports as 3.
        swipe(activity, 500, 200, -400, 0);
    }

    static void back(Activity activity) {
        // Gives dx +400, reported as 4.
        swipe(activity, 100, 200, 400, 0);
    }

    static boolean playing(MediaPlayer player) {
        // The page's players can be null, for example Word_mp after the card closes, so null
        // counts as silent.
        return player != null && player.isPlaying();
    }

    @Test
    public void letterPageShowsLetterPicturesAndCaptionsInColourAndFont() throws Exception {
        Alphabets page = (Alphabets) letters().get();
        // Letter 1 shows capital and small A joined by three tabs, coloured with color1.
        assertEquals("A\t\t\ta", page.AlphabetTextView.getText().toString());
        assertEquals(Color.parseColor(page.getString(R.string.color1)), page.AlphabetTextView.getCurrentTextColor());
        assertEquals("Sassoon_primary.ttf", Utils.getFromSharedPref(page, Constants.FONT_NAME));
        assertNotNull(page.AlphabetTextView.getTypeface());
        for (int i = 0; i < 8; i++) {
            assertEquals(View.VISIBLE, page.FrameListContainer.get(i).getVisibility());
            assertNotNull(page.ImageListContainers.get(i).getDrawable());
        }
        // The text flag is off on a first launch: no captions.
        assertEquals("", page.tv1.getText().toString());

        // The flag only reaches the page through Main, so it matters from the relaunch below, not
        // on this page.
        Utils.saveToSharedPref(page, Constants.IS_TEXT_OFF, true);  // the flag Main reads into Main.text
        back(page);          // letter 1: back closes the page
        assertTrue(page.isFinishing());
        page = (Alphabets) letters().get();
        // The relaunch puts the index back at 1, so a single forward lands on B.
        forward(page);       // B has two words: six slots hidden, their pictures cleared
        assertEquals("B\t\t\tb", page.AlphabetTextView.getText().toString());
        assertEquals("Ball", page.tv1.getText().toString());
        assertEquals("Bee", page.tv2.getText().toString());
        assertEquals(Color.parseColor(page.getString(R.string.color2)), page.tv1.getCurrentTextColor());
        // Both the drawable and the caption are cleared in each hidden slot, so nothing of A's
        // eight words is left behind.
        for (int i = 2; i < 8; i++) {
            assertEquals(View.INVISIBLE, page.FrameListContainer.get(i).getVisibility());
            assertNull(page.ImageListContainers.get(i).getDrawable());
            assertEquals("", page.TextViewsListContainer.get(i).getText().toString());
        }
    }

    @Test
    public void tapsPlayTheLetterTheWordAndItsEffectAndOpenTheCard() throws Exception {
        Alphabets page = (Alphabets) letters().get();
        // The letter tap plays through Word_mp and also starts an animation on the caption.
        page.AlphabetTextView.performClick();
        assertTrue(playing(page.Word_mp));
        assertNotNull(page.AlphabetTextView.getAnimation());

        Utils.saveToSharedPref(page, Constants.IS_TEXT_OFF, true);
        // Sets the flag directly and redraws the slots with Alpha_Words_Images(1), so the captions
        // appear without reopening the page.
        Main.text = true;
        page.Alpha_Words_Images(1);
        page.tv2.performClick();                       // caption: the word only
        MediaPlayer word = page.Word_mp;
        assertTrue(playing(word));
        assertNull(ShadowDialog.getLatestDialog());
        // The word gets a full CLIP_MS to end; a caption tap plays no effect afterwards, unlike a
        // picture tap.
        Host.idle(Host.CLIP_MS);
        assertFalse(playing(page.SFX_mp));

        page.ImageListContainers.get(1).performClick(); // picture: the card, the word, then its effect
        cardDialog card = (cardDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Ant", card.cardText.getText().toString());
        // The tapped slot hides while its card shows and is visible again once the card is
        // dismissed.
        assertEquals(View.INVISIBLE, page.FrameListContainer.get(1).getVisibility());
        assertTrue(playing(page.Word_mp));
        // Once the word's clip has run out, the effect starts on SFX_mp.
        Host.idle(Host.CLIP_MS);
        assertTrue(playing(page.SFX_mp));

        card.cardImage.performClick();                 // the card: the word again
        assertTrue(playing(page.Word_mp));
        card.dismiss();
        assertEquals(View.VISIBLE, page.FrameListContainer.get(1).getVisibility());
        // Dismissing the card leaves Word_mp null.
        assertNull(page.Word_mp);
    }

    @Test
    public void swipesMoveBetweenLettersAndPastTheLastOpenTheSong() throws Exception {
        ActivityController<? extends Activity> controller = letters();
        Alphabets page = (Alphabets) controller.get();
        // Passing this list to the page's billing listener unlocks all letters, as an owned
        // purchase would.
        BillingClient.OWNED.add(new Purchase("com.valnevan.solrera.producta"));
        page.onPurchasesUpdated(BillingClient.OWNED);   // all letters open, so the last can be reached
        forward(page);
        forward(page);
        // Two forwards from letter 1 give 3, and one back gives 2.
        assertEquals(3, Alphabets.Alphabet_Index);
        back(page);
        assertEquals(2, Alphabets.Alphabet_Index);
        assertEquals("B\t\t\tb", page.AlphabetTextView.getText().toString());
        // Here dy is 300 and |dx| is 150, so the stroke counts as vertical and the index stays at
        // 2.
        swipe(page, 300, 20, -150, 300);                // mostly down: no swipe
        assertEquals(2, Alphabets.Alphabet_Index);

        // Setting the static index reaches Z without 24 swipes.
        Alphabets.Alphabet_Index = 26;
        forward(page);                                   // past Z: the song, for a result
        ActivityController<? extends Activity> song = Host.open(controller);
        assertEquals("AlphabetActivity", song.get().getIntent().getStringExtra("caller"));
        // This is the swipe helper acting on the song activity, not Host.back.
        back(song.get());                                // the song's back swipe: Z again
        // Host.back hands the song's result to the page; after a back swipe the page stays open on
        // Z.
        Host.back(song, controller);
        assertEquals(26, Alphabets.Alphabet_Index);
        assertEquals("Z\t\t\tz", page.AlphabetTextView.getText().toString());
        assertFalse(page.isFinishing());

        forward(page);
        song = Host.open(controller);
        song.get().findViewById(51).performClick();      // the song's Home: closes the page too
        Host.back(song, controller);
        assertTrue(page.isFinishing());

        // A fresh launch, back at letter 1.
        page = (Alphabets) letters().get();
        // onSwipe is called directly and back is pressed before any idle, so the slide is still
        // running when the page closes.
        page.onSwipe(3);                                 // back within the slide: no late letter swap
        page.onBackPressed();
        Host.idle(1000);
        assertTrue(page.isFinishing());
    }

    @Test
    public void flowerOpensThePickerWhoseLettersSlideThePageAndHomeCloses() throws Exception {
        ActivityController<? extends Activity> controller = letters();
        Alphabets page = (Alphabets) controller.get();
        page.flower.performClick();
        ActivityController<? extends Activity> picker = Host.open(controller);
        // The picker's scroll view holds one row with one TextView per letter.
        LinearLayout row = (LinearLayout) ((HorizontalScrollView) picker.get().findViewById(R.id.scroll)).getChildAt(0);
        assertEquals(26, row.getChildCount());
        // The fifth child is e, coloured with color5.
        TextView e = (TextView) row.getChildAt(4);
        assertEquals("e", e.getText().toString());
        assertEquals(Color.parseColor(page.getString(R.string.color5)), e.getCurrentTextColor());
        assertTrue(playing(page.Back_mp));               // the song goes on under the picker

        // Tapping e finishes the picker with a result; once it is handed back and the slide has
        // run, the page is at letter 5.
        e.performClick();
        Host.back(picker, controller);
        Host.idle(1000);
        assertEquals(5, Alphabets.Alphabet_Index);
        assertEquals("E\t\t\te", page.AlphabetTextView.getText().toString());

        page.flower.performClick();
        picker = Host.open(controller);
        // The picker's Home finishes the page as well and resets the index to 1.
        picker.get().findViewById(R.id.home).performClick();
        Host.back(picker, controller);
        assertTrue(page.isFinishing());
        assertEquals(1, Alphabets.Alphabet_Index);
    }

    @Test
    public void backgroundSongFollowsTheSoundSetting() throws Exception {
        ActivityController<? extends Activity> controller = letters();
        Alphabets page = (Alphabets) controller.get();
        List<Integer> read = new ArrayList<>();
        // The wrapper records the index of every get. It replaces the list only after the page has
        // started, so only later song reads are recorded.
        DataDictionaries.songs = new ArrayList<byte[]>(DataDictionaries.songs) {
            @Override
            public byte[] get(int index) {
                read.add(index);
                return super.get(index);
            }
        };
        assertTrue(playing(page.Back_mp));               // low, Main's default
        // Pausing stops the song and resuming restarts it.
        controller.pause();
        assertFalse(playing(page.Back_mp));
        controller.resume();
        assertTrue(playing(page.Back_mp));

        Utils.saveToSharedPref(page, Constants.SOUND_SETTINGS, Constants.SOUND_HIGH);
        page.playBackGroundsong();
        assertTrue(playing(page.Back_mp));
        Utils.saveToSharedPref(page, Constants.SOUND_SETTINGS, Constants.SOUND_OFF);
        // With SOUND_OFF nothing plays.
        page.playBackGroundsong();
        assertFalse(playing(page.Back_mp));
        // Two reads in all, first index 3 and then index 2, across the pause, the resume and the
        // two settings changes.
        assertEquals(List.of(3, 2), read);
    }
}
