/*
 * Robolectric tests of the rate dialog driven by AppRater.startAppRater against the default shared
 * preferences, counting shown dialogs to see whether a start brought it up. They fix when the
 * dialog appears, by number of starts and days since the first start, and what Remind, No and Rate
 * do to later starts.
 */
package com.zalbetia.apprater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalbetia.smarttoollaserpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    /** Starts the app once; true when the rate dialog came up. */
    private boolean start() {
        // ShadowDialog keeps every dialog shown in the test, so the count is compared before and
        // after.
        int shown = ShadowDialog.getShownDialogs().size();
        AppRater.startAppRater(activity);
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    private void firstStartDaysAgo(int days) {
        prefs.edit().putLong(activity.getString(R.string.key_app_rater_use_date_start),
                System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L).commit();
    }

    private void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void dialogComesOnTheThirdStartTwoDaysAfterTheFirstUntilNo() {
        // || stops at the first true, so a false result means none of the starts made showed the
        // dialog.
        assertEquals(false, start() || start() || start());
        firstStartDaysAgo(1);
        assertEquals(false, start());
        firstStartDaysAgo(2);
        // With the first start moved two days back, this start brings the dialog up.
        assertTrue(start());

        // Later starts the count again.
        click(R.id.btnRateRemind);
        // Remind sets the stored count back to 0.
        assertEquals(0, prefs.getInt(activity.getString(R.string.key_app_rater_use_count), -1));
        assertEquals(false, start() || start());
        // Two starts after Remind show nothing; the third does, as the first start is still two
        // days back.
        assertTrue(start());

        click(R.id.btnRateNo);
        assertEquals(false, start() || start() || start());
        // After No, starts are still counted but no dialog comes; the count reaches 3.
        assertEquals(3, prefs.getInt(activity.getString(R.string.key_app_rater_use_count), -1));
    }

    @Test
    public void rateOpensTheStorePageAndStopsTheDialog() {
        firstStartDaysAgo(3);
        assertEquals(false, start() || start());
        assertTrue(start());
        click(R.id.btnRateOk);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the store page's path and package prefix are checked.
        assertTrue(intent.getData().toString().contains("details?id=com.zalbetia"));
        // Rate also closes the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, start() || start() || start());
    }
}
