/*
 * Shows one letter at a time: a header with its capital and small forms, and up to eight word
 * pictures with captions in frames laid out as two rows of four, all read from DataDictionaries by
 * a 1-based letter index kept in a static field. Swipes reported by SimpleGestureFilter slide the
 * current page out, redraw it for the next or previous letter after a fixed delay, then slide it
 * back in; without a purchase only letters 1 to 9 open, and an interstitial ad may show on a
 * swipe. Taps play letter, word and effect sounds by writing the stored bytes to a temporary cache
 * file for a MediaPlayer, while a looping background song runs. A flower button opens ScrollPanel,
 * and on return onResume slides to whatever letter the index then holds.
 */
package com.valnevan.solrera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.billingclient.api.Purchase;
import com.velriria.utils.AdTimer;
import com.solrera.utils.AdMobHelper;
import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.SimpleGestureFilter;
import com.solrera.utils.Utils;
import com.solrera.utils.autofitText;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valnevan.billing.BillingManager;
import com.khalid.captchadialog.CaptchaDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener for the flower, the eight images and the eight captions, and tells
 * them apart in onClick by view id and tag.
 */
public class Alphabets extends Activity implements View.OnClickListener, SimpleGestureFilter.SimpleGestureListener, BillingManager.BillingUpdatesListener {

    /**
     * Tapped to open ScrollPanel; FlowerToPositive moves it down on the tap and flowerToNegative
     * moves it back when onResume handles the return.
     */
    public ImageView flower;
    Context context;
    LinearLayout linearLayout;
    LinearLayout fragmentcontainer;
    FragmentTransaction ft;

    /**
     * Word_mp plays both letter and word sounds, SFX_mp the effect that follows a word, and
     * Back_mp the looping song; stopMP releases the first three and StopAllMediaPlayers only
     * Back_mp.
     */
    MediaPlayer Alpha_mp, Word_mp, Back_mp, SFX_mp;
    /**
     * Static, so the current letter outlives an instance of this activity until onDestroy or
     * onBackPressed resets it to 1; the data lists are 0-based, hence the frequent minus one.
     */
    static int Alphabet_Index = 1;
    /**
     * Letter that was on screen before the last forward or backward move or flower tap; onResume
     * compares it with Alphabet_Index to pick a slide direction, and a locked forward move falls
     * back to it.
     */
    static int PausedIndex = 1;
    Handler AdsHandler;
    Runnable AdsRunner;

    autofitText AlphabetTextView;

    //  -------------Containers in Landscape------------//
    LinearLayout TextArea, ImageArea;
    LinearLayout ImageContainer1, ImageContainer2;
    LinearLayout L1, L2, L3, L4, L5, L6, L7, L8;
    FrameLayout f1, f2, f3, f4, f5, f6, f7, f8;

    private SimpleGestureFilter detector;

    Bitmap alphaImageBitmap;
    /**
     * Encoded pictures of the current letter, one byte array per word in display order.
     */
    ArrayList<byte[]> alphaImageset;
    ImageView Im1, Im2, Im3, Im4, Im5, Im6, Im7, Im8;
    autofitText tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    /**
     * Filled in Intializations and nulled by removeMemmory; the image, caption and frame of one
     * word share the same index across all three lists.
     */
    List<ImageView> ImageListContainers = new ArrayList<>();
    List<autofitText> TextViewsListContainer = new ArrayList<>();
    List<FrameLayout> FrameListContainer = new ArrayList<>();

    /**
     * Checked in onResume; when set, the activity resets both indices, drops its views and
     * finishes instead of resuming.
     */
    public static Boolean IsHomePressed = false;
    /**
     * True from a flower tap until onResume handles the return; while true, further flower taps do
     * nothing and onPause leaves the song playing.
     */
    public static Boolean thumbnailActivityStart = false;
    Boolean adDisplay = false;


    /**
     * Intializations fills these crosswise, Height from Constants.DEVICE_WIDTH and Width from
     * DEVICE_HEIGHT; WidthRatio is one sixth of Width and sizes the rows.
     */
    int Width, Height, WidthRatio, HeightRatio;
    int totalWordsFromAlphabet;
    /**
     * One percent of Width and of Height, used for margins, paddings and frame positions.
     */
    float p_ageRatioW;
    float p_ageRatioH;

    String ITEM_SKU;

    public String package_name;

    int Alphatxt_cap_id, Alphatxt_small_id, Wordtxt_id, WordImag_id, wordtxt_string_id, wordImg_string_id, alpha_sound_id;
    int alpha_string_Soundid, AlphaWordSound_Stringid, AlphaWordSound_id, AlphaSFXSound_id, AlphaSFXSound_Stringid;
    int WordImag_drawable, Color_id, total_letter_count;

    /**
     * Move the flower between 2% and 18% of Width along translationY, down on a tap and back up on
     * return.
     */
    public ObjectAnimator FlowerToPositive, flowerToNegative;
    /**
     * Built once in Intializations with fixed start and end x values and reused on every swipe;
     * each direction has an out set and an in set.
     */
    ObjectAnimator animframes, animtext_out_ltr, animf1_out_ltr, animf2_out_ltr, animf3_out_ltr, animf4_out_ltr;
    ObjectAnimator animf5_out_ltr, animf6_out_ltr, animf7_out_ltr, animf8_out_ltr;
    ObjectAnimator animtext_out_rtl, animf1_out_rtl, animf2_out_rtl, animf3_out_rtl, animf4_out_rtl;
    ObjectAnimator animf5_out_rtl, animf6_out_rtl, animf7_out_rtl, animf8_out_rtl;
    ObjectAnimator animtext_in_rtl, animf1_in_rtl, animf2_in_rtl, animf3_in_rtl, animf4_in_rtl;
    ObjectAnimator animf5_in_rtl, animf6_in_rtl, animf7_in_rtl, animf8_in_rtl;
    ObjectAnimator animtext_in_ltr, animf1_in_ltr, animf2_in_ltr, animf3_in_ltr, animf4_in_ltr;
    ObjectAnimator animf5_in_ltr, animf6_in_ltr, animf7_in_ltr, animf8_in_ltr;


