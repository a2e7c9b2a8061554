/*
 * Lists the current user's saved bins, read from Users/<user id>/Saved_Bins in Firebase Realtime
 * Database, with an adaptive banner ad in a container view. A single read fills a list that the
 * adapter shares, hides the spinner dialog, and switches between the list and an empty-state
 * message. Tapping an item either opens TopSearchViewActivity with that bin or deletes the bin
 * from the database and from the local list. The adapter is created after the read is registered
 * but before its callback can run, because database callbacks arrive on the main thread after
 * onCreate returns.
 */
package com.dorvarel.cards.cardsinformation.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvarel.cards.cardsinformation.Adapter.SavedBinsAdapter;
import com.dorvarel.cards.cardsinformation.ApplicationUtil.Common;
import com.dorvarel.cards.cardsinformation.Interface.RemoveorViewBinClickListener;
import com.dorvarel.cards.cardsinformation.Models.Bins;
import com.dorvarel.cards.cardsinformation.R;

import java.util.ArrayList;

public class SavedBinsActivity extends AppCompatActivity {

    private static final String TAG = "SavedBinsActivity";
    /**
     * A static field, so a newer instance replaces it. RemoveLoading dereferences it without a
     * null check, so ShowLoading must have run first, as it does in onCreate.
     */
    public static ProgressDialog loaddialog;
    private ImageView imgback;
    private TextView title, txtnobins;
    private RecyclerView recylerview;
    private DatabaseReference mDatabase;
    private SavedBinsAdapter adapter;
    private AdView adMobAdView;
    private FrameLayout adMobAdContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_bins);

        //Recyclerview
        recylerview = findViewById(R.id.recylerview);

        //Top bar
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title = findViewById(R.id.title);
        txtnobins = findViewById(R.id.txtnobins);

        title.setText("Your Saved Bin's");

        Typeface FontText = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");

        title.setTypeface(FontText);

        initAdMobBannerAd();

        final String userID = Common.getFirebaseUsrId(SavedBinsActivity.this);

        // Each user's saved bins live under their own id, so this activity and SettingsActivity
        // read and clear the same node.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(userID).child("Saved_Bins");

        // The same list instance is handed to the adapter, so additions in the read callback and
        // removals in the click handler appear after notifyDataSetChanged.
        final ArrayList<Bins> binlst = new ArrayList();

        // The spinner is shown before the read is registered, so either callback's RemoveLoading
        // always finds a dialog.
        ShowLoading("Your fav bin's are..");

        // Reads the node once; saved bins added or removed elsewhere later do not appear until the
        // activity is created again.
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                RemoveLoading();

                // Realtime Database returns children ordered by key by default, and each child is
                // converted to a Bins object in that order.
                for (DataSnapshot data : dataSnapshot.getChildren()) {

                    Bins bin = data.getValue(Bins.class);

                    binlst.add(bin);
                }

                // A size is never negative, so this is the empty case: zero children hides the
                // RecyclerView and shows the txtnobins message instead.
                if (binlst.size() <= 0){
                    recylerview.setVisibility(View.GONE);
                    txtnobins.setVisibility(View.VISIBLE);
                }
                else {
                    recylerview.setVisibility(View.VISIBLE);
                    txtnobins.setVisibility(View.GONE);
                }

                // adapter was assigned synchronously later in onCreate, before this main-thread
                // callback can run, so it is set here.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                // On a cancelled read the spinner is dismissed and the error is logged, while the
                // list and the message keep the visibility from the layout.
                RemoveLoading();

                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // The listener gets the tapped position and whether the tap was a view or a remove action.
        adapter = new SavedBinsAdapter(SavedBinsActivity.this, binlst, new RemoveorViewBinClickListener() {
            @Override
            public void onClicked(int pos, boolean isView) {

                // pos indexes binlst directly, so it must be the adapter's position in this same
                // list.
                Bins bin = binlst.get(pos);

                if (isView){
                    // Open top search view
                    Intent sbi = new Intent(SavedBinsActivity.this, TopSearchViewActivity.class);
                    // The whole Bins object travels in the Intent, so Bins must be Serializable or
                    // Parcelable for this putExtra to compile.
                    sbi.putExtra("bin", bin);
                    sbi.putExtra("isFromTopSerachActivity", false);

                    startActivity(sbi);
                }
                else {

                   // Remove saved bin history
                    removeSavedUserBin(bin);

                   // Remove Item
                    binlst.remove(bin);

                   // The row goes away locally without waiting for the database removal, and the
                   // toast below is shown right away.
                   adapter.notifyDataSetChanged();

                   Toast.makeText(SavedBinsActivity.this, "Bin removed successfully!", Toast.LENGTH_LONG).show();
                }
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recylerview.setLayoutManager(mLayoutManager);
        recylerview.setAdapter(adapter);

    }

    /**
     * Deletes the child whose key equals bin.bin, so this relies on each saved entry being stored
     * under its own bin value as key.
     */
    private void removeSavedUserBin(Bins bin) {
        final String userID = Common.getFirebaseUsrId(SavedBinsActivity.this);
        DatabaseReference mDb = FirebaseDatabase.getInstance().getReference().child("Users").child(userID).child("Saved_Bins");
        mDb.child(bin.bin).removeValue();
    }

    @Override
    protected void onDestroy() {
        // The spinner is dismissed before the window goes away. The banner AdView exists only if
        // loadBanner has run, hence the null check.
        RemoveLoading();
        if (adMobAdView != null) {
            adMobAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        title.setText("Your Saved Bin's");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void ShowLoading(String message) {
        loaddialog = new ProgressDialog(this);
        loaddialog.show();
        loaddialog.setCancelable(false);
        loaddialog.setMessage(message);
        loaddialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    private void RemoveLoading() {
        if (loaddialog.isShowing())
        {
            loaddialog.dismiss();
        }
    }

    private void initAdMobBannerAd() {

        adMobAdContainerView = findViewById(R.id.ad_view_container);
        adMobAdContainerView.setVisibility(View.VISIBLE);

        // Since we're loading the banner based on the adContainerView size, we need
        // to wait until this view is laid out before we can get the width.
        adMobAdContainerView.post(
                () -> {
                    // The call is posted to the container so it runs after layout, when getAdSize
                    // can read a non-zero width.
                    loadBanner();
                });
    }

    private void loadBanner() {

        // Create a new ad view.
        adMobAdView = new AdView(this);
        adMobAdView.setAdUnitId(getString(R.string.bannerAd2));
        // Clearing the container first keeps a single AdView in it if loadBanner ever runs again.
        adMobAdContainerView.removeAllViews();
        adMobAdContainerView.addView(adMobAdView);

        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        AdSize adSize = getAdSize();
        adMobAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adMobAdView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner; for example, 1080 px
     * at density 2.75 gives 392.7, truncated to 392 dp. A container still at width 0 falls back to
     * the full screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adMobAdContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
