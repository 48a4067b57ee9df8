/*
 * Stand-in for the app's HTTP backend, which can't be had here (test code).
 * A JDK HttpServer on 127.0.0.1 answers each request with the JSON file of its data folder named
 * after the request's path, plus "/<m>/<a>" when the query has m and a
 * (index-api.php?m=User&a=login2 -> index-api.php/User/login2.json); a file under "<METHOD>/"
 * (POST/v2/forum/topic.json) wins for that method. No file: 404 with a JSON error body, except
 * that a PUT (an OSS upload) is accepted with 200. Every request is kept for the caller to read.
 */
package com.cybenex.carlife.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendStandIn implements AutoCloseable {

    /** One request as the server got it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        public final String body;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Recorded> requests = new ArrayList<>();

    private BackendStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port (0 for any free one) answering from dataDir. */
    public static BackendStandIn start(File dataDir, int port) throws IOException {
        return new BackendStandIn(dataDir, port);
    }

    /** "http://127.0.0.1:port", the value for the carlife.server property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A copy of every request received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        synchronized (requests) {
            requests.add(new Recorded(method, path, query, body));
        }

        String name = fileName(path, query);
        File file = new File(dataDir, method + "/" + name);
        if (!file.isFile()) {
            file = new File(dataDir, name);
        }
        int status;
        byte[] answer;
        if (file.isFile()) {
            status = 200;
            answer = Files.readAllBytes(file.toPath());
        } else if ("PUT".equals(method)) {
            status = 200;
            answer = new byte[0];
            exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(raw) + "\"");
        } else {
            status = 404;
            answer = ("{\"status\":0,\"err_code\":404,\"err_msg\":\"no data for " + method + " " + name + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** "/index-api.php", "m=User&a=login2" -> "index-api.php/User/login2.json" */
    static String fileName(String path, String query) {
        String name = path.replaceAll("^/+|/+$", "");
        Map<String, String> params = parseQuery(query);
        if (params.containsKey("m") && params.containsKey("a")) {
            name += "/" + params.get("m") + "/" + params.get("a");
        }
        return name + ".json";
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IllegalArgumentException | IOException e) {
                        params.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }
        return params;
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
