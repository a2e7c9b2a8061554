/*
 * Shows a list of up to ten Bins records read once from the Firebase "Bins" node, with an adaptive
 * banner ad below. onCreate shows a blocking progress dialog, starts a single-value query, and
 * builds a TopSearchAdapter over the same list that the query callback later fills, so the
 * callback only has to append and notify. A row tap reads that shared list by position and opens
 * TopSearchViewActivity with the chosen record. The banner is built only after the ad container
 * has been laid out, so its width can be measured.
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
import com.dorvarel.cards.cardsinformation.Adapter.TopSearchAdapter;
import com.dorvarel.cards.cardsinformation.ApplicationUtil.Common;
import com.dorvarel.cards.cardsinformation.Interface.ClickListener;
import com.dorvarel.cards.cardsinformation.Models.Bins;
import com.dorvarel.cards.cardsinformation.R;

import java.util.ArrayList;
import java.util.List;

public class TopSearchActivity extends AppCompatActivity {

    private static final String TAG = "TopBinsActivity";
    private RecyclerView recylerview;
    private TopSearchAdapter adapter;
    private ImageView imgback, imgtop;
    private DatabaseReference mDatabase;
    /**
     * Static, so every instance of this activity shares it. ShowLoading replaces it, and
     * RemoveLoading and onDestroy dismiss whichever dialog it holds at that moment.
     */
    public static ProgressDialog loaddialog;
    private TextView title;
    private AdView adMobAdView;
    private FrameLayout adMobAdContainerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_search);
        recylerview = findViewById(R.id.recylerview);
        imgtop = findViewById(R.id.imgtop);
        imgtop.setVisibility(View.GONE);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText("Top Searched Bin's");
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(tf);

        initAdMobBannerAd();
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Bins");
        // The query callback appends to this list, while the adapter and the click handler read
        // it. It must stay the same instance for notifyDataSetChanged to show the new rows.
        List<Bins> binlst = new ArrayList<>();
        ShowLoading("Top serached bin's are..");
        // Ordering by dateTime and keeping the last ten returns the ten children with the largest
        // dateTime values, in ascending order, so the newest appears at the bottom. Firebase runs
        // this callback on the main thread after onCreate has returned, by which point adapter has
        // been assigned.
        mDatabase.orderByChild("dateTime").limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The dialog is dismissed on both success and cancellation because it cannot be
                // cancelled by the user and would otherwise block the screen.
                RemoveLoading();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Bins bins = postSnapshot.getValue(Bins.class);
                    binlst.add(bins);
                }
                // An empty snapshot adds nothing, so the screen is left with an empty list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                RemoveLoading();
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        adapter = new TopSearchAdapter(TopSearchActivity.this,binlst, new ClickListener() {
            @Override
            public void onClicked(int position) {
                Common.GetBinSerchedCount(TopSearchActivity.this);
                Bins bins = binlst.get(position);
                Intent intent = new Intent(TopSearchActivity.this, TopSearchViewActivity.class);
                intent.putExtra("bin", bins);
                intent.putExtra("isFromTopSerachActivity", true);
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recylerview.setLayoutManager(linearLayoutManager);
        recylerview.setAdapter(adapter);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A query still running when the activity closes would leave the dialog showing, so it is
        // dismissed here before the window goes away.
        RemoveLoading();
        if (adMobAdView != null) {
            adMobAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are applied again each time the activity returns to the foreground, not only when
        // it is created.
        imgtop.setVisibility(View.GONE);
        title.setText("Top Searched Bin's");
    }

    private void ShowLoading(String message) {
        loaddialog = new ProgressDialog(TopSearchActivity.this);
        loaddialog.show();
        // Back presses cannot close the dialog; only RemoveLoading dismisses it.
        loaddialog.setCancelable(false);
        loaddialog.setMessage(message);
        loaddialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void RemoveLoading() {
        if (loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
    }

    private void initAdMobBannerAd() {
        adMobAdContainerView = findViewById(R.id.ad_view_container);
        adMobAdContainerView.setVisibility(View.VISIBLE);
        // Posting to the container defers loadBanner until after the layout pass, so getAdSize can
        // read the container's measured width instead of zero.
        adMobAdContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }
    private void loadBanner() {
        adMobAdView = new AdView(this);
        adMobAdView.setAdUnitId(getString(R.string.bannerAd3));
        // Any earlier view is cleared so the container holds exactly this banner.
        adMobAdContainerView.removeAllViews();
        adMobAdContainerView.addView(adMobAdView);
        // The size is set before loadAd and is taken from the container width in dp.
        AdSize adSize = getAdSize();
        adMobAdView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adMobAdView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adMobAdContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // This converts pixels to density-independent pixels. For example, a container 1080 px
        // wide at density 2.625 gives 411 dp, and the cast drops any fraction.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
