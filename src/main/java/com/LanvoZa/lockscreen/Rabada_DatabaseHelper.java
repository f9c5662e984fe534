/*
 * Keeps a SQLite table of apps, each row holding a display name, package name, an icon column and
 * an integer status. Single-row methods look rows up or change them by package name or ID. The two
 * list methods return either full models, with icons fetched live from PackageManager, or bare
 * package names. The insert, delete and update methods open the database and close it again after
 * their one statement.
 */
package com.LanvoZa.lockscreen;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class Rabada_DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "package_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which as written leaves the table
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "package_list";
    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_NAME = "NAME";
    private static final String COLUMN_PACKAGE = "PACKAGE";
    /**
     * insertPackage never fills ICON, so stored rows hold NULL there, and icons are looked up from
     * PackageManager when listing.
     */
    private static final String COLUMN_ICON = "ICON";
    private static final String COLUMN_STATUS = "STATUS";
    /**
     * Used only to reach PackageManager in packagesModelList.
     */
    Context context;

    public Rabada_DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * With AUTOINCREMENT, SQLite never reuses an ID, even after rows are deleted. PACKAGE has no
     * unique constraint, so the same package can be stored more than once.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_NAME + " TEXT,"
            + COLUMN_PACKAGE + " TEXT," + COLUMN_ICON + " BLOB," + COLUMN_STATUS + " INTEGER"+ ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Removes every row but keeps the table; new IDs carry on from the highest one used before.
     */
    public void deleteTable(){
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL("DELETE FROM package_list");
    }

    /**
     * Returns the new row ID, or -1 if SQLiteDatabase.insert fails. Inserting the same package
     * twice gives two rows.
     */
    public long insertPackage(Rabada_PackagesModel packagesModel) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_NAME, packagesModel.appName);
        values.put(COLUMN_PACKAGE, packagesModel.packageName);
        values.put(COLUMN_STATUS, packagesModel.status);

        long insert = db.insert(TABLE_NAME, null, values);
        db.close();

        return insert;
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that ID.
     */
    public int deletePackage(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int delete = db.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
        db.close();

        return delete;
    }

    /**
     * Takes status first and ID second, and returns the number of rows changed, 0 for an unknown
     * ID.
     */
    public long updatePackage(int status, int ID) {
        long update;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_STATUS, status);
        update = db.update(TABLE_NAME, cv, COLUMN_ID + "=?", new String[]{String.valueOf(ID)});
        db.close();
        return update;
    }

    /**
     * Returns the first row matching the package as a model with a null icon, or null when there
     * is no match.
     */
    public Rabada_PackagesModel findPackage(String packageName) {

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_NAME, COLUMN_PACKAGE, COLUMN_ICON, COLUMN_STATUS}, COLUMN_PACKAGE + "=?",
                new String[]{String.valueOf(packageName)}, null, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Rabada_PackagesModel packagesModel = new Rabada_PackagesModel(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))
                            , cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                            , cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE))
                            , null,
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
                    packagesModel.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    return packagesModel;
                }
            }
        } catch (IllegalStateException e) {
            cursor.close();
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Returns the same string that was passed in when a row exists, and null otherwise, so it
     * works as an existence check.
     */
    public String findPackageName(String packageName) {

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_PACKAGE}, COLUMN_PACKAGE + "=?",
                new String[]{String.valueOf(packageName)}, null, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));
                }
            }
        } catch (IllegalStateException e) {
            cursor.close();
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Sorts by NAME with SQLite's default binary text order, which is case-sensitive, so "Zoom"
     * comes before "camera". Only rows whose app is still installed are returned, because each
     * icon must be found in PackageManager.
     */
    public ArrayList<Rabada_PackagesModel> packagesModelList() {

        ArrayList<Rabada_PackagesModel> packagesModelList = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME +" "+ " ORDER BY " + COLUMN_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            PackageManager pm = context.getPackageManager();

            if (cursor.moveToFirst()) {
                do {
                    String packagePath = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));
                    Drawable icon;
                    try {
                        icon = pm.getApplicationIcon(packagePath);
                    } catch (PackageManager.NameNotFoundException e) {
                        // An app that is no longer installed is left out; the rows after it stay.
                        e.printStackTrace();
                        continue;
                    }

                    packagesModelList.add(new Rabada_PackagesModel(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),cursor.getString(cursor.getColumnIndex(COLUMN_NAME)), packagePath,
                            icon,
                            cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS))));
                }
                while (cursor.moveToNext());
            }

        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
        }
        cursor.close();

        return packagesModelList;
    }

    /**
     * Returns every stored package name in table order, including apps that are no longer
     * installed, and duplicates if a package was inserted twice.
     */
    public ArrayList<String> packagesList() {

        ArrayList<String> packageNames = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    packageNames.add(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE)));
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
        }
        cursor.close();
        return packageNames;
    }

    /**
     * Returns the ID of the first matching row, or -1 when the package is not stored.
     */
    public int findId(String packageName) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID}, COLUMN_PACKAGE + "=?", new String[]{String.valueOf(packageName)}, null, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                }
            }
        } catch (IllegalStateException e) {
            cursor.close();
        } finally {
            cursor.close();
        }
        return -1;
    }

    /**
     * Counts rows whose STATUS is 0. For example, rows with statuses 0, 1 and 0 give 2, and an
     * empty table gives 0.
     */
    public int findCheckedCount() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID}, COLUMN_STATUS + "=?", new String[]{String.valueOf(0)}, null, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getCount();
                }
            }
        } catch (IllegalStateException e) {
            cursor.close();
        } finally {
            cursor.close();
        }
        return 0;
    }
}
