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
        String registToken = call("POST", "captcha/regist", null, "mobile=" + mobile).get("token").getAsString();
        String loginToken = call("POST", "captcha/check", registToken, "captcha=" + server.smsCode(mobile)).get("token").getAsString();
        JsonObject user = call("PUT", "profile", loginToken, "name=" + enc(name) + "&password=" + enc(password))
                .getAsJsonObject("data").getAsJsonObject("user");
        this.token = user.get("token").getAsString();
        this.mxid = user.get("mxid").getAsInt();
    }

    public void locate(double lat, double lng) throws IOException {
        call("PUT", "find/upload", token, "lat=" + lat + "&lng=" + lng);
    }

    public void postDynamic(String content) throws IOException {
        String boundary = "b0undary";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n" + content + "\r\n--"
                + boundary + "--\r\n";
        send("POST", "dynamics", token, "multipart/form-data; boundary=" + boundary, body);
    }

    public JsonObject call(String method, String path, String token, String form) throws IOException {
        return send(method, path, token, "application/x-www-form-urlencoded", form);
    }

    private JsonObject send(String method, String path, String token, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (!method.equals("GET")) {
            c.setRequestProperty("Content-Type", type);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            JsonObject answer = JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.has("message")) {
                throw new IOException(path + ": " + answer.get("message").getAsString());
            }
            return answer;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
