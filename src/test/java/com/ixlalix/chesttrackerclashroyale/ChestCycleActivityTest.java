/*
 * Drives the tracker screen under Robolectric, sharing state between launches only through the
 * default shared preferences. It checks that "got" advances and saves the place in the chest
 * cycle, and that the upcoming-chest icons follow that place and run out at the end. It also
 * checks that the selection dialog sets any place, that the rating prompt appears once and falls
 * back to the web store page, and that the repository stops reading its cycle file at the first
 * line without a comma.
 */
package com.ixlalix.chesttrackerclashroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tracker screen, its chest selection and its rating prompt, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ChestCycleActivityTest {

    /**
     * This is the store the activity reads: "chest_position" holds the zero-based place, shown one
     * higher on screen, and "showRate" governs the rating prompt.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private ChestCycleActivity open() {
        return Robolectric.setupActivity(ChestCycleActivity.class);
    }

    private static String text(ChestCycleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the drawable resource that a visible icon was built from, or 0 when the icon is
     * hidden, which is how an empty slot past the end of the cycle shows.
     */
    private static int icon(ChestCycleActivity activity, int id) {
        ImageView image = (ImageView) activity.findViewById(id);
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void gotAdvancesSavesAndRedrawsFromFirstLaunch() {
        ChestCycleActivity activity = open();
        assertEquals("1", text(activity, R.id.position));
        // The slots show the chests after the current place: with the place at index 0, chest1 is
        // index 1 (silver), chest2 is index 2 (gold, the "#3 Gold" row) and chest4 is index 4.
        assertEquals(R.drawable.ic_silver_chest_small, icon(activity, R.id.chest1));
        assertEquals(R.drawable.ic_gold_chest_small, icon(activity, R.id.chest2));
        assertEquals(R.drawable.ic_silver_chest_small, icon(activity, R.id.chest4));

        activity.findViewById(R.id.got).performClick();
        assertEquals("2", text(activity, R.id.position));
        // The saved value is zero-based, so the "2" on screen is stored as 1; the fresh launch
        // below shows "2" again because it reads that value.
        assertEquals(1, preferences.getInt("chest_position", -1));
        assertEquals(R.drawable.ic_gold_chest_small, icon(activity, R.id.chest1));

        assertEquals("2", text(open(), R.id.position));
    }

    @Test
    public void nextIconsFollowTheCodesAndGotStaysOnTheLastChest() {
        // Starting at index 5 puts index 6, Magic, in chest1; four clicks reach index 9, whose
        // next chest, index 10, is Giant.
        preferences.edit().putInt("chest_position", 5).commit();
        ChestCycleActivity activity = open();
        assertEquals(R.drawable.ic_magic_chest_small, icon(activity, R.id.chest1));
        for (int i = 0; i < 4; i++) activity.findViewById(R.id.got).performClick();
        assertEquals(R.drawable.ic_giant_chest_small, icon(activity, R.id.chest1));

        // Five more clicks reach index 14 ("15"): chest1 shows the last entry, index 15, and
        // chest2 has nothing after it, so it is hidden.
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.got).performClick();
        assertEquals("15", text(activity, R.id.position));
        assertEquals(R.drawable.ic_gold_chest_small, icon(activity, R.id.chest1));
        assertEquals(0, icon(activity, R.id.chest2));
        // From index 14, the first click reaches the last index, 15, and the second leaves it
        // there, so the place never passes the 16th entry and no next icon remains.
        activity.findViewById(R.id.got).performClick();
        activity.findViewById(R.id.got).performClick();
        assertEquals("16", text(activity, R.id.position));
        assertEquals(15, preferences.getInt("chest_position", -1));
        assertEquals(0, icon(activity, R.id.chest1));
    }

    @Test
    public void selectionListsTheCycleAndOkSetsThePickedPlace() {
        ChestCycleActivity activity = open();
        activity.findViewById(R.id.edit).performClick();
        // The rating prompt also opens on launch, but the dialog opened by the edit click is the
        // latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        assertEquals(16, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.text);
        assertEquals("#3 Gold", row.getText().toString());
        assertEquals(Color.parseColor("#e0bb11"), row.getCurrentTextColor());

        // Confirming with no row picked keeps the current place.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("1", text(activity, R.id.position));
        activity.findViewById(R.id.edit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        list = (ListView) dialog.findViewById(R.id.list);
        // Picking row 6 and confirming shows "7", saves 6 and closes the dialog.
        list.performItemClick(null, 6, 6);
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("7", text(activity, R.id.position));
        assertEquals(6, preferences.getInt("chest_position", -1));
    }

    @Test
    public void ratingPromptShowsOnceAndRateFallsBackToTheWebListing() {
        ChestCycleActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The reset clears the remembered dialog, so the null check below proves that the second
        // launch opened no prompt.
        ShadowDialog.reset();
        activity = open();
        assertNull(ShadowDialog.getLatestDialog());

        String web = "https://play.google.com/store/apps/details?id=com.ixlalix.chesttrackerclashroyale";
        // Only the web store URL resolves to an activity. With checkActivities on, starting an
        // intent that has no handler throws, so rate can succeed only by opening the web listing.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        // Putting "0" back under showRate makes the prompt appear again on the next launch.
        preferences.edit().putString("showRate", "0").commit();
        activity = open();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void repositoryEndsTheListAtALineWithNoComma() throws Exception {
        File apk = new File("target/cycle-test.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/data/chestcycle.csv"));
            // The file holds a valid chest, a chest with an extra field, a line with no comma, and
            // then a valid chest that must never be read.
            zip.write("Silver,0\nGold,1,extra\nnot a chest\nMagic,3\n".getBytes("UTF-8"));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        // Overriding getAssets points the repository at the zip instead of the app's own assets.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        List<ChestItem> chests = new ChestRepository().loadChests(context);
        // Reading stops at the comma-less line, so Magic is dropped; Gold keeps its first two
        // fields as name and type.
        assertEquals(2, chests.size());
        assertEquals("Gold", chests.get(1).getName());
        assertEquals("1", chests.get(1).getType());
    }
}
