/*
 * Tests DatabaseManager's angle-photo table: adding, listing and deleting measures, upgrading a
 * version 2 file to version 3 with its rows kept, and exporting the rows to an .xls workbook
 * through AyncDBExportXLSTask. Before each test, openDatabase calls TestApp.freshDatabase, sets up
 * a bare Activity and takes the manager from getDatabaseManager. Most tests call
 * manager.openDatabase before adding rows. The upgrade test first writes the old file by hand, so
 * that the manager's first open finds a version 2 file. The measure helper varies only title,
 * angle and note, which keeps expected export rows predictable.
 */
package com.zalbetia.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zalbetia.TestApp;
import com.zalbetia.constants.ConstantsApp;
import com.zalbetia.data.Measure;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Activity activity;
    private DatabaseManager manager;

    @Before
    public void openDatabase() throws Exception {
        TestApp.freshDatabase();
        activity = Robolectric.setupActivity(Activity.class);
        manager = DatabaseManager.getDatabaseManager(activity);
    }

    /**
     * Azimuth 100.2, pitch -3.4, roll 1.5, bearing "S10E" and the date are the same for every
     * measure built here, so export rows differ only in id, title, angle, note and date.
     */
    static Measure measure(String title, double angle, String note) {
        Measure measure = new Measure();
        measure.setTitle(title);
        measure.setAnglePhoto(angle);
        measure.setAngleAzimuth(100.2);
        measure.setAnglePitch(-3.4);
        measure.setAngleRoll(1.5);
        measure.setBearing("S10E");
        measure.setNote(note);
        // 86_400_000 ms is exactly one day after the epoch; the export test formats this instant
        // with SimpleDateFormat in the default time zone rather than writing its text out.
        measure.setDate(86_400_000L);
        return measure;
    }

    @Test
    public void measuresAreAddedListedAndDeleted() {
        manager.openDatabase();
        // The first insert into the empty table returns 1, the same value getId reports for that
        // row below.
        assertEquals(1, manager.addMeasureAnglePhoto(measure("Wall", 12.5, "north side")));
        manager.addMeasureAnglePhoto(measure("Door", 30, ""));
        List<Measure> measures = manager.getMeasureListAnglePhoto();
        assertEquals(2, measures.size());
        // Rows come back in insertion order here, so index 0 is "Wall".
        Measure wall = measures.get(0);
        assertEquals(1, wall.getId());
        // Title, note, bearing and date are joined with spaces so four columns are checked in one
        // assertion.
        assertEquals("Wall north side S10E 86400000", wall.getTitle() + " " + wall.getNote() + " " + wall.getBearing() + " " + wall.getDate());
        // The four angles are compared as one sum within 1e-9: 12.5 + 100.2 - 3.4 + 1.5 = 110.8.
        assertEquals(12.5 + 100.2 - 3.4 + 1.5, wall.getAnglePhoto() + wall.getAngleAzimuth() + wall.getAnglePitch() + wall.getAngleRoll(), 1e-9);

        // deleteAllMeasuresPhoto returns true when rows were removed and false once the table is
        // already empty.
        assertTrue(manager.deleteAllMeasuresPhoto());
        assertEquals(0, manager.getMeasureListAnglePhoto().size());
        assertFalse(manager.deleteAllMeasuresPhoto());
    }

    @Test
    public void aVersion2DatabaseKeepsItsRowsAtVersion3() {
        // The file is created directly with SQLiteDatabase under the name the manager opens,
        // holding one row with only title, angle and note set, and is stamped version 2 before
        // closing.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("laserlevel.sqlite3"), null);
        old.execSQL(TableConstants.CREATE_TABLE_ANGLE_PHOTO);
        ContentValues row = new ContentValues();
        row.put(TableConstants.COLUMN_TITLE_PHOTO, "Old wall");
        row.put(TableConstants.COLUMN_ANGLE_PHOTO, 44.5);
        row.put(TableConstants.COLUMN_NOTE_PHOTO, "kept");
        old.insert(TableConstants.TABLE_ANGLE_PHOTO, null, row);
        old.setVersion(2);
        old.close();

        // openDatabase returns the SQLiteDatabase, which must report version 3 after the upgrade
        // from 2.
        assertEquals(3, manager.openDatabase().getVersion());
        List<Measure> measures = manager.getMeasureListAnglePhoto();
        assertEquals(1, measures.size());
        // The angle 44.5 prints as "44.5" when concatenated, so the row's values survive the
        // upgrade unchanged.
        assertEquals("Old wall kept 44.5", measures.get(0).getTitle() + " " + measures.get(0).getNote() + " " + measures.get(0).getAnglePhoto());
    }

    @Test
    public void exportWritesOneRowPerMeasureAndFailsOnAnEmptyTable() throws Exception {
        manager.openDatabase();
        manager.addMeasureAnglePhoto(measure("Wall", 12.5, "north side"));
        // A null note comes out as an empty cell in the export.
        Measure door = measure("Door", 30, null);
        // GregorianCalendar months start at 0, so this is 2 January 1970 15:30:00 local time,
        // which the export writes as "02.01.1970 15:30:00".
        door.setDate(new GregorianCalendar(1970, 0, 2, 15, 30, 0).getTimeInMillis());
        manager.addMeasureAnglePhoto(door);
        // get() blocks until the background work is done; the toast is posted to the main looper,
        // so idleMainLooper must run before its text is read.
        new AyncDBExportXLSTask(activity).execute(0).get();
        ShadowLooper.idleMainLooper();
        assertEquals("Export created", ShadowToast.getTextOfLatestToast());

        File[] files = new File(Environment.getExternalStorageDirectory(), ConstantsApp.FOLDER_SAVE).listFiles();
        assertEquals(1, files.length);
        // The name is "record", eight date digits, an underscore, six time digits and ".xls".
        assertTrue(files[0].getName().matches("record\\d{8}_\\d{6}\\.xls"));
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(files[0])).getSheet("Laser Level");
        // getLastRowNum is zero-based, so 2 means a header row plus two data rows.
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("[id, title, angle, azimuth, pitch, roll, bearing, note, date]", cells(sheet.getRow(0)));
        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date(86_400_000L));
        assertEquals("[1, Wall, 12.5, 100.2, -3.4, 1.5, S10E, north side, " + date + "]", cells(sheet.getRow(1)));
        // The angle 30 prints as "30.0" because the cell holds a numeric double.
        assertEquals("[2, Door, 30.0, 100.2, -3.4, 1.5, S10E, , 02.01.1970 15:30:00]", cells(sheet.getRow(2)));

        manager.deleteAllMeasuresPhoto();
        new AyncDBExportXLSTask(activity).execute(0).get();
        ShadowLooper.idleMainLooper();
        // With every row deleted, the same export reports "Export failed".
        assertEquals("Export failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * getLastCellNum is one past the last cell index, so for the nine-column rows this reads
     * indexes 0 to 8; every cell in that range must exist, since a null cell would throw on
     * toString.
     */
    private static String cells(HSSFRow row) {
        String[] cells = new String[row.getLastCellNum()];
        for (int i = 0; i < cells.length; i++) cells[i] = row.getCell(i).toString();
        return Arrays.toString(cells);
    }
}
