/*
 * Shows one chest's detail screen. It reads a display name and a type key from the launching
 * intent and puts the name in the toolbar. The type key is used twice: to look up a small drawable
 * by name, and to pick a bundled HTML page for the web view. Last, a native ad view is inflated
 * and handed to NativeAdLoader, which fills the placeholder frame.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ChestActivity extends AppCompatActivity {

    private String chestType;
    private ImageView chestImage;
    private String chestName;
    private TextView titleText;
    private WebView webView;

    @Override
    protected void attachBaseContext(Context base) {
        // Installs the extra dex files here, before onCreate runs, so classes packed in them can
        // be loaded when the activity's own code first uses them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifts every main-thread StrictMode check, so disk or network work done on this thread is
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Intent intent = getIntent();
        // Both extras are set by the opening activity. The type key is later joined into a
        // drawable name and an asset path, so its exact spelling matters.
        chestName = intent.getStringExtra("name");
        chestType = intent.getStringExtra("type");

        setContentView(R.layout.activity_chest);
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_id));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        webView = (WebView) findViewById(R.id.content);
        chestImage = (ImageView) findViewById(R.id.image);
        getSupportActionBar().setTitle("");
        titleText.setText(chestName);
        // getIdentifier returns 0 when no drawable has the built name. For type "gold" it looks
        // for ic_gold_chest_small in this package.
        int id = getResources().getIdentifier("ic_" + chestType + "_chest_small", "drawable", getPackageName());
        chestImage.setImageResource(id);
        webView.loadUrl("file:///android_asset/html/chest/" + chestType + ".html");
        FrameLayout frameLayout =
                (FrameLayout) findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        NativeAdLoader adLoader = new NativeAdLoader(this, getString(R.string.native_ad_unit_id), adView);
        adLoader.load(frameLayout);
    }


}
