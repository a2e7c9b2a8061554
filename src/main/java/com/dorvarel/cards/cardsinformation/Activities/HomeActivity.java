/*
 * Sets up the home screen: the back arrow in the top bar goes through onBackPressed, and the title
 * shows the app name in a Roboto face loaded from assets. Each of the three text entries starts
 * its own screen with an explicit intent, and this activity is not finished, so it stays on the
 * back stack.
 */
package com.dorvarel.cards.cardsinformation.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvarel.cards.cardsinformation.R;

/**
 * The home screen: one entry each for the top searched bins, the saved bins and the settings.
 */
public class HomeActivity extends AppCompatActivity {

    private TextView title, txttopsearch, txtsavedbins, txtsettings;
    private ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Top bar
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title = findViewById(R.id.title);
        title.setText(R.string.app_name);

        // The font is read from the APK assets on every onCreate; if the file is missing at this
        // path, createFromAsset throws and the screen fails to open.
        Typeface FontText = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");

        title.setTypeface(FontText);

        txttopsearch = findViewById(R.id.txttopsearch);
        txtsavedbins = findViewById(R.id.txtsavedbins);
        txtsettings = findViewById(R.id.txtsettings);

        txttopsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only startActivity is called, with no finish, so Back from any of the three
                // screens returns here; StartTest clicks the entries in this order and expects
                // these targets.
                startActivity(new Intent(HomeActivity.this, TopSearchActivity.class));
            }
        });

        txtsavedbins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SavedBinsActivity.class));
            }
        });

        txtsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
            }
        });
    }
}
