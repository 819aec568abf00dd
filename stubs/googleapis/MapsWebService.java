// Stand-in for Google's Maps web services at https://maps.googleapis.com, which can't be reached
// here: an HTTPS server on 127.0.0.1:443 that answers Places nearby search from a places file
// (name, vicinity, lat, lng, words; tab-separated) and Directions with a straight leg from origin
// to destination. Its key store is the one javax.net.ssl.trustStore names, so the app trusts it.
package googleapis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MapsWebService {

    public static void main(String[] args) throws Exception {
        start(args[0]);
    }

    public static void start(String placesFile) throws Exception {
        List<String> places = Files.readAllLines(Paths.get(placesFile));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> reply(exchange, nearby(places, query(exchange))));
        server.createContext("/maps/api/directions/json", exchange -> reply(exchange, directions(query(exchange))));
        server.start();
    }

    /** The places whose words hold the keyword and that lie within radius metres of location. */
    static String nearby(List<String> places, Map<String, String> query) {
        // The key parameter is never read here, while the real service refuses requests that lack
        // a valid key.
        double[] from = point(query.get("location"));
        double radius = Double.parseDouble(query.get("radius"));
        StringBuilder results = new StringBuilder();
        for (String line : places) {
            String[] place = line.split("\t");
            // A place matches only when the lowercased keyword equals one of its space-separated
            // words; the real service also searches names, types and other content.
            if (place.length < 5 || !Arrays.asList(place[4].split(" ")).contains(query.get("keyword").toLowerCase())) {
                continue;
            }
            double[] at = point(place[2] + "," + place[3]);
            if (metres(from, at) > radius) {
                continue;
            }
            // Results keep the file's order, with no ranking and no page token.
            results.append(results.length() == 0 ? "" : ",").append("{\"name\":\"").append(place[0])
                    .append("\",\"vicinity\":\"").append(place[1]).append("\",\"geometry\":{\"location\":")
                    .append(location(at)).append("}}");
        }
        return "{\"status\":\"" + (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}";
    }

    /** One route of one leg and one step, straight from origin to destination. */
    static String directions(Map<String, String> query) {
        double[] origin = point(query.get("origin"));
        double[] destination = point(query.get("destination"));
        String ends = "\"start_location\":" + location(origin) + ",\"end_location\":" + location(destination);
        long distance = Math.round(metres(origin, destination));
        // Status is always OK and the distance text is in metres; the real response also gives
        // durations and polylines and writes the text in km or miles.
        return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":{\"value\":" + distance + ",\"text\":\""
                + distance + " m\"}," + ends + ",\"steps\":[{" + ends + "}]}]}]}";
    }

    /** Great-circle distance in metres. */
    static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static String location(double[] point) {
        return "{\"lat\":" + point[0] + ",\"lng\":" + point[1] + "}";
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
