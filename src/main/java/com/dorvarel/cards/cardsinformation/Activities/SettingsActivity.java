/*
 * Shows the app's version name and lets the user delete all of their saved bins at Users/<user
 * id>/Saved_Bins after a Yes/No confirmation. Tapping txtclear opens the dialog, a single listener
 * handles both buttons, and Yes removes the whole node. A toast then reports success or the
 * database error. The database reference is built in onCreate, before any click can reach
 * removeSavedBins.
 */
package com.dorvarel.cards.cardsinformation.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dorvarel.cards.cardsinformation.ApplicationUtil.Common;
import com.dorvarel.cards.cardsinformation.R;

public class SettingsActivity extends AppCompatActivity {

    private TextView txtversion, title, txtclear;
    private ImageView imgback;
    /**
     * Points at the whole Saved_Bins node, so one removeValue deletes every saved bin at once.
     */
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //Version
        txtversion = findViewById(R.id.txtversion);

        //Clear
        txtclear = findViewById(R.id.txtclear);

        //Top-Bar
        title = findViewById(R.id.title);
        title.setText("Settings");

        Typeface FontText = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");

        title.setTypeface(FontText);

        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final String userID = Common.getFirebaseUsrId(SettingsActivity.this);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(userID).child("Saved_Bins");

        txtclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialgoToRemove();

            }
        });


        getAppVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        title.setText("Settings");
    }

    /**
     * Both buttons share dialogClickListener, which tells them apart by the which argument.
     */
    private void showDialgoToRemove(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, you want to clear all your saved bin's?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                // The positive button needs no explicit dismiss, since AlertDialog buttons close
                // the dialog after their listener runs.
                case DialogInterface.BUTTON_POSITIVE:

               // Yes button clicked
                  removeSavedBins();

                break;

                case DialogInterface.BUTTON_NEGATIVE:
               // No button clicked
                    dialog.cancel();
                break;
            }
        }
    };

    /**
     * The confirmation toast waits for the database to report the result of the removal; the list
     * in SavedBinsActivity is not touched here and shows the change on its next read.
     */
    private void removeSavedBins(){

        // The confirmation toast waits until the database reports that the removal has completed;
        // a failed removal shows its error instead.
        mDatabase.removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                if (error != null) {
                    Toast.makeText(SettingsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }

                Toast.makeText(SettingsActivity.this, "Your saved bins cleared successfully!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads versionName for this app's own package. If the lookup throws, the stack trace is
     * printed and txtversion keeps whatever text the layout gave it.
     */
    private void getAppVersion(){

        try {
            String version = SettingsActivity.this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            txtversion.setText(version);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
