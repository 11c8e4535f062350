/*
 * Checks the start screen under Robolectric: the toolbar title and the three buttons share one
 * typeface, each button starts its own screen, and the privacy-policy menu item sends a view
 * intent without crashing when nothing can open it.
 */
package com.ixlalix.chesttrackerclashroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen, its buttons and its privacy-policy item. */
@RunWith(RobolectricTestRunner.class)
public class ChestTrackerActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a freshly set-up activity.
     */
    private final ChestTrackerActivity activity = Robolectric.setupActivity(ChestTrackerActivity.class);

    @Test
    public void showsTitleInAssetFontAndThreeButtons() {
        TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
        assertEquals("Chest Tracker", title.getText().toString());
        // The action bar's own title is empty, so the app name shows only through toolbar_title.
        assertEquals("", activity.getSupportActionBar().getTitle().toString());
        // Comparing each view with the title's Typeface checks that the buttons were given the
        // same font.
        for (int id : new int[]{R.id.toolbar_title, R.id.tracker, R.id.rotation, R.id.sim}) {
            assertEquals(title.getTypeface(), ((TextView) activity.findViewById(id)).getTypeface());
        }
        assertEquals("Chest Simulator", ((Button) activity.findViewById(R.id.sim)).getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertOpens(R.id.tracker, ChestCycleActivity.class);
        assertOpens(R.id.rotation, ChestRotationActivity.class);
        assertOpens(R.id.sim, ChestSimulatorActivity.class);
    }

    private void assertOpens(int buttonId, Class<?> screen) {
        activity.findViewById(buttonId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void policyItemSendsViewIntentAndSurvivesNoViewer() {
        // Idling the main looper runs posted work first, so the toolbar's menu is in place before
        // findItem.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_policy));

        toolbar.getMenu().performIdentifierAction(R.id.action_policy, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://apps.example/chest-tracker-policy/privacy_policy.html", started.getDataString());

        // With checkActivities on, an intent that no activity can handle throws; the second tap
        // must not crash and must start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        toolbar.getMenu().performIdentifierAction(R.id.action_policy, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
