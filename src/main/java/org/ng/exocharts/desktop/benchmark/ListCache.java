/*
 * Keeps rows in an ArrayList of entries and finds a key by linear scan, so put and get take time
 * proportional to the size.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListCache extends CacheStore {
    final List<Entry> entries = new ArrayList<>();


    @Override public double[] put(double key, double[] value) {
        for (var entry : entries) {
            // Double.compare treats 0.0 and -0.0 as different keys and treats every NaN as equal
            // to NaN.
            if (Double.compare(entry.key, key)==0) {
                double[] old = entry.value;
                entry.value = value;
                return old;
            }
        }
        // New keys are appended, so values follows first-insertion order.
        entries.add(new Entry(key, value));
        return null;
    }

    @Override public double[] get(double key) {
        for (var entry : entries) {
            if (Double.compare(entry.key, key)==0) {
                return entry.value;
            }
        }
        return null;
    }

    @Override public Collection<double[]> values() {
        return new ListRowView(this);
    }

    @Override public int size() {
        return entries.size();
    }
}
