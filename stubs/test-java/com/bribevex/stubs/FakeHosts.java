// Stands in for the app's two outside hosts: api.tianditu.gov.cn (POI search, http) and
// restapi.amap.com (live weather, https). Answers from stubs/resources/hosts/*.json.
package com.bribevex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A local HTTP proxy on 127.0.0.1 that is itself the two hosts. The JVM reaches it through
 * -Dhttp.proxyHost/Port (absolute-form GET) and -Dhttps.proxyHost/Port (CONNECT, then TLS with the
 * key made by stubs/make-keystore.sh). Any other host gets a 502 and nothing leaves the machine.
 * State lives in system properties, so every Robolectric sandbox (class loader) shares one server.
 */
public final class FakeHosts {
    public static final String TIANDITU = "api.tianditu.gov.cn";
    public static final String AMAP = "restapi.amap.com";
    private static SSLContext tls;

    private FakeHosts() {
    }

    /** Listens on http.proxyPort and https.proxyPort (default 18080, 18443); a second call does nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("fakehosts.running") != null) {
            return;
        }
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        for (int port : new TreeSet<>(List.of(Integer.getInteger("http.proxyPort", 18080), Integer.getInteger("https.proxyPort", 18443)))) {
            ServerSocket server = new ServerSocket(port, 50, lo);
            daemon(() -> {
                while (true) {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                }
            });
        }
        System.setProperty("fakehosts.running", "true");
    }

    /** Until reset with null, host (TIANDITU or AMAP) answers every request with this body and status 200. */
    public static void setOverride(String host, String body) {
        if (body == null) {
            System.clearProperty("fakehosts.override." + host);
        } else {
            System.setProperty("fakehosts.override." + host, body);
        }
    }

