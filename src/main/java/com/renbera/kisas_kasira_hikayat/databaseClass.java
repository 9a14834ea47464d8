/*
 * Copies a prebuilt SQLite file from the app's assets into the app's database directory and reads
 * story rows from its tableqisas table. initializeDatabase is meant to run before the readers, and
 * it copies only when no file exists yet at the database path. getAllData returns just titles,
 * while getAllDataArrays returns whole rows as ListItem objects. Each reader opens a readable
 * connection and closes it before returning. onCreate and onUpgrade are empty, so the schema comes
 * entirely from the copied asset file.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class databaseClass extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "databaseqisas.db";
    private final Context mContext;

    public databaseClass(Context context) {
        // Version 1 with no cursor factory. Because onUpgrade does nothing, raising this number
        // would not change the copied tables.
        super(context, DATABASE_NAME, null, 1);
        this.mContext = context;
    }

    public void copyDatabase() throws IOException {
        String outFileName = mContext.getDatabasePath(DATABASE_NAME).getPath();
        // On older Android versions the databases folder is not there until a database is opened.
        new File(outFileName).getParentFile().mkdirs();
        try (InputStream inputStream = mContext.getAssets().open(DATABASE_NAME);
             OutputStream outputStream = new FileOutputStream(outFileName)) {
            // Copies in 1024-byte chunks. The loop ends when read returns -1 at the end of the
            // asset stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        }
    }

    private boolean checkDatabase() {
        File file = mContext.getDatabasePath(DATABASE_NAME);
        return file.exists();
    }

    public void initializeDatabase() {
        // Only the file's presence is checked, so an existing file is kept as is, even if it
        // differs from the asset.
        if (!checkDatabase()) {
            try {
                copyDatabase();
            } catch (IOException e) {
                // Wraps the checked IOException so callers need no throws clause. A failed copy
                // ends the caller with this runtime exception.
                throw new RuntimeException("Error copying database", e);
            }
        }
    }

    // Returns the titles of all stories
    public List<String> getAllData() {
        List<String> dataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT title FROM tableqisas", null);

        // moveToFirst is false on an empty table, so an empty list is returned instead of reading
        // a missing row.
        if (cursor.moveToFirst()) {
            do {
                String data = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                dataList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return dataList;
    }

    public ArrayList<ListItem> getAllDataArrays() {
        ArrayList<ListItem> dataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Columns are looked up by name with getColumnIndexOrThrow, so a renamed column throws
        // IllegalArgumentException.
        Cursor cursor = db.rawQuery("SELECT ID , title , likes , views , qisa FROM tableqisas", null);

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                int likes = cursor.getInt(cursor.getColumnIndexOrThrow("likes"));
                int views = cursor.getInt(cursor.getColumnIndexOrThrow("views"));
                String qisaText = cursor.getString(cursor.getColumnIndexOrThrow("qisa"));

                dataList.add(new ListItem(id, title, likes, views, qisaText));
            } while (cursor.moveToNext());
        }

        // The connection is closed on every call, so the next read reopens it through the helper.
        cursor.close();
        db.close();
        return dataList;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
