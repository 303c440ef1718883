/*
 * A menu screen that leads to the name search, to MapsActivity2 or back to MainActivity, and shows
 * a help dialog from the info button.
 */
package version.v.mccustoms.Tremo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

public class search_man extends AppCompatActivity implements View.OnClickListener {

    Button bckbtn,csrchbtn,srcbtn;
    ImageButton inbtn;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, as it is here. The flags
        // then hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_search_man);
        srcbtn=findViewById(R.id.button20);
         csrchbtn=findViewById(R.id.button19);
        bckbtn =findViewById(R.id.button21);
        inbtn=findViewById(R.id.imageButton);
        srcbtn.setOnClickListener(this);
        csrchbtn.setOnClickListener(this);
        bckbtn.setOnClickListener(this);
        inbtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // One listener serves all four buttons, which are told apart by view ID.
        if(v.getId() == srcbtn.getId()){
            Intent in = new Intent(this,search.class);
            // The search screens open without finishing this one, so returning from them lands
            // here again.
            startActivity(in);


        }
        else if(v.getId() == csrchbtn.getId()){

            // MapsActivity2 is started without extras.
            Intent in =new Intent(this,MapsActivity2.class);
            startActivity(in);


        }
        else if(v.getId() == bckbtn.getId()){

            Intent in = new Intent(this,MainActivity.class);
            startActivity(in);
            // Only the back button finishes this screen.
            finish();


        }


        else if(v.getId()==inbtn.getId()){
            AlertDialog alertDialog = new AlertDialog.Builder(
                    this).create();

            // Setting Dialog Title
            alertDialog.setTitle("Infomation");
            alertDialog.setIcon(R.drawable.infoi);
            // The dialog only gives information, and OK simply dismisses it.
            alertDialog.setMessage("  In Nearby Search  \n Please Hold The Location You Want To Activate GPS  ");

            alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();

        }

    }
}
