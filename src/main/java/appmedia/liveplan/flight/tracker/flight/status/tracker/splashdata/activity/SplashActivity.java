/*
 * Starts loading a full-screen ad, then after 1.5 seconds opens the home screen and finishes
 * itself; other screens can later show that ad through a static method.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: requests the interstitial ad, then hands over to the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Static so showAdmobInterstitial can reach the ad after this activity has finished.
     */
    private static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The delay does not wait for the ad; it hands over after 1500 ms whether loading has
        // finished or not.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, FirstActivity.class));
                finish();
            }
        }, 1500);
    }

    public static void showAdmobInterstitial() {
        // A call before onCreate, or before loading completes, does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
