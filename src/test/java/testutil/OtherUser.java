/*
 * Registers or logs in a user through the server's HTTP API, then acts as that user: reporting a
 * location, posting dynamics and uploading multipart forms. Each request goes through send, which
 * opens a connection to server.url() plus the path, adds the token header when one is given,
 * writes the body unless the method is GET, and parses the JSON answer. Registration runs three
 * calls in order, and each call's token authorises the next. The last call yields the token and
 * mxid that later calls use.
 */
package testutil;

import com.example.server.MxServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another user of the app, on another device: talks to the server stand-in over its REST API. */
public class OtherUser {
    public final MxServer server;
    public final String token;
    public final int mxid;

    /** Registers by SMS code with this mobile, nickname and password, and logs in. */
    public OtherUser(MxServer server, String mobile, String name, String password) throws IOException {
        this.server = server;
        // The SMS code comes from the server object for the same mobile, and the mobile itself is
        // sent without URL encoding.
        String registToken = call("POST", "captcha/regist", null, "mobile=" + mobile).get("token").getAsString();
        String loginToken = call("POST", "captcha/check", registToken, "captcha=" + server.smsCode(mobile)).get("token").getAsString();
        // Name and password are URL-encoded, so a name such as "Ann Lee" arrives intact instead of
        // breaking the form at its space.
        JsonObject user = call("PUT", "profile", loginToken, "name=" + enc(name) + "&password=" + enc(password))
                .getAsJsonObject("data").getAsJsonObject("user");
        this.token = user.get("token").getAsString();
        this.mxid = user.get("mxid").getAsInt();
    }

    private OtherUser(MxServer server, String token, int mxid) {
        this.server = server;
        this.token = token;
        this.mxid = mxid;
    }

    /** Logs in an account that exists. */
    public static OtherUser login(MxServer server, String username, String password) throws IOException {
        // A tokenless instance with mxid 0 exists only so that call can reach server.url().
        // Username and password go unencoded here, unlike in registration.
        JsonObject user = new OtherUser(server, null, 0).call("POST", "users/login", null, "username=" + username + "&password=" + password)
                .getAsJsonObject("data").getAsJsonObject("user");
        return new OtherUser(server, user.get("token").getAsString(), user.get("mxid").getAsInt());
    }

    /** Sends a multipart request: text fields as name, value pairs, and one file (a PNG of 2 x 2 pixels). */
    public JsonObject upload(String path, String fileField, String... fields) throws IOException {
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Fields must come in name, value pairs. An odd count such as ("a", "1", "b") reads
        // fields[3] when i is 2 and throws.
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1]
                    + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"f.png\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, body);
        // The leading CRLF ends the PNG part before the closing delimiter, which carries the two
        // trailing dashes.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send("POST", path, token, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    public void locate(double lat, double lng) throws IOException {
        call("PUT", "find/upload", token, "lat=" + lat + "&lng=" + lng);
    }

    public void postDynamic(String content) throws IOException {
        String boundary = "b0undary";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n" + content + "\r\n--"
                + boundary + "--\r\n";
        // The answer is dropped, so a failure shows only as the IOException from send.
        send("POST", "dynamics", token, "multipart/form-data; boundary=" + boundary, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The answer as text, for a condition to wait on. */
    public String call0(String method, String path) {
        try {
            // The request carries no token and an empty form, so it only suits paths that answer
            // without a login.
            return call(method, path, null, "").toString();
        } catch (IOException e) {
            // Rethrown unchecked, because a BooleanSupplier passed to a wait cannot throw
            // IOException.
            throw new AssertionError(e);
        }
    }

    public JsonObject call(String method, String path, String token, String form) throws IOException {
        return send(method, path, token, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject send(String method, String path, String token, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // For GET, both the content type and the body are ignored and nothing is written.
        if (!method.equals("GET")) {
            c.setRequestProperty("Content-Type", type);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        // HttpURLConnection throws here on an error status such as 404, so the message check below
        // only sees answers from successful statuses.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            JsonObject answer = JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            // Any answer that carries a message is an error. For example, {"message":"bad
            // captcha"} on captcha/check becomes the exception text "captcha/check: bad captcha".
            if (answer.has("message")) {
                throw new IOException(path + ": " + answer.get("message").getAsString());
            }
            return answer;
        }
    }

    private static String enc(String s) {
        // Form encoding turns spaces into '+' and encodes non-ASCII characters as UTF-8 percent
        // escapes.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
