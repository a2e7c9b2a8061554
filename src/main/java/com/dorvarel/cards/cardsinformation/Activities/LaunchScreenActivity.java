/*
 * Shows a splash screen, starts loading a full-screen interstitial ad, and after a fixed delay
 * either shows that ad or moves on to HomeActivity. The ad load and the delay run at the same
 * time. If the ad has loaded when the delayed task fires, it is shown, and dismissing it or
 * failing to show it opens the home screen; otherwise the home screen opens at once. An FCM
 * registration token is also fetched in the background and stored on a Users object held by this
 * activity. Immersive full-screen flags are applied on create and again on every resume.
 */
package com.dorvarel.cards.cardsinformation.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorvarel.cards.cardsinformation.Models.Users;
import com.dorvarel.cards.cardsinformation.R;

public class LaunchScreenActivity extends AppCompatActivity {

    /**
     * Set by the load callback and cleared on dismiss, on show failure or on load failure;
     * ShowInterstitial reads it to choose between showing the ad and going home.
     */
    private InterstitialAd adMobInterstitalAd;
    private FirebaseFirestore db;
    TextView txttitle, txtsubtitle;
    /**
     * Created in onCreate just before GetToken, so the asynchronous token callback always has an
     * object to write into.
     */
    private Users userObj;
    /**
     * Splash delay in milliseconds: 2500 means ShowInterstitial runs 2.5 seconds after onCreate
     * schedules it.
     */
    private static int screentTimeOut = 2500;
    private static final String TAG = "LaunchScreenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_screen);

        // Firebase is initialized before GetToken asks FirebaseMessaging for a token.
        FirebaseApp.initializeApp(this);
        // The ad load starts first so it has the whole splash delay to finish before
        // ShowInterstitial checks for it.
        LoadAdMobIntersitialAd();

        txttitle = findViewById(R.id.txttitle);
        txtsubtitle = findViewById(R.id.txtsubtitle);

        SetFullscreen();

        Typeface Light = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Light.ttf");
        Typeface Medium =Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf");

        txtsubtitle.setTypeface(Light);
        txttitle.setTypeface(Medium);

        LoadLaunchScreen();

        userObj = new Users();

        GetToken();
    }

    /**
     * Reached by three paths: no ad when the delay ends, the ad dismissed, or the ad failing to
     * show. finish() removes the splash from the back stack, so Back from HomeActivity does not
     * return here.
     */
    private void LoadHomeScreen() {

            Intent mainIntent = new Intent(LaunchScreenActivity.this, HomeActivity.class);
            startActivity(mainIntent);

            finish();
    }

    /**
     * The Handler is created on the main thread from onCreate, so the delayed ShowInterstitial
     * call also runs on the main thread.
     */
    private void LoadLaunchScreen() {

        // Show the interstitial (or go home) once the splash delay has passed
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                         ShowInterstitial();
                    }
                }, screentTimeOut);
    }

    /**
     * Runs asynchronously. On failure it only logs a warning and the device token on userObj stays
     * unset; on success the token is stored on userObj and logged.
     */
    private void GetToken(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // The token itself is kept; the text formatted through msg_token_fmt
                        // is for the log.
                        userObj.setDeviceToken(token);
                        Log.d(TAG, getString(R.string.msg_token_fmt, token));
                    }
                });
    }

    /**
     * Loads an interstitial for the ad unit id in the intersialAd2 string resource; the result
     * arrives only through the callbacks below.
     */
    public void LoadAdMobIntersitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.intersialAd2), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The adMobInterstitalAd reference will be null until
                        // an ad is loaded.
                        adMobInterstitalAd = interstitialAd;

                        // The content callback is attached when the ad loads, before it can be
                        // shown, so that closing the ad or failing to show it always leads to the
                        // home screen.
                        adMobInterstitalAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                adMobInterstitalAd = null;
                                LoadHomeScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                adMobInterstitalAd = null;
                                LoadHomeScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        // The splash delay then finds no ad and goes home.
                        adMobInterstitalAd = null;
                    }
                });
    }

    /**
     * If the ad has not loaded yet or failed to load, the home screen opens immediately. An ad
     * that finishes loading after this point is never shown, because this method runs only once.
     */
    private void ShowInterstitial() {
        if (adMobInterstitalAd != null) {
            adMobInterstitalAd.show(this);
        } else {
            LoadHomeScreen();
        }
    }

    /**
     * Hides the status and navigation bars and lays the content out behind them; IMMERSIVE keeps
     * the bars hidden until the user swipes in from an edge.
     */
    private void SetFullscreen() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are applied again on each resume because the bars can be visible again when
        // the activity comes back to the foreground.
        SetFullscreen();
    }
}
