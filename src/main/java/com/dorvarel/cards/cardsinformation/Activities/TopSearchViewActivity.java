/*
 * Displays the bin passed in the intent and, when it was opened from the top searched list, lets
 * the user save it under their own database node. The bin, brand and type texts come straight from
 * the Bins extra. The save button is hidden in every other case, so only the top-search path lets
 * the user reach its click listener. Saving writes the whole object under
 * Users/<id>/Saved_Bins/<bin>, using the id from Common, so the saved list reads the same node.
 */
package com.dorvarel.cards.cardsinformation.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.dorvarel.cards.cardsinformation.ApplicationUtil.Common;
import com.dorvarel.cards.cardsinformation.Models.Bins;
import com.dorvarel.cards.cardsinformation.R;

/**
 * Shows one bin, handed over as the extra "bin". Opened from the top searched list
 * (isFromTopSerachActivity true) the user can save it; opened from the saved list it is saved
 * already.
 */
public class TopSearchViewActivity extends AppCompatActivity {

    private ImageView imgback;
    private TextView title, txtbin, txtbrand, txttype, txtsave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_search_view);

        // The extra is required: without it, bin is null and the setText calls below throw.
        final Bins bin = (Bins) getIntent().getSerializableExtra("bin");
        // Defaults to false, so an intent without the flag is treated as coming from the saved
        // list, and Save is hidden.
        boolean isFromTopSerachActivity = getIntent().getBooleanExtra("isFromTopSerachActivity", false);

        //Top bar
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title = findViewById(R.id.title);
        title.setText("Bin Details");

        Typeface FontText = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");

        title.setTypeface(FontText);

        txtbin = findViewById(R.id.txtbin);
        txtbrand = findViewById(R.id.txtbrand);
        txttype = findViewById(R.id.txttype);
        txtsave = findViewById(R.id.txtsave);

        txtbin.setText(bin.getBin());
        // A null brand or type shows as empty text, because TextView.setText treats null as empty.
        txtbrand.setText(bin.getBrand());
        txttype.setText(bin.getType());

        if (!isFromTopSerachActivity) {
            txtsave.setVisibility(View.GONE);
        }

        txtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String userID = Common.getFirebaseUsrId(TopSearchViewActivity.this);

                // Keyed by the bin value, as SavedBinsActivity removes it by that key.
                FirebaseDatabase.getInstance().getReference().child("Users").child(userID).child("Saved_Bins")
                        .child(bin.bin).setValue(bin);

                // The toast appears as soon as the write is issued, without waiting for it to
                // complete. A second tap rewrites the same key, so the bin is still stored only
                // once.
                Toast.makeText(TopSearchViewActivity.this, "Bin saved successfully!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
