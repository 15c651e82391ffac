/*
 * Checks that pressing the home item in ActivityImageRecord finishes the activity without saving a
 * measure. The record screen gets a Bundle holding only anglePhoto, is set up through Robolectric,
 * and the table is read afterwards through DatabaseManager to confirm it is still empty.
 */
package com.zalbetia.smarttoollaserpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.zalbetia.TestApp;
import com.zalbetia.databases.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityImageRecordTest {

    @Test
    public void upLeavesWithoutSaving() throws Exception {
        TestApp.freshDatabase();
        Bundle bundle = new Bundle();
        // Only anglePhoto is given; the other readings are left out of the bundle.
        bundle.putFloat("anglePhoto", 42.5f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageRecord.class).putExtra("bundle", bundle);
        ActivityImageRecord record = Robolectric.buildActivity(ActivityImageRecord.class, intent).setup().get();
        // clickMenuItem returns true when the activity handles android.R.id.home.
        assertTrue(shadowOf(record).clickMenuItem(android.R.id.home));
        assertTrue(record.isFinishing());
        // No row was added, so the list read from the table is empty.
        assertEquals(0, DatabaseManager.getDatabaseManager(record).getMeasureListAnglePhoto().size());
    }
}
