/*
 * Keeps positions waiting for upload in one SQLite table, one row per saved Location, each with an
 * autoincrement id. getLocations reads rows oldest first, and deleteLocations removes rows by id.
 * A caller that uploads a batch and then deletes that same list therefore keeps positions saved in
 * between. Each method opens the database and closes it when done.
 */
package com.beltara.mdp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.Location;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The positions waiting for upload, in SQLite.
 */
public class LocationDao extends SQLiteOpenHelper {

    private static final String TABLE = "location";

    public LocationDao(Context context) {
        // This is schema version 1; onUpgrade does nothing, so raising the version would leave the
        // old table as it is.
        super(context, "mdp_location.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getLocations reads columns by index (0 id, 1 latitude, 2 longitude, 3 location, 4 time),
        // so this column order must stay.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, baiduLatitude REAL,"
                + " baiduLongitude REAL, location TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Oldest first. */
    public List<LocationDBModel> getLocations() {
        List<LocationDBModel> list = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.query(TABLE, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                LocationDBModel m = new LocationDBModel();
                m.setId(c.getLong(0));
                m.setBaiduLatitude(c.getDouble(1));
                m.setBaiduLongitude(c.getDouble(2));
                m.setLocation(c.getString(3));
                m.setTime(c.getString(4));
                list.add(m);
            }
        }
        return list;
    }

    public void saveLocation(Location location) {
        ContentValues v = new ContentValues();
        v.put("baiduLatitude", location.getBaiduLatitude());
        v.put("baiduLongitude", location.getBaiduLongitude());
        v.put("location", location.getLocation());
        v.put("time", location.getTime());
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(TABLE, null, v);
        }
    }

    public void deleteLocations(List<LocationDBModel> locations) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            for (LocationDBModel m : locations) {
                // One delete runs per row id; an empty list deletes nothing.
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(m.getId())});
            }
        }
    }

    public int count() throws SQLException {
        try (SQLiteDatabase db = getReadableDatabase()) {
            return (int) DatabaseUtils.queryNumEntries(db, TABLE);
        } catch (android.database.SQLException e) {
            // The Android SQLException is wrapped in java.sql.SQLException, so callers have to
            // catch it.
            throw new SQLException(e);
        }
    }
}
