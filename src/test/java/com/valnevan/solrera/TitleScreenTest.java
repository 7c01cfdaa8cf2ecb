/*
 * Robolectric tests of the launch path from the splash screen to the title screen (Main) and of
 * what that screen drives. They cover first-launch defaults in shared preferences, the play
 * animation and its reversal, the rate prompt tied to the stored launch count, the ad-timer
 * config, the captcha in front of more apps, and the network and HTTP helpers. title() seeds the
 * stored launch count before the title screen opens. answerCaptcha() solves whatever sum the
 * latest captcha shows. Checks that depend on HTTP replies wait with Host.await until their
 * callbacks have run.
 */
package com.valnevan.solrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.MyHttpClient;
import com.solrera.utils.Network;
import com.solrera.utils.Utils;
import com.valnevan.models.AdsTimeModel;
import com.velriria.utils.AdTimer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/** The start, the title screen, the rate prompt, the ad-timer config, more apps, the helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleScreenTest {

    /** The title screen of a launch whose stored launch count is count (0: none yet). */
    static ActivityController<? extends Activity> title(int count) throws Exception {
        ActivityController<? extends Activity> splash = Host.launch();
        // The count is written through the splash activity before Host.open moves on to the title
        // screen. With 0 nothing is stored, which is the first-launch case.
        if (count > 0) {
            Utils.saveIntToSharedPref(splash.get(), Constants.Launch_Count, count);
        }
        return Host.open(splash);
    }

    @Test
    public void splashLoadsTheDataThenTheTitleScreenStoresFirstLaunchDefaults() throws Exception {
        ActivityController<? extends Activity> splash = Host.launch();
        assertTrue(splash.get() instanceof SplashScreen);
        // At 900 ms the splash has started nothing yet, so its hand-off comes later than that.
        Host.idle(900);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        ActivityController<? extends Activity> controller = Host.open(splash);
        // Once the title screen is open, the splash is finishing and DataDictionaries holds the
        // loaded data: 26 images, 8 words in the first set and 4 songs.
        assertTrue(splash.get().isFinishing());
        assertEquals(26, DataDictionaries.WholeImagesList.size());
        assertEquals(8, DataDictionaries.WordStringSet.get(0).size());
        assertEquals(4, DataDictionaries.songs.size());

        Main main = (Main) controller.get();
        // On a first launch Main.LuanchCount is 1 while the stored count is already 2. A stored
        // count therefore always runs one ahead of this launch, as with 9 becoming 10 below.
        assertEquals("unregistereduser", Utils.getFromSharedPref(main, Constants.PURCHASESTATUSSTRING));
        assertEquals(1, Main.LuanchCount);
        assertEquals(2, Utils.getIntFromSharedPref(main, Constants.Launch_Count));
        assertEquals("Kindergarten", Utils.getFromSharedPref(main, Constants.FONT_OTHER));
        assertEquals("Sassoon_primary.ttf", Utils.getFromSharedPref(main, Constants.FONT_NAME));
        assertEquals(Constants.SOUND_LOW, Utils.getFromSharedPref(main, Constants.SOUND_SETTINGS));
        assertFalse(Main.text);
        // The play button is sized from the screen width: one fifteenth of Constants.DEVICE_WIDTH.
        assertEquals(Constants.DEVICE_WIDTH / 15, main.play.getLayoutParams().width);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playAnimatesTheSceneAwayOpensTheLettersAndACanceledReturnBringsItBack() throws Exception {
        ActivityController<? extends Activity> controller = title(0);
        Main main = (Main) controller.get();
        // The click animates first; after 900 ms the letter page has been started with the caller
        // extra "MainActivity".
        main.play.performClick();
        Host.idle(900);
        ActivityController<? extends Activity> page = Host.open(controller);
        assertEquals("MainActivity", page.get().getIntent().getStringExtra("caller"));
        Host.idle(1000);
        // A second later the title text has slid up by a third of the screen width and the school
        // image has faded out. Each is checked within a tolerance.
        assertEquals(-Constants.DEVICE_WIDTH / 3, main.title_text_linear.getY(), 1);
        assertEquals(0, main.school.getAlpha(), 0.01);

        // Backing out of the first letter page returns a canceled result. Host.back hands it to
        // the title screen, which reverses both animations within 1600 ms.
        LetterPageTest.back(page.get());                 // back from letter 1: canceled
        Host.back(page, controller);
        Host.idle(1600);
        assertEquals(0, main.title_text_linear.getY(), 1);
        assertEquals(1, main.school.getAlpha(), 0.01);
    }

    @Test
    public void ratePromptOnTheTenthLaunchWhoseYesWaitsForTheTick() throws Exception {
        Main main = (Main) title(9).get();              // other launches count up
        assertNull(ShadowDialog.getLatestDialog());
        // A stored 9 becomes 10 and no prompt shows, because the prompt needs 10 stored when the
        // screen opens.
        assertEquals(10, Utils.getIntFromSharedPref(main, Constants.Launch_Count));

        // With 10 stored the prompt shows and the count stays at 10 instead of going up.
        main = (Main) title(10).get();
        RateAppCustomDialogue rate = (RateAppCustomDialogue) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(10, Utils.getIntFromSharedPref(main, Constants.Launch_Count));
        assertEquals(main.getString(R.string.unchecked), rate.checkbox_icon.getText().toString());
        // Yes stays unclickable until the checkbox is tapped, which also swaps its text from
        // unchecked to checked.
        assertFalse(rate.yes.isClickable());
        rate.checkbox_icon.performClick();
        assertEquals(main.getString(R.string.checked), rate.checkbox_icon.getText().toString());
        assertTrue(rate.yes.isClickable());
        rate.yes.performClick();
        // Yes opens a VIEW intent for the app's store page, stores 6 as the launch count and
        // closes the prompt.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.valnevan.solrera"));
        assertEquals(6, Utils.getIntFromSharedPref(main, Constants.Launch_Count));
        assertFalse(rate.isShowing());

        main = (Main) title(10).get();
        rate = (RateAppCustomDialogue) ShadowDialog.getLatestDialog();
        // No instead resets both the stored count and Main.LuanchCount to 1.
        rate.no.performClick();
        assertEquals(1, Utils.getIntFromSharedPref(main, Constants.Launch_Count));
        assertEquals(1, Main.LuanchCount);
        assertFalse(rate.isShowing());
    }

    @Test
    public void adTimerConfigIsFetchedWithANetworkAndParsed() throws Exception {
        Main main = (Main) title(0).get();
        AdTimer timer = new AdTimer(main);
        // Waits until getInitialTime differs from 15, its value before the fetched config is
        // applied.
        Host.await(() -> timer.getInitialTime() != 15);
        assertEquals(30, timer.getInitialTime());        // stubs/ads_timer.json
        assertEquals(60, timer.getSecondaryTime());
        assertEquals(20, timer.getFailTime());
        // clearTimer puts the defaults back: 15 for the initial time and 45 for the secondary
        // time.
        timer.clearTimer();
        assertEquals(15, timer.getInitialTime());
        assertEquals(45, timer.getSecondaryTime());

        ActivityController<? extends Activity> splash = Host.launch();
        // The network is reported off before the title screen opens. Awaiting a condition that
        // never holds only lets time pass, and the timer keeps its default of 15.
        PurchaseAndAdsTest.online(splash.get(), false);
        main = (Main) Host.open(splash).get();
        AdTimer offline = new AdTimer(main);
        Host.await(() -> false);
        assertEquals(15, offline.getInitialTime());

        // parseJson maps each JSON object to an AdsTimeModel by the three delay keys. An empty
        // array gives an empty list, and a body that is not JSON throws.
        List<AdsTimeModel> list = AdsTimeModel.Companion.parseJson(
                "[{\"interstitialFirstAdDelay\": 5, \"interstitialAdDelay\": 6, \"interstitialFailedDelay\": 7}]");
        assertEquals(1, list.size());
        assertEquals(5, list.get(0).getInterstitialFirstAdDelay());
        assertEquals(6, list.get(0).getInterstitialAdDelay());
        assertEquals(7, list.get(0).getInterstitialFailedDelay());
        assertTrue(AdsTimeModel.Companion.parseJson("[]").isEmpty());
        // Exception is caught and its type checked, because a catch of the checked JSONException
        // alone would not compile unless parseJson declared it.
        try {
            AdsTimeModel.Companion.parseJson("<html>not found</html>");
            throw new AssertionError("a bad body parsed");
        } catch (Exception expected) {
            assertTrue(expected instanceof JSONException);
        }
    }

    /** Answers the latest captcha, right or wrong. */
    static void answerCaptcha(boolean right) {
        // The captcha's message has the form "a + b = ?".
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        String[] sum = shadowOf(captcha).getMessage().toString().split(" ");
        // Splitting on spaces puts the operands at 0 and 2; for example, "12 + 7 = ?" gives 19, or
        // 20 when a wrong answer is wanted.
        int answer = Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]) + (right ? 0 : 1);
        ((EditText) shadowOf(captcha).getView()).setText(String.valueOf(answer));
        // OK runs the captcha callback with the comparison result; 100 ms are then idled before
        // the caller checks what it started.
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    @Test
    public void moreAppsOpensOnlyPastTheCaptcha() throws Exception {
        Main main = (Main) title(0).get();
        main.moreapps.performClick();
        // A wrong answer starts no activity.
        answerCaptcha(false);
        assertNull(shadowOf(main).getNextStartedActivity());

        main.moreapps.performClick();
        answerCaptcha(true);
        // A right answer starts MoreApps with langCode "en".
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals("com.kindergarteneducationist.moreapps.MoreApps", more.getComponent().getClassName());
        assertEquals("en", more.getStringExtra("langCode"));
    }

    @Test
    public void helpersNoScreenCallsYetWork() throws Exception {
        Main main = (Main) title(0).get();
        // The alert's positive button must open the wireless settings screen.
        Network.INSTANCE.showNetworkSettingsAlert(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The one-element array lets the anonymous handler hand its result back to the test. A
        // failure stores its error text, so the assertion message shows why.
        String[] body = new String[1];
        MyHttpClient.setTimeout(5000);
        // Posts to the ads timer URL and waits until either callback has filled body[0]. The reply
        // must hold the ad delay key.
        MyHttpClient.post(main, main.getString(R.string.ads_timer_url), new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                body[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                body[0] = "failed " + error;
            }
        });
        Host.await(() -> body[0] != null);
        assertTrue(body[0], body[0].contains("interstitialFirstAdDelay"));

        boolean[] canceled = new boolean[1];             // a GET that gets no answer ends with its screen
        // A loopback socket on a free port (port 0) that never accepts or answers, so the GET
        // stays pending until it is canceled.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            MyHttpClient.get(main, "http://127.0.0.1:" + silent.getLocalPort() + "/", new RequestParams(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @Override
                public void onCancel() {
                    canceled[0] = true;
                }
            });
            // Cancelling by the screen's context ends its pending request, which reports onCancel;
            // the wait ends once that has happened.
            MyHttpClient.cancel(main);
            Host.await(() -> canceled[0]);
        }
        assertTrue(canceled[0]);
    }
}
