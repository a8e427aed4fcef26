// Stand-in for the app's own server (the site behind Util.getSiteUrl and its contents, static-map and
// contents-root URLs), which can't be had. Written from the app's callers: util/ServiceAPI (paths and
// params), the data/ classes (JSON field names) and MainWeb, ReceiveOffLine, MapInfo, SendPassportImages,
// SendMessageImages and gallery/DownloadManager. Plain JDK HttpServer on 127.0.0.1; the bookings are
// JSON files in a data folder (system property "stubserver.data", default stubs/stubserver/data,
// relative to the project root): data/<ResCode>/<Api>.json, and every other GET is that file of the folder.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataDir = new File(System.getProperty("stubserver.data", "stubs/stubserver/data")).getAbsoluteFile();
    private final File uploadDir;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();          // device_no -> token
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<File> uploads = Collections.synchronizedList(new ArrayList<>());
    private int passportCount = 0;

    private StandInServer(int port) throws IOException {
        uploadDir = Files.createTempDirectory("stubserver-upload").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- what tests can read ----
    public String token(String deviceNo) { return tokens.get(deviceNo); }
    /** "METHOD /path?query" of each request, oldest first. */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }
    /** The files stored by UploadPassport and UploadAppMessageImage, oldest first. */
    public List<File> uploads() { synchronized (uploads) { return new ArrayList<>(uploads); } }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ data " + s.dataDir + " uploads " + s.uploadDir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "//a/b" would parse as host "a", so the path is cut from the raw text and "//" collapsed
            String raw = ex.getRequestURI().getScheme() == null ? ex.getRequestURI().getRawSchemeSpecificPart() : ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(raw.split("\\?")[0], StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            Map<String, String> q = parseQuery(query);
            switch (path) {
                case "/AppApi/saveCustomerToken":
                case "/AppApi/connectDeviceToId":
                    saveToken(ex, q);
                    return;
                case "/AppApi/getCustomerDevice": {
                    JsonObject o = new JsonObject();
                    o.addProperty("cus_device_id", q.get("device_no") == null ? null : tokens.get(q.get("device_no")));
                    sendJson(ex, o);
                    return;
                }
                case "/AppApi/ImmigrationInfo":
                case "/AppApi/GetPackageSchedule":
                case "/AppApi/GetMapScheduleInfo":
                case "/AppApi/GetMapScheduleMapByday":
                case "/AppApi/GetMapScheduleContentMapByday":
                    booking(ex, q.get("ResCode"), path.substring(8));
                    return;
                case "/AppApi/GetMapInfo":
                    mapInfo(ex, q.get("ResCode"));
                    return;
                case "/Mov2/NewSmartCare/UploadPassport":
                    uploadPassport(ex);
                    return;
                case "/SmartCare/Messages/UploadAppMessageImage":
                    uploadMessageImage(ex);
                    return;
                case "/TravelInfo/CreatePdfFileInApp":
                    createPdf(ex);
                    return;
                case "/api/":
                    // the image API (MessageAlert): the file served for the path of the image URL in pic
                    if (!sendFile(ex, q.getOrDefault("pic", "").replaceFirst("^[a-zA-Z]+://[^/]*", "")))
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    getFile(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // saveCustomerToken and connectDeviceToId both keep the token under device_no.
    private void saveToken(HttpExchange ex, Map<String, String> q) throws IOException {
        String deviceNo = q.get("device_no"), token = q.get("token");
        boolean ok = deviceNo != null && !deviceNo.isEmpty() && token != null && !token.isEmpty();
        if (ok) tokens.put(deviceNo, token);
        sendJson(ex, reply(ok ? "Y" : "N"));
    }

    // data/<ResCode>/<api>.json as it stands; a booking without that file answers result "N".
    private void booking(HttpExchange ex, String resCode, String api) throws IOException {
        File f = bookingFile(resCode, api);
        if (f == null) {
            sendJson(ex, reply("N"));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(f.toPath()));
    }

    // GetMapInfo: info[0] is the number of maps in the booking's GetMapScheduleMapByday.
    private void mapInfo(HttpExchange ex, String resCode) throws IOException {
        File f = bookingFile(resCode, "GetMapScheduleMapByday");
        if (f == null) {
            sendJson(ex, reply("N"));
            return;
        }
        JsonArray maps = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject().getAsJsonArray("map");
        sendJson(ex, reply("Y", String.valueOf(maps.size())));
    }

    // info: 0 ReserveCode, 1 SeqNo, 2 stored path, 3 passport number (a new one when PassportNo is "0"),
    // 4 English name, 5 file name.
    private void uploadPassport(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        parseMultipart(ex, parts, names);
        String resCode = text(parts.get("ReserveCode")), seqNo = text(parts.get("SeqNo")), passportNo = text(parts.get("PassportNo"));
        if (parts.get("passportImage") == null || resCode.isEmpty() || seqNo.isEmpty()) {
            sendJson(ex, reply("N"));
            return;
        }
        synchronized (this) {
            if (passportNo.isEmpty() || "0".equals(passportNo)) passportNo = String.valueOf(++passportCount);
        }
        File f = store("passport/" + resCode + "_" + seqNo + "_" + passportNo, names.get("passportImage"), parts.get("passportImage"));
        String engName = "";
        File imm = bookingFile(resCode, "ImmigrationInfo");
        if (imm != null) {
            JsonObject p = JsonParser.parseString(Files.readString(imm.toPath())).getAsJsonObject().getAsJsonArray("immigration").get(0).getAsJsonObject();
            engName = p.get("last_name").getAsString() + " " + p.get("first_name").getAsString();
        }
        sendJson(ex, reply("Y", resCode, seqNo, relative(f), passportNo, engName, f.getName()));
    }

    // info: 0 MsgSeqNo, 1 number of images stored for this message, 2 stored path.
    private void uploadMessageImage(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        parseMultipart(ex, parts, names);
        String msgSeqNo = text(parts.get("MsgSeqNo"));
        if (parts.get("messageImage") == null || msgSeqNo.isEmpty()) {
            sendJson(ex, reply("N"));
            return;
        }
        File f = store("message/" + msgSeqNo, names.get("messageImage"), parts.get("messageImage"));
        sendJson(ex, reply("Y", msgSeqNo, String.valueOf(f.getParentFile().list().length), relative(f)));
    }

    // A one-page PDF naming the ResCode; 404 for a ResCode without a booking folder.
    private void createPdf(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        parseMultipart(ex, parts, new HashMap<>());
        String resCode = text(parts.get("ResCode"));
        if (resCode.isEmpty() || !new File(dataDir, resCode).isDirectory()) {
            send(ex, 404, "text/plain", "no booking".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/pdf", pdf("Travel guide " + resCode.replaceAll("[()\\\\]", "")));
    }

    private void getFile(HttpExchange ex, String path) throws IOException {
        if (sendFile(ex, path)) return;
        String accept = ex.getRequestHeaders().getFirst("Accept");
        if ("GET".equals(ex.getRequestMethod()) && !path.substring(path.lastIndexOf('/')).contains(".")
                && (accept == null || !accept.contains("application/json"))) {
            // a page of the site (the WebView's URLs)
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>SmartCare stand-in</title></head>"
                    + "<body><p>Stand-in for the app's site: " + path.replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----
    private boolean sendFile(HttpExchange ex, String path) throws IOException {
        File f = new File(dataDir, path).getCanonicalFile();
        if (!f.isFile() || !f.getPath().startsWith(dataDir.getCanonicalPath())) return false;
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
        return true;
    }

    private File bookingFile(String resCode, String api) {
        if (resCode == null || resCode.isEmpty() || resCode.contains("/") || resCode.contains("..")) return null;
        File f = new File(dataDir, resCode + "/" + api + ".json");
        return f.isFile() ? f : null;
    }

    private static JsonObject reply(String result, String... info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        JsonArray a = new JsonArray();
        for (String s : info) a.add(s);
        o.add("info", a);
        return o;
    }

    private File store(String folder, String fileName, byte[] data) throws IOException {
        File dir = new File(uploadDir, folder);
        dir.mkdirs();
        String name = fileName == null || fileName.isEmpty() ? "upload" : new File(fileName).getName();
        File f = new File(dir, (dir.list().length + 1) + "_" + name);
        Files.write(f.toPath(), data);
        uploads.add(f);
        return f;
    }

    private String relative(File f) {
        return "upload/" + uploadDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    }

    // A part's text; Retrofit sends @Part String values through Gson, so they arrive as JSON strings.
    private static String text(byte[] b) {
        if (b == null) return "";
        String s = new String(b, StandardCharsets.UTF_8).trim();
        return s.startsWith("\"") ? new Gson().fromJson(s, String.class) : s;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // multipart/form-data: part name -> bytes, and part name -> file name for file parts.
    private static void parseMultipart(HttpExchange ex, Map<String, byte[]> parts, Map<String, String> fileNames) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String headers = part.substring(0, end);
            String name = attr(headers, "name");
            if (name == null) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            String fileName = attr(headers, "filename");
            if (fileName != null) fileNames.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] pdf(String text) {
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        objs[3] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
