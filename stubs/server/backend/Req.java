/*
 * Stand-in for the app's backend (which can't be had here): one HTTP request as the handlers see
 * it - method, path segments, headers, query, and the body read as JSON, as form fields or as
 * multipart/form-data (text parts and file parts), the shapes Retrofit sends.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

/**
 * Wraps one HttpExchange: the constructor reads the uppercased method, the path split into
 * segments with outer slashes dropped, the decoded query, the Host header and the whole body up
 * front, and the body is then parsed only when first asked for and cached, as a JSON object by
 * json or as urlencoded or multipart fields and file parts by field and file, with malformed input
 * raised as Fail with code 400.
 */
class Req {
    /** Thrown by any handler to answer with an envelope carrying this Code and Arabic Message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final String BAD = "البيانات المرسلة غير صالحة";

    /** A file part of a multipart body. */
    static class FilePart {
        final String fileName, contentType;
        final byte[] bytes;
        FilePart(String fileName, String contentType, byte[] bytes) { this.fileName = fileName; this.contentType = contentType; this.bytes = bytes; }
    }

    final String method, host;
    final String[] seg;
    final Map<String, String> query;
    private final HttpExchange ex;
    private final byte[] body;
    private Map<String, String> fields;
    private Map<String, FilePart> files;
    private JsonObject json;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        seg = path.isEmpty() ? new String[0] : path.split("/");
        query = decodeForm(ex.getRequestURI().getRawQuery());
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null || h.trim().isEmpty() ? null : h.trim();
        body = readAll(ex.getRequestBody());
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** True when the method is m and the path has the pattern's shape ("*" = any one segment). */
    boolean is(String m, String pattern) {
        if (!method.equals(m)) return false;
        String[] p = pattern.split("/");
        if (p.length != seg.length) return false;
        for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
        return true;
    }

    /** Path segment i as an id. */
    int id(int i) { return toInt(seg[i]); }

    /** The JSON object body (Retrofit's @Body). */
    JsonObject json(Gson gson) {
        if (json == null) {
            JsonElement e;
            try {
                e = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            } catch (RuntimeException x) {
                throw new Fail(400, BAD);
            }
            if (e == null || !e.isJsonObject()) throw new Fail(400, BAD);
            json = e.getAsJsonObject();
        }
        return json;
    }

    /** A form field (urlencoded) or a text part (multipart); null when absent. */
    String field(String name) {
        parseFields();
        String v = fields.get(name);
        return v == null || v.equals("null") ? null : v.trim();
    }

    FilePart file(String name) {
        parseFields();
        FilePart f = files.get(name);
        return f == null || f.bytes.length == 0 ? null : f;
    }

    private void parseFields() {
        if (fields != null) return;
        fields = new HashMap<>();
        files = new HashMap<>();
        String ct = header("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(ct);
        else fields.putAll(decodeForm(new String(body, StandardCharsets.ISO_8859_1)));
    }

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Splits the body on the boundary; each part has headers, a blank line and its content. */
    private void parseMultipart(String ct) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) throw new Fail(400, BAD);
        String delim = "--" + bm.group(1);
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int pos = all.indexOf(delim);
        if (pos < 0) throw new Fail(400, BAD);
        while (true) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;                 // closing delimiter
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) throw new Fail(400, BAD);
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) throw new Fail(400, BAD);
            String headers = part.substring(0, split), content = part.substring(split + 4);
            Matcher n = NAME.matcher(" " + headers);
            if (n.find()) {
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher f = FILENAME.matcher(headers);
                if (f.find()) {
                    Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                    files.put(n.group(1), new FilePart(f.group(1), t.find() ? t.group(1) : null, bytes));
                } else {
                    fields.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                m.put(k, v);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Fail(400, BAD);
            }
        }
        return m;
    }

    static int toInt(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            if (d != Math.rint(d) || Math.abs(d) > Integer.MAX_VALUE) throw new Fail(400, BAD);
            return (int) d;
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(400, BAD);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
