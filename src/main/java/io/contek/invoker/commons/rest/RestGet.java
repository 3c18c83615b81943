package io.contek.invoker.commons.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.http.HttpClientProvider;

/**
 * Part of the REPLACEMENT for io.contek.invoker's exchange modules, which no registry serves.
 * The public GET calls of the REST market APIs, over the application's API client.
 */
public final class RestGet {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private RestGet() { }

    /**
     * GETs base + path with the non-null query values, and returns the JSON answer. A transport
     * error or an answer other than 2xx throws an unchecked exception naming the code and body.
     */
    public static JsonNode get(String base, String path, Map<String, Object> query) {
        final HttpUrl parsed = HttpUrl.parse(base + path);
        if (parsed == null) throw new IllegalArgumentException("Bad REST address: " + base + path);
        final HttpUrl.Builder url = parsed.newBuilder();
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (entry.getValue() != null) url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (HttpClientProvider.apiClient == null) HttpClientProvider.initClients();
        final OkHttpClient client = HttpClientProvider.apiClient;
        final Request request = new Request.Builder().url(url.build()).header("Accept", "application/json").build();
        try (Response response = client.newCall(request).execute()) {
            final String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " " + request.url().encodedPath() + ": " + body);
            }
            return MAPPER.readTree(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
