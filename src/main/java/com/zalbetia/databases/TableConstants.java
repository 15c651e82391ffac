/*
 * Names the single angle-photo table and its columns, and builds the CREATE TABLE statement and
 * the column projection that the open helper and DatabaseManager use. The export reads rows with
 * SELECT * by position, so the column order in the CREATE statement is what fixes its indexes 0 to
 * 8.
 */
package com.zalbetia.databases;

public interface TableConstants
{
	//Table names
	public static final String TABLE_ANGLE_PHOTO = "table_smart_tool_laser"; 

	//Table columns 
	public static final String COLUMN_ANGLE_ID_PHOTO = "id";
	public static final String COLUMN_TITLE_PHOTO = "title";
	/**
	 * Angles are REAL and come back through getDouble.
	 */
	public static final String COLUMN_ANGLE_PHOTO = "angle";
	public static final String COLUMN_ANGLE_AZIMUTH = "azimuth";
	public static final String COLUMN_ANGLE_PITCH = "pitch";
	public static final String COLUMN_ANGLE_ROLL = "roll";
	/**
	 * SQLite does not enforce VARCHAR lengths, so four-character bearings such as S80E are stored
	 * whole.
	 */
	public static final String COLUMN_BEARING = "bearing";
	public static final String COLUMN_NOTE_PHOTO = "note";
	/**
	 * Holds epoch milliseconds as a long; the export formats it as a date string and the read path
	 * returns the raw number.
	 */
	public static final String COLUMN_ANGLE_DATE_PHOTO = "date";
	
	
    //Create table
    public static final String CREATE_TABLE_ANGLE_PHOTO = "CREATE TABLE IF NOT EXISTS " 
    																		+ TABLE_ANGLE_PHOTO 
																			+ " (" 
																			+ COLUMN_ANGLE_ID_PHOTO 
																			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
																			+ COLUMN_TITLE_PHOTO 
																			+ " VARCHAR(255), "
																			+ COLUMN_ANGLE_PHOTO 
																			+ " REAL, "
																			+ COLUMN_ANGLE_AZIMUTH 
																			+ " REAL, "
																			+ COLUMN_ANGLE_PITCH 
																			+ " REAL, "
																			+ COLUMN_ANGLE_ROLL 
																			+ " REAL, "
																			+ COLUMN_BEARING 
																			+ " VARCHAR(3), " 
																			+ COLUMN_NOTE_PHOTO 
																			+ " VARCHAR(255), " 
																			+ COLUMN_ANGLE_DATE_PHOTO 
																			+ " INTEGER" 
																			+ ");";

    //Selected columns
    public static final String[] SELECTED_COLUMNS_ANGLE_PHOTO = { 
    																COLUMN_ANGLE_ID_PHOTO, 
    																COLUMN_TITLE_PHOTO,
    																COLUMN_ANGLE_PHOTO,
    																COLUMN_ANGLE_AZIMUTH,
    																COLUMN_ANGLE_PITCH,
    																COLUMN_ANGLE_ROLL,															
    																COLUMN_BEARING,
    																COLUMN_NOTE_PHOTO,															
    																COLUMN_ANGLE_DATE_PHOTO
    															};
}
