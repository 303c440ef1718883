/*
 * Routes the start screen's two buttons through one listener: onCreate puts the logo on the action
 * bar, inflates the layout, finds both buttons and registers the activity itself for their clicks.
 * onClick then tells the buttons apart by comparing the clicked view's id with each field's id.
 */
package version.v.mccustoms.Tremo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Start screen: one button opens loc_pick to save a place, the other opens the search menu.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both are set in onCreate and read again in onClick, where only their ids matter.
     */
    Button btn_save, btn_search;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_main);
        btn_save = findViewById(R.id.button);
        btn_search = findViewById(R.id.button5);
        btn_save.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches neither button starts nothing.
        if (v.getId() == btn_save.getId()) {
            startActivity(new Intent(this, loc_pick.class));
        } else if (v.getId() == btn_search.getId()) {
            startActivity(new Intent(this, search_man.class));
        }
    }
}
