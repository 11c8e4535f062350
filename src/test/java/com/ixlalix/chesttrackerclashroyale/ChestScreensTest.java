/*
 * Checks the rotation list, the simulator grid and the chest page under Robolectric, mostly to
 * confirm that every way of opening a chest sends ChestActivity a type it can turn into an icon
 * and a page. The rotation list makes the type by lowercasing the cycle name, while the grid takes
 * it from its items. ChestActivity then looks up ic_<type>_chest_small and html/chest/<type>.html.
 * The class also checks that the rotation rating prompt shows once and that each inner screen's
 * toolbar back arrow finishes it.
 */
package com.ixlalix.chesttrackerclashroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rotation list, the simulator grid, the chest page and the back arrow. */
@RunWith(RobolectricTestRunner.class)
public class ChestScreensTest {

    /**
     * Carries the extras that ChestActivity reads: type picks the icon and page, and name becomes
     * the title.
     */
    private static Intent chestPage(String type, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ChestActivity.class)
                .putExtra("type", type).putExtra("name", name);
    }

    private static void assertOpensChestPage(Activity from, String type, String name) {
        // Pops the oldest started intent not yet checked, so each call uses up one start and the
        // calls must follow the clicks in order.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ChestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("type"));
        assertEquals(name, started.getStringExtra("name"));
    }

    @Test
    public void rotationRatingPromptShowsOnceUnderItsOwnKey() {
        // Setting showRate, the tracker screen's key, does not stop this prompt, so the rotation
        // screen keeps its own record; the second launch still shows no prompt.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("showRate", "1").commit();
        Robolectric.setupActivity(ChestRotationActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        Robolectric.setupActivity(ChestRotationActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rotationListsTheCycleAndOpensARowByItsLowercasedName() {
        ChestRotationActivity activity = Robolectric.setupActivity(ChestRotationActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(16, list.getAdapter().getCount());
        // Row 6 reads "#7 Magic" because the number shown is the index plus one.
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("#7 Magic", ((TextView) row.findViewById(R.id.text)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        assertEquals(R.drawable.ic_magic_chest_small, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Both a tap on the row's text and a list item click open the chest page, with the
        // lowercased name as the type; row 2 therefore sends "gold".
        row.findViewById(R.id.text).performClick();
        assertOpensChestPage(activity, "magic", "Magic");

        list.performItemClick(null, 2, 2);
        assertOpensChestPage(activity, "gold", "Gold");
    }

    @Test
    public void simulatorGridShowsFourteenKindsAndOpensOne() {
        ChestSimulatorActivity activity = Robolectric.setupActivity(ChestSimulatorActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.list);
        // The grid has 14 kinds, kept apart from the 16 places in the cycle.
        assertEquals(14, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(10, null, grid);
        Button button = (Button) cell.findViewById(R.id.action);
        assertEquals("Mega Lightning", button.getText().toString());
        ImageView image = (ImageView) cell.findViewById(R.id.image);
        assertEquals(R.drawable.ic_mega_lightning_chest_small, shadowOf(image.getDrawable()).getCreatedFromResId());

        button.performClick();
        // Grid types are not simply lowercased names: "Mega Lightning" sends "mega_lightning",
        // which comes from the item itself.
        assertOpensChestPage(activity, "mega_lightning", "Mega Lightning");
    }

    @Test
    public void chestPageShowsTitleIconAndPage() {
        ChestActivity activity = Robolectric.buildActivity(ChestActivity.class, chestPage("boosted_crown", "Boosted Crown"))
                .setup().get();
        // The title comes from the name extra, and the icon and page come from the type:
        // "boosted_crown" maps to ic_boosted_crown_chest_small and to
        // html/chest/boosted_crown.html.
        assertEquals("Boosted Crown", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView image = (ImageView) activity.findViewById(R.id.image);
        assertEquals(R.drawable.ic_boosted_crown_chest_small, shadowOf(image.getDrawable()).getCreatedFromResId());
        WebView content = (WebView) activity.findViewById(R.id.content);
        assertEquals("file:///android_asset/html/chest/boosted_crown.html", shadowOf(content).getLastLoadedUrl());
    }

    @Test
    public void everyTypeSentHasItsIconAndPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> types = new ArrayList<String>();
        // Gathers what the rotation list sends, namely each cycle name lowercased with duplicates
        // kept, and then every grid item's type.
        for (ChestItem chest : new ChestRepository().loadChests(app)) types.add(chest.getName().toLowerCase());
        GridView grid = (GridView) Robolectric.setupActivity(ChestSimulatorActivity.class).findViewById(R.id.list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) types.add(((ChestItem) grid.getAdapter().getItem(i)).getType());
        for (String type : types) {
            // getIdentifier returns 0 when no drawable matches, and the type serves as the failure
            // message; open throws when the page asset is missing, which fails the test.
            assertNotEquals(type, 0, app.getResources().getIdentifier("ic_" + type + "_chest_small", "drawable", app.getPackageName()));
            app.getAssets().open("html/chest/" + type + ".html").close();
        }
    }

    @Test
    public void backArrowClosesEachInnerScreen() {
        assertBackCloses(Robolectric.setupActivity(ChestCycleActivity.class));
        assertBackCloses(Robolectric.setupActivity(ChestRotationActivity.class));
        assertBackCloses(Robolectric.setupActivity(ChestSimulatorActivity.class));
        // The name differs from the usual "Gold" because only the back arrow matters here.
        assertBackCloses(Robolectric.buildActivity(ChestActivity.class, chestPage("gold", "Golden")).setup().get());
    }

    private static void assertBackCloses(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The back arrow is the toolbar child that is an ImageButton; every such child is clicked,
        // and then the screen must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
