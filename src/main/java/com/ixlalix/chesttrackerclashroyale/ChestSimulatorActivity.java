/*
 * Shows a fixed grid of fourteen chest kinds and opens ChestActivity for the one chosen, showing
 * an interstitial ad first when one has loaded. onChestSelected records the choice in
 * selectedChest and takes one of two paths. Either it opens the page directly, or it shows the ad
 * and lets onAdClosed open the page. Unlike the rotation screen, this one passes each item's type
 * key to the chest page, not its lowercased name.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ChestSimulatorActivity extends AppCompatActivity {

    private ChestItem selectedChest;
    private InterstitialAd interstitialAd;
    private ArrayList<ChestItem> chests;
    private ChestGridAdapter chestAdapter;
    private TextView titleText;
    private GridView chestGrid;


    /**
     * For the "boosted_crown" item, ChestActivity looks up ic_boosted_crown_chest_small and loads
     * boosted_crown.html.
     */
    private void openChestPage() {
        Intent intent = new Intent(ChestSimulatorActivity.this, ChestActivity.class);
        intent.putExtra("type", selectedChest.getType());
        intent.putExtra("name", selectedChest.getName());
        startActivity(intent);
    }

    /**
     * The type keys go into resource and asset names, while the names become the detail page's
     * title. The order of insertion here is the order of the grid.
     */
    private void populateChests() {
        chests = new ArrayList<ChestItem>();
        ChestItem chest1 = new ChestItem();
        chest1.setType("wooden");
        chest1.setName("Wooden");
        chests.add(chest1);
        ChestItem chest2 = new ChestItem();
        chest2.setType("silver");
        chest2.setName("Silver");
        chests.add(chest2);
        ChestItem chest3 = new ChestItem();
        chest3.setType("gold");
        chest3.setName("Golden");
        chests.add(chest3);
        ChestItem chest4 = new ChestItem();
        chest4.setType("crown");
        chest4.setName("Crown");
        chests.add(chest4);
        ChestItem chest5 = new ChestItem();
        chest5.setType("boosted_crown");
        chest5.setName("Boosted Crown");
        chests.add(chest5);
        ChestItem chest6 = new ChestItem();
        chest6.setType("magic");
        chest6.setName("Magical");
        chests.add(chest6);
        ChestItem chest7 = new ChestItem();
        chest7.setType("giant");
        chest7.setName("Giant");
        chests.add(chest7);

        ChestItem chest8 = new ChestItem();
        chest8.setType("epic");
        chest8.setName("Epic");
        chests.add(chest8);

        ChestItem chest9 = new ChestItem();
        chest9.setType("legendary");
        chest9.setName("Legendary");
        chests.add(chest9);

        ChestItem chest10 = new ChestItem();
        chest10.setType("lightning");
        chest10.setName("Lightning");
        chests.add(chest10);
        ChestItem chest11 = new ChestItem();
        chest11.setType("mega_lightning");
        chest11.setName("Mega Lightning");
        chests.add(chest11);
        ChestItem chest12 = new ChestItem();
        chest12.setType("fortune");
        chest12.setName("Fortune");
        chests.add(chest12);
        ChestItem chest13 = new ChestItem();
        chest13.setType("king");
        chest13.setName("King's");
        chests.add(chest13);
        ChestItem chest14 = new ChestItem();
        chest14.setType("legendary_king");
        chest14.setName("Legendary King's");
        chests.add(chest14);
    }

    /**
     * When the first branch runs, the chest page is opened from the listener's onAdClosed()
     * callback set in onCreate, not here.
     */
    private void showInterstitialOrOpen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openChestPage();
        }
    }


    /**
     * Stores the choice before the ad or page is shown, because both paths read selectedChest.
     */
    public void onChestSelected(ChestItem chest) {
        selectedChest = chest;

        showInterstitialOrOpen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permits disk and network work on the main thread without StrictMode flags.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_chest_simulator);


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


        chestGrid = (GridView) findViewById(R.id.list);
        getSupportActionBar().setTitle("");
        titleText.setText("Chest Simulator");

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/magic.ttf");
        titleText.setTypeface(typeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);

        }
        // Banner ad with a plain request, loaded independently of the interstitial.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.popup_ad_unit_id));
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_id)).build();
        interstitialAd.loadAd(adRequest2);

        // Runs when the user closes a shown interstitial. It opens the page for the chest recorded
        // by onChestSelected.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                openChestPage();
            }

            public void onAdLoaded() {
            }
        });
        // The list must exist before the adapter is built on it; the adapter also gets this
        // activity and the asset font.
        populateChests();
        chestAdapter = new ChestGridAdapter(ChestSimulatorActivity.this, chests, typeface);
        chestGrid.setAdapter(chestAdapter);


    }


}
