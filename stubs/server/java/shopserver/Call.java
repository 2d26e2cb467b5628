/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * One request and its answer: the parameters (query, form, multipart), the session, and the
 * success and error envelopes of endpoints.md §2.2.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Call {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A business error: answered as {"error":{"code","message"}} with HTTP 200. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Part {
        String fileName;
        byte[] bytes;
    }

    final HttpExchange ex;
    final String method;
    final String host;
    /** The path in lower case, without a trailing slash. */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    byte[] body = new byte[0];
    Store store;
    Model.Session session;

    Call(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) {
            h = "";
        }
        int colon = h.indexOf(':');
        host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
        String p = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = p;
        parseForm(ex.getRequestURI().getRawQuery());
        body = readAll(ex.getRequestBody());
        String type = header("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(type);
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String cookie(String name) {
        String all = header("Cookie");
        if (all == null) {
            return null;
        }
        for (String c : all.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    // ---- parameters ----

    /** A parameter, matched case-insensitively; null when absent. */
    String p(String name) {
        String v = params.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return v;
    }

    String p(String name, String def) {
        String v = p(name);
        return v == null ? def : v;
    }

    int i(String name, int def) {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(2, "参数错误：" + name);
        }
    }

    /** A required parameter. */
    String need(String name) {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(2, "缺少参数：" + name);
        }
        return v.trim();
    }

    int needInt(String name) {
        need(name);
        return i(name, 0);
    }

    /** The logged-in customer of this session; error code 1 when there is none. */
    Model.Customer customer() {
        Model.Customer c = session == null ? null : store.customers.get(session.customerId);
        if (c == null) {
            throw new ApiError(1, "请先登录");
        }
        return c;
    }

    int customerId() {
        return session == null ? 0 : session.customerId;
    }

    // ---- answers ----

    void sendJson(String rootKey, Object payload) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        if (payload instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> pm = (Map<String, Object>) payload;
            Map<String, Object> withVersion = new LinkedHashMap<>();
            withVersion.put("version", "1");
            withVersion.putAll(pm);
            payload = withVersion;
        }
        m.put(rootKey, payload);
        m.put("customerId", customerId());
        m.put("islogin", customerId() > 0);
        m.put("sign", null);
        m.put("SuccessValidTag", "");
        send(200, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    void sendError(int httpStatus, int code, String message) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", Model.map("code", code, "message", message));
        m.put("customerId", customerId());
        m.put("islogin", customerId() > 0);
        m.put("sign", null);
        send(httpStatus, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (session != null) {
            ex.getResponseHeaders().set("sessionId", session.id);
            ex.getResponseHeaders().set("Set-Cookie", "sessionId=" + session.id + "; Path=/");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
        ex.close();
    }

    // ---- parsing ----

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.bytes = content;
                    files.put(name, part);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = name + "=\"";
        for (String piece : headers.split(";")) {
            String t = piece.trim();
            int k = t.indexOf(key);
            if (k >= 0 && (k == 0 || !Character.isLetter(t.charAt(k - 1)))) {
                int end = t.indexOf('"', k + key.length());
                return t.substring(k + key.length(), end < 0 ? t.length() : end);
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
