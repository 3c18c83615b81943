package com.devexperts.qd;

import java.util.List;

/**
 * STAND-IN for the dxFeed API's data record (not served by any registry here): a record's name and
 * its fields in wire order; a field is a long or a double.
 */
public final class DataRecord {
    private final int id;
    private final String name;
    private final List<String> fields;
    private final List<Boolean> doubles;

    DataRecord(int id, String name, List<String> fields, List<Boolean> doubles) {
        this.id = id;
        this.name = name;
        this.fields = fields;
        this.doubles = doubles;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFieldCount() {
        return fields.size();
    }

    /**
     * Index of a field by name, -1 if the record has none of that name.
     */
    public int findFieldIndex(String field) {
        return fields.indexOf(field);
    }

    public boolean isDoubleField(int index) {
        return doubles.get(index);
    }

    @Override
    public String toString() {
        return name + fields;
    }
}
