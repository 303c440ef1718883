/*
 * Lists saved places whose name starts with the typed text. Each edit runs a query through a new
 * database helper and copies every row into a fresh listitems list. It then sets a new listadapter
 * on the ListView, so the list always matches the current text.
 */
package version.v.mccustoms.Tremo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class search extends AppCompatActivity implements View.OnClickListener {
    Button btn_bck;
    EditText edt;
    ListView lstviw;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_search2);
        btn_bck=findViewById(R.id.button7);

        btn_bck.setOnClickListener(this);
        lstviw =findViewById(R.id.listview);
        edt=findViewById(R.id.editText2);
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable s) {




                // Each keystroke builds a new helper, and getAllData opens the database through
                // it.
                database d = new database(search.this);
                // single quotes are doubled so the search text stays inside the SQL literal
                String qry = "SELECT * FROM TREMOAPP  WHERE name LIKE '"+edt.getText().toString().replace("'", "''")+"%';";
                // LIKE 'text%' is a prefix match, and in SQLite it ignores ASCII case. Typing "ca"
                // finds "Cafe" and "cabin", and an empty box gives '%', which lists every row.
                Cursor cursor = d.getAllData(qry);
                ArrayList<listitems> clist = new ArrayList<>();
                clist.clear();
                // An empty result skips the loop and leaves clist empty, so the list on screen is
                // cleared.
                if(cursor != null && cursor.getCount() != 0){

                    try{
                        if(cursor.moveToFirst()){
                            do{

                                listitems list = new listitems();
                                // Column names are looked up by name, so they must match
                                // database.onCreate exactly.
                                list.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                                list.setName(cursor.getString(cursor.getColumnIndex("name")));
                                list.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                                list.setPic_loc(cursor.getString(cursor.getColumnIndex("pic_loc")));
                                list.setLon(cursor.getString(cursor.getColumnIndex("longitute")));
                                Log.e("work","1s"+cursor.getString(cursor.getColumnIndex("longitute")));
                                list.setLat(cursor.getString(cursor.getColumnIndex("latitude")));
                                clist.add(list);
                            }while (cursor.moveToNext());
                        }



                    }catch(Exception e){

                        Log.e("error",e.toString());

                    }
                }

                // Closed here because getAllData leaves the cursor to its caller.
                cursor.close();
                try{
                    // A new adapter is built on every edit rather than updating the old one.
                    listadapter listadapter = new listadapter(search.this,clist);
                    lstviw.setAdapter(listadapter);
                }
                catch (Exception e){

                    Log.e("error 2",e.toString());
                }



            }
        });



    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_bck.getId()) {
            // Back opens MainActivity and finishes the search screen.
            Intent in = new Intent(this, MainActivity.class);
            startActivity(in);
            finish();

        }

    }
}
