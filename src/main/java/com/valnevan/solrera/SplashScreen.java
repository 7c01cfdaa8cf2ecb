/*
 * Shows a splash image sized to half the screen while DataDictionaries is built on a background
 * thread. One second after that work finishes it starts Main and finishes itself, so Back does not
 * return to the splash.
 */
package com.valnevan.solrera;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrera.utils.Constants;
import com.solrera.utils.DataDictionaries;
import com.solrera.utils.Utils;

public class SplashScreen extends Activity {

	ImageView splashImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splashscreen);
		Utils.CalculateDeviceDimensions(getWindowManager());
		// Device dimensions are computed first; the image box is half of each, for example 540 x
		// 960 on a 1080 x 1920 screen.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(Constants.DEVICE_WIDTH/2, Constants.DEVICE_HEIGHT/2);
		lparams.gravity=Gravity.CENTER;

		splashImage = findViewById(R.id.splashImage);
		splashImage.setLayoutParams(lparams);
		new LoadDataDictionaries().execute();
	}
	
	private class LoadDataDictionaries extends AsyncTask<String, String, DataDictionaries>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected DataDictionaries doInBackground(String... aurl) {
			// The returned object is not used by onPostExecute; only the completed construction
			// matters before Main starts.
			return new DataDictionaries(SplashScreen.this);
			
		}

		@Override
		protected void onPostExecute(DataDictionaries dictionaries) {
			// onPostExecute runs on the main thread, so this Handler posts to the main looper, and
			// the 1000 ms delay counts from the end of loading.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// This method will be executed once the timer is over
					// Start your app main activity
					Intent i = new Intent(SplashScreen.this, Main.class);
					startActivity(i);

					// close this activity
					SplashScreen.this.finish();

				}
			}, 1000);
		}
	}
}
