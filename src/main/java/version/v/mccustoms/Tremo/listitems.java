/*
 * Holds one saved place as read from the tremoapp table: its row ID, name, address, photo path and
 * coordinates. The coordinates are kept as the text stored in the database.
 */
package version.v.mccustoms.Tremo;

public class listitems {

        private int Id;
        private String name;
        private String address,pic_loc;
    private String lat,lon;


    public String getName(){return name;}
        public void setName(String name){this.name=name;}
        public String getAddress(){
            return address;
        }
        public void setAddress(String address){this.address=address;}
        /**
         * This is either a file path or "Not Include" when no photo was saved.
         */
        public String getPic_loc(){
            return pic_loc;
        }
        public void setPic_loc(String pic_loc){
            this.pic_loc=pic_loc;
        }

    public String getLat(){
        return lat;
    }
    public void setId(int Id){
        this.Id=Id;
    }
    public void setLat(String lat){
        this.lat=lat;
    }
    public String getLon() {
        return lon;
    }
    public int getId(){
        return Id;
    }
    public void setLon(String lon) {
        this.lon = lon;
    }
}
