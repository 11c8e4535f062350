/*
 * Tracks the user's place in a chest cycle. An index into the list from ChestRepository is
 * restored from the default shared preferences, advanced by the got-it button, or set from a
 * selection dialog. Every change goes through updateChestViews, which saves the index and shows
 * the following chests as up to four icons. onCreate must bind the views and load the list before
 * the first refresh, because updateChestViews reads both. Advancing also schedules an interstitial
 * ad half a second later, and a rate-us dialog appears while its preference flag is unset or "0".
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
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class ChestCycleActivity extends AppCompatActivity {

    /**
     * Zero-based index of the current chest in chests, shared by both buttons and the selection
     * dialog. The initial 1 is overwritten by the saved value in onCreate before any view uses it.
     */
    private int position = 1;

    private Button gotItButton;
    private Button editButton;
    private TextView tipText;

    private ChestRepository repository = new ChestRepository();

    /**
     * Filled in onCreate from the repository and reused as the backing list of the selection
     * dialog's adapter, so a dialog row index equals an index here.
     */
    private ArrayList<ChestItem> chests;
    private ChestListAdapter chestAdapter;
    private TextView positionText;

    private ImageView chestImage1, chestImage2, chestImage3, chestImage4;
    private TextView nextTipText;
    private static String defaultText = "";
    private InterstitialAd interstitialAd;
    private TextView titleText;
    /**
     * Set in onCreate before the edit button can open the selection dialog that reuses it.
     */
    Typeface typeface;


    /**
     * Maps the repository's type codes to icons: "0" is silver, "1" gold and "3" magic. Any other
     * code, "2" included, falls to giant. A null type would throw on equals.
     */
    private int getChestIcon(String chestType) {
        int id;

        if (chestType.equals("0")) {
            id = R.drawable.ic_silver_chest_small;
        } else if (chestType.equals("1")) {
            id = R.drawable.ic_gold_chest_small;
        } else if (chestType.equals("3")) {
            id = R.drawable.ic_magic_chest_small;
        } else {
            id = R.drawable.ic_giant_chest_small;
        }
        return id;
    }

    /**
     * commit writes synchronously on the calling thread, so the value is stored before the method
     * returns.
     */
    private void saveInt(String key, int value) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = s.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void saveString(String key, String value) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = s.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns 0 for a key never saved, so the first launch starts at the first chest.
     */
    private int loadInt(String key) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return s.getInt(key, 0);

    }

    /**
     * Returns "" for a key never saved; onCreate treats that the same as "0".
     */
    private String loadString(String key) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return s.getString(key, "");

    }


    private int getSavedPosition() {
        return loadInt("chest_position");
    }


    /**
     * Redraws the cycle from the current index, and through updateChestViews also saves that
     * index.
     */
    private void refresh() {
        updateChestViews();
    }

    /**
     * Builds a fresh dialog and adapter each time it opens. Tapping a row only stores that row's
     * index in the position field. The icons and the saved value change only when OK is pressed.
     */
    private void showChestSelectionDialog() {
        final Dialog dialog = new Dialog(ChestCycleActivity.this);
        dialog.setContentView(R.layout.dialog_chest_selection);
        dialog.setTitle("Chest selection");

        ListView list = (ListView) dialog.findViewById(R.id.list);
        Button okButton = (Button) dialog.findViewById(R.id.ok);


        okButton.setTypeface(typeface);

        chestAdapter = new ChestListAdapter(ChestCycleActivity.this, chests, typeface);
        list.setAdapter(chestAdapter);

        dialog.show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The listener's parameter shadows the field, so the outer instance is named
                // explicitly.
                ChestCycleActivity.this.position = position;
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateChestViews();

                dialog.dismiss();
            }
        });
    }

    /**
     * Saves the index first, then hides all four icons and reshows one per following chest. When
     * fewer than four chests remain, the unused icons stay hidden.
     */
    private void updateChestViews() {
        saveInt("chest_position", position);
        hideChestViews();

        // Shown 1-based, so index 0 displays "1". The addition runs before the string
        // concatenation, so it stays arithmetic.
        positionText.setText(position + 1 + "");
        ArrayList<ChestItem> list = new ArrayList<ChestItem>();
        // Up to four chests following the current position
        for (int i = position + 1; i <= (position + 4 >= chests.size() ? (chests.size() - 1) : position + 4); i++) {
            list.add(chests.get(i));
        }
        // The i-th collected chest goes into the i-th image view; the list holds at most four
        // entries, one per case.
        for (int i = 0; i < list.size(); i++) {
            switch (i) {
                case 0:
                    chestImage1.setImageResource(getChestIcon(list.get(i).getType()));
                    chestImage1.setVisibility(View.VISIBLE);

                    break;
                case 1:
                    chestImage2.setImageResource(getChestIcon(list.get(i).getType()));
                    chestImage2.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    chestImage3.setImageResource(getChestIcon(list.get(i).getType()));
                    chestImage3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    chestImage4.setImageResource(getChestIcon(list.get(i).getType()));
                    chestImage4.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    private void hideChestViews() {
        chestImage1.setVisibility(View.GONE);
        chestImage2.setVisibility(View.GONE);
        chestImage3.setVisibility(View.GONE);
        chestImage4.setVisibility(View.GONE);
    }

    /**
     * "Later" only closes the dialog; "rate" closes it and then opens this app's store page.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(ChestCycleActivity.this);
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
                openStoreListing(ChestCycleActivity.this, "com.ixlalix.chesttrackerclashroyale");

            }
        });
        dialog.show();
    }

    /**
     * If no ad has finished loading yet, nothing is shown and the updated cycle view stays on
     * screen.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Tries the market: link first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the https Play Store page opens instead.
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
        // Allows disk and network calls on the main thread without StrictMode flags, including the
        // synchronous preference commits in this class.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_chest_cycle);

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
        titleText.setText("Chest Tracker");

        // Loaded from assets once and applied to the title, the buttons, the text views and the
        // selection dialog.
        typeface = Typeface.createFromAsset(getAssets(), "font/magic.ttf");
        titleText.setTypeface(typeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // Requested once here. The device id marks that device as a test device for this request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.popup_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_id)).build();
        interstitialAd.loadAd(adRequest);

        // Both callbacks are empty, so closing the ad leads to no further action and the cycle
        // view simply remains.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdLoaded() {
            }
        });
        editButton = (Button) findViewById(R.id.edit);
        gotItButton = (Button) findViewById(R.id.got);
        tipText = (TextView) findViewById(R.id.tip);
        nextTipText = (TextView) findViewById(R.id.next_tip);
        positionText = (TextView) findViewById(R.id.position);
        chestImage1 = (ImageView) findViewById(R.id.chest1);
        chestImage2 = (ImageView) findViewById(R.id.chest2);
        chestImage3 = (ImageView) findViewById(R.id.chest3);
        chestImage4 = (ImageView) findViewById(R.id.chest4);

        editButton.setTypeface(typeface);
        gotItButton.setTypeface(typeface);

        positionText.setTypeface(typeface);
        tipText.setTypeface(typeface);
        nextTipText.setTypeface(typeface);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChestSelectionDialog();
            }
        });
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances by one, clamped to the last index: with 10 chests, index 9 stays at 9.
                position = position + 1;
                if (position >= chests.size()) position = chests.size() - 1;
                updateChestViews();

                // A single 500 ms interval, so onFinish fires about half a second after the tap
                // and then tries to show the interstitial.
                new CountDownTimer(500, 500) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        showInterstitial();
                    }
                }.start();
            }
        });

        // These steps must come after the views are bound above, since refresh writes into them.
        // The list is loaded before refresh reads its size.
        position = getSavedPosition();
        chests = repository.loadChests(this);
        refresh();
        // The flag is set to "1" before the dialog shows, so the prompt appears only while the
        // stored value is "" or "0".
        String show = loadString("showRate");
        if ((show.equals("0")) || (show.equals(""))) {
            saveString("showRate", "1");
            showRatingDialog();
        }
        // Inflated without a parent; NativeAdLoader gets this view and is then told which
        // placeholder frame to fill.
        FrameLayout frameLayout =
                (FrameLayout) findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_unified, null);

        NativeAdLoader adLoader = new NativeAdLoader(this, getString(R.string.native_ad_unit_id), adView);

        adLoader.load(frameLayout);


    }


}
