// Stand-in for LiteOrm (com.litesuits.orm), not served by any registry: real rows in SQLite through android.database.sqlite.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WHERE condition for one model class: SQL text with ? placeholders and the values bound to
 * them in order.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public static WhereBuilder create(Class<?> tableClass, String where, Object[] whereArgs) {
        return new WhereBuilder(tableClass).where(where, whereArgs);
    }

    /** Sets the condition, replacing any earlier one. */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        args.clear();
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    /** Adds "AND (where)" to the condition. */
    public WhereBuilder and(String where, Object... whereArgs) {
        if (this.where == null || this.where.length() == 0) {
            return where(where, whereArgs);
        }
        this.where = "(" + this.where + ") AND (" + where + ")";
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    /** The values as SQLite binds them: booleans as 1/0, everything else as text. */
    public String[] getTransformedArgs() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object o = args.get(i);
            if (o == null) {
                out[i] = null;
            } else if (o instanceof Boolean) {
                out[i] = ((Boolean) o) ? "1" : "0";
            } else if (o instanceof java.util.Date) {
                out[i] = String.valueOf(((java.util.Date) o).getTime());
            } else {
                out[i] = String.valueOf(o);
            }
        }
        return out;
    }
}
