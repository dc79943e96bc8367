/*
 * Keeps a local SQLite table of order entries, one row per stone per user, with each row holding a
 * Search_Parameter_Model serialized to JSON by Gson next to its stock id and user id. ADDOrderData
 * first reads the current user's rows through GetOrderData to decide between insert and update,
 * and shows a toast for either outcome. GetOrderData and RemoveFromOrderList filter by
 * GlobalApp.UserID, while TruncateOrderTable empties the table for every user. An upgrade drops
 * and recreates the table, so stored orders do not survive a version change.
 */
package com.selnemex.gloriousdiamond.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    private Context context;
    //Variable For Creating the table into database
    // Database Version
    private int DATABASE_VERSION = 1;

    // Database Name
    private String DATABASE_NAME = "GloriousDatabase";
    //Table Name
    private String TABLE_ORDER = "orderlist";

    //Key Of Columns For Table
    private String KEY = "id";
    /**
     * Column holding the model as JSON; GetOrderData reads it by index 1, so it must stay second
     * in the CREATE statement.
     */
    private String DATA = "Data";
    private String STKDataID = "stkdataid";
    private String UserID = "userid";



    /**
     * Name and version are passed as literals, so editing DATABASE_NAME or DATABASE_VERSION alone
     * changes neither the file used nor when onUpgrade runs.
     */
    public DataBaseHandler(Context context) {
        super(context, "GloriousDatabase", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
        // ADDOrderData does.
        String CREATE_ORDER_TABLE = "CREATE TABLE " + TABLE_ORDER + "("
                + KEY + " INTEGER PRIMARY KEY,"
                + DATA + " TEXT,"
                + STKDataID + " TEXT,"
                + UserID + " TEXT)";


        //Execute Query On SQLite To Create Table
        db.execSQL(CREATE_ORDER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);

        // create new tables
        onCreate(db);
    }

    /**
     * The duplicate check only sees rows of GlobalApp.UserID, and it compares STKDataId untrimmed
     * against the trimmed stock id stored inside each model's JSON, not against the stkdataid
     * column.
     */
    public void ADDOrderData(Search_Parameter_Model  model,String STKDataId,String UserIDDB){
        SQLiteDatabase database = this.getWritableDatabase();
        List<Search_Parameter_Model> Arr_OrderList = new ArrayList<>();
        Arr_OrderList.addAll(GetOrderData());
        Boolean isExist = false;
        for (Search_Parameter_Model order : Arr_OrderList){
            if (STKDataId.equals(order.getSTKDataID().trim())){
                isExist = true;
                break;
            }
        }
        if (!isExist){
            String data = new Gson().toJson(model);
            ContentValues contentValues = new ContentValues();
            contentValues.put(DATA,data );
            contentValues.put( STKDataID, STKDataId );
            contentValues.put( UserID, UserIDDB );
            database.insert(TABLE_ORDER, null, contentValues);
            // Toast needs a thread with a Looper, so this method is meant to be called from the UI
            // thread.
            Toast.makeText( context, "Your stones has been successfully added in to orderlist.", Toast.LENGTH_SHORT ).show();
        }else {
            String data = new Gson().toJson(model);
            ContentValues contentValues = new ContentValues();
            contentValues.put(DATA, data);
            Toast.makeText( context, "Your stones has been updated successfully", Toast.LENGTH_SHORT ).show();
            // Only the JSON column is rewritten; the row is matched on both stock id and UserIDDB.
            database.update(TABLE_ORDER, contentValues, STKDataID + "=? AND " + UserID + "=?", new String[]{STKDataId, UserIDDB});
        }

        database.close();
    }

    public ArrayList<Search_Parameter_Model> GetOrderData() {

        ArrayList<Search_Parameter_Model> list = new ArrayList<>();

        // Select All Query
        String query = "SELECT * FROM " + TABLE_ORDER +" WHERE "+UserID+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        // Rows come back for GlobalApp.UserID only, so the same stock saved under another user is
        // not returned.
        cursor = db.rawQuery(query, new String[]{String.valueOf(GlobalApp.UserID)});

        cursor.getCount();
        /*looping through all rows and adding to list*/
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                   // With SELECT * the columns come in CREATE order (id, Data, stkdataid, userid),
                   // so index 1 is the JSON.
                   String json = cursor.getString(1);
                   list.add(new Gson().fromJson(json,Search_Parameter_Model.class));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return list;
    }


    /**
     * Deletes every row of the current user whose stock id is in the list, binding each id and the
     * user id as parameters so ids need no quoting.
     */
    public void RemoveFromOrderList(List<String> stockNoList){
            SQLiteDatabase db = this.getWritableDatabase();
            // The array has one extra slot so the user id fills the final placeholder; for three
            // ids args has length 4 and args[3] is the user id.
            String[] args = stockNoList.toArray(new String[stockNoList.size() + 1]);
            args[stockNoList.size()] = GlobalApp.UserID;
            // One bound placeholder per stock id
            String placeholders= TextUtils.join(", ", Collections.nCopies(stockNoList.size(), "?"));
            // For three ids the statement becomes "DELETE FROM orderlist WHERE stkdataid IN (?, ?,
            // ?) AND userid=?;".
            db.execSQL(String.format("DELETE FROM " + TABLE_ORDER +" WHERE "+STKDataID+" IN (%s) AND "+UserID+"=?;", placeholders), args);
            db.close();
    }

    /**
     * Deletes rows of all users, not only the current one.
     */
    public void TruncateOrderTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_ORDER);
        db.close();
    }

}
