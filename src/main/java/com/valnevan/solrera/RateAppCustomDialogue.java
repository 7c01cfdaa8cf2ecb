/*
 * Rate-the-app dialog that Main shows when the launch count reads 10. The check icon toggles the
 * Yes button between a usable state and a dimmed, unclickable one, tracked by the checked flag.
 * Yes opens the app's store page and stores a launch count of 6; No stores 1 and also resets
 * Main.LuanchCount. All sizes come from Main.heightRatio, so Main must set it before the dialog is
 * created.
 */
package com.valnevan.solrera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solrera.utils.Constants;
import com.solrera.utils.Utils;
import com.solrera.utils.autofitText;

public class RateAppCustomDialogue extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Dialog d;
    public autofitText header, body, checkbox_icon, yes, no,Iunderstand;
    LinearLayout checkbtns,dia_btns;
    /**
     * Tracks the state of the check icon; onClick flips this flag and the Yes button's look
     * together.
     */
    Boolean checked = false;
    public int m_ratio;

    public RateAppCustomDialogue(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rateapp_custom_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.7f);

        // One percent of the device height, taken from Main. A value of 10 makes the header 800 by
        // 150 pixels and the body 800 by 280.
        m_ratio = Main.heightRatio;
        yes = findViewById(R.id.btn_yes);
        no = findViewById(R.id.btn_no);

        header = findViewById(R.id.txt_head);
        body = findViewById(R.id.txt_body);
        dia_btns = findViewById(R.id.dialog_btns);
        checkbtns = findViewById(R.id.check_btns);
        checkbox_icon = findViewById(R.id.checkbox_icon);
        Iunderstand = findViewById(R.id.iunderstand);

        LinearLayout.LayoutParams headParams =
                new LinearLayout.LayoutParams (80*m_ratio , 15*m_ratio);
        headParams.gravity = Gravity.CENTER;
        headParams.weight = 1;
        header.setLayoutParams(headParams);
        header.setPadding(2 * m_ratio, 2 * m_ratio, 2 * m_ratio, 1 * m_ratio);

        LinearLayout.LayoutParams bodyParams =
                new LinearLayout.LayoutParams (80*m_ratio , 28*m_ratio );
        bodyParams.gravity = Gravity.CENTER;
        bodyParams.weight = 1;
        body.setLayoutParams(bodyParams);
        body.setPadding(2*m_ratio,2*m_ratio,2*m_ratio,2*m_ratio);

        LinearLayout.LayoutParams checkAreaParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 13 * m_ratio);
        checkAreaParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        checkAreaParams.weight = 1;
        checkAreaParams.setMargins(2*m_ratio ,0 , 0,0);
        checkbtns.setLayoutParams(checkAreaParams);
        // The check icon is drawn with an icon font from the assets; the checked and unchecked
        // string resources are displayed in that font.
        Typeface icon = Typeface.createFromAsset(activity.getAssets(), "icomoon2.ttf");
        checkbox_icon.setTypeface(icon);
        checkbox_icon.setText(R.string.unchecked);
        checkbox_icon.setOnClickListener(this);

        LinearLayout.LayoutParams iunderstandParams =
                new LinearLayout.LayoutParams(35*m_ratio,13*m_ratio);
        Iunderstand.setTextSize(2*m_ratio);
        Iunderstand.setLayoutParams(iunderstandParams);

        LinearLayout.LayoutParams btnParams =
                new LinearLayout.LayoutParams (50*m_ratio,   15*m_ratio );
        btnParams.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
        btnParams.weight = 1;
        dia_btns.setLayoutParams(btnParams);
        dia_btns.setPadding(0,3*m_ratio,0,3*m_ratio);

        LinearLayout.LayoutParams butParams =
                new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        butParams.gravity = Gravity.CENTER;
        butParams.weight = 1;
        butParams.setMargins(2*m_ratio,0,2*m_ratio,0);
        // Yes and No share one params object. Zero width with weight 1 splits the row evenly
        // between them, with a margin of 2 × m_ratio on each side.
        yes.setLayoutParams(butParams);
        no.setLayoutParams(butParams);
        yes.setPadding(2*m_ratio,2*m_ratio,2*m_ratio,2*m_ratio);
        // The vertical padding is truncated to int: with m_ratio 10, No gets 22 pixels top and
        // bottom against Yes's 20.
        no.setPadding(2*m_ratio, (int) (2.2f*m_ratio),2*m_ratio, (int) (2.2f*m_ratio));

        // "Yes" stays disabled until the checkbox is ticked
        yes.setTextColor(Color.parseColor("#444444"));
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // This must come after setOnClickListener, because setting a listener makes a view
        // clickable again. Yes stays non-clickable at 70 percent opacity until the check icon is
        // tapped.
        yes.setClickable(false);
        yes.setAlpha(0.7f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // Builds a store-page intent from this app's package name, dismisses the dialog,
                // opens the page, then stores 6. The count then reads 7, 8, 9 and 10 on the
                // following launches, so the dialog returns on the fifth launch after.
                final Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + activity.getPackageName() +
                                "&hl=en"));

                dismiss();
                activity.startActivity(intent);
                Utils.saveIntToSharedPref(activity,
                        Constants.Launch_Count, 6);
                break;

            case R.id.btn_no:
                // Resets the in-memory count as well as the stored one. From a stored 1, the
                // dialog appears again on the tenth launch after.
                Main.LuanchCount=1;
                Utils.saveIntToSharedPref(activity,
                        Constants.Launch_Count, 1);
                dismiss();
                break;

            case R.id.checkbox_icon:
                // Each tap flips between the two states, changing the icon, clickability, opacity
                // and text color of Yes together.
                if (!checked) {
                    checkbox_icon.setText(R.string.checked);
                    yes.setClickable(true);
                    yes.setAlpha(1f);
                    yes.setTextColor(Color.BLACK);
                    checked = true;
                } else if(checked){
                    checkbox_icon.setText(R.string.unchecked);
                    yes.setClickable(false);
                    yes.setTextColor(Color.parseColor("#444444"));
                    yes.setAlpha(0.7f);
                    checked = false;
                }
                break;
            default:
                break;
        }
    }
}
