/*
 * Shows 26 text tiles in a grid with Home and Play/Stop buttons, plays a lead-in clip and then a
 * song, and pulses the tiles one after another at stored times. onCreate builds the tiles, sets
 * their text and colour, and starts the lead-in. When the lead-in completes, playsong starts and
 * CallAnimationWithDelay posts 104 timed pulses on the shared handler, which step CurrentValue
 * through the tiles. The Play flag is shared by onClick, the song's completion and onPause; a
 * tapped tile plays its own sound only while Play is false. All audio comes from byte arrays in
 * DataDictionaries, written to a cache temp file for MediaPlayer.
 */
package com.valnevan.solrera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.billingclient.api.Purchase;
import com.solrera.utils.AdMobHelper;
import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.SimpleGestureFilter;
import com.solrera.utils.Utils;
import com.solrera.utils.autofitText;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.valnevan.billing.BillingManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Alpha_Song extends Activity implements View.OnClickListener, SimpleGestureFilter.SimpleGestureListener, BillingManager.BillingUpdatesListener {
    /**
     * Three separate players: songmp for the song, dm_mp for the lead-in clip and Alpha_mp for a
     * single tile's sound. Each is released before it is replaced.
     */
    MediaPlayer songmp, Alpha_mp, dm_mp;
    int WidthRatio, paddingRatio;
    ImageView Home, PlayPause;
    LinearLayout AlphabetTableLayout, Alphatbl_row;
    LinearLayout.LayoutParams params;
    autofitText tbl_text;
    List<autofitText> tiles;
    int tbl_text_id;
    int soundid;
    int tbl_text_color_id, Row_text_color_id;
    int alphasound;
    /**
     * jimmyB holds the 104 pulse times in seconds, filled by getDelays() and read by
     * CallAnimationWithDelay().
     */
    Bundle jimmyB, johnB, lauraB;
    final Handler handler = new Handler();
    Runnable SongRunner;
    /**
     * text_index starts at 1, so the tiles get ids 1 to 26 and never clash with the button ids 50
     * and 51. CurrentValue is the list index of the tile that the next pulse will scale.
     */
    int text_index = 1, CurrentValue = 0;
    /**
     * Starts true because onCreate begins playback at once; while it is true, tile taps are
     * ignored in onClick.
     */
    Boolean Play = true;
    String SwitchCase = "smallLetter";
    String packagename, parent;
    private SimpleGestureFilter detector;
    AdView banner;

    private BillingManager billingManager;
    /**
     * Set by onPurchasesUpdated when the checked SKU is among the purchases; while it stays false
     * the banner is loaded.
     */
    private boolean isPurchased = false;
    String teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.alphabet_table);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        billingManager = new BillingManager(this, this);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        banner = findViewById(R.id.adView);

        AlphabetTableLayout = findViewById(R.id.AlphabetTable);
        // Called before any Constants.DEVICE_WIDTH or DEVICE_HEIGHT read below and in
        // AddAlphabetsToTable().
        Utils.CalculateDeviceDimensions(getWindowManager());
        tiles = new ArrayList<autofitText>();

        parent = getIntent().getStringExtra("caller");

        detector = new SimpleGestureFilter(this, this);

        packagename = getApplicationContext().getPackageName();
        WidthRatio = Constants.DEVICE_WIDTH / 10;
        // One percent of the width, truncated: on a 1080-pixel-wide screen 10.8 becomes 10, giving
        // 30 px of side padding on the button row and a 5 px upward shift of both buttons.
        paddingRatio = (int) (Constants.DEVICE_WIDTH * 0.01);
        jimmyB = new Bundle();
        // Writes the current music volume back unchanged with flags 0, so no volume UI is shown.
        AudioManager audoManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audoManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audoManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        // The delays must be in jimmyB before the lead-in can finish and schedule the pulses.
        getDelays();
        AddAlphabetsToTable();
        try {
            setTextStrings();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Starts audio only after the tiles exist and have text, since the pulse runnables index
        // into tiles.
        playdummy();
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onConsumeFinished(String token, int result) {
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Any purchase whose SKU matches sets the flag; the other purchases in the list are only
        // logged.
        for (Purchase purchase : purchases) {
            Log.e("Purchase", ":" + purchase.toString());
            if (purchase.getSku().equals("com.valnevan.solrera.producta")) {
                isPurchased = true;
            }
        }
        // With an empty purchase list the loop does nothing and the banner is loaded.
        if (!isPurchased) {
            AdMobHelper.Companion.loadBanner(banner, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }

    /**
     * Overloads Context.getString(int): it Base64-decodes the argument and reads the bytes as
     * UTF-8. Only calls with a String argument come here.
     */
    String getString(String theString) throws UnsupportedEncodingException {
        byte[] valueDecoded = Base64.decode(theString, Base64.DEFAULT);
        return new String(valueDecoded, "UTF-8");
    }

    /**
     * Builds four letter rows: three of 7 tiles and one of 5, which makes 26 tiles. A fifth row
     * holds the Home and Play/Stop buttons. The tiles are added to the list in id order,
     * so tiles.get(i) has id i + 1. setTextStrings() and the pulse sequence both depend on that
     * order.
     */
    public void AddAlphabetsToTable() {
        for (int i = 0; i < 5; i++) {
            Alphatbl_row = new LinearLayout(this);
            if (i < 4) {
                // Each letter row is a quarter of the screen high, while each tile is a seventh of
                // the width and height: on 1080x1920 a row is 480 px and a tile is 154x274.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.DEVICE_HEIGHT / 4);
                params.weight = 1;
                Alphatbl_row.setLayoutParams(params);
                Alphatbl_row.setOrientation(LinearLayout.HORIZONTAL);
                AlphabetTableLayout.addView(Alphatbl_row);
                Alphatbl_row.setGravity(Gravity.CENTER);
                // Rows 0 to 2 take 7 tiles each (ids 1 to 21) and row 3 takes 5 (ids 22 to 26).
                if (i < 3) {
                    for (int j = 0; j < 7; j++) {
                        tbl_text = new autofitText(this);
                        tbl_text.setWidth(Constants.DEVICE_WIDTH / 7);
                        tbl_text.setHeight(Constants.DEVICE_HEIGHT / 7);
                        tbl_text.setGravity(Gravity.CENTER);
                        tbl_text.setId(text_index);
                        tiles.add(tbl_text);
                        Alphatbl_row.addView(tbl_text);
                        text_index++;
                        tbl_text.setOnClickListener(this);
                    }
                } else {
                    for (int j = 0; j < 5; j++) {
                        tbl_text = new autofitText(this);
                        tbl_text.setWidth(Constants.DEVICE_WIDTH / 7);
                        tbl_text.setHeight(Constants.DEVICE_HEIGHT / 7);
                        tbl_text.setGravity(Gravity.CENTER);
                        tbl_text.setId(text_index);
                        tiles.add(tbl_text);
                        Alphatbl_row.addView(tbl_text);
                        text_index++;
                        tbl_text.setOnClickListener(this);

                    }
                }
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                Alphatbl_row.setLayoutParams(params);
                Alphatbl_row.setOrientation(LinearLayout.HORIZONTAL);
                AlphabetTableLayout.addView(Alphatbl_row);
                Alphatbl_row.setGravity(Gravity.CENTER);
                Alphatbl_row.bringToFront();
                Alphatbl_row.setPadding(paddingRatio * 3, 0, paddingRatio * 3, 0);

                RelativeLayout Home_StopLayout = new RelativeLayout(this);
                Home_StopLayout.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams PlayPauseLayout = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                PlayPauseLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                Alphatbl_row.addView(Home_StopLayout);
                Alphatbl_row.bringChildToFront(Home_StopLayout);
                // Clipping is turned off on both layouts so the buttons, moved up by setY, can
                // draw outside their parents' bounds.
                Home_StopLayout.setClipChildren(false);
                Alphatbl_row.setClipChildren(false);

                PlayPause = new ImageView(this);
                PlayPause.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.stop_button, 7));
                PlayPause.setAdjustViewBounds(true);
                PlayPause.setY(-(paddingRatio / 2));
                // The ids 50 and 51 are the cases that onClick switches on.
                PlayPause.setId(50);
                PlayPause.setOnClickListener(this);
                Home_StopLayout.addView(PlayPause, PlayPauseLayout);

                Home = new ImageView(this);
                Home.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.mixed_home, 10));
                Home.setId(51);
                Home.setAdjustViewBounds(true);
                Home.setY(-(paddingRatio / 2));
                Home.setOnClickListener(this);
                RelativeLayout.LayoutParams HomeLayout = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                HomeLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                Home_StopLayout.addView(Home, HomeLayout);

            }
        }
    }

    public void setTextStrings() throws UnsupportedEncodingException
    {
        for (int Index = 0; Index < tiles.size(); Index++)
        {
            autofitText AutoText = tiles.get(Index);

            // Looks up a string resource named by position: tile 0 uses "colorsong1", tile 25 uses
            // "colorsong26". A name that does not exist gives id 0, and getString(int) then
            // throws.
            tbl_text_color_id = getResources().getIdentifier("colorsong" + (Index + 1),
                    "string", packagename);

            // The tile text is Base64-decoded through the String overload, but the colour at the
            // next line comes from Context.getString(int) and goes to Color.parseColor unchanged.
            AutoText.setText(getString(DataDictionaries.CapStringSet.get(Index)));
            AutoText.setTextColor(Color.parseColor(getString(tbl_text_color_id)));
            // Loads the typeface from the asset path stored in shared preferences under FONT_NAME,
            // once per tile.
            AutoText.setTypeface(Typeface.createFromAsset(getAssets(), Utils.getFromSharedPref(this, Constants.FONT_NAME)));
        }
    }

    public void playsong() {
        try {
            // MediaPlayer is given a file descriptor, so the song bytes are first written to a
            // temp file in the cache directory.
            File sdalp = File.createTempFile("sdalp", "mp3", getCacheDir());
            FileOutputStream fos = new FileOutputStream(sdalp);
            fos.write(DataDictionaries.songs.get(1));
            fos.close();
            // Releases any earlier song player so that replaying from the button leaves only one
            // playing.
            if (songmp != null) {
                songmp.release();
                songmp = null;
            }
            songmp = new MediaPlayer();
            FileInputStream fis = new FileInputStream(sdalp);
            songmp.setDataSource(fis.getFD());
            songmp.prepare();
            songmp.start();
            // The file is deleted once the player has prepared from it, so no temp files pile up
            // in the cache.
            sdalp.delete();
            fis.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // When the song ends, the button shows play, the players and pulse state are reset, and
        // Play becomes false so tile taps play sounds.
        songmp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                PlayPause.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.play_button, 7));
                StopThread();
                Play = false;
            }
        });
    }

    public void playdummy() {
        try {
            File sdalp = File.createTempFile("sdalp", "mp3", getCacheDir());
            FileOutputStream fos = new FileOutputStream(sdalp);
            // Index 0 of the songs list is the lead-in clip; playsong uses index 1.
            fos.write(DataDictionaries.songs.get(0));
            fos.close();
            if (dm_mp != null) {
                dm_mp.release();
                dm_mp = null;
            }
            dm_mp = new MediaPlayer();
            FileInputStream fis = new FileInputStream(sdalp);
            dm_mp.setDataSource(fis.getFD());
            dm_mp.prepare();
            dm_mp.start();
            sdalp.delete();
            fis.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // The song and its pulse schedule start only after the lead-in finishes, so the delays
        // count from the start of the song.
        dm_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dm_mp.stop();
                dm_mp.release();
                playsong();
                CallAnimationWithDelay();
            }
        });
    }

    /**
     * id is the tapped tile's id, 1 to 26, so id 3 reads Alphabetsoundset index 2.
     */
    public void Song_AplhaSound(int id)
    {
            try {
                File sdalp = File.createTempFile("sdalp", "mp3", getCacheDir());
                FileOutputStream fos = new FileOutputStream(sdalp);
                sdalp.deleteOnExit();
                fos.write(DataDictionaries.Alphabetsoundset.get(id - 1));
                fos.close();
                if (Alpha_mp != null) {
                    Alpha_mp.release();
                    Alpha_mp = null;
                }
                Alpha_mp = new MediaPlayer();
                FileInputStream fis = new FileInputStream(sdalp);
                Alpha_mp.setDataSource(fis.getFD());
                Alpha_mp.prepare();
                Alpha_mp.start();
                sdalp.delete();
                fis.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
    }

    /**
     * Scales the view from 1 to toX on X and from 1 to toY on Y, about its centre. It runs 250
     * ms, then once in reverse, so a pulse lasts 500 ms and ends at normal size.
     */
    public void scaleView(View v, float toX, float toY) {
        Animation anim = new ScaleAnimation(
                1f, toX,
                1f, toY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(250);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        // Keeps the final transform, which after the reverse pass is scale 1.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public void getDelays()
    {
        // Times are in seconds and form four runs of 26 (delay1 to 26, 27 to 52, 53 to 78, 79 to
        // 104), separated by gaps of about 8 to 12 s, such as 21.30 to 29.36. Because CurrentValue
        // wraps at 26, each run pulses every tile once, from the first.
        jimmyB.putFloat("delay1", 8.251832f);
        jimmyB.putFloat("delay2", 8.602687f);
        jimmyB.putFloat("delay3", 9.044629f);
        jimmyB.putFloat("delay4", 9.479824f);
        jimmyB.putFloat("delay5", 9.955502f);
        jimmyB.putFloat("delay6", 10.383949f);
        jimmyB.putFloat("delay7", 10.778661f);
        jimmyB.putFloat("delay8", 11.611941f);
        jimmyB.putFloat("delay9", 12.168585f);
        jimmyB.putFloat("delay10", 12.573417f);
        jimmyB.putFloat("delay11", 13.038974f);
        jimmyB.putFloat("delay12", 13.507905f);
        jimmyB.putFloat("delay13", 13.946474f);
        jimmyB.putFloat("delay14", 14.374921f);
        jimmyB.putFloat("delay15", 15.275673f);
        jimmyB.putFloat("delay16", 15.626528f);
        jimmyB.putFloat("delay17", 16.105580f);
        jimmyB.putFloat("delay18", 16.594751f);
        jimmyB.putFloat("delay19", 17.013079f);
        jimmyB.putFloat("delay20", 17.444900f);
        jimmyB.putFloat("delay21", 17.896961f);
        jimmyB.putFloat("delay22", 18.780846f);
        jimmyB.putFloat("delay23", 19.637741f);
        jimmyB.putFloat("delay24", 20.501385f);
        jimmyB.putFloat("delay25", 20.960194f);
        jimmyB.putFloat("delay26", 21.304300f);
        jimmyB.putFloat("delay27", 29.363838f);
        jimmyB.putFloat("delay28", 29.832770f);
        jimmyB.putFloat("delay29", 30.146515f);
        jimmyB.putFloat("delay30", 30.730146f);
        jimmyB.putFloat("delay31", 31.148474f);
        jimmyB.putFloat("delay32", 31.543184f);
        jimmyB.putFloat("delay33", 31.924402f);
        jimmyB.putFloat("delay34", 32.845394f);
        jimmyB.putFloat("delay35", 33.287340f);
        jimmyB.putFloat("delay36", 33.695545f);
        jimmyB.putFloat("delay37", 34.201584f);
        jimmyB.putFloat("delay38", 34.609790f);
        jimmyB.putFloat("delay39", 35.058480f);
        jimmyB.putFloat("delay40", 35.470060f);
        jimmyB.putFloat("delay41", 36.391052f);
        jimmyB.putFloat("delay42", 36.806007f);
        jimmyB.putFloat("delay43", 37.298553f);
        jimmyB.putFloat("delay44", 37.706757f);
        jimmyB.putFloat("delay45", 38.148700f);
        jimmyB.putFloat("delay46", 38.610880f);
        jimmyB.putFloat("delay47", 39.035957f);
        jimmyB.putFloat("delay48", 39.892853f);
        jimmyB.putFloat("delay49", 40.769990f);
        jimmyB.putFloat("delay50", 41.653873f);
        jimmyB.putFloat("delay51", 42.116055f);
        jimmyB.putFloat("delay52", 42.490524f);
        jimmyB.putFloat("delay53", 54.099094f);
        jimmyB.putFloat("delay54", 54.460068f);
        jimmyB.putFloat("delay55", 54.854780f);
        jimmyB.putFloat("delay56", 55.354073f);
        jimmyB.putFloat("delay57", 55.792640f);
        jimmyB.putFloat("delay58", 56.204220f);
        jimmyB.putFloat("delay59", 56.659657f);
        jimmyB.putFloat("delay60", 57.550290f);
        jimmyB.putFloat("delay61", 58.012470f);
        jimmyB.putFloat("delay62", 58.430798f);
        jimmyB.putFloat("delay63", 58.879490f);
        jimmyB.putFloat("delay64", 59.334923f);
        jimmyB.putFloat("delay65", 59.773495f);
        jimmyB.putFloat("delay66", 60.232304f);
        jimmyB.putFloat("delay67", 61.163418f);
        jimmyB.putFloat("delay68", 61.564877f);
        jimmyB.putFloat("delay69", 62.043926f);
        jimmyB.putFloat("delay70", 62.418396f);
        jimmyB.putFloat("delay71", 62.840100f);
        jimmyB.putFloat("delay72", 63.288788f);
        jimmyB.putFloat("delay73", 63.703740f);
        jimmyB.putFloat("delay74", 64.631480f);
        jimmyB.putFloat("delay75", 65.474884f);
        jimmyB.putFloat("delay76", 66.345270f);
        jimmyB.putFloat("delay77", 66.820946f);
        jimmyB.putFloat("delay78", 67.175180f);
        jimmyB.putFloat("delay79", 75.190860f);
        jimmyB.putFloat("delay80", 75.639550f);
        jimmyB.putFloat("delay81", 75.990400f);
        jimmyB.putFloat("delay82", 76.442470f);
        jimmyB.putFloat("delay83", 76.928260f);
        jimmyB.putFloat("delay84", 77.363460f);
        jimmyB.putFloat("delay85", 77.808770f);
        jimmyB.putFloat("delay86", 78.706154f);
        jimmyB.putFloat("delay87", 79.114360f);
        jimmyB.putFloat("delay88", 79.556300f);
        jimmyB.putFloat("delay89", 79.994865f);
        jimmyB.putFloat("delay90", 80.443560f);
        jimmyB.putFloat("delay91", 80.892240f);
        jimmyB.putFloat("delay92", 81.337560f);
        jimmyB.putFloat("delay93", 82.191086f);
        jimmyB.putFloat("delay94", 82.656640f);
        jimmyB.putFloat("delay95", 83.091835f);
        jimmyB.putFloat("delay96", 83.567510f);
        jimmyB.putFloat("delay97", 83.982470f);
        jimmyB.putFloat("delay98", 84.451400f);
        jimmyB.putFloat("delay99", 84.859604f);
        jimmyB.putFloat("delay100", 85.703000f);
        jimmyB.putFloat("delay101", 86.613880f);
        jimmyB.putFloat("delay102", 87.474144f);
        jimmyB.putFloat("delay103", 87.919460f);
        jimmyB.putFloat("delay104", 88.398510f);
    }

    public void CallAnimationWithDelay()
    {
        // Posts one runnable for each of delay1 to delay104, each delayed from the moment it is
        // posted.
        for (int index = 1; index < 105; index++)
        {
            // Seconds to milliseconds: delay1 = 8.251832 s becomes 8251.832 and is cast down to
            // 8251 ms.
            float delay = jimmyB.getFloat("delay" + index) * 1000;
            SongRunner = new Runnable()
            {
                @Override
                public void run()
                {
                    CallScaleAnimationAfterDelay();
                }
            };
            // Every runnable does the same thing; which tile it scales depends only on
            // CurrentValue when it runs.
            handler.postDelayed(SongRunner,(long)delay);
        }
    }

    public void CallScaleAnimationAfterDelay()
    {
        // Scales to 1.5 times on both axes, using the same 500 ms pulse as a tapped tile.
        scaleView(tiles.get(CurrentValue),1.5f,1.5f);
        CurrentValue++;
        // Wraps after the 26th tile, so 104 pulses make four full passes and leave CurrentValue at
        // 0; the 27th pulse scales tiles.get(0) again.
        if(CurrentValue == 26)
        {
            CurrentValue=0;
        }
    }

    /**
     * Stops and releases the lead-in and song players and sets CurrentValue back to 0, so the next
     * playback starts its pulses from the first tile again.
     */
    public void StopThread()
    {
        if (dm_mp != null) {
            dm_mp.release();
            dm_mp = null;
        }
        if (songmp != null) {
            songmp.stop();
            songmp.release();
            songmp = null;
        }
        if (handler != null)
        {
            CurrentValue=0;
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(SongRunner);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids 50 and 51 are the Play/Stop and Home buttons; any other id comes from a tile.
        switch (id) {
            case 50:
                // Play means the song is running: pressing the button stops it and shows the play
                // icon. Otherwise it shows the stop icon and restarts the song and the pulses
                // without the lead-in.
                if (Play) {
                    PlayPause.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.play_button, 7));
                    PlayPause.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                    StopThread();
                    Play = false;
                } else if (!Play) {
                    Play = true;
                    PlayPause.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.stop_button, 7));
                    PlayPause.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                    // The pulses are posted just before playsong starts, so both count from about
                    // the same moment.
                    CallAnimationWithDelay();
                    playsong();
                }
                break;
            case 51:
                StopThread();
                // Needs the "caller" intent extra, because parent is used without a null check.
                // Result 2 goes to a caller whose name starts with "AlphabetActivity", result 5 to
                // any other.
                if(parent.startsWith("AlphabetActivity"))
                {
                    setResult(2);
                    this.finish();
                }
                else
                {
                    setResult(5);
                    this.finish();
                }
                break;
            default:
                // Tiles answer only while stopped, so a tap never plays over the song.
                if (!Play) {
                    Song_AplhaSound(id);
                    scaleView(v,1.5f,1.5f);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the players and pulses, then also releases the single-letter player, which
        // StopThread does not touch.
        StopThread();
        if (Alpha_mp != null) {
            Alpha_mp.release();
            Alpha_mp = null;
        }
        // Releases the billing client created in onCreate.
        billingManager.destroy();
        if(parent.startsWith("AlphabetActivity"))
        {
            setResult(2);
        }
        else
        {
            setResult(5);
            this.finish();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        StopThread();
        // The result is set before super.onBackPressed(), which finishes the activity, so the
        // caller gets 2 or 5.
        if(parent.startsWith("AlphabetActivity"))
        {
            setResult(2);
        }
        else
        {
            setResult(5);
            this.finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Leaves the screen stopped, with the play icon showing; Play stays false until the button
        // is pressed again.
        PlayPause.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.play_button, 7));
        StopThread();
        Play = false;
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        // The gesture filter sees every touch first, and passing the event on keeps tile and
        // button clicks working.
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction) {
        // Only direction 4 is handled; any other value does nothing. For a caller whose name
        // starts with "AlphabetActivity" it stops playback and returns 3, and for any other caller
        // it returns 5.
        switch (direction) {
            case 4: {
                if(parent.startsWith("AlphabetActivity"))
                {
                    StopThread();
                    setResult(3);
                    this.finish();
                }
                else
                {
                    setResult(5);
                    this.finish();
                }
                break;
            }
        }
    }
}
