/*
 * Lists the chests from ChestRepository and opens ChestActivity for the one tapped, putting an
 * interstitial ad in front when one has loaded. The tapped chest is kept in selectedChest. That
 * way the direct path and the ad listener's onAdClosed callback open the same page. A banner ad
 * loads at startup. A rate-us dialog appears while its own preference flag is unset or "0"; this
 * flag is separate from the cycle screen's.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ChestRotationActivity extends AppCompatActivity {

    private ListView chestList;
    private ChestRepository repository = new ChestRepository();
    private ArrayList<ChestItem> chests;
    private ChestListAdapter chestAdapter;

    /**
     * Set on each tap and read when the detail page opens. That may happen later, after the ad
     * closes.
     */
    private ChestItem selectedChest;
    private InterstitialAd interstitialAd;
    private TextView titleText;


    /**
     * Returns "" for a key never saved, which onCreate treats the same as "0".
     */
    private String getPreference(String key) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return s.getString(key, "");

    }

    /**
     * commit writes synchronously, so the flag is stored before the dialog is shown.
     */
    private void savePreference(String key, String value) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = s.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * When the first branch runs, the chest page is opened from the listener's onAdClosed()
     * callback set in onCreate, not here.
     */
    private void openChestOrAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openChestPage();
        }
    }

    /**
     * The type extra is the lowercased display name. A chest named "Gold" gives type "gold", which
     * ChestActivity turns into a drawable name and an asset path.
     */
    private void openChestPage() {
        Intent intent = new Intent(ChestRotationActivity.this, ChestActivity.class);
        intent.putExtra("type", selectedChest.getName().toLowerCase());
        intent.putExtra("name", selectedChest.getName());
        startActivity(intent);
    }


    private void showRatingDialog() {
        final Dialog dialog = new Dialog(ChestRotationActivity.this);
        dialog.setContentView(R.layout.dialog_rating);
        dialog.setTitle("Rate Us");

        Button rateButton = (Button) dialog.findViewById(R.id.rate);
        Button laterButton = (Button) dialog.findViewById(R.id.later);


        laterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStoreListing(ChestRotationActivity.this, "com.ixlalix.chesttrackerclashroyale");

            }
        });
        dialog.show();
    }

    /**
     * Falls back to the https store page when no app handles the market: link and startActivity
     * throws ActivityNotFoundException.
     */
    public void openStoreListing(Context context, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permits disk and network work on the main thread, such as the synchronous preference
        // commit below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_chest_rotation);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);


        getSupportActionBar().setTitle("");
        titleText.setText("Chest Rotation");

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/magic.ttf");
        titleText.setTypeface(typeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);

        }
        // Banner ad with a plain request, loaded independently of the interstitial set up below.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        chestList = (ListView) findViewById(R.id.list);

        chests = repository.loadChests(this);
        chestAdapter = new ChestListAdapter(ChestRotationActivity.this, chests, typeface);
        chestList.setAdapter(chestAdapter);
        // Taps are delivered on the main thread only after onCreate returns. By then
        // interstitialAd, assigned further down, is set.
        chestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                selectedChest = chests.get(position);
                openChestOrAd();

            }
        });
        // The key "showRateChest" is separate from the cycle screen's "showRate", so each screen
        // prompts on its own.
        String show = getPreference("showRateChest");
        if ((show.equals("0")) || (show.equals(""))) {
            savePreference("showRateChest", "1");
            showRatingDialog();
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.popup_ad_unit_id));
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_id)).build();
        interstitialAd.loadAd(adRequest2);

        // onAdClosed opens the page for the chest stored in selectedChest by the tap that showed
        // the ad.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                openChestPage();
            }

            public void onAdLoaded() {
            }
        });

    }


}
