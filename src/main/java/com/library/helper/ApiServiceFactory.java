/*
 * Builds Retrofit service proxies that share one OkHttp client with 15 s connect and 30 s read
 * timeouts. Each proxy is cached under its interface name and base URL, so later calls reuse it.
 * buildUrl separately normalises a URL string through OkHttp's parser.
 */
package com.library.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services (RxJava2 calls, Gson bodies) over one OkHttp client, one instance per API class and base URL.
 */
public class ApiServiceFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service, String baseUrl) {
        // The key joins the interface name, "@" and the base URL, so one interface used against
        // two base URLs gets two separate proxies.
        String key = service.getName() + "@" + baseUrl;
        Object api = SERVICES.get(key);
        if (api == null) {
            // Retrofit rejects a base URL whose path does not end in a slash.
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
            SERVICES.put(key, api);
        }
        return (T) api;
    }

    /** The URL in its canonical, encoded form (e.g. spaces escaped); an unparsable one is returned as given. */
    public static String buildUrl(String url) {
        // A null URL goes straight back as null without parsing.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : parsed.toString();
    }
}