    /**
     * Number of unused frames when a letter has fewer than eight words.
     */
    int remainder;
    float SW, SH, valueX;
    float ratio;
    int totalLettersCount;
    float textsize;
    /**
     * Created on the first flower tap and reused afterwards, so later taps bring the same
     * ScrollPanel to the front rather than starting it for a result.
     */
    Intent scroller_intent = null;
    /**
     * Set by a caption tap so the word sound's completion listener clears it and skips the effect
     * sound.
     */
    Boolean WordNameClicked = false;
    /**
     * Set by the first onPause and cleared in onResume, so the pause work runs once and onResume
     * only acts after a pause.
     */
    Boolean isPause = false;

    String Purchase;
    public AdRequest adreq;
    private String AdcolonyAppId;
    private String AdcolonyZoneId;
    private String ADMOB_AD_UNIT_ID;
    public InterstitialAd interad;

    // AD Api Handlers
    private final Handler adHandler = new Handler();
    // Runs the letter swap after a slide; removeMemmory drops what is still pending.
    private final Handler handler = new Handler();
    /**
     * Turned on when an ad timer fires and off when an ad closes or fails to load; onSwipe shows
     * an ad only while it is on and nothing is bought.
     */
    private boolean shouldShowAds = false;


    private BillingManager billingManager;
    /**
     * Only ever set to true, in onPurchasesUpdated; once true no ad is loaded and every letter
     * opens.
     */
    private boolean isPurchased = false;

