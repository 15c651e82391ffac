/*
 * Plots four series per stored measurement as a line chart: photo angle, azimuth, pitch and roll.
 * It also lets the user save the chart as an image. onCreate opens the database,
 * getEntriesFromDatabase turns each measurement into one point per series, and createChart styles
 * one line per series and hands them to the chart. createChart depends on the lists and the count
 * filled before it. The save button writes the chart to a fixed folder on external storage, and
 * onStart and onStop open and close the database.
 */
package com.zalbetia.smarttoollaserpro;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalbetia.data.Measure;
import com.zalbetia.databases.DatabaseManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityChartLine extends AppCompatActivity {

    private LineDataSet datasetAngle, datasetAzimuth, datasetPitch, datasetRoll;
    private LineData data;
    /**
     * The four lists are filled in the same loop, so they always have equal length and share their
     * x values.
     */
    private ArrayList<Entry> entriesAngle, entriesAzimuth, entriesPitch, entriesRoll;
    /**
     * Number of measurements loaded so far. It is the x value of the next point, and after loading
     * it is the check for any data.
     */
    private int chartIndex = 0;
    private LineChart mChart;
    private List<Measure> measurements;
    private DatabaseManager mDatabaseManager;
    private FloatingActionButton fabSaveChart;
    RelativeLayout layoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatabaseManager = DatabaseManager.getDatabaseManager(this);
        // Opened here because the measurements are read in onCreate, before onStart runs.
        mDatabaseManager.openDatabase();

        setContentView(R.layout.activity_chart_line);
        getEntriesFromDatabase();
        createChart();

        layoutMain = (RelativeLayout) findViewById(R.id.layoutChartLine);
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Falls back to a compact year-to-second pattern when the setting is absent.
        final String dateFormat = prefs.getString(getString(R.string.key_image_date_format), "yyyyMMdd_HHmmss");

        fabSaveChart =(FloatingActionButton)findViewById(R.id.fabSaveChart);
        fabSaveChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChart != null){
                    // Locale.ROOT keeps the timestamp's digits and separators the same whatever
                    // the device language.
                    @SuppressLint("SimpleDateFormat")
                    String imageName = getString(R.string.charts) + "_" + new SimpleDateFormat(dateFormat, Locale.ROOT).format(new Date());
                    File path = new File(Environment.getExternalStorageDirectory(), "Sample Studio/Smart Tools/Laser Level");

                    // Creates the nested folder under external storage when it is missing; its
                    // boolean result is not used.
                    if (!path.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        path.mkdirs();
                    }

                    // The chart library joins this subfolder to the external storage root, so it
                    // names the folder created above. A true result means the image was written
                    // and selects the success toast.
                    if(mChart.saveToPath(imageName, "/Sample Studio/Smart Tools/Laser Level")){
                        Toast.makeText(ActivityChartLine.this, getString(R.string.cam_ctrl_image_saved_successfully_) + "Sample Studio/Smart Tools/Laser Level" + "/" + imageName, Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        Toast.makeText(ActivityChartLine.this, R.string.cam_ctrl_could_not_save_the_image_, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The measurement at list index i becomes the point at x = i in all four series. For example,
     * two measurements give points at x 0 and 1 on every line and leave chartIndex at 2.
     */
    private void getEntriesFromDatabase(){
        entriesAngle = new ArrayList<>();
        entriesAzimuth = new ArrayList<>();
        entriesPitch = new ArrayList<>();
        entriesRoll = new ArrayList<>();

        measurements = mDatabaseManager.getMeasureListAnglePhoto();
        for(Measure measure: measurements){
            entriesAngle.add(new Entry(chartIndex, (float) measure.getAnglePhoto()));
            entriesAzimuth.add(new Entry(chartIndex, (float) measure.getAngleAzimuth()));
            entriesPitch.add(new Entry(chartIndex, (float) measure.getAnglePitch()));
            entriesRoll.add(new Entry(chartIndex, (float) measure.getAngleRoll()));
            chartIndex++;
        }
    }

    private void createChart() {
        mChart  = (LineChart) findViewById(R.id.chart_view);
        mChart.getDescription().setText(getString(R.string.measurement_) + "#");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);
        mChart.animateY(2500);

        // All four series share the same line width and point size and differ only in color, so
        // lines and legend entries can be told apart.
        datasetAngle = new LineDataSet(entriesAngle,"Angle");
        datasetAngle.setLineWidth(1.75f);
        datasetAngle.setCircleRadius(5.0f);
        datasetAngle.setColor(Color.RED);
        datasetAngle.setCircleColor(Color.RED);

        datasetAzimuth = new LineDataSet(entriesAzimuth,"Azimuth");
        datasetAzimuth.setLineWidth(1.75f);
        datasetAzimuth.setCircleRadius(5.0f);
        datasetAzimuth.setColor(Color.YELLOW);
        datasetAzimuth.setCircleColor(Color.YELLOW);

        datasetPitch = new LineDataSet(entriesPitch,"Pitch");
        datasetPitch.setLineWidth(1.75f);
        datasetPitch.setCircleRadius(5.0f);
        datasetPitch.setColor(Color.BLUE);
        datasetPitch.setCircleColor(Color.BLUE);

        datasetRoll = new LineDataSet(entriesRoll,"Roll");
        datasetRoll.setLineWidth(1.75f);
        datasetRoll.setCircleRadius(5.0f);
        datasetRoll.setColor(Color.GREEN);
        datasetRoll.setCircleColor(Color.GREEN);

        data = new LineData();
        // Without measurements no data set is added, so the chart gets a LineData with no lines
        // instead of four empty ones.
        if(chartIndex > 0){
            data.addDataSet(datasetAngle);
            data.addDataSet(datasetAzimuth);
            data.addDataSet(datasetPitch);
            data.addDataSet(datasetRoll);
        }

        mChart.setData(data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the database each time the activity becomes visible again after onStop closed
        // it.
        mDatabaseManager.openDatabase();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDatabaseManager.closeDatabase();
    }
}
