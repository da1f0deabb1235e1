// Stand-in for the app's HTTP library com.michael.corelib (not served anywhere): written for this project.
package com.michael.corelib.internet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.config.CoreConfig;
import com.michael.corelib.internet.core.RequestBase;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;
import com.michael.corelib.internet.core.json.JsonProperty;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests over HTTP on a background thread and answers on the main looper. The URL is the
 * api host plus the request's api_method; the JSON answer fills the response class.
 */
public class InternetClient {

    public interface NetworkCallback<T> {
        void onSuccess(RequestBase<T> request, T response);

        void onFailed(RequestBase<T> request);
    }

    public interface NetLightCallBack<T> {
        void onSuccess(T response);

        void onFailed();
    }

    private static InternetClient sInstance;
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JsonProperty property = f.getAnnotation(JsonProperty.class);
            return property != null ? property.value() : f.getName();
        }
    }).create();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apiHost = "";

    public static synchronized InternetClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InternetClient();
        }
        return sInstance;
    }

    public void setApiHost(String host) {
        apiHost = host;
    }

    public String getApiHost() {
        return apiHost;
    }

    public <T> void sendRequest(final RequestBase<T> request, final NetworkCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final T response = execute(request);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null) {
                                callback.onSuccess(request, response);
                            } else {
                                callback.onFailed(request);
                            }
                        }
                    });
                }
            }
        });
    }

    public <T> void postRequest(final RequestBase<T> request, final NetLightCallBack<T> callback) {
        sendRequest(request, callback == null ? null : new NetworkCallback<T>() {
            @Override
            public void onSuccess(RequestBase<T> request, T response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(RequestBase<T> request) {
                callback.onFailed();
            }
        });
    }

    /**
     * Returns the filled response, or null when the server can't be reached or answers no JSON.
     */
    private <T> T execute(RequestBase<T> request) {
        try {
            StringBuilder url = new StringBuilder(apiHost);
            StringBuilder query = new StringBuilder();
            for (Class<?> c = request.getClass(); c != RequestBase.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    URLRequireParam param = field.getAnnotation(URLRequireParam.class);
                    if (param == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if ("api_method".equals(param.value())) {
                        url.append(value);
                    } else if (value != null) {
                        query.append(query.length() == 0 ? '?' : '&').append(param.value()).append('=')
                                .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    }
                }
            }
            HttpMethod method = findMethod(request.getClass());
            HttpURLConnection connection = (HttpURLConnection) new URL(url.append(query).toString()).openConnection();
            connection.setRequestMethod(method == null ? "GET" : method.value());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if ("POST".equals(connection.getRequestMethod())) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                HttpEntity entity = request.getHttpEntity();
                if (entity != null) {
                    entity.writeTo(out);
                }
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; in != null && (read = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, read);
            }
            connection.disconnect();
            CoreConfig.log(url + " -> " + status + " " + body.toString("UTF-8"));
            JsonElement json = JsonParser.parseString(body.toString("UTF-8"));
            Class<T> responseClass = responseClass(request.getClass());
            T response = responseClass.newInstance();
            fill(response, json.getAsJsonObject());
            return response;
        } catch (Exception e) {
            CoreConfig.log("request failed: " + e);
            return null;
        }
    }

    private static HttpMethod findMethod(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            if (c.getAnnotation(HttpMethod.class) != null) {
                return c.getAnnotation(HttpMethod.class);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> responseClass(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        throw new IllegalArgumentException("no response class for " + c);
    }

    /**
     * Each field named by @JsonProperty (or Gson's @SerializedName), in the class and its
     * superclasses, takes the JSON value of that name; nested beans and arrays are read alike.
     */
    private static void fill(Object target, JsonObject json) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonProperty property = field.getAnnotation(JsonProperty.class);
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String name = property != null ? property.value() : serializedName != null ? serializedName.value() : null;
                if (name != null && json.has(name) && !json.get(name).isJsonNull()) {
                    field.setAccessible(true);
                    field.set(target, GSON.fromJson(json.get(name), field.getGenericType()));
                }
            }
        }
    }
}