    /**
     * Drops every pending ad timer, so shouldShowAds keeps its current value until something
     * schedules a new timer.
     */
    @Override
    protected void onStop() {
        adHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Marks the activity as bought when any purchase carries the product SKU; otherwise loads an
     * interstitial and starts the first ad timer. AdTimer values are treated as seconds: an
     * initial time of 30 becomes a 30000 ms delay. adTimer is read here, so onCreate sets it up
     * next to the BillingManager.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            Log.e("Purchase", "" + purchase.toString());

            if (purchase.getSku().equals("com.valnevan.solrera.producta")) {
                isPurchased = true;
            }
        }
        if (!isPurchased) {
            loadIntersitialAd();
            scheduleAdTimer(adTimer.getInitialTime() * 1000, new Runnable() {
                @Override
                public void run() {
                    shouldShowAds = true;
                }
            });
        }

    }

    /**
     * All ad timers go through adHandler so onStop can cancel them in one call.
     */
    private void scheduleAdTimer(long delay_in_milis, Runnable runnable) {
        adHandler.postDelayed(runnable, delay_in_milis);
    }


    /**
     * Shows the ad only when it has finished loading; otherwise the swipe goes on without one.
     */
    private void initializeAdsTask() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Loads into the object created by loadIntersitialAd, so that must have run first.
     */
    private void retryAdLoad() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Both callbacks turn ads off, then after the secondary or failure time turn them back on and
     * reload, so after a closed ad the next one can show no sooner than getSecondaryTime seconds
     * later.
     */
    private void loadIntersitialAd() {
        mInterstitialAd = AdMobHelper.Companion.loadInterstitial(this, new AdListener() {
            @Override
            public void onAdClosed() {
                shouldShowAds = false;
                scheduleAdTimer(adTimer.getSecondaryTime() * 1000, new Runnable() {
                    @Override
                    public void run() {
                        shouldShowAds = true;
                        retryAdLoad();
                    }
                });
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                shouldShowAds = false;
                scheduleAdTimer(adTimer.getFailTime() * 1000, new Runnable() {
                    @Override
                    public void run() {
                        shouldShowAds = true;
                        retryAdLoad();
                    }
                });
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private AdTimer adTimer;
    /**
     * Assigned in loadIntersitialAd; stays null until a purchases update arrives without the
     * product.
     */
    private InterstitialAd mInterstitialAd;

    // end of api handlers

    @Override
    public void onConsumeFinished(String token, int result) {

    }

    @Override
    public void onBillingClientSetupFinished() {

    }


    /**
     * Device dimensions are calculated before Intializations reads Constants.DEVICE_WIDTH and
     * DEVICE_HEIGHT, and the views must exist before the first letter is drawn from the static
     * Alphabet_Index.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alphabet_en);

        billingManager = new BillingManager(this, this);
        adTimer = new AdTimer(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Hides the status bar so the page fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Calculate the device dimensions

        Utils.CalculateDeviceDimensions(getWindowManager());

        // Intialisations of Variables

        Intializations();

        //Backgroung Alphabets Song will play in loop

        playBackGroundsong();

        // Show the images and words of the current alphabet

        Alpha_Words_Images(Alphabet_Index);

    }

    // removing the memmory
    public void removeMemmory() {
        // Cancelling first keeps a delayed letter redraw from running against the views nulled
        // below.
        handler.removeCallbacksAndMessages(null);

        flower = null;
        linearLayout = null;
        fragmentcontainer = null;
        ft = null;
        AlphabetTextView = null;
        //  -------------Containers in Landscape------------//
        TextArea = null;
        ImageArea = null;
        ImageContainer1 = null;
        ImageContainer2 = null;
        Im1 = null;
        Im2 = null;
        Im4 = null;
        Im5 = null;
        Im6 = null;
        Im7 = null;
        Im8 = null;

        tv1 = null;
        tv2 = null;
        tv4 = null;
        tv5 = null;
        tv6 = null;
        tv7 = null;
        tv8 = null;


        f1 = null;
        f2 = null;
        f4 = null;
        f5 = null;
        f6 = null;
        f7 = null;
        f8 = null;

        // After these lists are nulled, Alpha_Words_Images and onClick can no longer run; each
        // caller in this class calls this only while finishing or being destroyed.
        ImageListContainers = null;
        FrameListContainer = null;
        TextViewsListContainer = null;
    }

    // Intialisations for Dimensions of Containers and the swipe animations
    public void Intializations() {

        // The package name feeds the getIdentifier lookups for the letter count and the per-letter
        // color strings.
        package_name = getApplicationContext().getPackageName();
        // Looks the integer up by name; if the resource is missing, getIdentifier returns 0 and
        // getInteger throws.
        totalLettersCount = getResources().getInteger(getResources().getIdentifier("totalLettersCount", "integer", package_name));

        // Receives every touch from dispatchTouchEvent and reports swipes to onSwipe.
        detector = new SimpleGestureFilter(this, this);
        context = getApplicationContext();

        // Writes the current music volume back unchanged with flags 0, so no volume UI appears.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        Height = Constants.DEVICE_WIDTH;
        Width = Constants.DEVICE_HEIGHT;
        // Example: with DEVICE_HEIGHT 1080, WidthRatio is 180, so the text area is 270 px tall,
        // the image area 810, each image row 396 and each frame 360.
        HeightRatio = Height / 10;
        WidthRatio = Width / 6;

        p_ageRatioH = Height * 0.01f;
        p_ageRatioW = Width * 0.01f;

        TextArea = findViewById(R.id.TextArea);
        ImageArea = findViewById(R.id.ImageArea);
        ImageContainer1 = findViewById(R.id.ImageContainer1);
        ImageContainer2 = findViewById(R.id.ImageContainer2);

        // With clipping off, the letter can grow past the area's bounds while scaleView pulses it.
        TextArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((WidthRatio) * 1.5)));
        TextArea.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextArea.setClipChildren(false);


        // Created in code and added to TextArea; it is four sixths of Width wide with a left
        // margin of 15% of Width.
        AlphabetTextView = new autofitText(this);

        LinearLayout.LayoutParams Alphabet_param = new LinearLayout.LayoutParams(((WidthRatio) * 4), LinearLayout.LayoutParams.MATCH_PARENT);
        Alphabet_param.leftMargin = (int) (p_ageRatioW * 15);
        AlphabetTextView.setLayoutParams(Alphabet_param);
        AlphabetTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        TextArea.addView(AlphabetTextView);

        ImageArea.setClipChildren(false);
        ImageArea.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ImageArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((WidthRatio) * 4.5)));

        ImageContainer1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((WidthRatio) * 2.2)));
        ImageContainer1.setClipChildren(false);
        ImageContainer2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((WidthRatio) * 2.2)));

        ImageContainer1.setPadding((int) p_ageRatioW, (int) p_ageRatioW, 0, 0);
        ImageContainer2.setPadding((int) p_ageRatioW, (int) p_ageRatioW, 0, 0);

        ImageContainer1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ImageContainer1.setClipChildren(false);
        ImageContainer2.setClipChildren(false);
        ImageContainer2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        Im1 = findViewById(R.id.im1);
        Im2 = findViewById(R.id.im2);
        Im5 = findViewById(R.id.im5);
        Im6 = findViewById(R.id.im6);

        Im3 = findViewById(R.id.im3);
        Im4 = findViewById(R.id.im4);
        Im7 = findViewById(R.id.im7);
        Im8 = findViewById(R.id.im8);


        // Height 0 with a weight, so each picture's height comes from the spare height of its
        // parent; all eight images share this one params object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.weight = 3;

        Im1.setLayoutParams(layoutParams);
        Im2.setLayoutParams(layoutParams);
        Im3.setLayoutParams(layoutParams);
        Im4.setLayoutParams(layoutParams);
        Im5.setLayoutParams(layoutParams);
        Im6.setLayoutParams(layoutParams);
        Im7.setLayoutParams(layoutParams);
        Im8.setLayoutParams(layoutParams);

        // Arrays.asList gives a fixed-size list of eight, so no slot can be added or removed.
        // Position i - 1 always holds the view for word i.
        ImageListContainers = Arrays.asList(Im1, Im2, Im3, Im4, Im5, Im6, Im7, Im8);
        //textViews
        L1 = findViewById(R.id.L1);
        L2 = findViewById(R.id.L2);
        L3 = findViewById(R.id.L3);
        L4 = findViewById(R.id.L4);
        L5 = findViewById(R.id.L5);
        L6 = findViewById(R.id.L6);
        L7 = findViewById(R.id.L7);
        L8 = findViewById(R.id.L8);


        // Captions get weight 1 and bottom-centred text; a new autofitText is created for each L
        // container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 1;

        tv1 = new autofitText(this);
        tv1.setLayoutParams(params);
        tv1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L1.addView(tv1);

        tv2 = new autofitText(this);
        tv2.setLayoutParams(params);
        tv2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L2.addView(tv2);

        tv5 = new autofitText(this);
        tv5.setLayoutParams(params);
        tv5.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L5.addView(tv5);

        tv6 = new autofitText(this);
        tv6.setLayoutParams(params);
        tv6.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L6.addView(tv6);


        tv3 = new autofitText(this);
        tv3.setLayoutParams(params);
        tv3.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L3.addView(tv3);

        tv4 = new autofitText(this);
        tv4.setLayoutParams(params);
        tv4.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L4.addView(tv4);

        tv7 = new autofitText(this);
        tv7.setLayoutParams(params);
        tv7.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L7.addView(tv7);

        tv8 = new autofitText(this);
        tv8.setLayoutParams(params);
        tv8.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        L8.addView(tv8);

        // Same order as the images, so caption i-1 always matches image i-1.
        TextViewsListContainer = Arrays.asList(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);

        //LayoutFrame
        f1 = findViewById(R.id.F1);
        f2 = findViewById(R.id.F2);
        f5 = findViewById(R.id.F5);
        f6 = findViewById(R.id.F6);


        f3 = findViewById(R.id.F3);
        f4 = findViewById(R.id.F4);
        f7 = findViewById(R.id.F7);
        f8 = findViewById(R.id.F8);

        FrameListContainer = Arrays.asList(f1, f2, f3, f4, f5, f6, f7, f8);

        // Tags the frames "f1" to "f8" by list position.
        int i = 0;
        int j = 1;

        while (i < FrameListContainer.size()) {

            FrameListContainer.get(i).setTag("f" + j);
            i++;
            j++;
        }


        // FrameV is 24.6% of Height and serves as each frame's width and as the step between
        // columns in the slide animators. Going by those x values, frames 1, 2, 5, 6 share one row
        // and 3, 4, 7, 8 the other, each left to right. Example: Height 1920 and Width 1080 give
        // FrameV 472.32 and column x values of about 10.8, 483.1, 955.4 and 1427.8.
        float FrameV = p_ageRatioH * 24.6f;

        LinearLayout.LayoutParams frame_params = new LinearLayout.LayoutParams((int) (FrameV), ((WidthRatio) * 2));
        frame_params.gravity = Gravity.CENTER;

        f1.setLayoutParams(frame_params);
        f2.setLayoutParams(frame_params);
        f3.setLayoutParams(frame_params);
        f4.setLayoutParams(frame_params);
        f5.setLayoutParams(frame_params);
        f6.setLayoutParams(frame_params);
        f7.setLayoutParams(frame_params);
        f8.setLayoutParams(frame_params);


        // Each frame gets vertical padding of 2% of Width at top and bottom.
        f1.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f2.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f3.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f4.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f5.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f6.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f7.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));
        f8.setPadding(0, (int) (p_ageRatioW * 2), 0, (int) (p_ageRatioW * 2));


        //Flower
        flower = findViewById(R.id.flower);
        // Handled by the first branch of onClick, which checks R.id.flower.
        flower.setOnClickListener(this);
        flower.setX(-(p_ageRatioW * 2));
        flower.setY(p_ageRatioW * 2);
        flower.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.flower_small, 5));

        fragmentcontainer = findViewById(R.id.fragmentParentViewGroup);


        package_name = getApplicationContext().getPackageName();
        linearLayout = new LinearLayout(this);



         /* flower animation set */
        FlowerToPositive = ObjectAnimator.ofFloat(flower, "translationY", ((p_ageRatioW * 2)), (p_ageRatioW * 18));
        // Start and end are swapped relative to FlowerToPositive, so the return animation exactly
        // reverses the tap animation.
        flowerToNegative = ObjectAnimator.ofFloat(flower, "translationY", ((p_ageRatioW * 18)), (p_ageRatioW * 2));
           /* flower animation set */

        //Frames Animations

        valueX = FrameV;


        // Left-to-right exit: the text slides from x 0 to DEVICE_WIDTH in 400 ms, and the frames
        // follow with start delays from 15 ms (f6) up to 450 ms (f3), so the right column leaves
        // first and the left column last.
        animtext_out_ltr = ObjectAnimator.ofFloat(TextArea, "x", 0, (Constants.DEVICE_WIDTH));
        animtext_out_ltr.setDuration(400);
        animf1_out_ltr = ObjectAnimator.ofFloat(f1, "x", (p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf1_out_ltr.setStartDelay(400);
        animf1_out_ltr.setDuration(400);
        animf2_out_ltr = ObjectAnimator.ofFloat(f2, "x", ((valueX) + p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf2_out_ltr.setStartDelay(350);
        animf2_out_ltr.setDuration(400);
        animf3_out_ltr = ObjectAnimator.ofFloat(f3, "x", (p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf3_out_ltr.setStartDelay(450);
        animf3_out_ltr.setDuration(400);
        animf4_out_ltr = ObjectAnimator.ofFloat(f4, "x", ((valueX) + p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf4_out_ltr.setStartDelay(250);
        animf4_out_ltr.setDuration(400);
        animf5_out_ltr = ObjectAnimator.ofFloat(f5, "x", (((valueX * 2)) + p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf5_out_ltr.setStartDelay(150);
        animf5_out_ltr.setDuration(400);
        animf6_out_ltr = ObjectAnimator.ofFloat(f6, "x", (((valueX * 3)) + p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf6_out_ltr.setStartDelay(15);
        animf6_out_ltr.setDuration(400);
        animf7_out_ltr = ObjectAnimator.ofFloat(f7, "x", (((valueX * 2)) + p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf7_out_ltr.setStartDelay(50);
        animf7_out_ltr.setDuration(400);
        animf8_out_ltr = ObjectAnimator.ofFloat(f8, "x", (((valueX * 3)) + p_ageRatioW), (Constants.DEVICE_WIDTH));
        animf8_out_ltr.setStartDelay(25);
        animf8_out_ltr.setDuration(400);

        // Mirror of the set above: f1 leaves after 15 ms and f3 after 25 ms, while f6 waits 450
        // ms, so the left column leads the exit.
        animtext_out_rtl = ObjectAnimator.ofFloat(TextArea, "x", 0, -(Constants.DEVICE_WIDTH));
        animtext_out_rtl.setDuration(400);
        animf1_out_rtl = ObjectAnimator.ofFloat(f1, "x", (p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf1_out_rtl.setStartDelay(15);
        animf1_out_rtl.setDuration(400);
        animf2_out_rtl = ObjectAnimator.ofFloat(f2, "x", ((valueX) + p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf2_out_rtl.setStartDelay(50);
        animf2_out_rtl.setDuration(400);
        animf3_out_rtl = ObjectAnimator.ofFloat(f3, "x", (p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf3_out_rtl.setStartDelay(25);
        animf3_out_rtl.setDuration(400);
        animf4_out_rtl = ObjectAnimator.ofFloat(f4, "x", ((valueX) + p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf4_out_rtl.setStartDelay(150);
        animf4_out_rtl.setDuration(400);
        animf5_out_rtl = ObjectAnimator.ofFloat(f5, "x", (((valueX * 2)) + p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf5_out_rtl.setStartDelay(250);
        animf5_out_rtl.setDuration(400);
        animf6_out_rtl = ObjectAnimator.ofFloat(f6, "x", (((valueX * 3)) + p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf6_out_rtl.setStartDelay(450);
        animf6_out_rtl.setDuration(400);
        animf7_out_rtl = ObjectAnimator.ofFloat(f7, "x", (((valueX * 2)) + p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf7_out_rtl.setStartDelay(350);
        animf7_out_rtl.setDuration(400);
        animf8_out_rtl = ObjectAnimator.ofFloat(f8, "x", (((valueX * 3)) + p_ageRatioW), -(Constants.DEVICE_WIDTH));
        animf8_out_rtl.setStartDelay(400);
        animf8_out_rtl.setDuration(400);


        // Entry from the right: text and frames move from DEVICE_WIDTH to their rest x. f1 and f3
        // have no start delay and f6 and f8 wait 400 to 450 ms, so the page fills from the left.
        // The rest x values equal the out animators' start values, so a full out-and-in cycle
        // leaves each frame where the next exit expects it.
        animtext_in_rtl = ObjectAnimator.ofFloat(TextArea, "x", (Constants.DEVICE_WIDTH), 0);
        animtext_in_rtl.setDuration(400);
        animf1_in_rtl = ObjectAnimator.ofFloat(f1, "x", (Constants.DEVICE_WIDTH), (p_ageRatioW));
        animf1_in_rtl.setDuration(25);
        animf1_in_rtl.setDuration(400);
        animf2_in_rtl = ObjectAnimator.ofFloat(f2, "x", (Constants.DEVICE_WIDTH), ((valueX) + p_ageRatioW));
        animf2_in_rtl.setStartDelay(150);
        animf2_in_rtl.setDuration(400);
        animf3_in_rtl = ObjectAnimator.ofFloat(f3, "x", (Constants.DEVICE_WIDTH), (p_ageRatioW));
        animf3_in_rtl.setDuration(25);
        animf3_in_rtl.setDuration(400);
        animf4_in_rtl = ObjectAnimator.ofFloat(f4, "x", (Constants.DEVICE_WIDTH), ((valueX) + p_ageRatioW));
        animf4_in_rtl.setStartDelay(50);
        animf4_in_rtl.setDuration(400);
        animf5_in_rtl = ObjectAnimator.ofFloat(f5, "x", (Constants.DEVICE_WIDTH), (((valueX * 2)) + p_ageRatioW));
        animf5_in_rtl.setStartDelay(350);
        animf5_in_rtl.setDuration(400);
        animf6_in_rtl = ObjectAnimator.ofFloat(f6, "x", (Constants.DEVICE_WIDTH), (((valueX * 3)) + p_ageRatioW));
        animf6_in_rtl.setStartDelay(400);
        animf6_in_rtl.setDuration(400);
        animf7_in_rtl = ObjectAnimator.ofFloat(f7, "x", (Constants.DEVICE_WIDTH), (((valueX * 2)) + p_ageRatioW));
        animf7_in_rtl.setStartDelay(250);
        animf7_in_rtl.setDuration(400);
        animf8_in_rtl = ObjectAnimator.ofFloat(f8, "x", (Constants.DEVICE_WIDTH), (((valueX * 3)) + p_ageRatioW));
        animf8_in_rtl.setStartDelay(450);
        animf8_in_rtl.setDuration(400);

        // Entry from the left: f6 and f8 have no start delay while f1 and f3 wait 400 and 450 ms,
        // so the right column arrives first.
        animtext_in_ltr = ObjectAnimator.ofFloat(TextArea, "x", -(Constants.DEVICE_WIDTH), 0);
        animtext_in_ltr.setDuration(400);
        animf1_in_ltr = ObjectAnimator.ofFloat(f1, "x", -(Constants.DEVICE_WIDTH), (p_ageRatioW));
        animf1_in_ltr.setStartDelay(400);
        animf1_in_ltr.setDuration(400);
        animf3_in_ltr = ObjectAnimator.ofFloat(f3, "x", -(Constants.DEVICE_WIDTH), (p_ageRatioW));
        animf3_in_ltr.setStartDelay(450);
        animf3_in_ltr.setDuration(400);
        animf2_in_ltr = ObjectAnimator.ofFloat(f2, "x", -(Constants.DEVICE_WIDTH), ((valueX) + p_ageRatioW));
        animf2_in_ltr.setStartDelay(350);
        animf2_in_ltr.setDuration(400);
        animf4_in_ltr = ObjectAnimator.ofFloat(f4, "x", -(Constants.DEVICE_WIDTH), ((valueX) + p_ageRatioW));
        animf4_in_ltr.setStartDelay(250);
        animf4_in_ltr.setDuration(400);
        animf5_in_ltr = ObjectAnimator.ofFloat(f5, "x", -(Constants.DEVICE_WIDTH), ((valueX * 2) + p_ageRatioW));
        animf5_in_ltr.setStartDelay(150);
        animf5_in_ltr.setDuration(400);
        animf7_in_ltr = ObjectAnimator.ofFloat(f7, "x", -(Constants.DEVICE_WIDTH), ((valueX * 2) + p_ageRatioW));
        animf7_in_ltr.setStartDelay(50);
        animf7_in_ltr.setDuration(400);
        animf6_in_ltr = ObjectAnimator.ofFloat(f6, "x", -(Constants.DEVICE_WIDTH), ((valueX * 3) + p_ageRatioW));
        animf6_in_ltr.setDuration(25);
        animf6_in_ltr.setDuration(400);
        animf8_in_ltr = ObjectAnimator.ofFloat(f8, "x", -(Constants.DEVICE_WIDTH), ((valueX * 3) + p_ageRatioW));
        animf8_in_ltr.setDuration(15);
        animf8_in_ltr.setDuration(400);


    }//end of Intializations


    /**
     * Runs before onResume. Result code 2 ends this activity too; code 3 sets both indices to 26
     * and redraws that letter directly, without a slide. requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == 2) {  //result is from thumbnail Activity

            finish();

        } else if (resultCode == 3) {  //result is from Alphabet song activity
            Alphabet_Index = 26;
            PausedIndex = 26;
            Alpha_Words_Images(Alphabet_Index);  //pause letter
        }

    }

//showInAppdialog

    // Save InApp purchase aleart
    void showInAppdialog() {
        // Cannot be dismissed by tapping outside. Buy first shows a CaptchaDialog, whose callback
        // opens InApp; Cancel just closes the dialog. Opened when Animation_Out_RightToLeft meets
        // a locked letter.
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        dialog.setTitle(getResources().getString(R.string.inapp_title));
        dialog.setMessage(getResources().getString(R.string.inapp_message)).setCancelable(false).setPositiveButton(getResources().getString(R.string.buy), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new CaptchaDialog(Alphabets.this, new CaptchaDialog.CapchaDialogInterface() {
                    @Override
                    public void captchaMatched(boolean isPassed) {
                        startActivity(new Intent(Alphabets.this, InApp.class));
                    }
                }).show();
            }
        });


        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Letter and word indices are both 0-based; an index out of range throws, and onClick catches
     * it.
     */
    byte[] getSoundByteArray(int alphaIndex, int wordIndex) {

        return DataDictionaries.WholeWordSounds.get(alphaIndex).get(wordIndex);

    }

    /**
     * Same nested shape as the word sounds; a null entry is skipped by WordSFXSound.
     */
    byte[] getSFXByteArray(int alphaIndex, int wordIndex) {

        return DataDictionaries.WholeSFXSounds.get(alphaIndex).get(wordIndex);

    }

    /**
     * Overloads Activity.getString(int): a String argument is Base64-decoded with default flags
     * and read as UTF-8, while an int resource id such as Color_id still goes to the platform
     * method.
     */
    String getString(String encoded) throws UnsupportedEncodingException {
        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    //playBackGroundsong
    public void playBackGroundsong() {
        // Releases any earlier song player first, so only one loops. The low setting plays songs
        // entry 3 and the high setting entry 2; any other setting leaves the new player without a
        // data source, so no song plays.
        StopAllMediaPlayers();
        Back_mp = new MediaPlayer();
        Back_mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        String sound_settings = Utils.getFromSharedPref(this, Constants.SOUND_SETTINGS);
        if (sound_settings.equals(Constants.SOUND_LOW)) {
            try {
                // The bytes are written to a cache file so MediaPlayer can read them through a
                // file descriptor; deleting the file after prepare still works because the open
                // descriptor keeps its data readable.
                File temp = File.createTempFile("sdalp", "mp3", getCacheDir());
                temp.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(temp);
                fos.write(DataDictionaries.songs.get(3));
                fos.close();

                FileInputStream fis = new FileInputStream(temp);

                Back_mp.setDataSource(fis.getFD());
                Back_mp.prepare();
                Back_mp.start();
                temp.delete();
                fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Back_mp.setLooping(true);
        } else if (sound_settings.equals(Constants.SOUND_HIGH)) {
            try {
                File temp = File.createTempFile("sdalp", "mp3", getCacheDir());
                temp.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(temp);
                fos.write(DataDictionaries.songs.get(2));
                fos.close();

                FileInputStream fis = new FileInputStream(temp);

                Back_mp.setDataSource(fis.getFD());
                Back_mp.prepare();
                Back_mp.start();
                temp.delete();
                fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Back_mp.setLooping(true);
        }



    }

    // Showing the images of the words of the requested Alphabet
    public void Alpha_Words_Images(int alphaindex) {
        // alphaindex is 1-based. A letter may have at most eight words, because the fixed-size
        // view lists have eight slots. Color_id is set here because Alpha_Words_Text and
        // Alphabets_text read it afterwards.
        alphaImageset = DataDictionaries.WholeImagesList.get(alphaindex - 1);
        totalWordsFromAlphabet = DataDictionaries.WholeImagesList.get(alphaindex - 1).size();
        Color_id = getResources().getIdentifier("color" + alphaindex, "string", package_name);
        int i = 1;
        while (i <= totalWordsFromAlphabet) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Subsampled decoding keeps eight bitmaps small in memory.
            options.inSampleSize = 3;
            alphaImageBitmap = BitmapFactory.decodeByteArray(alphaImageset.get(i - 1), 0, alphaImageset.get(i - 1).length, options);
            ImageListContainers.get(i - 1).setImageBitmap(alphaImageBitmap);
            // The id is the word number 1 to 8, and the tag "<letter>_<word>img" lets onClick tell
            // this image from the caption with the same id, whose tag ends in "word".
            ImageListContainers.get(i - 1).setId(i);
            ImageListContainers.get(i - 1).setTag(alphaindex + "_" + i + "img");
            ImageListContainers.get(i - 1).setOnClickListener(this);
            ImageListContainers.get(i - 1).setDrawingCacheEnabled(true);
            FrameListContainer.get(i - 1).setVisibility(View.VISIBLE);
            i++;
        }

        // Example: a letter with 6 words makes remainder 2, so frames 7 and 8 become INVISIBLE,
        // which keeps their place in the layout, and their images are cleared.
        if (totalWordsFromAlphabet < 8) {

            remainder = (8 - totalWordsFromAlphabet);
            for (int j = 0; j < remainder; j++) {
                FrameListContainer.get(totalWordsFromAlphabet + j).setVisibility(View.INVISIBLE);
                ImageListContainers.get(totalWordsFromAlphabet + j).setImageDrawable(null);
            }
        }
        // Captions are redrawn only while Main.text is set; the letter header is redrawn every
        // time.
        if (Main.text) {
            try {
                Alpha_Words_Text(alphaindex);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        try {
            Alphabets_text(alphaindex);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Showing the texts of the words of the requested Alphabet
    public void Alpha_Words_Text(int alphaindex) throws UnsupportedEncodingException {

        // The count comes from WordStringSet, which is expected to match the number of images.
        totalWordsFromAlphabet = DataDictionaries.WordStringSet.get(alphaindex - 1).size();

        int i = 1;
        while (i <= totalWordsFromAlphabet) {
            TextViewsListContainer.get(i - 1).setText(getString(DataDictionaries.WordStringSet.get(alphaindex - 1).get(i - 1)));
            // The color string must be in a form Color.parseColor accepts, or it throws.
            TextViewsListContainer.get(i - 1).setTextColor(Color.parseColor(getString(Color_id)));
            // The font file name comes from preferences and is loaded from assets once per word.
            String SEL_FONT = Utils.getFromSharedPref(this, Constants.FONT_NAME);
            TextViewsListContainer.get(i - 1).setTypeface(Typeface.createFromAsset(this.getAssets(), SEL_FONT));
            TextViewsListContainer.get(i - 1).setId(i);
            TextViewsListContainer.get(i - 1).setTag(alphaindex + "_" + i + "word");
            TextViewsListContainer.get(i - 1).setOnClickListener(this);
            TextViewsListContainer.get(i - 1).setTextSize(TypedValue.COMPLEX_UNIT_PX, Width * 15);
            i++;
        }
        if (totalWordsFromAlphabet < 8) {

            remainder = (8 - totalWordsFromAlphabet);
            for (int j = 0; j < remainder; j++) {

                // Clears captions left from a letter with more words.
                TextViewsListContainer.get(totalWordsFromAlphabet + j).setText(null);

            }
        }
    }

    public void Alphabets_text(int alphaindex) throws UnsupportedEncodingException {
        String SEL_FONT = Utils.getFromSharedPref(this, Constants.FONT_NAME);

        // Three tabs separate the capital and small forms inside one view.
        AlphabetTextView.setText(getString(DataDictionaries.CapStringSet.get(alphaindex - 1)) + "\t\t\t" + getString(DataDictionaries.SmallStringSet.get(alphaindex - 1)));
        AlphabetTextView.setTextColor(Color.parseColor(getString(Color_id)));
        AlphabetTextView.setTypeface(Typeface.createFromAsset(this.getAssets(), SEL_FONT));
        AlphabetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Width * 5);

        // Replaced on every redraw so it captures this letter's index. It stops other sounds,
        // pulses the header 15% around a point 30% across and halfway down, and plays the letter
        // sound.
        AlphabetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopMP();
                scaleView(view, 1.15f, 1.15f, 0.3f, 0.5f);
                AlphabetSound(alphaindex);
            }
        });

    }

//AlphabetSound


    public void AlphabetSound(int alphaIndex) {
        // Plays through Word_mp, so any later tap or swipe stops it with stopMP; this new player
        // has no completion listener, so no effect sound follows.
        stopMP();
        try {
            File temp = File.createTempFile("kurchina", "mp3", getCacheDir());
            temp.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(temp);
            fos.write(DataDictionaries.Alphabetsoundset.get(alphaIndex - 1));
            fos.close();
            Word_mp = new MediaPlayer();
            FileInputStream fis = new FileInputStream(temp);
            Word_mp.setDataSource(fis.getFD());
            Word_mp.prepare();
            Word_mp.start();
            temp.delete();
            fis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * For a tapped image the word plays and then its effect follows through the completion
     * listener; for a tapped caption WordNameClicked makes the listener only clear the flag.
     * alphaIndex and wordIndex are 0-based and are used only to fetch the effect later.
     */
    public void WordSound(final byte[] wordSFXSoundByteArray, final int alphaIndex, final int wordIndex) {

        stopMP();
        try {
            File temp = File.createTempFile("kurchina", "mp3", getCacheDir());
            temp.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(temp);
            fos.write(wordSFXSoundByteArray);
            fos.close();
            Word_mp = new MediaPlayer();
            FileInputStream fis = new FileInputStream(temp);
            // Deleting here is fine because fis already holds the file open for setDataSource.
            temp.delete();
            Word_mp.setDataSource(fis.getFD());
            Word_mp.prepare();
            Word_mp.start();
            fis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        Word_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                if (WordNameClicked) {
                    WordNameClicked = false;
                } else {
                    try {
                        // WordSFXSound starts with stopMP, which also releases this finished word
                        // player.
                        WordSFXSound(getSFXByteArray(alphaIndex, wordIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void WordSFXSound(final byte[] SFXSound) {
        // A missing effect is skipped without stopping whatever is playing.
        if (SFXSound != null) {
            stopMP();
            try {
                File temp = File.createTempFile("kurchina", "mp3", getCacheDir());
                temp.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(temp);
                fos.write(SFXSound);
                fos.close();
                SFX_mp = new MediaPlayer();
                FileInputStream fis = new FileInputStream(temp);
                SFX_mp.setDataSource(fis.getFD());
                SFX_mp.prepare();
                SFX_mp.start();
                temp.delete();
                fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Only letters 1 to 9 open without a purchase. Otherwise the index goes back to PausedIndex
     * and the dialog opens with no slide. Trace: at letter 9 a forward swipe stores PausedIndex 9
     * and passes 10; 10 is not below 10, so Alphabet_Index returns to 9 and the page stays.
     */
    public void Animation_Out_RightToLeft(final int alphaindex) {
        if (isPurchased || (alphaindex < 10)) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animtext_out_rtl, animf1_out_rtl, animf2_out_rtl, animf3_out_rtl, animf4_out_rtl, animf5_out_rtl, animf6_out_rtl, animf7_out_rtl, animf8_out_rtl);
            set.start();

            // After 740 ms the page is redrawn for the new letter and slid back in from the right.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Alpha_Words_Images(alphaindex);
                    Anmation_In_RighttoLeft();
                }
            }, 740);
        } else {
            Alphabet_Index = PausedIndex;
            showInAppdialog();
        }
    }

    /**
     * Backward moves are not blocked here; the redraw and entry from the left follow after 800 ms.
     */
    public void Animation_Out_LeftToRight(final int alphaindex) {

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animtext_out_ltr, animf8_out_ltr, animf7_out_ltr, animf6_out_ltr, animf5_out_ltr, animf4_out_ltr, animf3_out_ltr, animf2_out_ltr, animf1_out_ltr);
        set.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Alpha_Words_Images(alphaindex);
                Anmation_In_LefttoRight();
            }
        }, 800);
    }

    /**
     * Plays all nine entry animators at once; their start delays set the order.
     */
    public void Anmation_In_RighttoLeft() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animtext_in_rtl, animf1_in_rtl, animf2_in_rtl, animf3_in_rtl, animf4_in_rtl, animf5_in_rtl, animf6_in_rtl, animf7_in_rtl, animf8_in_rtl);
        set.start();

    }

    /**
     * Same as Anmation_In_RighttoLeft, using the entry animators from the left.
     */
    public void Anmation_In_LefttoRight() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animtext_in_ltr, animf8_in_ltr, animf7_in_ltr, animf6_in_ltr, animf5_in_ltr, animf4_in_ltr, animf3_in_ltr, animf2_in_ltr, animf1_in_ltr);
        set.start();

    }

    // Animation of small engagement Words of Alphabets
    public void scaleView(final View view, float toX, float toY, float pivotX, float pivotY) {
        // Scales from 1 to toX and toY over 250 ms, then plays once in reverse, 500 ms in all; the
        // pivots are fractions of the view's own size, so 0.5, 0.5 is its centre.
        Animation anim = new ScaleAnimation(1f, toX  /* End X */, 1f, toY  /* End Y */, Animation.RELATIVE_TO_SELF, pivotX  /* Pivot point of X scaling */, Animation.RELATIVE_TO_SELF, pivotY  /* Pivot point of Y scaling */);
        anim.setDuration(250);                           //anim length in milliseconds
        anim.setRepeatCount(1);                         // repeats only once
        anim.setRepeatMode(ScaleAnimation.REVERSE);    //scale up then down
        view.startAnimation(anim);                    // start animation
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation leaves the view at its normal size.
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    void cardAnim(View v, int alphabet_index, int word_index, int color) {
        // Receives the frame view, 0-based letter and word indices, and a color.
        cardDialog card = new cardDialog(this, v, alphabet_index, word_index, color);
        card.show();
    }

    /**
     * The flower is matched by resource id, while images and captions share ids 1 to 8 and are
     * told apart by tag. Trace: on letter 2, tapping Im3 gives id 3 and tag "2_3img", which equals
     * the tag of ImageListContainers entry 2, so the image branch runs; tapping tv3 gives
     * "2_3word", which fails that test and passes the caption test.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flower) {
            // PausedIndex is saved so onResume can tell whether ScrollPanel changed the letter.
            if (!thumbnailActivityStart) {
                PausedIndex = Alphabet_Index;
                thumbnailActivityStart = true;
                FlowerToPositive.start();
                // Only the first tap starts ScrollPanel for a result with request code 2; later
                // taps bring the same Intent's activity to the front without asking for a result.
                if (scroller_intent == null) {
                    thumbnailActivityStart = true;
                    scroller_intent = new Intent(this, ScrollPanel.class);
                    scroller_intent.putExtra("caller", "MainActivity");
                    startActivityForResult(scroller_intent, 2);
                } else {
                    scroller_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(scroller_intent);
                }
            }
        } else if (v.getTag().equals(ImageListContainers.get(v.getId() - 1).getTag())) {
            // Pulses the frame 20% around its centre and opens the card, with the caption's
            // current text color as the card color, before playing the word and then its effect.
            scaleView(FrameListContainer.get(v.getId() - 1), 1.2f, 1.2f, 0.5f, 0.5f);
            cardAnim(FrameListContainer.get(v.getId() - 1), Alphabet_Index - 1, v.getId() - 1, (TextViewsListContainer.get(v.getId() - 1)).getCurrentTextColor());
            stopMP();
            AlphaSFXSound_Stringid = getResources().getIdentifier("wordSfx" + Alphabet_Index + "_" + v.getId(), "string", package_name);
            AlphaWordSound_Stringid = getResources().getIdentifier("wordSound" + Alphabet_Index + "_" + v.getId(), "string", package_name);
            try {
                WordSound(getSoundByteArray(Alphabet_Index - 1, v.getId() - 1), Alphabet_Index - 1, v.getId() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getTag().equals(TextViewsListContainer.get(v.getId() - 1).getTag())) {
            stopMP();
            // Set before WordSound so its completion listener skips the effect.
            WordNameClicked = true;
            AlphaWordSound_Stringid = getResources().getIdentifier("wordSound" + Alphabet_Index + "_" + v.getId(), "string", package_name);
            try {
                WordSound(getSoundByteArray(Alphabet_Index - 1, v.getId() - 1), Alphabet_Index - 1, v.getId() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //Stopping the letter, word and sfx sounds

    public void stopMP() {
        // Each non-null player is stopped, reset, released and nulled, so repeated calls are
        // harmless; the background song is not touched.
        if (SFX_mp != null) {
            SFX_mp.stop();
            SFX_mp.reset();
            SFX_mp.release();
            SFX_mp = null;
        }


        if (Alpha_mp != null) {
            Alpha_mp.stop();
            Alpha_mp.reset();
            Alpha_mp.release();
            Alpha_mp = null;
        }
        if (Word_mp != null) {
            Word_mp.stop();
            Word_mp.reset();
            Word_mp.release();
            Word_mp = null;
        }

    }

    //Stopping the background song
    public void StopAllMediaPlayers() {
        // Touches only Back_mp and nulls it, so playBackGroundsong always builds a new player.
        if (Back_mp != null) {
            Back_mp.stop();
            Back_mp.reset();
            Back_mp.release();
            Back_mp = null;
        }
    }

    //  Detecting gesture of swiping of finger along the activity
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the child views do, and the normal dispatch result
        // is still returned, so taps keep working alongside swipes.
        this.detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


//onSwipe

    @Override
    public void onSwipe(int direction) {

        // The ad check comes before the direction switch, so an ad can appear on any swipe,
        // including one that ends at the purchase dialog.
        if (!isPurchased && shouldShowAds) {
            initializeAdsTask();
        }
        switch (direction) {
            // At the last letter (totalLettersCount) a forward swipe opens Alpha_Song with request
            // code 3 instead of sliding; its result 3 brings the page to letter 26.
            case 3: // forward swipe
                stopMP();
                // The argument here is at least 11, so Animation_Out_RightToLeft takes its locked
                // path and opens the purchase dialog.
                if (!isPurchased && Alphabet_Index >= 10) {
                    Animation_Out_RightToLeft(++Alphabet_Index);
                    Alphabet_Index--;
                } else {
                    if (Alphabet_Index < totalLettersCount) {
                        // Saved before the increment so a locked move can restore it.
                        PausedIndex = Alphabet_Index;
                        Animation_Out_RightToLeft(++Alphabet_Index);
                    } else {
                        Intent intent_alphaSong = new Intent(Alphabets.this, Alpha_Song.class);
                        intent_alphaSong.putExtra("caller", "AlphabetActivity");
                        startActivityForResult(intent_alphaSong, 3);
                    }
                }
                break;
            case 4: // backward swipe
                stopMP();
                // At letter 1 a backward swipe closes the activity.
                if (Alphabet_Index > 1) {
                    PausedIndex = Alphabet_Index;
                    Animation_Out_LeftToRight(--Alphabet_Index);
                } else {
                    finish();
                    System.gc();
                }
                break;
        }
    }

    //onPause

    @Override
    protected void onPause() {
        // When leaving for ScrollPanel the song keeps playing; otherwise it is stopped but not
        // released, and onResume replaces it through playBackGroundsong.
        if (!isPause) {
            if (AdsHandler != null) {
                AdsHandler.removeMessages(0);
                AdsHandler.removeCallbacksAndMessages(AdsRunner);
                AdsHandler = null;
            }
            stopMP();
            if (!thumbnailActivityStart) {
                if (Back_mp != null) {
                    Back_mp.stop();
                }
            }
            isPause = true;
        }
        super.onPause();
    }

    //onResume

    @Override
    protected void onResume() {

        // On first start isPause is false, so neither branch runs.
        if (IsHomePressed) {
            IsHomePressed = false;
            Alphabet_Index = 1;
            PausedIndex = 1;
            removeMemmory();
            finish();
        } else if (isPause) {
            if (!thumbnailActivityStart) {
                playBackGroundsong();
            } else {
                flowerToNegative.start();
                thumbnailActivityStart = false;
                // Equal indices mean no slide; a lower index slides in from the left like a
                // backward swipe, a higher one from the right and may meet the lock.
                if (Alphabet_Index < PausedIndex) {
                    Animation_Out_LeftToRight(Alphabet_Index);
                } else if (Alphabet_Index > PausedIndex) {
                    Animation_Out_RightToLeft(Alphabet_Index);
                }
            }
            isPause = false;
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Resetting the indices makes the next launch start at letter 1; removeMemmory also
        // cancels any pending letter redraw.
        if (AdsHandler != null) {
            AdsHandler.removeMessages(0);
            AdsHandler.removeCallbacksAndMessages(AdsRunner);
            AdsHandler = null;
        }
        Alphabet_Index = 1;
        PausedIndex = 1;
        stopMP();
        StopAllMediaPlayers();
        removeMemmory();
        super.onDestroy();
    }

    //on back pressed
    @Override
    public void onBackPressed() {
        // Runs the same cleanup before super finishes the activity; onDestroy repeats it, which
        // the null checks allow.
        if (AdsHandler != null) {
            AdsHandler.removeMessages(0);
            AdsHandler.removeCallbacksAndMessages(AdsRunner);
            AdsHandler = null;
        }
        Alphabet_Index = 1;
        PausedIndex = 1;
        stopMP();
        StopAllMediaPlayers();
        removeMemmory();
        super.onBackPressed();
    }
}
