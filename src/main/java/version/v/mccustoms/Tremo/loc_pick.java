/*
 * Records the current place. Each GPS fix fills the latitude and longitude views and starts a
 * getadd task. That task fetches a reverse-geocoded address on a worker thread and shows it
 * through display. The camera button captures a thumbnail into pic, and the save button checks the
 * fields, writes the photo to DCIM/tremo through save when one was taken, stores the row with
 * database.insertDATA and reports the outcome in a dialog. latLng is written by the location
 * listener and read by reader, while address is written in the background and read on the UI
 * thread.
 */
package version.v.mccustoms.Tremo;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class loc_pick extends AppCompatActivity implements View.OnClickListener{

    /**
     * Request code for the camera intent, matched again in onActivityResult.
     */
    public static final int req =0;
    private LocationManager locman;
    private LocationListener loc_listner;
    Button btn_img,btn_sav,btn_bck;
    ImageView imgv;
    EditText edt_name;
    /**
     * The last bitmap returned by the camera, which stays null until a picture arrives.
     */
    Bitmap pic;
    database db;
    /**
     * Path set by save() and then stored as pic_loc.
     */
    String file_name;
    /**
     * Filled by getadd on a worker thread; it keeps its last value when a lookup fails.
     */
    String address;
    TextView txt_address;
    /**
     * The latest GPS fix, read by reader() when it builds the geocoding request.
     */
    LatLng latLng;
    ProgressBar bar;






    //0 - no image
    //1 - there is image
    byte camFlag = 0;

    TextView txtv_longi ,txtv_lati;
    /**
     * requestPermissions, used below, exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {







        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_loc_pick);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        btn_img=findViewById(R.id.button2);
        btn_sav=findViewById(R.id.button3);

        btn_bck=findViewById(R.id.button11);

        btn_img.setOnClickListener(this);
        btn_sav.setOnClickListener(this);
        btn_bck.setOnClickListener(this);
        txtv_lati=findViewById(R.id.textView4);
        txtv_longi=findViewById(R.id.textView3);
        txt_address=findViewById(R.id.textView9);

        edt_name=findViewById(R.id.editText);
        imgv=findViewById(R.id.imageView);
        bar= findViewById(R.id.progressBar2);
        db=new database(this);
        locman= (LocationManager) getSystemService(Context.LOCATION_SERVICE);



         // Each fix updates the coordinate views and starts its own lookup on the thread pool.
         // Several lookups can overlap, and whichever finishes last sets the address.
         loc_listner =new LocationListener() {


            @Override
            public void onLocationChanged(Location location) {

                // The "" prefix turns each double into text, and that text is later stored exactly
                // as shown.
                txtv_lati.setText(""+location.getLatitude());
                txtv_longi.setText(""+location.getLongitude());
               latLng = new LatLng(location.getLatitude(),location.getLongitude());
                getadd n = new getadd();
                n.setBar(bar);
                n.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }


            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                // When the GPS provider is disabled, the user is sent to the system location
                // settings.
                Intent in =new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(in);
            }
        };


        // If neither location permission is granted, only the request is made. Updates and the
        // camera check start in onRequestPermissionsResult once it is granted.
        if( ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED)) && ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED))){
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET}, 10);

        }
        else
        {
            startUpdates();
        }

    }

    public void startUpdates(){
        // Asks the GPS provider for fixes about every 5000 ms with no minimum distance, so a
        // device that is not moving still gets fixes.
        locman.requestLocationUpdates(LocationManager.GPS_PROVIDER,5000,0,loc_listner);

        // Without any camera, the photo button and preview are disabled, so camFlag stays 0 and
        // rows are saved as "Not Include".
        if(hasCam() == false){
            btn_img.setEnabled(false);
            imgv.setEnabled(false);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked; request code 10 matches the request
        // made in onCreate.
        if(requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            startUpdates();
        }






    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the GPS updates, and onRestart asks for them again.
        locman.removeUpdates(loc_listner);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Either granted permission is enough here, matching the check in onCreate.
        if( ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED)) || ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED))){
            startUpdates();
        }
    }

    //check device has camera
    public boolean hasCam(){
        PackageManager pm = getPackageManager();
        // FEATURE_CAMERA_ANY counts front, back or external cameras.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }


    public void camprint(){
        Intent laun = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picture comes back in onActivityResult under request code req.
        startActivityForResult(laun , req);
    }

    /**
     * Writes pic as a JPEG into DCIM/tremo and leaves its path in file_name. Any error sets
     * file_name to "Not Include".
     */
    public void save(){
        File file = getDisc();
        // If the directory can't be created, only a toast is shown. The write below then fails
        // with FileNotFoundException and falls back to "Not Include".
        if(file.exists() || file.mkdirs()){

        }
        else{
            Toast.makeText(this,"this cant create directory",Toast.LENGTH_LONG).show();
        }
        String date,name;
        SimpleDateFormat sim;
        // The current date and 24-hour time, to the second, name the file.
        sim=new SimpleDateFormat("yyyyMMddHHmmss");
        date=sim.format(new Date());
        // Two saves within the same second produce the same name, so the later file replaces the
        // earlier one.
        name="Img"+date+".jpg";
        file_name=file.getAbsolutePath()+"/"+name;
        File new_file=new File(file_name);
        try(FileOutputStream fa = new FileOutputStream(new_file)){
            // Quality 100 keeps the most detail the camera thumbnail has.
            pic.compress(Bitmap.CompressFormat.JPEG,100,fa);
            fa.flush();


        }catch(FileNotFoundException e ){
            file_name="Not Include";
            e.printStackTrace();
        }catch(Exception e){
            // The stream is closed by now, and the empty or partial file is removed.
            new_file.delete();
            // If no photo came back, pic is null and compress throws. The empty file is removed,
            // and the row is still saved, without a photo.
            file_name="Not Include";
            Log.e("excp",e.toString());
            e.printStackTrace();
        }


        // Asks the media scanner to index the new photo so it shows up in galleries.
        Intent ins=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri img=Uri.fromFile(new_file);
        ins.setData(img);
        this.sendBroadcast(ins);

    }

    public File getDisc(){
        // The tremo folder sits inside the shared public DCIM directory.
        File file=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(file,"tremo");
    }


    protected void onActivityResult(int reqcode,int resultcode,Intent data){


        // A cancelled capture, or any other request code, leaves pic and the preview unchanged.
        if(reqcode == req && resultcode == RESULT_OK){
            // With no EXTRA_OUTPUT on the intent, the camera app returns a small bitmap under the
            // "data" extra.
            pic=(Bitmap)data.getExtras().get("data");
            imgv.setImageBitmap(pic);
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.button2){
            camprint();
            // camFlag is set when the camera opens, not when a picture returns, so even a
            // cancelled capture sends saving through save().
            camFlag=1;
        }
        else if(v.getId() == R.id.button3){

            Log.e("name", "name is"+edt_name.getText().toString()) ;
       // Saving needs both coordinate views to read something other than "Not Found", plus
       // non-empty name and address text.
       if(!(txtv_lati.getText().toString()).equals("Not Found") && !(txtv_longi.getText().toString()).equals("Not Found")&& !edt_name.getText().toString().equals("") && !(edt_name.getText()== null) && !(txt_address.getText().toString()).equals("") && !(txt_address.getText() == null) ){
           // With a photo, the row gets the saved file path; otherwise it gets "Not Include",
           // which listadapter shows as the nopic image.
           if(camFlag == 1) {
               save();
               // Name, address and coordinates are taken as view text, so the database keeps
               // exactly what was on screen.
               if (db.insertDATA(edt_name.getText().toString(), txt_address.getText().toString(), file_name, txtv_longi.getText().toString(), txtv_lati.getText().toString())) {
                   AlertDialog alertDialog = new AlertDialog.Builder(
                           this).create();
                   alertDialog.setTitle("Successfull");
                   alertDialog.setMessage("Location Saved Successfull");
                   alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                   // After OK, MainActivity opens on top, and this screen is not
                                   // finished.
                                   redirect();
                               }
                           });

                   alertDialog.show();
               } else {
                   AlertDialog  alertDialog = new AlertDialog.Builder(
                           this).create();

                   // Setting Dialog Title
                   alertDialog.setTitle("Alert");
                   // Setting Dialog Message
                   alertDialog.setMessage("Location Saving Failed");

                   // Setting OK Button
                   alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });


                   alertDialog.show();

               }
           }
              else {
               if (db.insertDATA(edt_name.getText().toString(), txt_address.getText().toString(), "Not Include", txtv_longi.getText().toString(), txtv_lati.getText().toString())) {

                   AlertDialog alertDialog = new AlertDialog.Builder(
                           this).create();

                   alertDialog.setTitle("Successfull");
                   alertDialog.setMessage("Location Saved Successfull");
                   alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                   redirect();
                               }
                           });
                   alertDialog.show();

               } else {
                   AlertDialog alertDialog = new AlertDialog.Builder(
                           this).create();
                   alertDialog.setTitle("Alert");
                   alertDialog.setMessage("Location Saving Failed");


                   alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });


                   alertDialog.show();

               }


           }
       }else
       {   if((txtv_lati.getText().toString()).equals("Not Found") || (txtv_longi.getText().toString()).equals("Not Found")) {
           // These checks are independent, so one press can show up to three toasts.
           Toast.makeText(this,"Location Not Found",Toast.LENGTH_LONG).show();

       }
           if(edt_name.getText().toString().equals("") || edt_name.getText()== null)
           {
               Toast.makeText(this,"Location Name Is Empty",Toast.LENGTH_LONG).show();
           }
           if((txt_address.getText().toString()).equals("") || (txt_address.getText() == null) ){
               Toast.makeText(this,"Location Address Not Found",Toast.LENGTH_LONG).show();
           }

       }

        }
        else if(v.getId() == btn_bck.getId()){
            // Back opens MainActivity and finishes this screen.
            Intent in=new Intent(this,MainActivity.class);
            startActivity(in);
            finish();


        }

    }
    public void  redirect(){
        // Unlike the back button, this leaves loc_pick in the back stack.
        Intent in = new Intent(this,MainActivity.class);
        startActivity(in);
    }


    /**
     * A blocking network call, made only from getadd.doInBackground. It returns the raw JSON body,
     * or "" when anything fails before the whole body is read.
     */
    private String reader() {

        HttpURLConnection conn =null;
        String response="";

        try {

            // The host comes from the "geocode.host" system property, falling back to the Google
            // Maps API host. The path asks for reverse geocoding of latLng.
            URL url = new URL(System.getProperty("geocode.host", "https://maps.googleapis.com")+"/maps/api/geocode/json?latlng="+latLng.latitude+","+latLng.longitude+"&sensor=false&key=YOUR_API_KEY");
            Log.e("GOING","geocode latlng="+latLng.latitude+","+latLng.longitude);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            InputStream in = conn.getInputStream();
            InputStreamReader inr = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inr);
            StringBuilder sb = new StringBuilder();

            String line;

            // readLine drops the line breaks, which JSON parsing doesn't need.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
            reader.close();
            inr.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error",e.toString());
        }
        finally {
            conn.disconnect();
        }
        return response;

    }

    public void display(){

        // Runs on the UI thread from onPostExecute. address is null until a lookup succeeds, and
        // setText(null) leaves the view empty, which keeps saving blocked.
        bar.setVisibility(View.INVISIBLE);
        txt_address.setText(address);

    }

    /**
     * Resolves latLng to an address off the main thread and hands it to display() when done.
     */
    private class getadd extends AsyncTask <Void,Integer,Void>{

        ProgressBar bar;

        public void setBar(ProgressBar bar){
            this.bar=bar;
        }
        @Override
        protected Void doInBackground(Void... params) {

            String json= reader();
            try {
                JSONObject jsobj=new JSONObject(json);

                // An empty response or an empty results array throws JSONException here, leaving
                // address unchanged.
                address=jsobj.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                Log.e("address",address);


            }catch(JSONException e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if(bar != null){
                bar.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so display() may touch views.
            display();

        }
    }
}
