// Stand-in for the energy backend's key server (see README, "Backend stand-in"): the part of the
// @Encrypt exchange that a JSON route can't do, called by BackendServer. A route with "secretKey"
// issues a fresh key ("$_secretKey" in its reply); a route with "encrypt" takes a request whose
// xPatternSize header is odd as encrypted with the key last issued: a body that doesn't decrypt
// with it (no key yet, or plain text) is answered with code 10701 (the key expired), one that does
// is handled as plain and its answer's "data" goes back encrypted with the same key. The cipher is
// the app's: AES/ECB/PKCS5Padding over the key's UTF-8 bytes, the cipher text in Base64 on one line.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class SecretKeyServer {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String EXPIRED = "{\"success\":false,\"code\":\"10701\",\"msg\":\"密钥已过期\",\"data\":null}";
    private final SecureRandom random = new SecureRandom();
    private String key;

    /**
     * The answer of a route, which the handler gives for the plain body: a route with "secretKey"
     * first issues a key (as "_secretKey"); an encrypted request to a route with "encrypt" is
     * decrypted before and its answer's data encrypted after, or answered 10701.
     */
    JsonElement answer(JsonObject route, HttpExchange exchange, String body, Map<String, JsonElement> vars,
                       Function<String, JsonElement> handler) {
        if (route.has("secretKey")) {
            vars.put("_secretKey", new JsonPrimitive(issue()));
        }
        if (!route.has("encrypt") || !encrypted(exchange.getRequestHeaders().getFirst("xPatternSize"))) {
            return handler.apply(body);
        }
        String plain = open(body);
        return plain == null ? expired() : seal(handler.apply(plain));
    }

    /** A fresh key of 16 characters, which the encrypted routes use from now on. */
    private String issue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        key = sb.toString();
        return key;
    }

    /** Whether the xPatternSize header says that the body is encrypted (an odd number). */
    private static boolean encrypted(String xPatternSize) {
        try {
            return xPatternSize != null && Integer.parseInt(xPatternSize.trim()) % 2 == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The body decrypted with the key last issued, or null where it doesn't decrypt. */
    private String open(String body) {
        if (key == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer to a body that doesn't decrypt. */
    private static JsonElement expired() {
        return JsonParser.parseString(EXPIRED);
    }

    /** The answer with its data encrypted (as the app reads it: the data's text, a JSON string's own text). */
    private JsonElement seal(JsonElement answer) {
        if (!answer.isJsonObject() || !answer.getAsJsonObject().has("data") || answer.getAsJsonObject().get("data").isJsonNull()) {
            return answer;
        }
        JsonObject sealed = answer.getAsJsonObject();
        JsonElement data = sealed.get("data");
        String text = data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data.toString();
        try {
            sealed.addProperty("data", Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return sealed;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
