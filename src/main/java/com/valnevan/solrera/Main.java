/*
 * Drives the title screen: on create it measures the device, seeds stored preferences, sizes and
 * places the title views, then requests ad-timing settings from a server. Sizes come from the
 * device width and from heightRatio, one percent of the device height, which the rate dialog also
 * reads. Tapping play records the side buttons' current positions into static fields, and
 * PlayAnimation then slides and zooms the scene away and opens the Alphabets screen for a result.
 * When a screen started for a result returns canceled, Anim_out replays the same moves in reverse
 * from the recorded positions.
 */
package com.valnevan.solrera;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velriria.utils.AdTimer;
import com.solrera.utils.Constants;
import com.solrera.utils.MyHttpClient;
import com.solrera.utils.Network;
import com.solrera.utils.Utils;
import com.valnevan.dialogs.SettingsDialog;
import com.valnevan.models.AdsTimeModel;
import com.khalid.captchadialog.CaptchaDialog;
import com.kindergarteneducationist.moreapps.MoreApps;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Main extends AppCompatActivity implements View.OnClickListener {

    /**
     * One percent of the device height and width in pixels, truncated to int. They are set in
     * SetdefaultValues and used as the unit for margins and offsets here and for sizes in the rate
     * dialog. For example, a height of 1080 gives heightRatio 10.
     */
    static int heightRatio, widthRatio;
    /**
     * fontName holds display names and fOther the matching asset file names at the same index.
     * fontList is pointed at fOther, so a display-name index selects the matching file.
     */
    public static String[] fontList, fontName = {"Kindergarten", "Montessori", "PreSchool",
            "Holiday Educationist", "Sans"};
    public static String PurchaseStatus;
    public static String[] fOther = {"Sassoon_primary.ttf", "Gill-Sans-Regular.ttf",
            "Courgette-Regular.ttf", "HE-PreschoolA.otf", "Gill-Sans-Light.ttf"};

    public static Boolean text = false;
    ImageView grass, school, title_text, play, settings, song, moreapps, play_padding;
    LinearLayout leftBtns, title_text_linear, title_play_linear;
    /**
     * Position and height of the left button group and the song button, captured on a play tap
     * before anything moves. The exit and return animations compute their endpoints from these
     * same values.
     */
    public static float settingsX, settingHeight, songX, songHeight;
    public static Boolean AutoPlay = false;

    /**
     * Launch count read from or seeded into preferences at startup. The rate dialog's No button
     * resets it to 1.
     */
    public static int LuanchCount = 0;

    /**
     * Ad timing entries parsed from the server response; only the first entry is applied.
     */
    List<AdsTimeModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title);
        // Device dimensions must be computed first, because SetdefaultValues and LayoutDesign both
        // derive sizes from Constants.DEVICE_WIDTH and DEVICE_HEIGHT.
        Utils.CalculateDeviceDimensions(getWindowManager());

        // Sets Ratio, Font List, Purchase Status, Launch Count
        SetdefaultValues();

        LayoutDesign();

        // Runs last; its result arrives later through the response handler's callbacks.
        getAdTimer();
    }


    // **********************************************************************************************************
    // Sets Ratio, Font List, PurchaseStatus, Launch Count
    // **********************************************************************************************************

    void SetdefaultValues() {

        // For example, a device height of 1080 gives heightRatio 10, and a width of 1920 gives
        // widthRatio 19.
        heightRatio = (int) (Constants.DEVICE_HEIGHT * 0.01);
        widthRatio = (int) (Constants.DEVICE_WIDTH * 0.01);

        // Sets Font List
        fontList = fOther;

        // Sets Purchase Status
        if (Utils.getFromSharedPref(Main.this, Constants.PURCHASESTATUSSTRING) == null) {
            // Written only when no value is stored, so an existing purchase status is never
            // overwritten.
            Utils.saveToSharedPref(Main.this, Constants.PURCHASESTATUSSTRING, "unregistereduser");
        }

        // Sets Luanch Count & Pop up Rate App on the 10th Luanch
        if (Utils.getIntFromSharedPref(Main.this, Constants.Launch_Count) == 0) {
            // A stored 0 means there is no count yet, so 1 is stored. LuanchCount takes the return
            // value of saveIntToSharedPref here rather than a fresh read.
            LuanchCount = Utils.saveIntToSharedPref(Main.this, Constants.Launch_Count, 1);
        } else {
            LuanchCount = Utils.getIntFromSharedPref(Main.this, Constants.Launch_Count);
        }
        // At exactly 10 the rate dialog is shown and the stored count is not incremented, so it
        // stays at 10 until a dialog button rewrites it. On any other value the stored count grows
        // by one. For example, a stored 9 is read as 9 and saved as 10, and the next launch shows
        // the dialog.
        if (LuanchCount == 10) {
            // Launch Rate App Dialog
            RateAppCustomDialogue rateAppCustomDialogue = new RateAppCustomDialogue(this);
            // Clears the dialog window's default background, so only the dialog layout's own
            // content is drawn.
            rateAppCustomDialogue.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            rateAppCustomDialogue.show();
        } else {
            // Re-reads the stored value instead of using LuanchCount. On a first launch this turns
            // the freshly stored 1 into 2.
            Utils.saveIntToSharedPref(Main.this,
                    Constants.Launch_Count,
                    Utils.getIntFromSharedPref(Main.this, Constants.Launch_Count) + 1);
        }

        // Sets Font
        if (Utils.getFromSharedPref(Main.this, Constants.FONT_OTHER) == null
                || Utils.getFromSharedPref(Main.this, Constants.FONT_NAME) == null) {
            // If either key is missing, both are reset to index 0: FONT_OTHER gets the display
            // name and FONT_NAME the asset file name.
            Utils.saveToSharedPref(Main.this, Constants.FONT_OTHER, fontName[0]);
            Utils.saveToSharedPref(Main.this, Constants.FONT_NAME, fOther[0]);
            DashBoardDialog.font = Typeface.createFromAsset(Main.this.getAssets(),
                    fontList[0]);
        } else {
            // Finds the index whose display name equals the stored FONT_OTHER value and loads the
            // asset at that index from fontList. If nothing matches, DashBoardDialog.font is left
            // as it was.
            for (int i = 0; i < fontName.length; i++) {
                if (Utils.getFromSharedPref(Main.this, Constants.FONT_OTHER) != null) {
                    if (Utils.getFromSharedPref(Main.this, Constants.FONT_OTHER).equals(fontName[i])) {
                        DashBoardDialog.font = Typeface.createFromAsset(Main.this.getAssets(),
                                fontList[i]);
                    }
                }
            }
        }

        // Sound Settings
        if (Utils.getFromSharedPref(Main.this, Constants.SOUND_SETTINGS) == null) {
            // A default sound level is stored only when no sound setting exists yet.
            Utils.saveToSharedPref(Main.this, Constants.SOUND_SETTINGS, Constants.SOUND_LOW);
        }

        // Sets text
        text = Utils.getBooleanFromSharedPref(Main.this, Constants.IS_TEXT_OFF);
    }


    // **********************************************************************************************************
    // Layout Design
    // **********************************************************************************************************

    public void LayoutDesign() {
        title_text_linear = findViewById(R.id.title_text_linear);
        title_play_linear = findViewById(R.id.title_play_linear);
        leftBtns = findViewById(R.id.leftBtns);
        grass = findViewById(R.id.avb_grass);
        school = findViewById(R.id.avb_school);
        title_text = findViewById(R.id.avb_title_text);
        play = findViewById(R.id.avb_play);
        settings = findViewById(R.id.avb_seetings);
        song = findViewById(R.id.avb_song);
        moreapps = findViewById(R.id.avb_moreapps);
        play_padding = findViewById(R.id.title_padding);

        // title_text_linear - Height and Width
        LinearLayout.LayoutParams title_text_params =
                new LinearLayout.LayoutParams(Constants.DEVICE_WIDTH / 2,
                        (int) (Constants.DEVICE_WIDTH / 3f));
        // The title box is half the screen width wide and a third of it tall. For a width of 1920
        // that is 960 by 640, placed two percent of the height below the top.
        title_text_params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        title_text_params.setMargins(0, heightRatio * 2, 0, 0);
        title_text_linear.setLayoutParams(title_text_params);

        // title_play Height and Width
        LinearLayout.LayoutParams title_play_params =
                new LinearLayout.LayoutParams(Constants.DEVICE_WIDTH / 15,
                        Constants.DEVICE_WIDTH / 15);
        // The play button is a square one fifteenth of the screen width. Its right margin is
        // heightRatio / 2.1, truncated: with heightRatio 10 that is 4 pixels.
        title_play_params.setMargins(0, 0, (int) (heightRatio / 2.1f), 0);
        play.setLayoutParams(title_play_params);

        // Title_Text - Height and Width
        title_text.getLayoutParams().height = Constants.DEVICE_WIDTH / 3;
        title_text.getLayoutParams().width = Constants.DEVICE_WIDTH / 2;
        // Title_play_padding - Height and Width
        play_padding.getLayoutParams().height = (int) (Constants.DEVICE_WIDTH / 4.3f);
        // Padding height is width / 4.3, truncated. For a width of 1920 that is 446.
        play_padding.getLayoutParams().width = Constants.DEVICE_WIDTH / 2;

        // Grass - Height and Width
        grass.setLayoutParams(new FrameLayout.LayoutParams(Constants.DEVICE_WIDTH,
                heightRatio * 100, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // School - Height and Width
        school.setPadding(0, heightRatio * 10, 0, 0);
        // The school image is pushed down by ten percent of the height and sized to width / 3 by
        // width / 2.5.
        school.getLayoutParams().height = Constants.DEVICE_WIDTH / 3;
        school.getLayoutParams().width = (int) (Constants.DEVICE_WIDTH / 2.5f);

        // Setting, More Apps & Song button - Images
        settings.setImageDrawable(Utils.ResizeImage(getResources(),
                R.drawable.avb_settings, 8));
        // All three side buttons pass the same argument 8 to ResizeImage, so they get identical
        // treatment.
        moreapps.setImageDrawable(Utils.ResizeImage(getResources(),
                R.drawable.avb_moreapps, 8));
        song.setImageDrawable(Utils.ResizeImage(getResources(),
                R.drawable.avb_music, 8));

        // leftBtns - Location
        leftBtns.setX(heightRatio * 5);
        // These set absolute positions, not offsets. leftBtns goes to x = 5 × heightRatio and y =
        // -15 × heightRatio, and song to x = -5 × heightRatio at the same y. These are the x
        // values a play tap later captures as settingsX and songX.
        leftBtns.setY(-heightRatio * 15);
        song.setX(-heightRatio * 5);
        song.setY(-heightRatio * 15);
        // Grass - Location
        grass.setY(grass.getY() + heightRatio * 46);

        // Onclicks
        play.setOnClickListener(this);
        settings.setOnClickListener(this);
        song.setOnClickListener(this);
        // All four buttons route to this activity's onClick, which branches on the view id.
        moreapps.setOnClickListener(this);
    }


    // **********************************************************************************************************
    // Title Animation
    // **********************************************************************************************************

    public void PlayAnimation() {

        // Title_text & play_btn - Y
        ObjectAnimator title_text_y = ObjectAnimator.ofFloat(title_text_linear, "y",
                0, -Constants.DEVICE_WIDTH / 3);
        // The title and play rows both move from y 0 to minus a third of the screen width, off the
        // top edge, together over one second.
        ObjectAnimator play_btn_y = ObjectAnimator.ofFloat(title_play_linear, "y",
                0, -Constants.DEVICE_WIDTH / 3);

        AnimatorSet title_y_animator = new AnimatorSet();
        title_y_animator.playTogether(title_text_y, play_btn_y);
        title_y_animator.setDuration(1000);
        title_y_animator.start();

        // LeftBtns & Rightbtn - X
        AnimatorSet left_right_animator = new AnimatorSet();
        // settingsX and songX hold x positions captured in onClick. The left group slides left and
        // the song button slides right, past twice their position plus size.
        ObjectAnimator leftbtn_x = ObjectAnimator.ofFloat(leftBtns, "x",
                settingsX, -2 * (settingsX + settingHeight));
        ObjectAnimator rightbtn_x = ObjectAnimator.ofFloat(song, "x",
                songX, 2 * (songX + songHeight));
        // For example, settingsX 50 and settingHeight 300 send the group from 50 to -700. This set
        // starts 300 ms after the title move.
        left_right_animator.playTogether(leftbtn_x, rightbtn_x);
        left_right_animator.setStartDelay(300);
        left_right_animator.setDuration(1000);
        left_right_animator.start();

        // School and Grass Animation
        AnimatorSet school_grass = new AnimatorSet();
        // The pivot animators hold a constant value. They pin the zoom center before scaling: for
        // school at width / 2.2 and height / 1.8, for grass at its middle using integer halves.
        ObjectAnimator schoolPivotX = ObjectAnimator.ofFloat(school, "pivotX",
                school.getWidth() / 2.2f, school.getWidth() / 2.2f);
        ObjectAnimator schoolPivotY = ObjectAnimator.ofFloat(school, "pivotY",
                school.getHeight() / 1.8f, school.getHeight() / 1.8f);
        ObjectAnimator grassPivotX = ObjectAnimator.ofFloat(grass, "pivotX",
                grass.getWidth() / 2, grass.getWidth() / 2);
        ObjectAnimator grassPivotY = ObjectAnimator.ofFloat(grass, "pivotY",
                grass.getHeight() / 2, grass.getHeight() / 2);

        // Grass and school grow tenfold while fading to fully transparent, starting 500 ms in and
        // lasting one second.
        ObjectAnimator grassx = ObjectAnimator.ofFloat(grass, "scaleX", 1, 10);
        ObjectAnimator grassy = ObjectAnimator.ofFloat(grass, "scaleY", 1, 10);
        ObjectAnimator grassalpha = ObjectAnimator.ofFloat(grass, "alpha", 1, 0);

        ObjectAnimator schoolx = ObjectAnimator.ofFloat(school, "scaleX", 1, 10);
        ObjectAnimator schooly = ObjectAnimator.ofFloat(school, "scaleY", 1, 10);
        ObjectAnimator schoolalpha = ObjectAnimator.ofFloat(school, "alpha", 1, 0);
        school_grass.playTogether(schoolPivotX, schoolPivotY, grassPivotX, grassPivotY,
                grassx, grassy, grassalpha,
                schoolx, schooly, schoolalpha);
        school_grass.setStartDelay(500);
        school_grass.setDuration(1000).start();

        // Delay -> Intent
        Handler mHandler = new Handler();
        // Starts the next screen after one second, while the delayed zoom is still running.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Main.this, Alphabets.class);
                // Tags the intent with caller "MainActivity"; the song button sends "Songactivity"
                // instead.
                intent.putExtra("caller", "MainActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // On return, onActivityResult runs Anim_out only when the result is canceled.
                startActivityForResult(intent, 2);
            }
        }, 1000);
    }


    // **********************************************************************************************************
    // On Coming Back
    // **********************************************************************************************************

    public void Anim_out() {
        // Title_text_linear & title_play_linear - Y
        AnimatorSet title_text_out = new AnimatorSet();
        // Each animator here mirrors one in PlayAnimation, ending at y 0 where the title screen
        // started.
        title_text_out.playTogether(ObjectAnimator.ofFloat(title_text_linear, "y",
                -Constants.DEVICE_WIDTH / 3, 0),
                ObjectAnimator.ofFloat(title_play_linear, "y", -Constants.DEVICE_WIDTH / 3, 0));
        title_text_out.setStartDelay(500);
        title_text_out.setDuration(1000);
        title_text_out.start();


        // LeftBtns & Rightbtn - X
        AnimatorSet left_right_X = new AnimatorSet();
        // Brings both button groups back from the same off-screen x values to settingsX and songX.
        // These statics must still hold the values captured on the last play tap.
        ObjectAnimator leftbtn_x_out = ObjectAnimator.ofFloat(leftBtns, "x",
                -2 * (settingsX + settingHeight), settingsX);
        ObjectAnimator rightbtn_x_out = ObjectAnimator.ofFloat(song, "x",
                2 * (songX + songHeight), songX);
        left_right_X.playTogether(leftbtn_x_out, rightbtn_x_out);
        left_right_X.setStartDelay(300);
        left_right_X.setDuration(1000);
        left_right_X.start();


        AnimatorSet school_grass_out = new AnimatorSet();
        ObjectAnimator schoolPivotX_Out = ObjectAnimator.ofFloat(school, "pivotX",
                school.getWidth() / 2.2f, school.getWidth() / 2.2f);
        ObjectAnimator schoolPivotY_Out = ObjectAnimator.ofFloat(school, "pivotY",
                school.getHeight() / 1.8f, school.getHeight() / 1.8f);
        ObjectAnimator grassPivotX_Out = ObjectAnimator.ofFloat(grass, "pivotX",
                grass.getWidth() / 2, grass.getWidth() / 2);
        ObjectAnimator grassPivotY_Out = ObjectAnimator.ofFloat(grass, "pivotY",
                grass.getHeight() / 2, grass.getHeight() / 2);

        // Scale from 10 to 1 and alpha from 0 to 1 restore the normal scene from the zoomed,
        // transparent state PlayAnimation left behind.
        ObjectAnimator grassx_Out = ObjectAnimator.ofFloat(grass, "scaleX", 10, 1);
        ObjectAnimator grassy_Out = ObjectAnimator.ofFloat(grass, "scaleY", 10, 1);
        ObjectAnimator grassalpha_Out = ObjectAnimator.ofFloat(grass, "alpha", 0, 1);

        ObjectAnimator schoolx_Out = ObjectAnimator.ofFloat(school, "scaleX", 10, 1);
        ObjectAnimator schooly_Out = ObjectAnimator.ofFloat(school, "scaleY", 10, 1);
        ObjectAnimator schoolalpha_Out = ObjectAnimator.ofFloat(school, "alpha", 0, 1);
        school_grass_out.playTogether(schoolPivotX_Out, schoolPivotY_Out,
                grassPivotX_Out, grassPivotY_Out,
                grassx_Out, grassy_Out, grassalpha_Out,
                schoolx_Out, schooly_Out, schoolalpha_Out);

        // This set has no start delay, so the zoom-out begins at once, while the buttons wait 300
        // ms and the title 500 ms.
        school_grass_out.setDuration(1000).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child started from here that returns canceled
        // replays the return animation.
        if (resultCode == RESULT_CANCELED) {
            Anim_out();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {

        // Start a new game
        if (v.getId() == R.id.avb_play) {

            // Positions are captured before any animation moves the views. PlayAnimation and
            // Anim_out both compute their endpoints from them.
            settingsX = leftBtns.getX();
            settingHeight = leftBtns.getHeight();
            songX = song.getX();
            songHeight = song.getHeight();
            PlayAnimation();
        }
        // Settings
        else if (v.getId() == R.id.avb_seetings) {

            // Settings open as a dialog over this screen, with no exit animation.
            SettingsDialog.Companion.show(this);

        }
        // Song
        else if (v.getId() == R.id.avb_song) {

        Intent intent = new Intent(Main.this, Alpha_Song.class);
        intent.putExtra("caller", "Songactivity");
            // Uses the same request code 2 as play, so a canceled return from the song screen also
            // triggers Anim_out. Anim_out then uses whatever positions the last play tap stored.
            startActivityForResult(intent, 2);
        }
        // MoreApps
        else if (v.getId() == R.id.avb_moreapps) {

            // More apps opens only after the captcha dialog reports a match; on a mismatch the
            // callback returns without doing anything.
            CaptchaDialog dialog = new CaptchaDialog(this, new CaptchaDialog.CapchaDialogInterface() {
                @Override
                public void captchaMatched(boolean isMatched) {
                    if (!isMatched) {
                        return;
                    }
                    Intent intent = new Intent(Main.this,
                            MoreApps.class);
                    // Binds the explicit intent to this app's own package and passes the language
                    // code "en".
                    intent.setPackage(getPackageName());
                    intent.putExtra("langCode", "en");
                    startActivity(intent);
                }
            });
            dialog.show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getAdTimer() {

        // The request is made only when a network is available. With no network, or when the
        // request fails, no AdTimer is configured.
        boolean isNetwork = Network.INSTANCE.isAvailable(this);
        if(isNetwork) {

            RequestParams params = new RequestParams();
            MyHttpClient.get(this, getString(R.string.ads_timer_url), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {

                            try {
                                // The response bytes are decoded with the platform default charset
                                // and parsed. If parsing throws, the exception is printed and list
                                // keeps its previous content.
                                list = AdsTimeModel.Companion.parseJson(new String(responseBody));

                                // An empty list applies nothing; otherwise only the first entry is
                                // used.
                                if (list.size() > 0) {
                                    doAction(list.get(0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                              Throwable error) {

                        }
                    });
        }
    }

    /**
     * Creates an AdTimer for this activity and passes it three delays from the model: the delay
     * after a failed load, the delay before the first ad, and the delay between later ads. Any
     * exception thrown along the way is printed.
     */
    private void doAction(AdsTimeModel model) {

        try {
            AdTimer adTimer = new AdTimer(this);
            adTimer.setFailTime(model.getInterstitialFailedDelay());
            adTimer.setInitialTime(model.getInterstitialFirstAdDelay());
            adTimer.setSecondaryTime(model.getInterstitialAdDelay());
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
