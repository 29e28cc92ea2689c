// Stand-in for walle (com.meituan.android.walle.Pair): two values; the APK Signing Block and its offset.
package com.meituan.android.walle;

public final class Pair<A, B> {
    private final A first;
    private final B second;

    Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }
}
