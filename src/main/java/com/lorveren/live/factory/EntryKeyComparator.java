/*
 * Stateless singleton comparator that orders Map.Entry objects by their keys' natural String
 * order; computeSign uses it to sort JSON body entries before signing.
 */
package com.lorveren.live.factory;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
    private static final EntryKeyComparator INSTANCE = new EntryKeyComparator();

    private EntryKeyComparator() {

    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry e1 = (Map.Entry) o1;
        Map.Entry e2 = (Map.Entry) o2;
        return ((String) e1.getKey()).compareTo((String) e2.getKey());
    }

}
