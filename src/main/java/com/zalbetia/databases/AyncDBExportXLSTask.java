/*
 * Exports rows of the angle-photo table to a new .xls workbook on external storage without
 * blocking the UI thread. The constructor takes one open on the shared DatabaseManager and
 * onPreExecute shows a progress dialog. doInBackground passes the export type to exportDB, which
 * queries the table, collects the header and rows in altDatenListe and writes them with
 * createXLSFile. onPostExecute dismisses the dialog, releases the constructor's open and toasts
 * the outcome.
 */
package com.zalbetia.databases;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.zalbetia.constants.ConstantsApp;
import com.zalbetia.smarttoollaserpro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

/**
 * Async task export database to xls file
 */
public class AyncDBExportXLSTask extends AsyncTask<Integer, Void, Boolean>
{
    Context mContext;
    private final ProgressDialog dialog;

    /**
     * Header row first, then one array per table row; createXLSFile writes them in this order.
     */
    private List<Object[]> altDatenListe;
    
	private DatabaseManager mDBManager;

    public AyncDBExportXLSTask(Context mContext)
    {
    	this.mContext = mContext;
        dialog = new ProgressDialog(this.mContext);
        
        // Every openDatabase call raises the shared manager's open count by one. exportDB raises
        // it again and releases its own open; onPostExecute releases this one.
        mDBManager = DatabaseManager.getDatabaseManager(this.mContext);
		mDBManager.openDatabase();
		
        altDatenListe = new ArrayList<Object[]>();
    }

    /** progress dialog info box */
    @Override
    protected void onPreExecute() 
    {
    	dialog.setMessage(mContext.getString(R.string.export_record_is_being_crated));
        dialog.show();
    }
    
  
	@Override
	protected Boolean doInBackground(Integer... params)
	{
		boolean dbExportOk = false;
		
		// Only types 0 to 2 reach exportDB; any other value returns false and onPostExecute shows
		// the failure toast.
		switch (params[0])
		{
			case 0:
				if(exportDB(0))	dbExportOk = true;
				break;
			case 1:
				if(exportDB(1))	dbExportOk = true;
				break;
			case 2:
				if(exportDB(2))	dbExportOk = true;
				break;
			default:
				break;
		}
		
		return dbExportOk;
	}
    
	
	/** 
	 * Shows info about created database
	 */
	@Override
	protected void onPostExecute(Boolean result) 
	{
		if (dialog.isShowing()) 
		{
			dialog.dismiss();
        }
		mDBManager.closeDatabase();

        if (result) 
        {
           Toast.makeText(mContext, R.string.export_record_created_successfully, Toast.LENGTH_SHORT).show();
        }
        else
        {
        	Toast.makeText(mContext, R.string.export_record_create_failed, Toast.LENGTH_SHORT).show();
        }
    }
	
	
	/**
	 * Exports measure database
	 * @param select export type
	 * @return true if the file was written
	 */
	public boolean exportDB(int select)
	{
		String appName = null;
		boolean writeFileOK = false;

		// The name carries a timestamp to the second, so each export made in a different second
		// gets its own file.
		File xlsFile = setWritableFile();
		if(xlsFile != null)
		{
			System.out.println("File dir: " + xlsFile.getAbsolutePath());
			
			switch (select)
			{
				// The app name becomes the sheet name; other types leave it null.
				case 0: appName = mContext.getString(R.string.app_name); break;
				default: break;
			}

			Cursor cur = null;
			try
			{
				// init spreadsheet stings
				SQLiteDatabase db = mDBManager.openDatabase();
				cur = db.rawQuery("SELECT * FROM " + selectExportTable(select), null);
				
				if(cur != null)
				{
					// An empty table returns false before createXLSFile runs, so no file is
					// created.
					if(cur.getCount() != 0)
					{
						// colums of the table
						altDatenListe.add(cur.getColumnNames());
						
						while(cur.moveToNext())
						{
							altDatenListe.add(selectExportColumns(cur, select));
						}
						// Closed here, before writing, once every row is copied into
						// altDatenListe; the finally block only closes it if an exception came
						// first.
						cur.close();
						
						createXLSFile(xlsFile, appName, select);
					}
					else
					{
						return writeFileOK;
					}
				}
				else
				{
					return writeFileOK;
				}
			}
			catch (Exception sqlEx)
			{
				// Query, cursor and file-writing errors all end here, so a failed write also
				// returns false.
				Log.e("AyncDBExportXLSTask", sqlEx.getMessage(), sqlEx);
				return writeFileOK; 
			}
			finally
			{
				if(cur != null && !cur.isClosed()) cur.close();
				mDBManager.closeDatabase();
			}

			// inform media scanner about new file
			mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(xlsFile)));

