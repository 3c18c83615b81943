package org.ng.exocharts.desktop.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN, NOT THE REAL SERVICE. The sign-in and licence service of the program's maker is not
 * part of this project and is not rebuilt. This local stand-in answers every request with the
 * plain envelope {"status":"Failure"}, so every login is refused and the login form shows
 * "Failed to login (004), please try again.". It never answers with a licence.
 *
 * It listens on 127.0.0.1: run by main (start.sh does), on the port of the setting exo.auth.url
 * that the program reads too; else on a port chosen at start, with
 * System.setProperty("exo.auth.url", AuthServerStandIn.start()).
 */
public final class AuthServerStandIn {

    private static final byte[] REFUSAL = "{\"status\":\"Failure\"}".getBytes(StandardCharsets.UTF_8);

    private static HttpServer server;
    private static String url;

    private AuthServerStandIn() {
    }

    /**
     * Starts the stand-in unless it runs already, and returns its address.
     */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext("/", AuthServerStandIn::refuse);
            created.start();
            server = created;
            url = "http://127.0.0.1:" + created.getAddress().getPort() + "/";
        }
        return url;
    }

    /**
     * Runs the stand-in until the process ends, on the port of the setting exo.auth.url.
     */
    public static void main(String[] args) throws IOException {
        System.out.println("Sign-in stand-in at " + start(URI.create(System.getProperty("exo.auth.url")).getPort()));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            url = null;
        }
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        // The request is read to its end and ignored.
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, REFUSAL.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(REFUSAL);
        }
    }
}
