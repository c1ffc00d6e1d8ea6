// Stand-in for the app's server, which can't be reached from here: answers /api/app/<name> with the
// JSON file <name>.json of its data folder (404 when there is none) and stores each token POSTed to
// /api/app/savetoken in that folder's tokens.txt. The app reaches it through the JVM's proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so no URL of the app changes.
// Start: java -cp target/classes appserver.AppServer PORT DATA_FOLDER
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppServer {

    private static final String PREFIX = "/api/app/";

    private final HttpServer server;
    private final File dataDir;

    public AppServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        File file = new File(dataDir, name + ".json");
        if (name.equals("savetoken")) {
            String token = formField(body, "token");
            synchronized (this) {
                try (OutputStream out = new FileOutputStream(new File(dataDir, "tokens.txt"), true)) {
                    out.write((token + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            respond(exchange, 200, "{\"status\":\"true\"}");
        } else if (file.isFile()) {
            respond(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } else {
            respond(exchange, 404, "{\"status\":\"false\",\"message\":\"Not Found\"}");
        }
    }

    private static String formField(String body, String field) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(field)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer appServer = new AppServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("App server on 127.0.0.1:" + appServer.getPort() + ", data " + args[1]);
    }
}
