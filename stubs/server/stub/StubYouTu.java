package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the YouTu recognition service (a remote service, not to be had here): no OCR. It
 * answers every shot in YouTu's reply format with the values it was given when it started:
 *
 *   POST /youtu/ocrapi/plateocr      -> {"errorcode":0,"errormsg":"OK","items":[{"itemstring":plate}]}
 *   POST /youtu/carapi/carclassify   -> {"errorcode":0,"errormsg":"OK","tags":[{"type":type,"color":color}]}
 *
 * An empty value gives an empty list: nothing recognised.
 * Run: java stubs/server/stub/StubYouTu.java port plate type color
 *      e.g. java stubs/server/stub/StubYouTu.java 8090 京A12345 轿车 白
 * and point AppConfig.YOUTU_URL at http://127.0.0.1:port/youtu/
 */
public class StubYouTu {

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port, args.length > 1 ? args[1] : "", args.length > 2 ? args[2] : "", args.length > 3 ? args[3] : "");
        System.out.println("YouTu stand-in on http://127.0.0.1:" + port + "/youtu/");
    }

    /** Starts the service, or restarts it with new values. */
    public static synchronized void start(int port, String plate, String type, String color) throws IOException {
        if (server != null) {
            server.stop(0);
        }
        final String plateReply = "{\"errorcode\":0,\"errormsg\":\"OK\",\"items\":["
                + (plate.isEmpty() ? "" : "{\"itemstring\":\"" + plate + "\",\"itemconf\":0.99}") + "]}";
        final String carReply = "{\"errorcode\":0,\"errormsg\":\"OK\",\"tags\":["
                + (type.isEmpty() ? "" : "{\"type\":\"" + type + "\",\"color\":\"" + color + "\",\"confidence\":0.99}") + "]}";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtu/ocrapi/plateocr", exchange -> reply(exchange, plateReply));
        server.createContext("/youtu/carapi/carclassify", exchange -> reply(exchange, carReply));
        server.start();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String json) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
