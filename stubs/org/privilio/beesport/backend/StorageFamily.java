/*
 * Stand-in for the backend's upload endpoints and the object storage (Aliyun OSS) they hand out
 * (see BackendStandIn): resources.credential gives an object key in the stand-in's own bucket
 * (endpoint = the stand-in's address by the name localhost, which the OSS SDK takes for a domain
 * bound to the bucket and addresses as /{objectKey}; so the object key handed out starts with
 * the bucket's folder, /{bucket}/{key}; an IP address would need a Host header setting the app
 * doesn't make),
 * resources.signature signs the content the OSS SDK gives (HMAC-SHA1 with the stand-in's own
 * secret), and the bucket takes the upload (PUT) of an object whose key it handed out and
 * serves it back (GET) at the credential's cdnUrl; it also serves what the operators publish
 * (the app's packages).
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.isBlank;
import static org.privilio.beesport.backend.BackendStandIn.obj;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class StorageFamily implements BackendStandIn.Family {

    final String bucket = "beesport-resources";

    private final BackendStandIn server;
    private final byte[] secret = new byte[20];
    private final Set<String> handedOut = new HashSet<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private long lastResourceId;

    StorageFamily(BackendStandIn server) {
        this.server = server;
        new SecureRandom().nextBytes(secret);
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        if (call.is("POST", "resources.credential")) {
            return credential(call.str("beeResourceType"), call.str("suffix"), call.str("path"), call.str("dir"), call.str("name"));
        } else if (call.is("POST", "resources.signature")) {
            if (call.str("contentToSign") == null) {
                throw new Refusal("B0-105-01-0001", "没有要签名的内容");
            }
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(secret, "HmacSHA1"));
                byte[] signature = mac.doFinal(call.str("contentToSign").getBytes(StandardCharsets.UTF_8));
                return obj("signature", "OSS stand-in:" + Base64.getEncoder().encodeToString(signature));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        throw Refusal.notFound();
    }

    /**
     * Hands out an object key, [path/]dir/name.suffix (dir defaults to the resource type, name
     * to a new id), with the address it will be served from.
     */
    JsonObject credential(String type, String suffix, String path, String dir, String name) {
        String key = (isBlank(path) ? "" : path + "/") + (isBlank(dir) ? "type" + type : dir) + "/"
                + (isBlank(name) ? UUID.randomUUID().toString().replace("-", "") : name) + (isBlank(suffix) ? "" : "." + suffix);
        handedOut.add(key);
        String endpoint = "http://localhost:" + java.net.URI.create(server.url()).getPort();
        return obj("resourceId", ++lastResourceId, "endpoint", endpoint, "bucketName", bucket, "objectKey", bucket + "/" + key,
                "cdnUrl", server.url() + "/" + bucket + "/" + key);
    }

    /** Puts an object in the bucket as the operators would (data null: none); returns its address. */
    String publish(String key, byte[] data) {
        if (data != null) {
            objects.put(key, data);
        }
        return server.url() + "/" + bucket + "/" + key;
    }

    Map<String, byte[]> stored(String prefix) {
        Map<String, byte[]> found = new TreeMap<>();
        objects.forEach((key, data) -> {
            if (key.startsWith(prefix)) {
                found.put(key, data);
            }
        });
        return found;
    }

    /** The bucket: PUT stores an object whose key was handed out, GET serves it back. */
    void object(HttpExchange exchange, List<String> path) throws IOException {
        String key = String.join("/", path.subList(1, path.size()));
        int status;
        byte[] body;
        synchronized (server) {
            if (exchange.getRequestMethod().equals("PUT") && handedOut.contains(key)) {
                byte[] data = BackendStandIn.read(exchange.getRequestBody());
                objects.put(key, data);
                status = 200;
                body = new byte[0];
                exchange.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            } else if (exchange.getRequestMethod().equals("GET") && objects.containsKey(key)) {
                status = 200;
                body = objects.get(key);
            } else {
                boolean put = exchange.getRequestMethod().equals("PUT");
                status = put ? 403 : 404;
                body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + (put ? "AccessDenied" : "NoSuchKey")
                        + "</Code><Message>" + (put ? "no credential for this key" : "no such object") + "</Message><Key>" + key
                        + "</Key></Error>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/xml");
            }
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
