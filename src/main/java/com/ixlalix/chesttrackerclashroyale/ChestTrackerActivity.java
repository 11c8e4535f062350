/*
 * Home screen with three buttons that open the rotation, cycle and simulator screens, each showing
 * an interstitial ad first if one has loaded. A click stores its choice in selectedMode and calls
 * showAdOrOpen. If an ad is ready it is shown and the screen opens from onAdClosed; if not, the
 * screen opens at once. openSelectedScreen also starts a new interstitial load when none is
 * loading or loaded, so a later click can show one. The screen also sets up a native ad in a
 * placeholder and a toolbar menu whose policy item opens a web page.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ChestTrackerActivity extends AppCompatActivity {

    private TextView titleView;
    private Button trackerButton;
    private Button rotationButton;
    private Button simButton;
    private InterstitialAd interstitialAd;
    private String selectedMode = "";

    /**
     * MultiDex is installed in attachBaseContext, before onCreate or any other code that may need
     * classes from the secondary dex files.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_chest_tracker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setTitle("");
        titleView.setText("Chest Tracker");
        // One typeface is loaded from the assets and shared by the title and all three buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/magic.ttf");
        titleView.setTypeface(typeface);

        // setStatusBarColor exists only from Lollipop on and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // The ads SDK is initialized with the app id before any ad is requested.
        MobileAds.initialize(getApplicationContext(),getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.popup_ad_unit_id));
        // Only this first request names a test device; the reload in openSelectedScreen builds a
        // plain request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_id)).build();
        interstitialAd.loadAd(adRequest);
        // The onAdClosed() callback calls openSelectedScreen, so selectedMode must already hold the
        // user's choice when the ad path is taken.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                openSelectedScreen();
            }
        });

        // The native ad view is inflated without a parent and passed to NativeAdLoader along with
        // the placeholder layout it loads into.
        FrameLayout layout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified,null);
        NativeAdLoader adLoader = new NativeAdLoader(this,getString(R.string.native_ad_unit_id),adView);
        adLoader.load(layout);

        trackerButton = (Button) findViewById(R.id.tracker);
        rotationButton = (Button) findViewById(R.id.rotation);
        simButton = (Button) findViewById(R.id.sim);

        trackerButton.setTypeface(typeface);
        rotationButton.setTypeface(typeface);
        simButton.setTypeface(typeface);

        // The mode is set before showAdOrOpen because the ad path reads it later from onAdClosed.
        rotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMode = "rotation";
                showAdOrOpen();
            }
        });

        trackerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMode = "cycle";
                showAdOrOpen();
            }
        });

        simButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMode = "sim";
                showAdOrOpen();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both cases return false, including after the policy page has been opened.
        switch (item.getItemId()) {
            case R.id.action_policy:
                openPrivacyPolicy(); return false;
                default: return false;
        }
    }

    /**
     * An ad that is still loading counts as not loaded, so the screen opens without waiting for
     * it.
     */
    private void showAdOrOpen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openSelectedScreen();
        }
    }

    private void openSelectedScreen() {
        // The ad is replaced only when it is neither loading nor loaded, which includes after it
        // has been shown. The new instance gets its own listener so that closing it also opens the
        // chosen screen.
        if (!interstitialAd.isLoading()) {
            if (!interstitialAd.isLoaded()) {
                // Create ad request.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.popup_ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        openSelectedScreen();
                    }
                });
            }
        }
        // Any mode other than "rotation" or "cycle", including the initial empty string, opens the
        // simulator.
        if (selectedMode.equals("rotation")) {
            Intent intent = new Intent(this, ChestRotationActivity.class);
            startActivity(intent);
        } else if (selectedMode.equals("cycle")) {
            Intent intent = new Intent(this, ChestCycleActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChestSimulatorActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The page opens in whatever app handles ACTION_VIEW for the address; if there is none, the
     * exception is printed and the user stays on this screen.
     */
    private void openPrivacyPolicy() {
        try {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://apps.example/chest-tracker-policy/privacy_policy.html"));
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
