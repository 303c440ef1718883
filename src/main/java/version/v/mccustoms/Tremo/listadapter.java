/*
 * Binds a list of listitems to ListView rows. Each row shows the name, the address and the stored
 * photo, and its button opens MapsActivity at that place. The adapter keeps the caller's list
 * itself, not a copy, so rows reflect whatever that list holds.
 */
package version.v.mccustoms.Tremo;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class listadapter extends BaseAdapter {

    Context context;
    ArrayList<listitems> conlist;
    public listadapter(Context context, ArrayList<listitems> clist) {

        this.context = context;
        this.conlist = clist;
        Log.e("work","2s");
    }

    @Override
    public int getCount() {
        return conlist.size();
    }

    @Override
    public Object getItem(int positioon) {
        return conlist.get(positioon);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so these IDs are not the database row IDs.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try{
        final listitems listitems1 = conlist.get(position);

        // A recycled row view is reused as it is, and only a null one is inflated.
        if(convertView == null){
            LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.list,null);
        }
        TextView txt_name = convertView.findViewById(R.id.textview12);
        txt_name.setText(listitems1.getName());
        TextView txt_address = convertView.findViewById(R.id.textView11);
        txt_address.setText(listitems1.getAddress());
        Log.e("ads",String.valueOf(listitems1.getId()));
            Log.e("Image Error",String.valueOf(listitems1.getPic_loc().charAt(0)));

            // "Not Include" marks a place saved without a photo and shows the nopic drawable. Any
            // other value is treated as a file path and decoded without scaling options.
            if(listitems1.getPic_loc().equals("Not Include")){
              ImageView imgid = convertView.findViewById(R.id.imageView3);
              imgid.setImageResource(R.drawable.nopic);
          }
           else {
              ImageView imgid = convertView.findViewById(R.id.imageView3);
              imgid.setImageBitmap(BitmapFactory.decodeFile(listitems1.getPic_loc()));
          }
        Button btn_search = convertView.findViewById(R.id.button8);
        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // place it currently shows.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent maps = new Intent(context,MapsActivity.class);
                // Latitude and longitude are passed as the strings they were stored as, under the
                // extras "lat" and "lon".
                maps.putExtra("lat",listitems1.getLat());
                maps.putExtra("lon",listitems1.getLon());
                Log.e("click",listitems1.getLat()+ ","+listitems1.getLon());
                context.startActivity(maps);
            }
        });
        }
        catch (Exception e){

        }
        return convertView;
    }

}
