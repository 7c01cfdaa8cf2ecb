/*
 * Tests the paid-letter gate and the interstitial timing through the letter page. letters()
 * reaches the page as a user would, first putting the product into BillingClient.OWNED when asked.
 * It then waits until Main's AdTimer reports the first delay from the config that Host serves, so
 * the 30, 60 and 20 s delays are in place before any letter shows. adShown compares ShadowDialog's
 * latest dialog with one seen earlier. online switches the shadow connectivity so that an ad load
 * fails.
 */
package com.valnevan.solrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.velriria.utils.AdTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The purchase gate with InApp, and the interstitials' timing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseAndAdsTest {

    /** The letter page from the title screen, once its ads-timer config has come (30, 60 and 20 s). */
    static ActivityController<? extends Activity> letters(boolean purchased) throws Exception {
        ActivityController<? extends Activity> main = Host.open(Host.launch());
        if (purchased) {
            // Added after launch, which clears the list, and before the page opens, so the page's
            // billing setup finds the product owned.
            BillingClient.OWNED.add(new Purchase("com.valnevan.solrera.producta"));
        }
        AdTimer timer = new AdTimer(main.get());
        // The config has been read once the initial time reads 30; await stops after 20 s without
        // failing.
        Host.await(() -> timer.getInitialTime() == 30);
        main.get().findViewById(R.id.avb_play).performClick();
        ActivityController<? extends Activity> page = Host.open(main);
        Host.idle(100);
        return page;
    }

    static String letter(Activity page) {
        // The first character of the caption is the capital letter.
        return ((Alphabets) page).AlphabetTextView.getText().toString().substring(0, 1);
    }

    @Test
    public void lettersFromTenAskForThePurchaseAndBuyGoesThroughTheCaptchaToInApp() throws Exception {
        ActivityController<? extends Activity> controller = letters(false);
        Alphabets page = (Alphabets) controller.get();
        // Eight forwards from A reach I, letter 9; J, letter 10, is the first letter refused.
        for (int i = 1; i < 9; i++) {
            LetterPageTest.forward(page);
        }
        assertEquals("I", letter(page));
        LetterPageTest.forward(page);                    // to J: refused
        assertEquals("I", letter(page));
        assertEquals(9, Alphabets.Alphabet_Index);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.inapp_title), shadowOf(offer).getTitle().toString());
        // The negative button closes the offer without buying.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertFalse(offer.isShowing());

        page.flower.performClick();                      // the picker's O: refused too
        ActivityController<? extends Activity> picker = Host.open(controller);
        picker.get().findViewById(15).performClick();
        Host.back(picker, controller);
        // A locked letter picked in the picker raises the offer again instead of sliding the page.
        Host.idle(1000);
        assertEquals("I", letter(page));
        assertEquals(9, Alphabets.Alphabet_Index);
        offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());

        // Buy goes through the captcha, answered correctly here, before the page starts InApp.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        TitleScreenTest.answerCaptcha(true);
        ActivityController<? extends Activity> inApp = Host.open(controller);
        assertTrue(inApp.get() instanceof InApp);
        // InApp starts the flow on its first purchases report and finishes on the second; nothing
        // was bought, so J stays refused below.
        Host.idle(100);                                  // the flow runs and ends unpaid
        assertTrue(inApp.get().isFinishing());
        Host.back(inApp, controller);
        LetterPageTest.forward(page);
        assertEquals("I", letter(page));
    }

    @Test
    public void thePurchaseOpensAllLettersAndNoAdsLoad() throws Exception {
        Alphabets page = (Alphabets) letters(true).get();
        // Nine forwards reach J.
        for (int i = 1; i < 10; i++) {
            LetterPageTest.forward(page);
        }
        assertEquals("J", letter(page));
        // A full minute past the 30 s first delay, and with the purchase no dialog of any kind has
        // appeared.
        Host.idle(60_000);
        LetterPageTest.forward(page);
        assertEquals("K", letter(page));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A dismissed ad stays the latest dialog, so only a different, showing dialog counts as a new
     * ad.
     */
    static boolean adShown(Dialog before) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest.isShowing();
    }

    /**
     * A null active network makes the device look offline.
     */
    static void online(Activity activity, boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void interstitialsWaitTheFirstDelayThenTheSecondaryAfterClosingAndTheFailDelayAfterAFailure() throws Exception {
        Alphabets page = (Alphabets) letters(false).get();
        LetterPageTest.forward(page);
        // The clock is 100 ms from letters(), plus 1 s for each swipe and 27 s of idling: about 29
        // s at this forward, and about 31 s at the back below, past the 30 s delay.
        Host.idle(27_000);
        LetterPageTest.forward(page);                    // 29 s: not yet
        assertNull(ShadowDialog.getLatestDialog());
        Host.idle(2000);
        LetterPageTest.back(page);                       // 31 s: the ad
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        ad.dismiss();                                    // closed: 60 s without ads
        // 58 s plus the forward's 1 s gives 59 s since the dismiss, so no ad yet; 2 s more gives
        // 61 s, past 60.
        Host.idle(58_000);
        LetterPageTest.forward(page);
        assertFalse(adShown(ad));
        Host.idle(2000);
        LetterPageTest.back(page);
        assertTrue(adShown(ad));

        ad = ShadowDialog.getLatestDialog();
        ad.dismiss();
        // Offline for 61 s, so the load due at 60 s fails. With the 20 s fail delay the forward
        // comes at 79 s with no ad, and the back at 81 s gets one.
        online(page, false);                             // the next load fails: 20 s more
        Host.idle(61_000);
        online(page, true);
        Host.idle(17_000);
        LetterPageTest.forward(page);
        assertFalse(adShown(ad));
        Host.idle(2000);
        LetterPageTest.back(page);
        assertTrue(adShown(ad));
    }
}
