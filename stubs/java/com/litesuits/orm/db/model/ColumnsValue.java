// Stand-in for LiteOrm (com.litesuits.orm), not served by any registry: real rows in SQLite through android.database.sqlite.
package com.litesuits.orm.db.model;

/** Column names with the values to set them to, for an update by condition. */
public class ColumnsValue {
    public final String[] columns;
    public final Object[] values;

    public ColumnsValue(String[] columns, Object[] values) {
        if (columns == null || values == null || columns.length != values.length) {
            throw new IllegalArgumentException("columns and values must be of the same length");
        }
        this.columns = columns;
        this.values = values;
    }
}
