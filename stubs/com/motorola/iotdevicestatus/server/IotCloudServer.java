/*
 * Stand-in for the Moto cloud that the IoT device-status client talks to (outside services, not part of the product):
 * the account server's device authentication (auth-server/device/authenticate) and Lenovo ID sign-in
 * (auth-server/sign/in/{realm}, the federated st checked with the Lenovo ID stand-in), the ecosystem server's service token
 * (ecosystem-server/api/token), the IoT device-status server (iot-device-status/api/devices...) and the CA and action
 * list files. A small HTTP/1.1 server on 127.0.0.1 speaking the client's JSON: a hash authenticates a device to the
 * account the hash names; tokens are JWTs it signs (HMAC-SHA256) and checks; each account keeps its devices'
 * registrations, their statuses as sent (answered by get and fetch, removed by delete) and the notifications sent to
 * them; the list files are served with their version and an SHA256withRSA signature over their bytes.
 * Point the account library at it with its setting EnvironmentManager "server" = baseUrl(); the services it lists
 * in its tokens name its own addresses.
 */
package com.motorola.iotdevicestatus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class IotCloudServer implements AutoCloseable {

    /** A notification sent to a device (devices/{id}/notify). */
    public static final class Notification {
        public final String receiverDeviceId;
        public final String eventType;
        public final String senderDeviceId;

        Notification(String receiverDeviceId, String eventType, String senderDeviceId) {
            this.receiverDeviceId = receiverDeviceId;
            this.eventType = eventType;
            this.senderDeviceId = senderDeviceId;
        }
    }

    /** One account: its registered devices, their statuses and the notifications sent to its devices. */
    private static final class Account {
        final String userId;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> statuses = new LinkedHashMap<>();
        final List<Notification> notifications = new ArrayList<>();

        Account(String userId) {
            this.userId = userId;
        }
    }

    private static final long REFRESH_SECONDS = 30L * 24 * 3600;
    private static final long SERVICE_SECONDS = 3600;

    private final HttpServer server;
    private final byte[] tokenSecret = new byte[32];
    private final KeyPair fileKey;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Integer> fileVersions = new LinkedHashMap<>();

    public IotCloudServer() throws Exception {
        new SecureRandom().nextBytes(tokenSecret);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        fileKey = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, with a trailing slash (a Retrofit base URL). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The account id that a device authenticating with this hash belongs to. */
    public static String accountOf(String hash) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(hash.getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder("user-");
            for (int i = 0; i < 8; i++) {
                id.append(String.format(Locale.ROOT, "%02x", digest[i]));
            }
            return id.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The status the account's device last saved under that device id (its JSON), or null. */
    public synchronized String status(String accountId, String deviceId) {
        Account account = accounts.get(accountId);
        JsonObject status = account == null ? null : account.statuses.get(deviceId);
        return status == null ? null : status.toString();
    }

    /** Another device of the account (e.g. a PC's client) saves a status, as its PUT devices/status does. */
    public synchronized void saveStatus(String accountId, String deviceId, String payloadJson) {
        account(accountId).statuses.put(deviceId, statusRecord(accountId, deviceId, JsonParser.parseString(payloadJson)));
    }

    public synchronized List<Notification> notifications(String accountId) {
        return new ArrayList<>(account(accountId).notifications);
    }

    /** Publishes a new version of the CA list ("ca-list") or action list ("action-list") file. */
    public synchronized void publishFile(String name, byte[] content) {
        files.put(name, content.clone());
        fileVersions.merge(name, 1, Integer::sum);
    }

    private Account account(String userId) {
        return accounts.computeIfAbsent(userId, Account::new);
    }

    private JsonObject statusRecord(String userId, String deviceId, JsonElement payload) {
        JsonObject record = new JsonObject();
        record.addProperty("lenovoId", userId);
        record.addProperty("deviceId", deviceId);
        record.addProperty("updatedAt", Instant.now().toString());
        record.add("payload", payload);
        return record;
    }

    // ---- HTTP ----

    private static final class Reply {
        final int code;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        Headers headers = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Reply reply;
        byte[] raw = null;
        try {
            synchronized (this) {
                if (path.startsWith("/files/") && "GET".equals(method)) {
                    String name = path.substring("/files/".length());
                    raw = files.get(name);
                    reply = raw == null ? error(404, "fileNotFound") : fileReply(name, raw);
                } else if ("POST".equals(method) && path.startsWith("/auth-server/sign/in/")) {
                    String account = com.motorola.readyfor.lenovoid.WebAuth.accountOfSt(headers.getFirst("federatedtoken"));
                    reply = account == null ? error(401, "invalidFederatedToken") : tokenReply(account, "refresh", REFRESH_SECONDS);
                } else {
                    reply = route(method, path, query, headers.getFirst("authorization"), new String(body, StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            reply = error(400, "badRequest");
        }
        byte[] answer = raw != null && reply.code == 200 ? raw : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Reply route(String method, String path, Map<String, String> query, String authorization, String body) {
        if ("POST".equals(method) && path.equals("/auth-server/device/authenticate")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String hash = request.has("hash") && !request.get("hash").isJsonNull() ? request.get("hash").getAsString() : "";
            if (hash.isEmpty()) {
                return error(401, "invalidHash");
            }
            return tokenReply(accountOf(hash), "refresh", REFRESH_SECONDS);
        }
        if ("POST".equals(method) && path.equals("/ecosystem-server/api/token")) {
            String userId = userOf(authorization, "refresh");
            return userId == null ? error(401, "invalidToken") : tokenReply(userId, "service", SERVICE_SECONDS);
        }
        String prefix = "/iot-device-status/api/devices";
        if (!path.startsWith(prefix)) {
            return error(404, "notFound");
        }
        String userId = userOf(authorization, "service");
        if (userId == null) {
            return error(401, "invalidToken");
        }
        Account account = account(userId);
        String[] segments = path.substring(prefix.length()).replaceFirst("^/", "").split("/");
        String first = segments[0];
        String second = segments.length > 1 ? segments[1] : "";
        if ("POST".equals(method) && first.equals("register")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String deviceId = request.get("deviceId").getAsString();
            request.addProperty("createdAt", Instant.now().toString());
            request.addProperty("updatedAt", Instant.now().toString());
            account.devices.put(deviceId, request);
            JsonObject answer = new JsonObject();
            answer.addProperty("deviceId", deviceId);
            return new Reply(200, answer.toString());
        }
        if ("GET".equals(method) && first.isEmpty()) {
            if (account.devices.isEmpty()) {
                return error(404, "deviceNotFound");
            }
            JsonObject device = account.devices.values().iterator().next();
            JsonObject answer = new JsonObject();
            for (String key : new String[] {"deviceId", "deviceType", "createdAt", "updatedAt"}) {
                answer.add(key, device.get(key));
            }
            return new Reply(200, answer.toString());
        }
        if (first.equals("status")) {
            if ("GET".equals(method) && second.isEmpty()) {
                JsonObject answer = new JsonObject();
                JsonArray devices = new JsonArray();
                account.statuses.values().forEach(devices::add);
                answer.add("devices", devices);
                return new Reply(200, answer.toString());
            }
            if ("PUT".equals(method) && second.isEmpty()) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String deviceId = request.get("deviceId").getAsString();
                account.statuses.put(deviceId, statusRecord(userId, deviceId, request.get("payload")));
                return new Reply(200, "{}");
            }
            if ("DELETE".equals(method) && second.equals("all")) {
                account.statuses.clear();
                return new Reply(200, "{\"deleted\":true}");
            }
            return error(404, "notFound");
        }
        String deviceId = first;
        if (second.equals("status")) {
            if ("GET".equals(method)) {
                JsonObject status = account.statuses.get(deviceId);
                return status == null ? error(404, "statusNotFound") : new Reply(200, status.toString());
            }
            if ("DELETE".equals(method)) {
                account.statuses.remove(deviceId);
                return new Reply(200, "{}");
            }
        }
        if (second.equals("register") && "PATCH".equals(method)) {
            JsonObject device = account.devices.get(deviceId);
            if (device == null) {
                return error(404, "deviceNotFound");
            }
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            request.entrySet().forEach(e -> device.add(e.getKey(), e.getValue()));
            device.addProperty("updatedAt", Instant.now().toString());
            return new Reply(200, "{}");
        }
        if (second.equals("unregister") && "DELETE".equals(method)) {
            account.devices.remove(deviceId);
            if ("true".equals(query.get("shouldDeleteStatus"))) {
                account.statuses.remove(deviceId);
            }
            return new Reply(200, "{}");
        }
        if (second.equals("notify") && "POST".equals(method)) {
            if (!account.devices.containsKey(deviceId)) {
                return error(404, "deviceNotFound");
            }
            account.notifications.add(new Notification(deviceId, query.get("eventType"), query.get("senderDeviceId")));
            return new Reply(200, "{}");
        }
        return error(404, "notFound");
    }

    /** A token answer: the signed token and the services this server offers. */
    private Reply tokenReply(String userId, String kind, long seconds) {
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", Math.abs((long) userId.hashCode()));
        answer.addProperty("signedToken", sign(userId, kind, seconds));
        JsonArray services = new JsonArray();
        addService(services, "EcosystemServer", baseUrl() + "ecosystem-server/api/");
        addService(services, "IotDeviceStatusServer", baseUrl() + "iot-device-status/api/");
        addService(services, "CaList", baseUrl() + "files/ca-list");
        addService(services, "ActionList", baseUrl() + "files/action-list");
        answer.add("services", services);
        JsonObject config = new JsonObject();
        config.addProperty("pollingTime", 86_400_000);
        answer.add("configParams", config);
        return new Reply(200, answer.toString());
    }

    private static void addService(JsonArray services, String name, String url) {
        JsonObject service = new JsonObject();
        service.addProperty("url", url);
        service.addProperty("name", name);
        services.add(service);
    }

    private Reply fileReply(String name, byte[] content) {
        Reply reply = new Reply(200, "");
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(fileKey.getPrivate());
            signature.update(content);
            reply.headers.put("x-amz-meta-version", String.valueOf(fileVersions.get(name)));
            reply.headers.put("x-amz-meta-signature", Base64.getEncoder().encodeToString(signature.sign()));
            reply.headers.put("x-amz-meta-validation-key", Base64.getEncoder().encodeToString(fileKey.getPublic().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    private Reply error(int code, String description) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", code);
        detail.addProperty("description", description);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", description);
        answer.add("error", detail);
        return new Reply(code, answer.toString());
    }

    // ---- tokens: header.payload.signature, Base64 parts, HMAC-SHA256 ----

    private String sign(String userId, String kind, long seconds) {
        long now = Instant.now().getEpochSecond();
        JsonObject userData = new JsonObject();
        userData.addProperty("userId", userId);
        userData.addProperty("lenovoId", userId);
        JsonObject payload = new JsonObject();
        payload.add("userData", userData);
        payload.addProperty("kind", kind);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + seconds);
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64(mac(unsigned));
    }

    /** The user a "Bearer" token of that kind was issued to, when this server signed it and it has not expired. */
    private String userOf(String authorization, String kind) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring("Bearer ".length()).trim().split("\\.");
        if (parts.length != 3) return null;
        if (!MessageDigest.isEqual(b64(mac(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        JsonObject payload = JsonParser.parseString(new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (!kind.equals(payload.get("kind").getAsString()) || payload.get("exp").getAsLong() < Instant.now().getEpochSecond()) {
            return null;
        }
        return payload.getAsJsonObject("userData").get("userId").getAsString();
    }

    private byte[] mac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenSecret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    @Override
    public void close() throws IOException {
        server.stop(0);
    }
}
