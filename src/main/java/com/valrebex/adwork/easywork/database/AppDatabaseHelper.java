/*
 * Opens the SQLite database ks.db through one shared helper. The helper creates the single ubdata
 * table the first time the file is made. Callers use getDatabase, which returns the helper's
 * writable database.
 */
package com.valrebex.adwork.easywork.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {
	private final static int VERSION = 1;
	private final static String DATABASE_NAME = "ks.db";

	private static AppDatabaseHelper instance=null;

	public AppDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	public static AppDatabaseHelper getInstance(Context context){
		// The context passed on the first call is the one the shared helper keeps for all later
		// calls.
		if(instance==null)
			instance=new AppDatabaseHelper(context);
		
		return instance;
	}

	/**
	 * Runs only from onCreate, so the table is made when the database file is first created.
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ubdata ("
				+ "_id INTEGER PRIMARY KEY," + "date "
				+ " INTEGER ," + "target TEXT ," + "action INTEGER,"
				+ "count INTEGER ," + "mark TEXT,"
				+ "version TEXT);");
	}

	public static SQLiteDatabase getDatabase(Context context)
	{
		AppDatabaseHelper helper = AppDatabaseHelper.getInstance(context);
		
		// The first call creates the file, which runs onCreate and so createTables.
		SQLiteDatabase db=helper.getWritableDatabase();
		
		// The reopened database is not returned; the writable one is.
		if(!db.isOpen())
			SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
