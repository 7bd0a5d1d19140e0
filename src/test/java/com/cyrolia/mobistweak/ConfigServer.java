/*
 * Binds the JDK's HTTP server to the host and port of config_url and answers each request on its
 * path with the given JSON and status 200. close stops it, so try-with-resources frees the port
 * for the next test.
 */
package com.cyrolia.mobistweak;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves a config on this machine at the address of the app's config_url setting.
 */
public class ConfigServer implements AutoCloseable {
    private final HttpServer server;

    public ConfigServer(Context context, String json) throws Exception {
        URL url = new URL(context.getString(R.string.config_url));
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // A backlog of 0 lets the system choose the queue length.
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // The length is in UTF-8 bytes, not characters, so non-ASCII text is still sent whole.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    // The config stand-in that the README serves.
    public static String servedConfig() throws Exception {
        // The relative path is resolved against the working directory the tests run in.
        return new String(Files.readAllBytes(Paths.get("stubs/config/config.json")), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
