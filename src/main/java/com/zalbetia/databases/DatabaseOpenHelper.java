/*
 * Creates and upgrades the SQLite file that holds the angle-photo table, at schema version 3.
 * onCreate runs the CREATE TABLE IF NOT EXISTS statement; onUpgrade, for a 2 to 3 upgrade only,
 * copies every row out through DatabaseManager, drops the table, recreates it and inserts the rows
 * back.
 */
package com.zalbetia.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalbetia.data.Measure;

import java.util.List;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	// Name aund other information
	private static final String DATABASE_NAME = "laserlevel.sqlite3";
	private static final int DATABASE_VERSION = 3;
	
	// Log Tag
	public static String LOGTAG = "DatabaseOpenHelper";

	private Context context;
	private static DatabaseOpenHelper instance;
	
	public DatabaseOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	public static synchronized DatabaseOpenHelper getHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseOpenHelper(context
					.getApplicationContext());
		}
		return instance;
	}	
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Create table measure database angle photos
		db.execSQL(TableConstants.CREATE_TABLE_ANGLE_PHOTO);
		Log.i(LOGTAG, "Table has been created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		List<Measure> oldMeasuresList = null;
		DatabaseManager manager = null;
		
		if (oldVersion == 2 && newVersion == 3)
		{
			// get new database manager
			manager = DatabaseManager.getDatabaseManager(context);
			// Must precede the read, which runs on the manager's mDatabase.
			manager.useDatabase(db);
			
			// get old list of measures laser level
			oldMeasuresList = manager.getMeasureListAnglePhoto();
			
			// delete old table laser level
			db.execSQL("DROP TABLE IF EXISTS " + TableConstants.TABLE_ANGLE_PHOTO);
		}
		
		// now create the new table
		onCreate(db);
		
		// Reinserted rows get fresh autoincrement ids; for any upgrade other than 2 to 3 the list
		// is null and onCreate leaves an existing table as it is.
		if (oldMeasuresList != null)
		{
			for (Measure measure : oldMeasuresList)
			{
				manager.addMeasureAnglePhoto(measure);
			}
		}
	}
}
