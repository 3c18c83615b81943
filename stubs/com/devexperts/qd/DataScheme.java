package com.devexperts.qd;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the dxFeed API's data scheme (not served by any registry here): the records the
 * program reads, Candle and TimeAndSale, with their fields in wire order.
 */
public final class DataScheme {
    private final List<DataRecord> records = new ArrayList<>();

    DataScheme() {
        add("Candle", "L:Time", "L:Count", "D:Open", "D:High", "D:Low", "D:Close", "D:Volume");
        add("TimeAndSale", "L:Time", "D:Price", "D:Size", "L:Side", "L:Flags");
    }

    private void add(String name, String... typedFields) {
        List<String> fields = new ArrayList<>();
        List<Boolean> doubles = new ArrayList<>();
        for (String typed : typedFields) {
            doubles.add(typed.startsWith("D:"));
            fields.add(typed.substring(2));
        }
        records.add(new DataRecord(records.size(), name, List.copyOf(fields), List.copyOf(doubles)));
    }

    public DataRecord findRecordByName(String name) {
        for (DataRecord record : records) {
            if (record.getName().equals(name)) return record;
        }
        return null;
    }

    public DataRecord getRecord(int id) {
        return id >= 0 && id < records.size() ? records.get(id) : null;
    }
}
