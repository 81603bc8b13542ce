/*
 * Stand-in for the app's version server, which can't be had: answers GET /APIGetAndriodVersion on 127.0.0.1
 * with the version published when it was started, or, with none, a code other than 200 and a message.
 * Start: java stubs/VersionServer.java <port> [version]
 */

package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer {

    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = version == null
                ? "{\"response_code\":404,\"Message\":\"No version is published\"}"
                : "{\"response_code\":200,\"Message\":[{\"Andriodversion\":\"" + version + "\"}]}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext("/APIGetAndriodVersion", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String version = args.length > 1 ? args[1] : null;
        start(Integer.parseInt(args[0]), version);
        System.out.println("Version server on http://127.0.0.1:" + args[0] + " publishing " + (version == null ? "no version" : version));
    }
}
