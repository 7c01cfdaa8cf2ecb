// Stand-in for the maker's "more apps" screen, whose app list can't be had: it opens and shows
// its langCode extra.
package com.kindergarteneducationist.moreapps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreApps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("More apps (" + getIntent().getStringExtra("langCode") + ")");
        setContentView(text);
    }
}
