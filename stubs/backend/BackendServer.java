/*
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 at a free port, with in-memory
 * state (State). It decrypts the {data, a, b} bodies that CryptoUtil.encryptPayload makes with the
 * private half of the key pair in native-lib, and hands each request to the handler of its method
 * and path. start() points the app at it through the "backend.url" setting that ApiClient reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** The private key whose public half native-lib hands to CryptoUtil. */
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCtwJllQ50u8bjJQkwlfkWEHCEogWtvzwu5zwPnWYmzbHDhDJLcQj8k0eGsgWQ+2g7GIqSn2eiIxJY4ueZB8Z4eDIy9OOl8HqypwWWtJtPjGKGkpYDfeJgUYxRx9kx5zUjVezaJSOQtiU0xHkHw9TB9G3viE6rxXU+tX0MtxbkSuDlZJHsB6IrGXgxaCXlLsJXVresMMEc/MS9rg/jGslKMB2qV2er0Xwt3r4KfK+N9kv28Iz9ZjD3khSsD1tQHdaeND2Oxa7Gx9KhTym9rP8riQBiMsjpkO2TgMEs02CjS/hA4qKFzydiGqw6yAgJJYq3L8B9WhhRTT2D5+8o2fsORAgMBAAECggEAF+4IslunkEmWS5Gn7xn+9PzyzCNW6qU3VjXescQxJNbwjO4wY8lz7NxDGoEPj2B03HD1AHEQh5WbouBnh/mA716HG6B097U5zn9mQ3yvff1sdcKdhymSuGwU6sUjLztIpq47ipjRZDwet38VUdxS+0gHvdE7n9ZcHOKb2/f5T0x5tLQesEv93fqJJrpXVuaZhQ48YbT1AwMf24rt8gQQ8AP1eB9yPfFV0NQ2P+0moYPsFIivVLszPrY25SOwRsjs5ylScMc3FNVFPST/zmYekgU5DmYnFxDK60DOF3myPtIWPxhkYp8eLip2roPOuNlUA45OP6d/xFekeB0Rk88LSQKBgQDm2RFAdTJaIJ78vAIE6FNOwU5HI90AEx/yWaug8MzNnPvHk/9w9JrTiBSPnAy9Uq6aVvslEaAROSOoChTltVjn45hzHiL7eW2HOToGLSPzLjsyIqdJ1CoY6JuDa+/NTw5Yp3xRcMcO0mpmBH5B5tQ5ySwqHmqSIqXZppMme5SzPwKBgQDArv3cUU0hciv/ajJkwOfYTi7t729HoHaU3HHMffjy69frC7KWqZz4vVibbMK6bYdB25OoOTc47K/NpOFfh8v7Kf9C4Wd18zMsm2/EarJdAMYhs91KYXFjrUd7mFtnWzLK4HTg6ll/aibErBUozBBFsrenc0dfl6KHRqiiWAZlLwKBgH1DiHL7pUj2ro7hzg6vqpTvm/RKZ5+kwQ8WzWTVhayE5LLVgiTe9iyWiOGsgdUxyoEBdeIVgFAYO1rxrYlAMHAUNiMxVTY0G9Tmnq+/SuSoT4LS/we20ukVP12+8i7sGRLOP01J7xoB365f/crw4HRCz25Ddvy5RFmoY+zb3kKtAoGAB+NiGzHs4XCmIne7hmprU2yn+S+zM5B7Kk74DbIejftfxIyfDBH3jitaREqoki9HuUd+/QUSoK7354hXfay2ihrHC3rk3GxPbQUUB0uC79HHSrvtVE028ii243VyUIHoS2vy/P47Gb9DxQtydlAcXm4ZnK5Yfq5bhgQ7hSHraRsCgYAehrkTdivxklWroM4sN9AXzsxMAdvYZKYNFsppJF/a9duNO1pPLlNbv3zLuJdMXy3Es8+ZQb0d0ee1W2Ud5zKtAagSQYc80/rrvbWudhQPdCjrMQU/kLtqvUCXYsYduMHBz1vrhtTg0jhIs5dhwrexZuFhiZ3neJvyk56B6rUGRw==";

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> headers = new HashMap<>();
        /** Path segments matched by {name} in the route. */
        public Map<String, String> params = new HashMap<>();
        /** The JSON body, decrypted when it came as {data, a, b}; form fields land here too. */
        public JsonObject body = new JsonObject();
        public byte[] raw;

        public String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    public static class Reply {
        public final int status;
        public final String json;

        public Reply(int status, JsonElement json) {
            this.status = status;
            this.json = json.toString();
        }

        public static Reply ok(JsonObject json) {
            return new Reply(HttpURLConnection.HTTP_OK, json);
        }

        public static Reply error(int status, String message) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", message);
            return new Reply(status, reply);
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.handler = handler;
        }

        private static String trim(String path) {
            return path.replaceAll("^/+|/+$", "");
        }

        Map<String, String> match(String method, String path) {
            String[] given = trim(path).split("/");
            if (!this.method.equals(method) || given.length != parts.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), given[i]);
                else if (!parts[i].equals(given[i])) return null;
            }
            return params;
        }
    }

    public final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    public String url;

    public BackendServer() {
        StartupHandlers.register(this);
        HelperHandlers.register(this);
        WalletStoreHandlers.register(this);
        KycHandlers.register(this);
        AccountHandlers.register(this);
        MainHandlers.register(this);
        CoinHandlers.register(this);
        SurveyMakingHandlers.register(this);
        ProfileKycHandlers.register(this);
    }

    /** The user whose access token the request carries (the app's rr-access-token header), or null. */
    public State.User user(Request request) {
        return state.users.get(state.tokens.get(request.headers.get("rr-access-token")));
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        backend.url = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/";
        System.setProperty("backend.url", backend.url);
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e.getMessage()));
        }
        byte[] out = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.raw = exchange.getRequestBody().readAllBytes();
        String type = request.headers.getOrDefault("content-type", "");
        String text = new String(request.raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") && !text.isEmpty()) {
            request.body = JsonParser.parseString(text).getAsJsonObject();
            if (request.body.has("data") && request.body.has("a") && request.body.has("b")) {
                request.body = JsonParser.parseString(decrypt(request.body)).getAsJsonObject();
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) request.body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        // query parameters land in the body too
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) request.body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        for (Route route : routes) {
            Map<String, String> params = route.match(request.method, request.path);
            if (params != null) {
                request.params = params;
                synchronized (state) {
                    return route.handler.handle(request);
                }
            }
        }
        return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No endpoint " + request.method + " " + request.path);
    }

    /** Undoes CryptoUtil.encryptPayload: a and b are the RSA-encrypted Base64 of the AES key and IV. */
    static String decrypt(JsonObject body) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] secret = Base64.getDecoder().decode(rsa.doFinal(Base64.getDecoder().decode(body.get("a").getAsString())));
        byte[] iv = Base64.getDecoder().decode(rsa.doFinal(Base64.getDecoder().decode(body.get("b").getAsString())));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(iv));
        return new String(aes.doFinal(Base64.getDecoder().decode(body.get("data").getAsString())), StandardCharsets.UTF_8);
    }
}
