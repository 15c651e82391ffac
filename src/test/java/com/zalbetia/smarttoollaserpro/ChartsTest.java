/*
 * Stores measures through DatabaseManager, opens ActivityChartLine and ActivityChartBar, and draws
 * each chart view into DrawnColors, a Canvas that records the colour of every circle and rectangle
 * instead of drawing it. The tests check the colours and counts for two stored measures and for
 * none. They also click the save button and check that the PNG named in the toast exists under
 * external storage.
 */
package com.zalbetia.smarttoollaserpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.zalbetia.TestApp;
import com.zalbetia.data.Measure;
import com.zalbetia.databases.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /** Records the colour of each point and bar a chart draws. */
    private static class DrawnColors extends Canvas {
        final List<Integer> circles = new ArrayList<>(), bars = new ArrayList<>();

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            circles.add(paint.getColor());
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            bars.add(paint.getColor());
        }
    }

    private static DrawnColors draw(Activity chartActivity) {
        // Three seconds of main-looper time let posted work and animations run before the view is
        // drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DrawnColors canvas = new DrawnColors();
        chartActivity.findViewById(R.id.chart_view).draw(canvas);
        return canvas;
    }

    @Before
    public void freshDatabase() throws Exception {
        TestApp.freshDatabase();
        // The database is opened before each test so measures can be added at once.
        DatabaseManager.getDatabaseManager(RuntimeEnvironment.getApplication()).openDatabase();
    }

    @Test
    public void chartsDrawTheStoredMeasuresAndSaveThemAsImages() {
        // Each measure sets only anglePhoto; the other fields keep their defaults.
        for (double angle : new double[]{12.5, 30}) {
            Measure measure = new Measure();
            measure.setAnglePhoto(angle);
            DatabaseManager.getDatabaseManager(RuntimeEnvironment.getApplication()).addMeasureAnglePhoto(measure);
        }
        ActivityChartLine line = Robolectric.setupActivity(ActivityChartLine.class);
        List<Integer> circles = draw(line).circles;
        // Eight circles in pairs: red, yellow, blue and green each draw two points, one for each
        // of the two measures.
        assertEquals(List.of(Color.RED, Color.RED, Color.YELLOW, Color.YELLOW, Color.BLUE, Color.BLUE, Color.GREEN, Color.GREEN), circles);
        line.findViewById(R.id.fabSaveChart).performClick();
        // The toast gives the path without the ".png" ending, relative to external storage.
        String name = ShadowToast.getTextOfLatestToast().replace("Image saved: ", "");
        assertTrue(name, name.matches("Sample Studio/Smart Tools/Laser Level/Chart_\\d{8}_\\d{6}"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), name + ".png").length() > 0);

        ActivityChartBar bar = Robolectric.setupActivity(ActivityChartBar.class);
        // One bar per stored measure.
        assertEquals(2, draw(bar).bars.size());
        // The line chart's PNG is deleted first, so the exists check cannot pass on that file if
        // both saves fall in the same second and get the same name.
        new File(Environment.getExternalStorageDirectory(), name + ".png").delete();
        bar.findViewById(R.id.fabSaveChart).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), ShadowToast.getTextOfLatestToast().replace("Image saved: ", "") + ".png").exists());
    }

    @Test
    public void chartsOpenEmptyWithNoMeasures() {
        // With no measures, neither chart draws a point or a bar.
        assertEquals(0, draw(Robolectric.setupActivity(ActivityChartLine.class)).circles.size());
        assertEquals(0, draw(Robolectric.setupActivity(ActivityChartBar.class)).bars.size());
    }
}
