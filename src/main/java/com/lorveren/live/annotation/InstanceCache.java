/*
 * Lazily creates and keeps one object per Class in a static, unsynchronized HashMap; a failed
 * no-arg construction is printed, returns null and caches nothing, so the next call tries again.
 */
package com.lorveren.live.annotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例缓存
 */

public class InstanceCache {
    private InstanceCache() {
    }

    private static Map<Class<?>, Object> instances = new HashMap<>();

    public static Object getInstance(Class<?> clazz) {
        Object o = instances.get(clazz);
        if (o == null) {
            try {
                o = clazz.newInstance();
                instances.put(clazz, o);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return o;
    }
}
