/*
 * Keeps one SQLite helper for the process and fills the sayings table when the database is first
 * created, one row per tab-split line of the asset. opendatabase then copies every row, in
 * insertion order, into the static lists on MyApplication, so a category and its saying share an
 * index. Its first read opens the database and, if need be, creates it.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanolix.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The sayings' database. It is made on first use from the data file that ships with the app,
 * assets/sayings.txt (a line a saying: its category, a tab, the saying).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static DataBaseHelper instance;
	private final Context context;

	private DataBaseHelper(Context context) {
		super(context, "sayings.db", null, 1);
		this.context = context;
	}

	public static synchronized DataBaseHelper getInstance(Context context) {
		// The application context keeps the single helper from holding on to an activity, and
		// synchronized stops two threads from making two helpers.
		if (instance == null)
			instance = new DataBaseHelper(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE sayings (_id INTEGER PRIMARY KEY, category TEXT, saying TEXT)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("sayings.txt"), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				// A limit of 2 splits at the first tab only, so a saying may hold tabs of its own.
				// A line with no tab gives one field and is skipped.
				String[] fields = line.split("\t", 2);
				if (fields.length < 2)
					continue;
				ContentValues values = new ContentValues();
				values.put("category", fields[0]);
				values.put("saying", fields[1]);
				db.insert("sayings", null, values);
			}
		} catch (IOException e) {
			// onCreate cannot throw the checked IOException, so the failure leaves as an unchecked
			// exception and keeps its cause.
			throw new IllegalStateException("sayings.txt: " + e, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Reads the records, in order, into MyApplication's item_details and item_cats. */
	public void opendatabase() {
		MyApplication.item_details.clear();
		MyApplication.item_cats.clear();
		try (Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT category, saying FROM sayings ORDER BY _id", null)) {
			while (cursor.moveToNext()) {
				MyApplication.item_cats.add(cursor.getString(0));
				MyApplication.item_details.add(cursor.getString(1));
			}
		}
		MyApplication.total_record = MyApplication.item_details.size();
	}
}
