/*
 * Robolectric tests of the alphabet song screen (Alpha_Song), which is reached by clicking the
 * song button on the title screen that Host.launch and Host.open bring up. song() walks that path
 * and keeps the title screen's controller in main, so a test can open the song screen a second
 * time from it. Host.idle advances time through the lead-in clip, the song and its per-letter
 * pulses. Stop, play, tile taps, leaving the screen and the banner are each checked against the
 * screen's own fields.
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The alphabet song screen, opened from the title screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongScreenTest {

    /**
     * Set by song(). It holds the title screen so a test can click its song button again and get a
     * fresh song screen without relaunching.
     */
    ActivityController<? extends Activity> main;

    /**
     * Opens the title screen, clicks its song button and returns the controller that Host.open
     * gives for the screen that click started.
     */
    ActivityController<? extends Activity> song() throws Exception {
        main = Host.open(Host.launch());
        main.get().findViewById(R.id.avb_song).performClick();
        return Host.open(main);
    }

    @Test
    public void tilesThenLeadInThenSongWithPulsesInOrderStopAndPlay() throws Exception {
        // Right after opening, only the lead-in clip plays: songmp is still null, so the song
        // itself comes later.
        Alpha_Song screen = (Alpha_Song) song().get();
        assertEquals(26, screen.tiles.size());
        assertEquals("A", screen.tiles.get(0).getText().toString());
        assertEquals("Z", screen.tiles.get(25).getText().toString());
        assertEquals(Color.parseColor(screen.getString(R.string.colorsong26)), screen.tiles.get(25).getCurrentTextColor());
        assertTrue(screen.dm_mp.isPlaying());
        assertNull(screen.songmp);

        Host.idle(Host.CLIP_MS);                              // the lead-in ends: the song and its pulses
        assertTrue(screen.songmp.isPlaying());
        // At 8300 ms into the song, the first pulse has begun on tile A only and CurrentValue has
        // moved to 1. Another 400 ms brings tile B and the value 2.
        Host.idle(8300);
        assertNotNull(screen.tiles.get(0).getAnimation());
        assertNull(screen.tiles.get(1).getAnimation());
        assertEquals(1, screen.CurrentValue);
        Host.idle(400);
        assertNotNull(screen.tiles.get(1).getAnimation());
        assertEquals(2, screen.CurrentValue);

        screen.findViewById(50).performClick();          // Stop: no song, no more pulses
        assertFalse(screen.Play);
        assertNull(screen.songmp);
        // A further clip length after Stop, CurrentValue is still 0, so no pulse left queued has
        // run.
        Host.idle(Host.CLIP_MS);
        assertEquals(0, screen.CurrentValue);

        screen.findViewById(3).performClick();           // stopped: a tile says its letter
        assertTrue(screen.Alpha_mp.isPlaying());
        assertNotNull(screen.findViewById(3).getAnimation());

        screen.findViewById(50).performClick();          // Play: the song and all 104 pulses again
        assertTrue(screen.Play);
        assertTrue(screen.songmp.isPlaying());
        // 88 500 ms is long enough for every pulse of the replayed song to have run.
        Host.idle(88_500);
        assertEquals(0, screen.CurrentValue);            // four rounds of 26
        Host.idle(Host.CLIP_MS);
        assertFalse(screen.Play);                        // the song ended
        // Clearing Alpha_mp first means the isPlaying check below can pass only if the tap, made
        // after the song ended, created a new player.
        screen.Alpha_mp = null;
        screen.findViewById(4).performClick();
        assertTrue(screen.Alpha_mp.isPlaying());
    }

    @Test
    public void homeAndBackSwipeGiveTheTitleScreenResultFive() throws Exception {
        ActivityController<? extends Activity> controller = song();
        controller.pause();                              // left during the lead-in: it stops, no song follows
        Host.idle(Host.CLIP_MS);
        // After a full clip length songmp is still null, so the pause dropped the queued switch
        // from lead-in to song.
        assertNull(((Alpha_Song) controller.get()).songmp);
        controller.resume();
        // View id 51 acts as home: it finishes the screen with result code 5.
        controller.get().findViewById(51).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(5, shadowOf(controller.get()).getResultCode());

        // The second pass reopens the song screen from the same title screen and leaves it with
        // the back gesture instead. It expects the same result code 5.
        main.get().findViewById(R.id.avb_song).performClick();
        controller = Host.open(main);
        LetterPageTest.back(controller.get());
        assertTrue(controller.get().isFinishing());
        assertEquals(5, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void bannerLoadsUnlessPurchased() throws Exception {
        ActivityController<? extends Activity> controller = song();
        // 100 ms lets the posted ad-load outcome run; the banner shows "Ad" while a network is
        // connected.
        Host.idle(100);
        assertEquals("Ad", ((AdView) controller.get().findViewById(R.id.adView)).getText().toString());

        // Adding the purchase to the static OWNED list makes queryPurchases report it, so the next
        // song screen leaves its banner text empty.
        BillingClient.OWNED.add(new Purchase("com.valnevan.solrera.producta"));
        main.get().findViewById(R.id.avb_song).performClick();
        controller = Host.open(main);
        Host.idle(100);
        assertEquals("", ((AdView) controller.get().findViewById(R.id.adView)).getText().toString());
    }
}
