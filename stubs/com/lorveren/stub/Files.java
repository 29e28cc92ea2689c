// Stand-in for the app's backend (gaps/backend.md): its file store, in place of Qiniu's storage.
package com.lorveren.stub;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's file store, standing in for Qiniu's storage: the uploader puts bytes
 * under a key, and the server serves them at {@code <QiniuToken.domain>/<key>}.
 */
public final class Files {
    private static final Map<String, byte[]> FILES = new HashMap<>();

    private Files() {
    }

    public static synchronized void put(String key, byte[] data) {
        FILES.put(key, data.clone());
    }

    public static synchronized byte[] get(String key) {
        byte[] b = FILES.get(key);
        return b == null ? null : b.clone();
    }
}