			// Reached only after createXLSFile returned without throwing.
			writeFileOK = true;
		}
		
		return writeFileOK;
	}

	
	/**
	 * Writes altDatenListe to one sheet, one row per entry starting at row 0. Longs and Strings
	 * are stored as they are. Other types and nulls leave the created cell blank.
	 */
	private void createXLSFile(File xlsFile, String appName, int select) throws IOException, FileNotFoundException
	{
		// init workbook
		xlsFile.createNewFile();
		// The workbook lives in memory until book.write; the file created above stays empty until
		// then.
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet spreadsheet = book.createSheet(appName);
		
		int rowid = 0;
		// add value to cells
		for (Object[] objectArr : altDatenListe)
		{
			int cellid = 0;
			// Row 0 holds the column names and data rows follow from row 1.
			HSSFRow row = spreadsheet.createRow(rowid++);
			for (Object obj : objectArr)
			{
				System.out.println("Object " + obj);

				Cell cell = row.createCell(cellid++);
				if (obj instanceof Long)
				{
					cell.setCellValue((Long)obj);
				} 
				else if (obj instanceof Double)
				{	
					// cellid is already advanced, so this tests the eighth and ninth cells; other
					// doubles are rounded to one decimal, e.g. 12.345 becomes round(123.45) = 123,
					// then 12.3.
					if( cellid == 8 || cellid == 9)
						cell.setCellValue((Double)obj);
					else
					{
						obj = Math.round((Double)(obj)*10)/10.;
						cell.setCellValue((Double)obj);
					}
				}
				else if(obj instanceof String)
				{
					cell.setCellValue((String)obj);
				}
			}
		}
		// Truncates any file of the same name, e.g. one made earlier in the same second.
		FileOutputStream out = new FileOutputStream(xlsFile);
		book.write(out);
		out.close();
	}
	
	private String selectExportTable(int select)
	{
		String table = null;
		switch (select)
		{
		// Only type 0 maps to a table; every other type yields null.
		case 0: table = TableConstants.TABLE_ANGLE_PHOTO; break;
		default: table = null;
			break;
		}
		return table;
	}
	
	private Object[] selectExportColumns(Cursor cur, int select)
	{
		Object[] arrStr = null;
		switch (select)
		{
			// Positions follow the CREATE TABLE column order, since the query is SELECT *: id,
			// title, four angles as doubles, bearing, note, then the stored epoch milliseconds
			// formatted in the default time zone.
			case 0: arrStr = new Object[]{cur.getString(0),
					cur.getString(1),
					cur.getDouble(2),
					cur.getDouble(3),					
					cur.getDouble(4),
					cur.getDouble(5),						
					cur.getString(6),
					cur.getString(7),
					// format date
					new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date(cur.getLong(8)))}; 
			break;
			default: arrStr = new Object[]{cur.getString(0),
					cur.getString(1),
					cur.getDouble(2),
					cur.getDouble(3),
					cur.getString(4),
					new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date(cur.getLong(5)))};
			
			break;
		}
		return arrStr;
	}
				
	/** 
	 * Sets path to ex/import file, 
	 * and returns file dir
	 */
	private File setWritableFile()
	{
		// current time for file
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
		
		// absolute path of external storage dir
		File folderSD = new File(Environment.getExternalStorageDirectory(), ConstantsApp.FOLDER_SAVE);
		System.out.println("Export dir: " + folderSD);
		
		// mkdirs also creates any missing parent folders of the export path.
		if(!folderSD.exists())
		{
			folderSD.mkdirs();
		}
		
		// xls datatyp Excel2003
		File xlsFile = new File(folderSD, "record" + timeStamp + ".xls");
		
		return xlsFile;
	}
}
