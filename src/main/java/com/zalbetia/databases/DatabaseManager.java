/*
 * Holds one process-wide SQLiteDatabase behind a reference count and runs the angle-photo table's
 * insert, read-all and delete-all queries on it. Each openDatabase adds one to the count and only
 * the first opens the database; each closeDatabase subtracts one and the database is closed when
 * the count returns to zero, so opens and closes must be paired. The first getDatabaseManager call
 * fixes the helper for the rest of the process.
 */
package com.zalbetia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalbetia.data.Measure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager
{

	private static DatabaseManager instance;

	private static SQLiteOpenHelper mDatabaseHelper;

	private SQLiteDatabase mDatabase;

	private AtomicInteger mOpenCounter = new AtomicInteger();

	private DatabaseManager() { }

	public static synchronized DatabaseManager getDatabaseManager(SQLiteOpenHelper helper)
	{
		// Later calls return the existing instance and ignore the helper passed in.
		if (instance == null)
		{
			instance = new DatabaseManager();
			mDatabaseHelper = helper;
		}
		return instance;
	}
	
	public static synchronized DatabaseManager getDatabaseManager(Context context)
	{
		if (instance == null)
		{
			instance = new DatabaseManager();
			// The application context keeps the helper from holding on to a short-lived Activity
			// context.
			mDatabaseHelper = new DatabaseOpenHelper(context.getApplicationContext());
		}
		return instance;
	}	

	public synchronized SQLiteDatabase openDatabase()
	{
		// Counts going 0 to 1 open the database and 1 to 2 reuse the same handle; closes from 2 to
		// 1 keep it and 1 to 0 close it.
		if (mOpenCounter.incrementAndGet() == 1)
		{
			// Opening new database
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	/**
	 * Lets the open helper's upgrade work through the database being upgraded, which
	 * openDatabase cannot hand out before the upgrade is done.
	 */
	synchronized void useDatabase(SQLiteDatabase database)
	{
		mDatabase = database;
	}

	public synchronized void closeDatabase()
	{
		if (mOpenCounter.decrementAndGet() == 0)
		{
			// Closing database
			mDatabase.close();
		}
	}

	/**
	 * Measure record to data base
	 * @param measure_angle_photo
	 * @return long
	 */
	public long addMeasureAnglePhoto(Measure measure_angle_photo)
	{
		// Precondition: mDatabase has been set by openDatabase or useDatabase, or this check
		// dereferences null.
		if (mDatabase.isOpen() == false)
			openDatabase();
		
		ContentValues newValue = new ContentValues();

		newValue.put(TableConstants.COLUMN_TITLE_PHOTO, measure_angle_photo.getTitle());
		newValue.put(TableConstants.COLUMN_ANGLE_PHOTO, measure_angle_photo.getAnglePhoto());
		newValue.put(TableConstants.COLUMN_ANGLE_AZIMUTH, measure_angle_photo.getAngleAzimuth());
		newValue.put(TableConstants.COLUMN_ANGLE_PITCH, measure_angle_photo.getAnglePitch());				
		newValue.put(TableConstants.COLUMN_ANGLE_ROLL, measure_angle_photo.getAngleRoll());		
		newValue.put(TableConstants.COLUMN_BEARING, measure_angle_photo.getBearing());		
		newValue.put(TableConstants.COLUMN_NOTE_PHOTO, measure_angle_photo.getNote());
		// The id column is left out, so the table's autoincrement assigns it.
		newValue.put(TableConstants.COLUMN_ANGLE_DATE_PHOTO, measure_angle_photo.getDate());
		
		// insert returns the new row id, or -1 when the insert fails, and that value is copied
		// into the measure.
		long newId = mDatabase.insert(TableConstants.TABLE_ANGLE_PHOTO, null, newValue);
		
		// set id for measure
		measure_angle_photo.setId(newId);
		return newId;
	}
	
	/**
	 * Measure record from data base
	 * @return List<Measure>
	 */
	public List<Measure> getMeasureListAnglePhoto()
	{
		if (mDatabase.isOpen() == false)
			openDatabase();
		
		List<Measure> list = new ArrayList<Measure>();
		Cursor cursor = mDatabase.query(TableConstants.TABLE_ANGLE_PHOTO, 
									TableConstants.SELECTED_COLUMNS_ANGLE_PHOTO, null, null, null, null, null, null);
		
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				Measure item = new Measure();
				// Columns are looked up by name, so this loop does not depend on the order of
				// SELECTED_COLUMNS_ANGLE_PHOTO.
				item.setId(cursor.getLong(cursor.getColumnIndex(TableConstants.COLUMN_ANGLE_ID_PHOTO)));			
				item.setTitle(cursor.getString(cursor.getColumnIndex(TableConstants.COLUMN_TITLE_PHOTO)));			
				item.setAnglePhoto(cursor.getDouble(cursor.getColumnIndex(TableConstants.COLUMN_ANGLE_PHOTO)));
				item.setAngleAzimuth(cursor.getDouble(cursor.getColumnIndex(TableConstants.COLUMN_ANGLE_AZIMUTH)));
				item.setAnglePitch(cursor.getDouble(cursor.getColumnIndex(TableConstants.COLUMN_ANGLE_PITCH)));
				item.setAngleRoll(cursor.getDouble(cursor.getColumnIndex(TableConstants.COLUMN_ANGLE_ROLL)));
				item.setBearing(cursor.getString(cursor.getColumnIndex(TableConstants.COLUMN_BEARING)));
				item.setNote(cursor.getString(cursor.getColumnIndex(TableConstants.COLUMN_NOTE_PHOTO)));
				item.setDate(cursor.getLong(cursor.getColumnIndex(TableConstants.COLUMN_ANGLE_DATE_PHOTO)));
				
				list.add(item);
			}
		}
		
		cursor.close();
		
		return list;
	}
	
	/**
	 * Delete all measure from db
	 * @return true deleted
	 */
	public boolean deleteAllMeasuresPhoto()
	{
		if (mDatabase.isOpen() == false)
			openDatabase();
		
		// A null where clause deletes every row and delete returns how many went, so an already
		// empty table gives false.
		final int affectedRows = mDatabase.delete(TableConstants.TABLE_ANGLE_PHOTO, null, null);
		if (affectedRows > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
