/*
 * Settings screen that sizes its three rows from the device height, restores the saved sound
 * level, text switch and font from shared preferences, and writes every change straight back.
 * onCreate must find the views before fontSpinner, soundsicons and soundsettings run, since those
 * use them. Sound buttons first get the activity as click listener, then soundsettings replaces
 * that with anonymous listeners calling the same soundIs methods; the text switches keep the
 * activity's onClick. Font choice updates the static font field and two preference keys, and the
 * adapter draws its rows from Main's parallel font arrays.
 */
package com.valnevan.solrera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solrera.utils.Constants;
import com.solrera.utils.Utils;
import com.solrera.utils.autofitText;

public class DashBoardDialog extends Activity implements View.OnClickListener {

	private Spinner fontSpinner;
	/**
	 * Shared static typeface, set from the saved font at startup and again on each spinner
	 * selection.
	 */
	public static Typeface font;
	public static boolean isRussianLanguage = true;

	private Context context;

	private FontAdopter fontAdapter;

	private autofitText soundOff, soundLow, soundHigh, textswitchOn,
			textswitchOff;
	private ImageView music_icon, font_icon, text_icon;
	LinearLayout.LayoutParams layout1, layout2;
	/**
	 * Holds h, one percent of device height, which the adapter scales by screen density for row
	 * text size.
	 */
	float textsize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_dialog);
		// Must run before w and h are derived, as it fills Constants.DEVICE_HEIGHT; for a height
		// of 1920, w is 960, h is 19, each row is 320 tall and padding is 9.
		Utils.CalculateDeviceDimensions(getWindowManager());
		int w = (int) (Constants.DEVICE_HEIGHT * 0.50);
		int h = (int) (Constants.DEVICE_HEIGHT * 0.01);
		font_icon = findViewById(R.id.font_icon);
		music_icon = findViewById(R.id.music_icon);
		text_icon = findViewById(R.id.text_icon);
		textsize = h;
		LinearLayout ll3 = findViewById(R.id.ll3);
		LinearLayout ll4 = findViewById(R.id.ll4);
		LinearLayout ll5 = findViewById(R.id.ll5);
		ll3.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, w / 3));
		ll4.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, w / 3));
		ll5.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, w / 3));

		int padding = (int) (w * 0.01);
		font_icon.setImageDrawable(Utils.ResizeImage(getResources(),
				R.drawable.f_image, 14));
		music_icon.setImageDrawable(Utils.ResizeImage(getResources(),
				R.drawable.music_button, 14));
		text_icon.setImageDrawable(Utils.ResizeImage(getResources(),
				R.drawable.font_change_button, 8));
		text_icon.setPadding(3 * h, 4 * h, 2 * h, 0);
		music_icon.setPadding(0, 2 * h, 0, 0);
		font_icon.setPadding(0, 3 * h, 0, h);
		ll3.setPadding(2 * padding, 4 * padding, 2 * padding, 4 * padding);
		ll4.setPadding(2 * padding, 4 * padding, 2 * padding, 4 * padding);
		ll5.setPadding(1 * padding, 4 * padding, 2 * padding, 1 * padding);
		ll3.setGravity(Gravity.CENTER_VERTICAL);
		ll4.setGravity(Gravity.CENTER_VERTICAL);
		ll5.setGravity(Gravity.CENTER_VERTICAL);

		soundOff = findViewById(R.id.sound_btn_off);
		soundLow = findViewById(R.id.sound_btn_low);
		soundHigh = findViewById(R.id.sound_btn_high);
		textswitchOn = findViewById(R.id.textswitchOn);
		textswitchOff = findViewById(R.id.textswitchOff);

		soundOff.setOnClickListener(this);
		soundHigh.setOnClickListener(this);
		soundLow.setOnClickListener(this);
		textswitchOff.setOnClickListener(this);
		textswitchOn.setOnClickListener(this);

		// With no saved value the low level is shown and also stored, so later launches find it; a
		// stored value matching none of the three constants hits no branch and leaves the buttons
		// as the layout drew them.
		if (Utils.getFromSharedPref(context, Constants.SOUND_SETTINGS) == null) {
			soundIsLow();
		} else if (Utils.getFromSharedPref(context, Constants.SOUND_SETTINGS)
				.equals(Constants.SOUND_HIGH)) {
			soundIsHigh();
		} else if (Utils.getFromSharedPref(context, Constants.SOUND_SETTINGS)
				.equals(Constants.SOUND_LOW)) {
			soundIsLow();
		} else if (Utils.getFromSharedPref(context, Constants.SOUND_SETTINGS)
				.equals(Constants.SOUND_OFF)) {
			soundIsOFF();
		}

		// Main.text is kept as the inverse of IS_TEXT_OFF, and the off indicator is visible only
		// while text is off; the same value is saved back unchanged.
		if (!Utils.getBooleanFromSharedPref(context, Constants.IS_TEXT_OFF)) {
			textswitchOff.setVisibility(View.GONE);
			Main.text = true;
			Utils.saveToSharedPref(context, Constants.IS_TEXT_OFF, false);
		} else {
			textswitchOff.setVisibility(View.VISIBLE);
			Main.text = false;
			Utils.saveToSharedPref(context, Constants.IS_TEXT_OFF, true);
		}
		// These three calls depend on the views and listeners set above, so they stay at the end.
		fontSpinner();
		soundsicons();
		soundsettings();
	}

	public void fontSpinner() {
		fontSpinner = findViewById(R.id.font_spinner);
		fontAdapter = new FontAdopter(context, R.layout.spinner_font);
		fontSpinner.setAdapter(fontAdapter);

		// Matches the saved display name against Main.fontName and uses the same index into
		// Main.fontList for the asset; with no saved name or no match, the spinner keeps its
		// default item and font is not changed here.
		for (int i = 0; i < Main.fontName.length; i++) {
			if (Utils.getFromSharedPref(this, Constants.FONT_OTHER) != null) {
				if (Utils.getFromSharedPref(this, Constants.FONT_OTHER)
						.equals(Main.fontName[i])) {
					fontSpinner.setSelection(i);
					font = Typeface.createFromAsset(getAssets(),
							Main.fontList[i]);
				}
			}
		}

		fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes both font arrays. The display name and the asset path are
				// both persisted.
				font = Typeface.createFromAsset(getAssets(), Main.fontList[position]);

				Utils.saveToSharedPref(context, Constants.FONT_OTHER,
						Main.fontName[position]);
				Utils.saveToSharedPref(context, Constants.FONT_NAME, Main.fontList[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public void soundsicons() {
		// This local typeface shadows the static font field and only gives the three sound buttons
		// their icon glyphs.
		Typeface font = Typeface.createFromAsset(getAssets(), "Icomoon2.ttf");
		soundOff.setTypeface(font);
		soundLow.setTypeface(font);
		soundHigh.setTypeface(font);

	}

	public void soundsettings() {
		// Calling setOnClickListener again replaces the activity listener set in onCreate for
		// these three buttons.
		soundLow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundIsLow();

			}
		});

		soundHigh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundIsHigh();
			}
		});

		soundOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundIsOFF();
			}
		});
	}

	/**
	 * Each soundIs method marks one button green, the other two gray, and saves the matching
	 * constant, so screen and preference always agree.
	 */
	private void soundIsOFF() {
		soundHigh.setBackgroundResource(R.drawable.gray_button);
		soundLow.setBackgroundResource(R.drawable.gray_button);
		soundOff.setBackgroundResource(R.drawable.green_button);
		Utils.saveToSharedPref(context, Constants.SOUND_SETTINGS,
				Constants.SOUND_OFF);
	}

	private void soundIsHigh() {
		soundHigh.setBackgroundResource(R.drawable.green_button);
		soundLow.setBackgroundResource(R.drawable.gray_button);
		soundOff.setBackgroundResource(R.drawable.gray_button);
		Utils.saveToSharedPref(context, Constants.SOUND_SETTINGS,
				Constants.SOUND_HIGH);
	}

	private void soundIsLow() {
		soundHigh.setBackgroundResource(R.drawable.gray_button);
		soundLow.setBackgroundResource(R.drawable.green_button);
		soundOff.setBackgroundResource(R.drawable.gray_button);
		Utils.saveToSharedPref(context, Constants.SOUND_SETTINGS,
				Constants.SOUND_LOW);
	}

	/**
	 * Flips the text state and keeps Main.text, the off indicator and IS_TEXT_OFF consistent, as
	 * onCreate restores them.
	 */
	public void settext() {
		if (Main.text) {
			Main.text = false;
			textswitchOff.setVisibility(View.VISIBLE);
			Utils.saveToSharedPref(context, Constants.IS_TEXT_OFF, true);
		} else {
			Main.text = true;
			textswitchOff.setVisibility(View.GONE);
			Utils.saveToSharedPref(context, Constants.IS_TEXT_OFF, false);
		}
	}

	/**
	 * getCount reads Main.fontList while rows show Main.fontName, so both arrays must hold the
	 * same number of entries in the same order.
	 */
	public class FontAdopter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public FontAdopter(Context context, int textViewId) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		private View getCustomView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given, caching its text view in the tag
			// so reuse skips findViewById.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.spinner_font, parent, false);
				holder.fontName = convertView
						.findViewById(R.id.spinner_font_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.fontName.setText(Main.fontName[position]);
			// setTextSize here takes scaled pixels, which already grow with density, so the factor
			// shrinks as density rises; with textsize 19, density 2.0 gives 47.5 and density 3.0
			// falls to the last branch, giving 28.5, as does any density below 0.75.
			float density = getResources().getDisplayMetrics().density;
			if (density >= 0.75 && density < 1.0) {
				holder.fontName.setTextSize((float) (textsize * 4));
			} else if (density >= 1.0 && density < 1.5) {
				holder.fontName.setTextSize((float) (textsize * 3.5));
			} else if (density >= 1.5 && density < 2.0) {
				holder.fontName.setTextSize((float) (textsize * 3));
			} else if (density >= 2.0 && density < 2.5) {
				holder.fontName.setTextSize((float) (textsize * 2.5));
			} else if (density >= 2.5 && density < 3.0) {
				holder.fontName.setTextSize((float) (textsize * 2));
			} else {
				holder.fontName.setTextSize((float) (textsize * 1.5));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return Main.fontList.length;
		}

		@Override
		public String getItem(int position) {
			// Returns the asset path, not the display name shown in the row.
			return Main.fontList[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to onItemSelected does not tell rows apart;
			// position is what identifies the font.
			return 0;
		}

		public class ViewHolder {
			autofitText fontName;
		}

	}

	@Override
	public void onClick(View v) {
		// Both text switch ids lead to the same toggle, so tapping either flips the state.
		switch (v.getId()) {
		case R.id.sound_btn_high:
			soundIsHigh();
			break;
		case R.id.sound_btn_low:
			soundIsLow();
			break;
		case R.id.sound_btn_off:
			soundIsOFF();
			break;
		case R.id.textswitchOff:
		case R.id.textswitchOn:
			settext();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
