// Stand-in for the base ad SDK's servers (ad config, app config, campaigns, images, page
// templates): a small local HTTP server over the JSON and image files in stubs/localserver/data
// (another folder through the system property "fineboost.data"). start() sets the system property
// "fineboost.server" to its base URL, which makes the SDK's HTTP stand-ins send the code's hosts
// here. Endpoints (the appkey and country are not used):
//   GET /v5/1/<appkey>/<cty>  the ad config file, Base64 of its UTF-8 JSON (LocalUtils.decode's
//                             encoding); adconfig.json unless setAdConfig or the system property
//                             "fineboost.adconfig" names another file (in the data folder, or a path)
//   GET /app/<appkey>         app.json: {"params":{online parameters},"cfg":{last_app_cfg},
//                             "campaign":[last_app_campaign]}
//   GET /res/p/p8.zip         the files of data/template, zipped on the fly
//   GET /<path>               the file data/<path> (images)
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ConfigServer {

    private static HttpServer server;
    private static String baseUrl;
    private static String adConfig;

    private ConfigServer() {
    }

    /** Starts the server once and points "fineboost.server" at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ConfigServer::handle);
            server.start();
            baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        }
        System.setProperty("fineboost.server", baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("fineboost.server");
        }
    }

    /** The ad-config file to serve: a name in the data folder or a path; null for the default. */
    public static synchronized void setAdConfig(String file) {
        adConfig = file;
    }

    private static File data(String name) {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(System.getProperty("fineboost.data", "stubs/localserver/data"), name);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        try {
            if (path.startsWith("/v5/")) {
                String name;
                synchronized (ConfigServer.class) {
                    name = adConfig != null ? adConfig : System.getProperty("fineboost.adconfig", "adconfig.json");
                }
                body = Base64.getEncoder().encode(Files.readAllBytes(data(name).toPath()));
                type = "text/plain";
            } else if (path.startsWith("/app/")) {
                body = Files.readAllBytes(data("app.json").toPath());
            } else if (path.equals("/res/p/p8.zip")) {
                body = zip(data("template"));
                type = "application/zip";
            } else {
                File root = data(".").getCanonicalFile();
                File file = new File(root, path).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                    body = Files.readAllBytes(file.toPath());
                    type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
                }
            }
        } catch (IOException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] zip(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("no template folder " + folder);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
