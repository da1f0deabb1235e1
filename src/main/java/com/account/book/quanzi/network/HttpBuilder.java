/*
 * Makes one HTTP call per subscription. get, post and upload each wrap execute in an Observable,
 * so nothing is sent until subscribe, and each subscribe sends again. execute builds the URL from
 * the api host, the path and the token read from LoginInfoDAO at call time, then writes the body
 * the method needs. It reads the whole answer, then either throws the server's error or maps the
 * JSON into the given class. GET sends only params, POST sends only params, and upload sends
 * params and files.
 */
package com.account.book.quanzi.network;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.network.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.michael.corelib.internet.InternetClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A call to the app's server at the api host with the signed-in user's token: GET with the params
 * in the query, POST with them as a JSON body, upload as multipart form fields with the files. The
 * answer is read into the given class on an io thread and handed on on the main thread; an answer
 * with "error" fails with an ApiException.
 */
public class HttpBuilder {
    private static final Gson GSON = new Gson();

    private final String path;
    /**
     * Insertion order is kept, so query and form fields go out in the order added; adding a key
     * again replaces its value but keeps its first place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();

    public HttpBuilder(String path) {
        // One leading slash is dropped so the path joins the host directly: "/image/upload"
        // becomes "image/upload".
        this.path = path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * A value that is not a string goes into a POST body as JSON.
     */
    public HttpBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpBuilder addFile(String key, String filePath) {
        files.put(key, filePath);
        return this;
    }

    public <T> Observable<T> get(Class<T> type) {
        return call("GET", type);
    }

    public <T> Observable<T> post(Class<T> type) {
        return call("POST", type);
    }

    public <T> Observable<T> upload(Class<T> type) {
        return call("UPLOAD", type);
    }

    private <T> Observable<T> call(final String method, final Class<T> type) {
        // fromCallable defers execute until subscribe. The io scheduler keeps the network off the
        // main thread, and results and errors come back on the main thread, where observers can
        // touch the UI.
        return Observable.fromCallable(() -> execute(method, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private <T> T execute(String method, Class<T> type) throws IOException, ApiException {
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(QZApplication.appContext).getLoginInfo();
        StringBuilder url = new StringBuilder(InternetClient.getInstance(QZApplication.appContext).getApiHost())
                .append(path).append("?token=").append(loginInfo != null ? URLEncoder.encode(loginInfo.token, "UTF-8") : "");
        if (method.equals("GET")) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // For GET each value is turned into text with String.valueOf and URL-encoded, so a
                // null value is sent as "null".
                url.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Both timeouts are 15 s; a timeout throws an IOException, which BaseObserver turns into
        // code -1.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The whole params map becomes one JSON object, so values that are not strings keep
            // their JSON types.
            out.write(GSON.toJson(params).getBytes("UTF-8"));
            out.close();
        } else if (method.equals("UPLOAD")) {
            // A random UUID as the boundary makes a clash with field or file content unlikely.
            String boundary = UUID.randomUUID().toString();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                        + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, String> file : files.entrySet()) {
                File content = new File(file.getValue());
                // Every file part is labelled image/jpeg whatever its content.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                        + content.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                // The whole file is read into memory; a missing file throws here and fails the
                // call.
                out.write(Files.readAllBytes(content.toPath()));
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary with its trailing "--" ends the form.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
        }
        // Codes of 400 and above are read from the error stream, so an error answer's JSON is
        // still parsed for its error object.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the stream ends; a null stream leaves the body empty.
        for (int read; in != null && (read = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, read);
        }
        connection.disconnect();
        JsonObject json = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        if (json.has("error")) {
            JsonObject error = json.getAsJsonObject("error");
            // Expects error to hold a numeric code and a message string; the code reaches
            // observers through ApiException.
            throw new ApiException(error.get("code").getAsInt(), error.get("message").getAsString());
        }
        // The whole answer object is mapped, not only its data, so the target class must declare
        // data itself, as UploadResponse does.
        return GSON.fromJson(json, type);
    }
}
