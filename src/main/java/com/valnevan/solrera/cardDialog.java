/*
 * drawLayout, called from onCreate once the layout is inflated, builds the card from the static
 * DataDictionaries lists and Main's static size ratios. The context is cast to Alphabets for the
 * label text, sound playback and stopping, so any other context throws ClassCastException. dismiss
 * stops playback as well as showing the hidden view again.
 */
package com.valnevan.solrera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.Utils;
import com.solrera.utils.autofitText;

import java.io.UnsupportedEncodingException;

/**
 * Card with one word picture and label for the entry [alphaIndex][wordIndex]. While shown, the
 * given view is hidden. Tapping the card plays the word sound.
 */
public class cardDialog extends Dialog implements OnClickListener{
	
	Context context;
	Bitmap b;
	ImageView cardImage;
	autofitText cardText;
	int h_ratio,w_ratio,alphaIndex,wordIndex,color;
    String label;
    View view;
	BitmapFactory.Options options;
	
	
	public cardDialog(Context context, View view, int alphaIndex, int wordIndex, int color) {
		super(context);
		this.context=context;
		this.alphaIndex=alphaIndex;
		this.wordIndex=wordIndex;
		this.color=color;
		this.view=view;
	}
	
	@Override
     protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             requestWindowFeature(Window.FEATURE_NO_TITLE);
             setContentView(R.layout.cardview);
             drawLayout();
     }
	void drawLayout(){
		
        h_ratio=Main.heightRatio;
        w_ratio=Main.widthRatio;

		// Both sides scale with the width ratio, keeping a 70:55 shape; with widthRatio 10 the
		// card is 700 x 550 px.
		getWindow().setLayout(70*w_ratio, 55*w_ratio);     //setting dialog size
		
		getWindow().setBackgroundDrawableResource(R.drawable.dialogborders_select);
		getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
		getWindow().setDimAmount(0.2f);
		
		options=new BitmapFactory.Options();
		// Decodes at half width and half height, a quarter of the pixels.
		options.inSampleSize = 2;

		// alphaIndex and wordIndex must index both WholeImagesList and WordStringSet.
		b = BitmapFactory.decodeByteArray(DataDictionaries.WholeImagesList.get(alphaIndex).get(wordIndex), 0, DataDictionaries.WholeImagesList.get(alphaIndex).get(wordIndex).length, options);
		try {
			// On failure the stack trace is printed and label stays null, so the card shows no
			// text.
			label=((Alphabets)context).getString(DataDictionaries.WordStringSet.get(alphaIndex).get(wordIndex));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		cardImage=findViewById(R.id.cardImage);
		cardText=findViewById(R.id.cardLabel);
		
		// Zero height with weights 4 and 1 splits the free height 4:1 between picture and label;
		// margins pass through lp, giving the picture a double top margin and the label a double
		// bottom margin.
		cardImage.setLayoutParams(lp(LayoutParams.MATCH_PARENT, 0,4, h_ratio,h_ratio,h_ratio*2, 0));
		cardText.setLayoutParams(lp(LayoutParams.MATCH_PARENT, 0,1, h_ratio,h_ratio,0, h_ratio*2));
		
		cardImage.setImageBitmap(b);
		cardText.setText(label);
		cardText.setTextColor(color);
		
		Typeface tf = Typeface.createFromAsset(context.getAssets(), Utils.getFromSharedPref(context, Constants.FONT_NAME));
		cardText.setTypeface(tf);
		
		cardImage.setOnClickListener(this);
		cardText.setOnClickListener(this);
		
	}
	
	
	/**
	 * Takes margins as left, right, top, bottom and reorders them into setMargins' left, top,
	 * right, bottom.
	 */
	LayoutParams lp(int width, int height, int weight,int left, int right, int top, int bottom){
		LayoutParams lparams = new LayoutParams(width, height);
		lparams.weight=weight;
		lparams.setMargins(left, top, right, bottom);
		return lparams;
	}
	
	
	@Override
	public void show() {
		super.show();
		// Hidden only after super.show() succeeds; dismiss reverses it.
		view.setVisibility(View.INVISIBLE);		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		view.setVisibility(View.VISIBLE);
		((Alphabets)context).stopMP();
	}
	
	@Override
	public void onClick(View v) {
		// Both views share this listener, so either passes the check; any exception from fetching
		// or playing the sound is only printed.
		if(v.getId()==R.id.cardImage || v.getId()==R.id.cardLabel)
			try {
				((Alphabets)context).WordSound(((Alphabets)context).getSoundByteArray(alphaIndex, wordIndex),alphaIndex,wordIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	
}
