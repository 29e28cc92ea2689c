package com.lorveren.live.beans.entity;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Base of the IM custom-message payloads: each one travels as JSON.
 */
public class Entity {

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
