package clinicserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the clinic's backend server (the ".../dermatologyInterface/..." host the app calls),
 * on this machine's loopback. The okgo stand-in sends every request of the app here, keeping the
 * URL's path.
 * <p>
 * Requests: {@code /dermatologyInterface/<area>/<name>.action} with parameters as a form (POST,
 * urlencoded or multipart) or a query (GET). Answers: {@code {"respCode":1001,"respMsg":"成功","data":...}},
 * or another respCode with a message (a handler throws {@link ApiError}). Any other {@code *.html}
 * or {@code /pk_h5/...} path is a WebView page: a plain page saying what it is for ("pages" in the
 * data). {@code /files/<name>.png|jpg} is a placeholder picture. In answers the text
 * {@code ${server}} becomes this server's base URL, so data can name its pictures and pages.
 * <p>
 * Data: {@link Store}, loaded from stubs/server/clinic-data.json (system property
 * {@code clinic.data} names another file), kept in memory while the server runs.
 * <p>
 * Adding an area: write one class implementing {@link Area} (see {@link LoginEndpoints}) whose
 * {@code register} puts {@code "area/name" -> (params, store) -> data} entries into the map, add
 * one line to {@link #AREAS}, and add its seed records to clinic-data.json as new collections.
 */
public class ClinicServer {
    static final List<Area> AREAS = Arrays.<Area>asList(
            new LoginEndpoints(),
            new ImEndpoints(),
            new HospitalEndpoints(),
            new PatientEndpoints(),
            new WorkEndpoints(),
            new MainEndpoints(),
            new CaseHistoryEndpoints(),
            new TemplateEndpoints(),
            new PrescribeEndpoints(),
            new ShopEndpoints(),
            new ClubEndpoints(),
            // keep last: its editDoctorSet and uploadImgs build on WorkEndpoints' and CaseHistoryEndpoints'
            new MineEndpoints()
    );

    public static final int SUCCESS = 1001;
    private static final String PREFIX = "/dermatologyInterface/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> endpoints = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> pages = new java.util.HashMap<>();
    private final Store store;
    private final HttpServer http;

    private ClinicServer(int port, Store store) throws IOException {
        this.store = store;
        for (Area a : AREAS) a.register(endpoints);
        for (Map<String, Object> page : store.list("pages")) pages.put(String.valueOf(page.get("name")), page);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // several threads, so that an endpoint reading a pasted link can fetch this server's own page
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server on the port (0 = any free port) with the data file's records. */
    public static ClinicServer start(int port) {
        Path data = Paths.get(System.getProperty("clinic.data", "stubs/server/clinic-data.json")).toAbsolutePath();
        try {
            return new ClinicServer(port, Store.load(data));
        } catch (IOException e) {
            throw new IllegalStateException("clinic server: cannot start with " + data, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, e.g. http://127.0.0.1:18080 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public Sms sms() {
        return store.sms;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        ClinicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Clinic server stand-in at " + server.baseUrl() + " (" + server.endpoints.size() + " endpoints)");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Params params = params(ex);
            if (path.endsWith(".action")) {
                String key = (path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1)).replaceAll("\\.action$", "");
                Handler h = endpoints.get(key);
                Map<String, Object> answer = new LinkedHashMap<>();
                int status = 200;
                if (h == null) {
                    status = 404;
                    answer.put("respCode", 404);
                    answer.put("respMsg", "no such endpoint: " + key);
                } else {
                    try {
                        Object data;
                        synchronized (store) {
                            data = h.handle(params, store);
                        }
                        answer.put("respCode", SUCCESS);
                        answer.put("respMsg", "成功");
                        answer.put("data", data);
                    } catch (ApiError e) {
                        answer.put("respCode", e.code);
                        answer.put("respMsg", e.getMessage());
                    }
                }
                System.out.println("[clinic] " + key + " " + params + " -> " + answer.get("respCode"));
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).replace("${server}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html") || path.startsWith("/pk_h5/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, params).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && path.matches(".*\\.(png|jpe?g|gif)$")) {
                send(ex, 200, "image/png", picture(path));
            } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", updatePackage(path));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Params params(HttpExchange ex) throws IOException {
        Params p = new Params();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            decodeMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decodeForm(String form, Params p) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.add(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void decodeMultipart(byte[] body, String boundary, Params p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                p.files.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(bytes);
            } else {
                p.add(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * A WebView page: its title and text from the "pages" collection (by file name), else its name.
     * Pages are fixed, read once at start, so this takes no lock on the store that an endpoint
     * (one reading a pasted link to this server) may hold meanwhile.
     */
    private String page(String path, Params params) {
        String name = path.replaceAll(".*/", "").replaceAll("\\.html$", "");
        Map<String, Object> page = pages.get(name);
        String title = page != null ? String.valueOf(page.get("title")) : name;
        String text = page != null ? String.valueOf(page.get("text")) : "本页面由诊所服务器提供: " + path;
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1><p>")
                .append(esc(text)).append("</p><p><small>").append(esc(path)).append("</small></p>");
        if (!params.values.isEmpty()) {
            sb.append("<ul>");
            for (Map.Entry<String, List<String>> e : params.values.entrySet()) {
                sb.append("<li>").append(esc(e.getKey())).append(": ").append(esc(String.join(", ", e.getValue()))).append("</li>");
            }
            sb.append("</ul>");
        }
        return sb.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An update package: a zip (as an APK is) holding a note of the file asked for; installing is the device's part. */
    private static byte[] updatePackage(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("update.txt"));
            zip.write(("update package " + path).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A placeholder picture: one solid colour, picked from the file name so pictures differ. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
