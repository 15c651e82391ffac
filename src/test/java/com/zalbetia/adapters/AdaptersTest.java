/*
 * Robolectric tests of the two list adapters bound to a real RecyclerView: each checks the text a
 * row shows, that tapping a row reports its position to the click listener, and how delete and
 * swap change the rows. Each test works on one RecyclerView and one clicked list; row sets the
 * adapter on first use and lays the list out again on every lookup, so later calls see the
 * adapter's changes.
 */
package com.zalbetia.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbetia.data.Measure;
import com.zalbetia.smarttoollaserpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity, list and clicked
     * list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final RecyclerView list = new RecyclerView(activity);
    private final List<Integer> clicked = new ArrayList<>();

    /**
     * Once an adapter is set, later ones passed in are ignored; each test uses a single adapter.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        if (list.getAdapter() == null) {
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
        }
        // An exact 1000 by 2000 size gives the rows room to be laid out, so the children exist to
        // fetch.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Child index equals adapter position here because the list is never scrolled.
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void measureRowsShowTheirMeasureTakeTapsAndDelete() {
        Measure measure = new Measure();
        measure.setTitle("Wall");
        measure.setNote("north side");
        measure.setAnglePhoto(12.34);
        measure.setAngleAzimuth(45);
        measure.setAnglePitch(-3.45);
        measure.setAngleRoll(1);
        measure.setBearing("N45E");
        // One day after the epoch; the expected text uses getFormattedDate itself, so the check
        // holds in any time zone.
        measure.setDate(86_400_000L);
        // The second, empty measure is the row tapped below and the one left after deleting the
        // first.
        MeasureListAdapter adapter = new MeasureListAdapter(activity, new ArrayList<>(Arrays.asList(measure, new Measure())), 0);
        adapter.setClickListener((v, position) -> clicked.add(position));

        View row = row(adapter, 0);
        // Expected rounding: 12.34 shows as 12.3 and -3.45 as -3.5, while whole numbers show no
        // decimals.
        assertEquals("Wall|north side|Angle: 12.3°|Azimuth: 45°|Pitch: -3.5°|Roll: 1°|Bearing N45E|Date: " + measure.getFormattedDate(),
                String.join("|", text(row, R.id.tvDisplayTitle), text(row, R.id.tvDisplayNote), text(row, R.id.tvDisplayAngle),
                        text(row, R.id.tvDisplayAzimuth), text(row, R.id.tvDisplayPitch), text(row, R.id.tvDisplayRoll),
                        text(row, R.id.tvDisplayBearing), text(row, R.id.tvDisplayDate)));
        row(adapter, 1).performClick();
        assertEquals(Arrays.asList(1), clicked);

        // After position 0 goes, the empty measure moves up and shows a blank title.
        adapter.delete(0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("", text(row(adapter, 0), R.id.tvDisplayTitle));
    }

    @Test
    public void camMenuRowsShowTheSelectedYellowTakeTapsSwapAndDelete() {
        CamMenuListAdapter adapter = new CamMenuListAdapter(activity, new ArrayList<>(Arrays.asList("Back", "Front")), 0);
        adapter.setClickListener((v, position) -> clicked.add(position));
        // Set before the first layout, so binding colours row 1 yellow and the others white.
        adapter.selectedPosition = 1;

        assertEquals("Back", text(row(adapter, 0), R.id.tvCamMenu));
        assertEquals(Color.WHITE, ((TextView) row(adapter, 0)).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((TextView) row(adapter, 1)).getCurrentTextColor());
        row(adapter, 1).performClick();
        assertEquals(Arrays.asList(1), clicked);

        // swap replaces the whole list; deleting index 0 then moves Torch up to row 0.
        adapter.swap(Arrays.asList("Flash", "Torch", "Off"));
        assertEquals("Torch", text(row(adapter, 1), R.id.tvCamMenu));
        adapter.delete(0);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Torch", text(row(adapter, 0), R.id.tvCamMenu));
    }
}
