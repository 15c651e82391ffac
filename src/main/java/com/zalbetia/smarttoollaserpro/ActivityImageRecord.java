/*
 * Shows the readings of one angle measurement handed over by the starting activity. When the user
 * taps the record button, it stores them together with an optional title and note. onCreate reads
 * the readings from the "bundle" extra, builds a Measure stamped with the current time and shows
 * its values. The button listener then adds the user's text and writes that same Measure. After
 * saving, the button is disabled and the activity closes once the confirmation snackbar goes away;
 * the database is opened in onStart and closed in onStop.
 */
package com.zalbetia.smarttoollaserpro;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetia.data.Measure;
import com.zalbetia.databases.DatabaseManager;

public class ActivityImageRecord extends AppCompatActivity {

    private Toolbar toolbar;
    private Button btnRecord;
    private EditText etNote, etTitle;
    private TextView tvAnglePhoto, tvCompass, tvDate;

    private DatabaseManager mDBManager;
    private float anglePhoto, azimuth, pitch, roll;
    private String bearing;
    /**
     * Built once in onCreate and written when the record button is tapped, so its date is the
     * moment the screen opened, not the moment of saving.
     */
    private Measure measure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getBundleExtra("bundle");

        // setViews must run before addListeners, because it sets the content view and looks up
        // btnRecord, which the listener is attached to.
        setViews();
        addListeners();

        mDBManager = DatabaseManager.getDatabaseManager(getApplicationContext());
        // Missing readings default to 0, while a missing bearing is null and is stored and shown
        // as such.
        anglePhoto = bundle.getFloat("anglePhoto", 0f);
        azimuth = bundle.getFloat("azimuth", 0f);
        pitch = bundle.getFloat("pitch",0f);
        roll = bundle.getFloat("roll",0f);
        bearing = bundle.getString("bearing");
        measure = new Measure();
        measure.setDate(System.currentTimeMillis());
        measure.setAnglePhoto(anglePhoto);
        measure.setAngleAzimuth(azimuth);
        measure.setAnglePitch(pitch);
        measure.setAngleRoll(roll);
        measure.setBearing(bearing);
        tvDate.setText(measure.getFormattedDate());
        tvAnglePhoto.setText(getString(R.string.angle) + ": " + anglePhoto + ",  " + getString(R.string.pitch) + ": " + pitch + "°" + ", " + getString(R.string.roll) + ": " + roll + "°");
        tvCompass.setText(getString(R.string.azimuth) + ": " + azimuth + "°" + ", " + getString(R.string.bearing) + ": " + bearing);
    }

    private void setViews(){
        setContentView(R.layout.activity_record_angle_photo);
        toolbar = (Toolbar) findViewById(R.id.toolbarRecord);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etNote = (EditText) findViewById(R.id.etNote);
        tvAnglePhoto = (TextView) findViewById(R.id.tvAnglePhoto);
        tvCompass = (TextView) findViewById(R.id.tvCompass);
        etTitle = (EditText) findViewById(R.id.etTitle);
        tvDate = (TextView) findViewById(R.id.tvDate);

        btnRecord = (Button) findViewById(R.id.btnRecord);
    }
    private void addListeners(){
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and note are copied at tap time, so whatever the fields hold then, empty
                // text included, goes into the stored measure.
                if(etTitle.getText().toString() != null){
                    measure.setTitle(etTitle.getText().toString());
                }
                if(etNote.getText().toString() != null){
                    measure.setNote(etNote.getText().toString());
                }

                mDBManager.addMeasureAnglePhoto(measure);
                // Disabling the button stops a second tap from inserting the same measure again
                // while the snackbar is on screen.
                btnRecord.setEnabled(false);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.record_measurement_saved, Snackbar.LENGTH_SHORT);
                snackbar.show();
                // The activity closes only once the snackbar is dismissed, whether it timed out or
                // was swiped away, so the confirmation stays visible first.
                snackbar.setCallback(new Snackbar.Callback(){
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        finish();
                    }
                });
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The database is opened here rather than in onCreate; onStart runs before the screen can
        // take a tap, so it is open when the record button saves.
        mDBManager.openDatabase();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDBManager.closeDatabase();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in setViews, simply closes this screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
