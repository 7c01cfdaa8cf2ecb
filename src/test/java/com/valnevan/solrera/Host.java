package com.valnevan.solrera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.android.billingclient.api.BillingClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part under Robolectric: starts the manifest's launcher, opens each activity
 * that another one starts, and hands a finished activity's result back to its caller.
 */
final class Host {

    /**
     * Every clip "plays" for this long (Robolectric's MediaPlayer needs to be told): longer than
     * the song's 104 pulses, and long enough that a looping clip, whose events Robolectric
     * doubles at each loop, loops only a few times in a test.
     */
    static final int CLIP_MS = 100_000;

    /** Starts the launcher as in a new process: the statics that the app changes start fresh. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Alphabets.Alphabet_Index = Alphabets.PausedIndex = 1;
        Alphabets.IsHomePressed = Alphabets.thumbnailActivityStart = false;
        BillingClient.OWNED.clear();
        serveAdsTimer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        Context context = RuntimeEnvironment.getApplication();
        return build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Runs the main looper until parent starts an activity, pauses parent and opens the new one. */
    static ActivityController<? extends Activity> open(ActivityController<? extends Activity> parent) throws Exception {
        Intent intent = started(parent.get());
        parent.pause();
        return build(intent);
    }

    /** The next activity that from has started, running the main looper (and the workers) until there is one. */
    static Intent started(Activity from) throws InterruptedException {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (intent[0] == null) {
            throw new AssertionError(from + " started nothing");
        }
        return intent[0];
    }

    /** Runs the main looper, giving the workers time too, until done (20 s at the most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(10);
        }
    }

    /** Once child has finished: hands its result back to parent, ends child and resumes parent. */
    static void back(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent) {
        ShadowActivity shadow = shadowOf(child.get());
        if (!child.get().isFinishing()) {
            throw new AssertionError(child.get() + " did not finish");
        }
        int code = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        child.pause().stop().destroy();
        shadowOf(parent.get()).receiveResult(child.getIntent(), code, data);
        parent.resume();
    }

    /** The ads-timer stand-in, stubs/ads_timer.json, where R.string.ads_timer_url points (unless already served). */
    private static void serveAdsTimer() throws IOException {
        byte[] body = Files.readAllBytes(Paths.get("stubs/ads_timer.json"));
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
            server.createContext("/ads_timer.json", exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        } catch (BindException served) {
            // Already served, by an earlier launch or by hand (README).
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