    /** The last request to host as decoded path?query, or null. */
    public static String lastRequest(String host) {
        return System.getProperty("fakehosts.last." + host);
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "FakeHosts");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket s) throws Exception {
        try (Socket socket = s) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] line = readHead(in).split(" ");
            if (line[0].equals("CONNECT")) {
                if (!line[1].equals(AMAP + ":443")) {
                    reply(socket.getOutputStream(), 502, "no fake host " + line[1]);
                    return;
                }
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                // The client waits for the 200 before its ClientHello, so `in` has buffered nothing more.
                SSLSocket ssl = (SSLSocket) serverTls().getSocketFactory().createSocket(socket, AMAP, 443, true);
                ssl.setUseClientMode(false);
                try (SSLSocket tunnel = ssl) {
                    InputStream tin = new BufferedInputStream(tunnel.getInputStream());
                    answer(tunnel.getOutputStream(), AMAP, readHead(tin).split(" ")[1]);
                }
            } else {
                // Absolute form, "http://host[:port]/path?query"; the query may hold raw { } that java.net.URI refuses.
                String rest = line[1].startsWith("http://") ? line[1].substring(7) : "";
                int slash = rest.indexOf('/');
                if (slash < 0 || !List.of(TIANDITU, TIANDITU + ":80").contains(rest.substring(0, slash))) {
                    reply(socket.getOutputStream(), 502, "no fake host " + line[1]);
                    return;
                }
                answer(socket.getOutputStream(), TIANDITU, rest.substring(slash));
            }
        }
    }

    /** Reads the request head and returns its first line. */
    private static String readHead(InputStream in) throws Exception {
        String first = null;
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            if (b != '\n') {
                line.write(b);
                continue;
            }
            String text = line.toString(StandardCharsets.ISO_8859_1).trim();
            line.reset();
            if (text.isEmpty()) {
                return first;
            }
            first = first == null ? text : first;
        }
        throw new java.io.EOFException("request head cut short");
    }

    private static void answer(OutputStream out, String host, String target) throws Exception {
        String body = System.getProperty("fakehosts.override." + host);
        int code = 200;
        try {
            System.setProperty("fakehosts.last." + host, URLDecoder.decode(target, StandardCharsets.UTF_8));
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = new HashMap<>();
            for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            // Neither the tk key nor the queryType inside postStr is read, so every search runs as
            // a nearby search even without a key, unlike Tianditu, which requires tk and picks the
            // kind of search by queryType.
            if (body == null && host.equals(TIANDITU) && path.equals("/v2/search") && "query".equals(params.get("type")) && params.get("postStr") != null) {
                body = search(JsonParser.parseString(params.get("postStr")).getAsJsonObject());
            } else if (body == null && host.equals(AMAP) && path.equals("/v3/weather/weatherInfo")) {
                body = weather(params.get("city"), params.get("key"));
            }
        } catch (RuntimeException e) {
            code = 400;
            body = "{}";
        }
        if (body == null) {
            code = 404;
            body = "{}";
        }
        reply(out, code, body);
    }

    /** Tianditu's nearby search: POIs whose name or address holds any "|" alternative, nearest first. */
    private static String search(JsonObject post) throws Exception {
        String[] words = post.get("keyWord").getAsString().split("\\|");
        double[] centre = lonLat(post.get("pointLonlat").getAsString());
        double radius = post.has("queryRadius") ? post.get("queryRadius").getAsDouble() : 10000;
        int start = post.has("start") ? post.get("start").getAsInt() : 0;
        int count = post.has("count") ? post.get("count").getAsInt() : 10;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data("pois.json")) {
            JsonObject poi = e.getAsJsonObject();
            String text = poi.get("name").getAsString() + "\n" + poi.get("address").getAsString();
            for (String w : words) {
                if (!w.isEmpty() && text.contains(w) && metres(centre, lonLat(poi.get("lonlat").getAsString())) <= radius) {
                    hits.add(poi);
                    break;
                }
            }
        }
        hits.sort(Comparator.comparingDouble(p -> metres(centre, lonLat(p.get("lonlat").getAsString()))));
        JsonArray pois = new JsonArray();
        hits.stream().skip(start).limit(count).forEach(pois::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("resultType", 1);
        answer.addProperty("count", String.valueOf(hits.size()));
        answer.addProperty("keyWord", post.get("keyWord").getAsString());
        answer.add("pois", pois);
        answer.add("status", JsonParser.parseString("{\"infocode\":1000,\"cndesc\":\"服务正常\"}"));
        return answer.toString();
    }

    /** AMap's live weather (extensions=base) for an adcode; an unknown one gets count 0 and no lives. */
    private static String weather(String city, String key) throws Exception {
        // Any non-empty key passes here, unlike AMap, which answers INVALID_USER_KEY for a key it
        // does not recognise.
        if (key == null || key.isEmpty()) {
            return "{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}";
        }
        if (city == null || city.isEmpty()) {
            return "{\"status\":\"0\",\"info\":\"MISSING_REQUIRED_PARAMS\",\"infocode\":\"20001\"}";
        }
        JsonArray lives = new JsonArray();
        for (JsonElement e : data("weather.json")) {
            if (city.equals(e.getAsJsonObject().get("adcode").getAsString())) {
                lives.add(e);
            }
        }
        // The extensions and output parameters are never read, so the reply is always JSON holding
        // lives, unlike AMap, which returns forecasts for extensions=all and XML for output=XML.
        return "{\"status\":\"1\",\"count\":\"" + lives.size() + "\",\"info\":\"OK\",\"infocode\":\"10000\",\"lives\":" + lives + "}";
    }

    private static JsonArray data(String name) throws Exception {
        try (InputStream in = FakeHosts.class.getResourceAsStream("/hosts/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    private static double[] lonLat(String text) {
        String[] p = text.split(",");
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Great-circle distance in metres between two lon,lat points. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static void reply(OutputStream out, int code, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Each connection serves one request and the reply says Connection: close, whereas the
        // real hosts can keep a connection open for further requests.
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json;charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** Server side TLS from fakehosts.p12 beside the trust store; Conscrypt's when it is the first provider. */
    private static synchronized SSLContext serverTls() throws Exception {
        if (tls == null) {
            File trust = new File(System.getProperty("javax.net.ssl.trustStore", "fakehosts-trust.p12")).getAbsoluteFile();
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("fakehosts.keyStore", new File(trust.getParentFile(), "fakehosts.p12").getPath()))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = "Conscrypt".equals(Security.getProviders()[0].getName())
                    ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tls = context;
        }
        return tls;
    }
}
