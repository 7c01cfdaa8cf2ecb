/*
 * Shows a full-width band at the top of the screen holding a home icon and 26 letter buttons in
 * one horizontally scrolling row. onCreate sets up the window and sizes, then ScrollPanel_contents
 * builds the row. The panel reports back only through static fields of Alphabets: a letter tap
 * stores its 1-based index, the home icon resets the indices to 1 and sets IsHomePressed. Either
 * tap closes the panel with slide animations.
 */
package com.valnevan.solrera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.Utils;
import com.solrera.utils.autofitText;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class ScrollPanel extends Activity {
	
	HorizontalScrollView  scrollview;
	ImageView Home;
	LinearLayout linearLayout;
	int WidthRatio,padding,Alphabet_Id,Color_id,AlphaThumb_id,thumbColor_id;
	Boolean animationup=false,onclickup=false;
	public String package_name;
	public ObjectAnimator FragmentToPositive;
	public ObjectAnimator FragmentToNegative;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.panel);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);     //setting dialog size
		getWindow().setGravity(Gravity.TOP);      // dialog position
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Must run before WidthRatio and padding are computed below, since both read the device
		// dimensions it stores in Constants.
		Utils.CalculateDeviceDimensions(getWindowManager());
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		package_name=getApplicationContext().getPackageName();
		
		Home=findViewById(R.id.home);
		linearLayout = new LinearLayout(this);
		scrollview = findViewById(R.id.scroll);
		scrollview.setBackgroundColor(Color.WHITE);
		// Each letter button is a square one tenth of the screen width, and the padding unit is 1%
		// of the height; on a 1080 x 1920 screen that gives 108 px squares and padding 19
		// (truncated from 19.2), applied as 57 above and below the text.
		WidthRatio=Constants.DEVICE_WIDTH/10;
		padding= (int) (Constants.DEVICE_HEIGHT*0.01);
		try {
			ScrollPanel_contents();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// Decodes a Base64 string as UTF-8 text
	String getString(String encoded) throws UnsupportedEncodingException {
        // Overloads Activity.getString(int): a String argument comes here, while an int resource
        // id still reaches the framework method.
        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

	public void setPanelShapeContainerVisibility(int visible){
		scrollview.setVisibility(visible);
	}

	public void ScrollPanel_contents() throws UnsupportedEncodingException {

		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams LLParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		linearLayout.setGravity(Gravity.CENTER);
		scrollview.addView(linearLayout);
		Home.setLayoutParams(LLParams);
		Home.setImageDrawable(Utils.ResizeImage(getResources(), R.drawable.mixed_home, 10));

		Home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the shared letter position to the first letter and flags the home press
				// before the panel closes.
				Alphabets.IsHomePressed = true;
				Alphabets.Alphabet_Index =1;
				Alphabets.PausedIndex=1;
				ScrollPanel.this.finish();
				ScrollPanel.this.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			}
		});
		
		// i runs from 1 to 26 and becomes the view id, so the click handler reads the letter back
		// from the view, while the text comes from the zero-based SmallStringSet; for i = 3 the
		// button shows entry 2, takes its colour from resource "color3", and a tap stores 3.
		for (int i = 1; i < 27; i++) {
			final autofitText button = new autofitText(this);
			button.setLayoutParams(LLParams);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
			button.setId(i);

			// Resolves the string resource named color<i> at run time; the text-colour step passes
			// this int to Activity.getString(int), not the Base64 decoder, and Color.parseColor
			// throws if the text is not a colour it accepts.
			Color_id=getResources().getIdentifier("color"+i, "string", package_name);
				
			button.setWidth(WidthRatio);
			button.setHeight(WidthRatio);
			button.setPadding(0, padding*3, 0, padding*3);
			button.setText(getString(DataDictionaries.SmallStringSet.get(i-1)));
			button.setTextColor(Color.parseColor(getString(Color_id)));
			// A new Typeface is created for every button from the asset path saved in shared
			// preferences under FONT_NAME.
			button.setTypeface(Typeface.createFromAsset(getAssets(),Utils.getFromSharedPref(ScrollPanel.this, Constants.FONT_NAME)));
			linearLayout.addView(button);
			
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Afterwards the shared index equals the tapped button's id; closing through
					// onBackPressed keeps the same slide animation as the home icon.
					if(v.getId() != Alphabets.Alphabet_Index)
						Alphabets.Alphabet_Index=v.getId();
					ScrollPanel.this.onBackPressed();
				}
			});
		}
		
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume reapply the slide pairs, so moving to and from other activities also
		// uses the panel's animations.
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}	
}
