/*
 * Shows the photo angle of each stored measurement as a bar chart and lets the user save the chart
 * as an image. onCreate opens the database, turns the measurements into bar entries with
 * getEntriesFromDatabase and then builds the chart in createChart. That order is needed because
 * createChart reads entriesAngle and chartIndex. The save button writes the chart to a fixed
 * folder on external storage, under a name built from a string resource and the current time.
 * onStart and onStop open and close the database with the activity's visible life.
 */
package com.zalbetia.smarttoollaserpro;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.zalbetia.data.Measure;
import com.zalbetia.databases.DatabaseManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityChartBar extends AppCompatActivity {

    private BarDataSet dataset;
    private BarData data;
    private ArrayList<BarEntry> entriesAngle;
    /**
     * Counts the loaded measurements. It is the x position given to the next bar, and once loading
     * ends it is the test for whether any data exists.
     */
    private int chartIndex = 0;
    private BarChart mChart;
    private List<Measure> measurementsAngle;

    private DatabaseManager mDatabaseManager;
    private FloatingActionButton fabSaveChart;
    RelativeLayout layoutMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened here as well as in onStart, because onCreate reads the measurements before
        // onStart runs.
        mDatabaseManager = DatabaseManager.getDatabaseManager(this);
        mDatabaseManager.openDatabase();

        setContentView(R.layout.activity_chart_bar);
        layoutMain = (RelativeLayout) findViewById(R.id.layoutChartBar);
        getEntriesFromDatabase();
        createChart();

        fabSaveChart = (FloatingActionButton) findViewById(R.id.fabSaveChart);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Pattern for the time part of the image name, read from settings; a compact
        // year-to-second pattern is used when the setting is absent.
        final String dateFormat = prefs.getString(getString(R.string.key_image_date_format), "yyyyMMdd_HHmmss");
        fabSaveChart = (FloatingActionButton) findViewById(R.id.fabSaveChart);
        fabSaveChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChart != null){
                    // Locale.ROOT keeps the digits and separators of the timestamp the same
                    // whatever the device language.
                    @SuppressLint("SimpleDateFormat")
                    String imageName = getString(R.string.charts) + "_" + new SimpleDateFormat(dateFormat, Locale.ROOT).format(new Date());
                    File path = new File(Environment.getExternalStorageDirectory(), "Sample Studio/Smart Tools/Laser Level");
                    // Creates the whole nested folder when it is missing; the boolean result is
                    // not used.
                    if (!path.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        path.mkdirs();
                    }
                    // The library joins this subfolder to the external storage root, so it names
                    // the folder prepared above; true means the image was written and picks the
                    // success toast.
                    if(mChart.saveToPath(imageName, "/Sample Studio/Smart Tools/Laser Level" )){
                        Toast.makeText(ActivityChartBar.this, getString(R.string.cam_ctrl_image_saved_successfully_) + "Sample Studio/Smart Tools/Laser Level" + "/" + imageName, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ActivityChartBar.this, R.string.cam_ctrl_could_not_save_the_image_, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Each measurement becomes one bar at x equal to its position in the list, with its photo
     * angle as the height. For example, three measurements give bars at x 0, 1 and 2 and leave
     * chartIndex at 3.
     */
    private void getEntriesFromDatabase(){
        entriesAngle = new ArrayList<>();
        measurementsAngle = mDatabaseManager.getMeasureListAnglePhoto();
        for(Measure measure: measurementsAngle){
            entriesAngle.add(new BarEntry(chartIndex, (float) measure.getAnglePhoto()));
            chartIndex++;
        }
    }

    private void createChart() {
        mChart  = (BarChart) findViewById(R.id.chart_view);
        mChart.getDescription().setText(getString(R.string.measurement_) + "#");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);
        mChart.animateY(1000);

        dataset = new BarDataSet(entriesAngle,"Angle");
        dataset.setColors(ColorTemplate.VORDIPLOM_COLORS);
        data = new BarData();
        // With no measurements chartIndex stays 0, so the chart gets a BarData holding no data set
        // rather than an empty "Angle" set.
        if(chartIndex > 0) {
            data.addDataSet(dataset);
        }

        mChart.setData(data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDatabaseManager.openDatabase();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDatabaseManager.closeDatabase();
    }
}
