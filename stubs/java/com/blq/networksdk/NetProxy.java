// Stand-in for the maker's unpublished network library com.blq.networksdk: only the members this app calls.
package com.blq.networksdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous HTTP POST requests through OkHttp, answered through an AbsJsonCallBack on the
 * Android main thread.
 *
 * Each request is tagged with the URL string given to post(url); cancelTag(url) cancels every
 * request with that tag that has not yet been answered, and a cancelled request calls nothing.
 *
 * Host setting: the system property {@code pda.hosts} sends requests for a host name to another
 * address while the app keeps its own URLs, e.g.
 * {@code -Dpda.hosts=api.service.example=127.0.0.1:18080}. Entries are comma-separated
 * {@code host=ip[:port]}; when the port is left out the URL's port is kept. The mapping is read
 * when each request is built and replaces the host (and port) of the request URL.
 */
public final class NetProxy {

    /** System property mapping host names to other addresses (see the class comment). */
    public static final String HOSTS_PROPERTY = "pda.hosts";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static OkHttpClient client;
    private static Handler mainHandler;
    /** Requests sent and not yet answered nor cancelled. */
    private static final List<Call> PENDING = new ArrayList<>();

    private NetProxy() {
    }

    public static <T> PostBuilder<T> post(String url) {
        return new PostBuilder<>(url);
    }

    /** Cancels every unanswered request whose tag (its URL) equals the given tag. */
    public static void cancelTag(Object tag) {
        List<Call> cancelled = new ArrayList<>();
        synchronized (PENDING) {
            for (Call call : PENDING) {
                Object callTag = call.request().tag();
                if (callTag == null ? tag == null : callTag.equals(tag)) {
                    cancelled.add(call);
                }
            }
            PENDING.removeAll(cancelled);
        }
        for (Call call : cancelled) {
            call.cancel();
        }
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The URL with its host (and port) replaced when pda.hosts maps its host; null if invalid. */
    static HttpUrl mapUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return null;
        }
        String target = hostMap().get(parsed.host());
        if (target == null) {
            return parsed;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        int colon = target.lastIndexOf(':');
        if (colon > 0) {
            builder.host(target.substring(0, colon))
                    .port(Integer.parseInt(target.substring(colon + 1).trim()));
        } else {
            builder.host(target);
        }
        return builder.build();
    }

    private static Map<String, String> hostMap() {
        Map<String, String> map = new HashMap<>();
        String property = System.getProperty(HOSTS_PROPERTY);
        if (property == null) {
            return map;
        }
        for (String entry : property.split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
        return map;
    }

    private static void send(String url, Headers headers, RequestBody body, final AbsJsonCallBack<?> callback) {
        HttpUrl httpUrl;
        try {
            httpUrl = mapUrl(url);
        } catch (IllegalArgumentException e) {
            httpUrl = null;
        }
        if (httpUrl == null) {
            final AbsJsonCallBack.Result invalid =
                    AbsJsonCallBack.Result.error(AbsJsonCallBack.ERROR_NETWORK, "无效的请求地址: " + url);
            mainHandler().post(() -> callback.deliver(invalid));
            return;
        }
        Request request = new Request.Builder()
                .url(httpUrl)
                .headers(headers)
                .tag(url)
                .post(body)
                .build();
        final Call call = client().newCall(request);
        synchronized (PENDING) {
            PENDING.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(call, callback, AbsJsonCallBack.Result.error(
                        AbsJsonCallBack.ERROR_NETWORK, "网络请求失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                AbsJsonCallBack.Result result;
                try {
                    ResponseBody responseBody = response.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    if (response.isSuccessful()) {
                        result = callback.parse(text);
                    } else {
                        result = AbsJsonCallBack.Result.error(response.code(),
                                "服务器错误: HTTP " + response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    result = AbsJsonCallBack.Result.error(
                            AbsJsonCallBack.ERROR_NETWORK, "网络请求失败: " + e.getMessage());
                } finally {
                    response.close();
                }
                finish(call, callback, result);
            }
        });
    }

    /** Delivers the result on the main thread unless the call was cancelled meanwhile. */
    private static void finish(final Call call, final AbsJsonCallBack<?> callback,
                               final AbsJsonCallBack.Result result) {
        if (call.isCanceled()) {
            return;
        }
        mainHandler().post(() -> {
            boolean stillPending;
            synchronized (PENDING) {
                stillPending = PENDING.remove(call);
            }
            if (stillPending && !call.isCanceled()) {
                callback.deliver(result);
            }
        });
    }

    private static Headers.Builder addHeader(Headers.Builder headers, String name, String value) {
        if (name != null && value != null) {
            headers.removeAll(name);
            headers.addUnsafeNonAscii(name, value);
        }
        return headers;
    }

    /**
     * A POST request. Its body is the JSON given to upJson when there is one, otherwise the form
     * fields given to params (an empty form when none).
     */
    public static final class PostBuilder<T> {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private final FormBody.Builder form = new FormBody.Builder();
        private String json;

        PostBuilder(String url) {
            this.url = url;
        }

        /** Sets a request header (replacing an earlier value); a null value leaves it out. */
        public PostBuilder<T> headers(String name, String value) {
            addHeader(headers, name, value);
            return this;
        }

        /** Adds a form field; a null value leaves it out. */
        public PostBuilder<T> params(String name, String value) {
            if (name != null && value != null) {
                form.add(name, value);
            }
            return this;
        }

        /** Sends the given JSON text as the body instead of the form fields. */
        public PostBuilder<T> upJson(String json) {
            this.json = json == null ? "" : json;
            return this;
        }

        /** Sends the request; the callback is called once on the main thread unless cancelled. */
        public <R> void execute(AbsJsonCallBack<R> callback) {
            RequestBody body = json != null ? RequestBody.create(json, JSON) : form.build();
            send(url, headers.build(), body, callback);
        }
    }

    /** Header holder of a GET request; the app only refers to its type and headers(). */
    public static final class GetBuilder<T> {
        private final Headers.Builder headers = new Headers.Builder();

        GetBuilder() {
        }

        /** Sets a request header (replacing an earlier value); a null value leaves it out. */
        public GetBuilder<T> headers(String name, String value) {
            addHeader(headers, name, value);
            return this;
        }
    }
}
