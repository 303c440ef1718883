// Stand-in for the geocoding web service that loc_pick asks for a fix's address (the real one is
// out of reach here). Run: java stubs/GeocodeServer.java PORT
// GET /maps/api/geocode/json?latlng=LAT,LNG answers with the nearest town of the table below as
// results[0].formatted_address, or ZERO_RESULTS with no results when no town lies within 50 km.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GeocodeServer {
    static final Object[][] TOWNS = {
        {"Colombo, Sri Lanka", 6.9271, 79.8612}, {"Kandy, Sri Lanka", 7.2906, 80.6337},
        {"Galle, Sri Lanka", 6.0535, 80.2210}, {"Jaffna, Sri Lanka", 9.6615, 80.0255},
        {"London, UK", 51.5074, -0.1278}, {"Paris, France", 48.8566, 2.3522},
        {"Berlin, Germany", 52.5200, 13.4050}, {"Madrid, Spain", 40.4168, -3.7038},
        {"New York, NY, USA", 40.7128, -74.0060}, {"Tokyo, Japan", 35.6762, 139.6503},
        {"Sydney NSW, Australia", -33.8688, 151.2093}, {"Nairobi, Kenya", -1.2921, 36.8219},
    };

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/maps/api/geocode/json", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String[] latlng = query.replaceAll(".*latlng=([^&]*).*", "$1").split(",");
            byte[] body = answer(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1])).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("GeocodeServer on http://127.0.0.1:" + args[0]);
    }

    static String answer(double lat, double lng) {
        String nearest = null;
        double best = 50;
        for (Object[] town : TOWNS) {
            double km = distanceKm(lat, lng, (Double) town[1], (Double) town[2]);
            if (km <= best) {
                best = km;
                nearest = (String) town[0];
            }
        }
        if (nearest == null) {
            return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        }
        return "{\"results\":[{\"formatted_address\":\"" + nearest + "\"}],\"status\":\"OK\"}";
    }

    // Great-circle distance on a sphere of the Earth's mean radius.
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
