package com.common.net;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON request bodies every endpoint takes.
 */
public class Api {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The map as a JSON object; values keep their own JSON types.
     */
    public static RequestBody getRequestBody(Map<?, ?> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }

    public static RequestBody getRequestBodyInt(Map<?, ?> map) {
        return getRequestBody(map);
    }

    /**
     * For maps holding org.json values (JSONArray/JSONObject), which Gson can't write.
     */
    public static RequestBody getRequestBody2(Map<?, ?> map) {
        return RequestBody.create(JSON, new JSONObject(map).toString());
    }
}
