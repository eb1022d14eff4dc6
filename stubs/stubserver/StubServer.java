package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;


/**
 * Stand-in for the app's own server, which can't be had. It serves HTTPS on 127.0.0.1:443 (the
 * property stub.port changes the port) for every placeholder host that the app names, with the
 * self-signed certificate in stubs/server.p12; clients reach it through stubs/hosts and trust it
 * through stubs/trust.p12. It speaks the app's protocol: {"Data": RSA(JSON)} in, and
 * {"Code","Data","Message"} out, Data encrypted with the private key in stubs/server-rsa.key (the
 * pair of RSAPassBean's public key; the app holds no private key) when the request was encrypted
 * (or had no body) and plain when the request was plain. The routes work on the
 * in-memory StubState. Start it on its own with `mvn -q compile exec:java`, or in a test JVM
 * with start().
 */
public class StubServer {
    public static final int PORT = Integer.getInteger("stub.port", 443);
    static final Path DIR = Paths.get(System.getProperty("stub.dir", "stubs"));
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static StubServer running;

    public final StubState state;
    private final PrivateKey privateKey;
    private final Gson gson = new Gson();

    private StubServer() throws Exception {
        state = new StubState(JsonParser.parseString(
                new String(Files.readAllBytes(DIR.resolve("data/server-data.json")), StandardCharsets.UTF_8))
                .getAsJsonObject());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(Files.readAllBytes(DIR.resolve("server-rsa.key")))));
    }

    /** Starts the server once per class loader and returns it; a port already taken is an error. */
    public static synchronized StubServer start() throws Exception {
        if (running != null) {
            return running;
        }
        StubServer server = new StubServer();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("server.p12").toFile())) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        ServerSocket socket = ssl.getServerSocketFactory().createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket connection = socket.accept();
                    Thread worker = new Thread(() -> server.serve(connection), "stub-server");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "stub-server-accept");
        accept.setDaemon(true);
        accept.start();
        running = server;
        return server;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: https://127.0.0.1:" + PORT + " (api.example and the app's other hosts)");
        Thread.currentThread().join();
    }

    /** One HTTP/1.1 exchange per connection: request line, headers, a Content-Length body. */
    private void serve(Socket connection) {
        try (Socket socket = connection) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            // Only a Content-Length body is read. A chunked request body, which an HTTP/1.1 server
            // must accept, is read here as empty.
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String path = requestLine[1].replaceAll("\\?.*", "").replaceAll("/+", "/");
            respond(socket.getOutputStream(), requestLine[0], path, headers, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void respond(OutputStream out, String method, String path, Map<String, String> headers, byte[] body)
            throws Exception {
        if ("GET".equals(method)) {
            byte[] file = state.file(path);
            send(out, file == null ? 404 : 200, file == null ? new byte[0] : file,
                    path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
                            : "application/octet-stream");
            return;
        }
        String token = headers.get("xx-token");
        String device = headers.get("xx-device-code");
        StubState.Reply reply;
        boolean plain = false;
        if (path.equals("/upload")) {
            reply = state.upload(token, device, headers.get("content-type"), body);
            plain = true;
        } else {
            JsonObject request = new JsonObject();
            if (body.length > 0) {
                String data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject().get("Data").getAsString();
                String json;
                try {
                    json = decrypt(data);
                } catch (Exception notEncrypted) {
                    json = data;
                    plain = true;
                }
                request = JsonParser.parseString(json).getAsJsonObject();
            }
            reply = state.route(path.substring(1), token, device, request);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Code", reply.code);
        String data = reply.data == null ? null
                : reply.data instanceof String ? (String) reply.data : gson.toJson(reply.data);
        envelope.addProperty("Data", data == null || plain ? data : encrypt(data));
        envelope.addProperty("Message", reply.message);
        send(out, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    public String decrypt(String data) throws Exception {
        return new String(blocks(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(data), 256), StandardCharsets.UTF_8);
    }

    public String encrypt(String json) throws Exception {
        return Base64.getEncoder().encodeToString(blocks(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8), 245));
    }

    private byte[] blocks(int mode, byte[] data, int size) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += size) {
            out.write(cipher.doFinal(data, offset, Math.min(size, data.length - offset)));
        }
        return out.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n' && b != -1; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, int status, byte[] body, String type) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
