/*
 * Orders string maps by the value each holds under one key: ascending when the order text is "asc"
 * in any letter case, descending otherwise.
 */
package com.norvavel.photos.Fragments;

import java.util.Comparator;
import java.util.HashMap;

class MapKeyComparator implements Comparator<HashMap<String, String>> {
    private final String key;
    private final String order;

    public MapKeyComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> map, HashMap<String, String> map2) {
        String str = map.get(this.key);
        String str2 = map2.get(this.key);
        // With order "ASC", values "b" and "a" give a positive result, so "a" sorts first; any
        // other order text reverses this.
        if (this.order.toLowerCase().contentEquals("asc")) {
            return str.compareTo(str2);
        }
        return str2.compareTo(str);
    }
}
