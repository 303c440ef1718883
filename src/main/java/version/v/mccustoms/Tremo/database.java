/*
 * Stores saved places in one SQLite table, tremoapp, with a name, an address, a photo path, and
 * longitude and latitude as text. Callers insert through insertDATA, read through getAllData with
 * their own SQL, and delete by ID.
 */
package version.v.mccustoms.Tremo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class database extends SQLiteOpenHelper {
    public database(Context context) {


        super(context, "tremo", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column except ID is NOT NULL, so passing null for any of the five values makes the
        // insert fail.
        db.execSQL("CREATE TABLE tremoapp(ID INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT NOT NULL,address TEXT NOT NULL ,pic_loc TEXT NOT NULL,longitute TEXT NOT NULL , latitude TEXT NOT NULL);");

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any rise in version drops the table with all its rows, then recreates it empty.
        if(oldVersion < newVersion){
            db.execSQL("DROP TABLE IF EXISTS tremoapp");
            onCreate(db);
        }

    }


   public boolean insertDATA(String name ,String address , String pic_loc,String longitute,String latitude){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name",name);
        contentValues.put("address",address);
        contentValues.put("pic_loc",pic_loc);
        contentValues.put("longitute",longitute);
        contentValues.put("latitude",latitude);

       // insert returns the new row ID, or -1 on failure, so true means one row was written.
       return (db.insert("tremoapp",null,contentValues)!= -1);


   }


    public Cursor getAllData(String q){
        SQLiteDatabase db = this.getWritableDatabase();

        // The caller owns the returned cursor and has to close it.
        return db.rawQuery(q,null);

    }
    public Integer deletedat(String id){
        SQLiteDatabase db = this.getWritableDatabase();

        // The ID is bound as an argument, and the result is the number of rows deleted, which is 0
        // when none match.
        return db.delete("TREMOAPP","ID = ? " ,new String[]{id});

    }



}
