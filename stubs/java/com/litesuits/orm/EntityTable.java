// Stand-in for LiteOrm (com.litesuits.orm), not served by any registry: real rows in SQLite through android.database.sqlite.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How one model class maps to a table: found by reflection once per class. Stored fields are
 * the non-static, non-transient fields without @Ignore whose type is a String, a number, a
 * boolean, a Date or byte[]; the column is the field name unless @Column names it.
 */
final class EntityTable {
    private static final Map<Class<?>, EntityTable> CACHE = new LinkedHashMap<>();

    final Class<?> type;
    final String name;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();
    Field key;
    String keyColumn;
    AssignType assign = AssignType.BY_MYSELF;

    static synchronized EntityTable of(Class<?> type) {
        EntityTable t = CACHE.get(type);
        if (t == null) {
            t = new EntityTable(type);
            CACHE.put(type, t);
        }
        return t;
    }

    private EntityTable(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null && table.value().length() > 0 ? table.value() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                Column col = f.getAnnotation(Column.class);
                String colName = col != null && col.value().length() > 0 ? col.value() : f.getName();
                if (columns.contains(colName)) {
                    continue;
                }
                fields.add(f);
                columns.add(colName);
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && key == null) {
                    key = f;
                    keyColumn = colName;
                    assign = pk.value();
                }
            }
        }
        if (key == null) {
            // No annotated key: a field called id or _id serves.
            for (int i = 0; i < fields.size(); i++) {
                if ("id".equals(columns.get(i)) || "_id".equals(columns.get(i))) {
                    key = fields.get(i);
                    keyColumn = columns.get(i);
                    break;
                }
            }
        }
        if (key == null) {
            throw new IllegalArgumentException(type.getName() + " has no @PrimaryKey field");
        }
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    boolean isIntegerKey() {
        Class<?> t = key.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    String columnDef(int i) {
        Field f = fields.get(i);
        StringBuilder sb = new StringBuilder(columns.get(i)).append(' ').append(sqlType(f.getType()));
        if (f == key) {
            sb.append(" PRIMARY KEY");
            if (assign == AssignType.AUTO_INCREMENT && isIntegerKey()) {
                sb.append(" AUTOINCREMENT");
            }
        } else {
            if (f.isAnnotationPresent(NotNull.class)) {
                sb.append(" NOT NULL");
            }
            if (f.isAnnotationPresent(Unique.class)) {
                sb.append(" UNIQUE");
            }
        }
        return sb.toString();
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(columnDef(i));
        }
        return sb.append(')').toString();
    }

    Object keyValue(Object entity) {
        try {
            return key.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the key is a number that SQLite should choose (null, or 0 with AUTO_INCREMENT). */
    boolean keyUnset(Object entity) {
        Object v = keyValue(entity);
        if (v == null) {
            return true;
        }
        return isIntegerKey() && assign == AssignType.AUTO_INCREMENT && ((Number) v).longValue() <= 0;
    }

    /** Writes the rowid SQLite chose back into the key field. */
    void setKey(Object entity, long rowId) {
        try {
            Class<?> t = key.getType();
            if (t == long.class || t == Long.class) {
                key.set(entity, rowId);
            } else if (t == int.class || t == Integer.class) {
                key.set(entity, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    ContentValues toValues(Object entity, boolean withKey) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (f == key && !withKey) {
                continue;
            }
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            put(cv, columns.get(i), v);
        }
        return cv;
    }

    static void put(ContentValues cv, String column, Object v) {
        if (v == null) {
            cv.putNull(column);
        } else if (v instanceof String) {
            cv.put(column, (String) v);
        } else if (v instanceof Character) {
            cv.put(column, v.toString());
        } else if (v instanceof Long) {
            cv.put(column, (Long) v);
        } else if (v instanceof Integer) {
            cv.put(column, (Integer) v);
        } else if (v instanceof Short) {
            cv.put(column, (Short) v);
        } else if (v instanceof Byte) {
            cv.put(column, (Byte) v);
        } else if (v instanceof Boolean) {
            cv.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Double) {
            cv.put(column, (Double) v);
        } else if (v instanceof Float) {
            cv.put(column, (Float) v);
        } else if (v instanceof Date) {
            cv.put(column, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            cv.put(column, (byte[]) v);
        } else {
            cv.put(column, v.toString());
        }
    }

    Object fromCursor(Cursor c) {
        Object entity = newInstance();
        for (int i = 0; i < fields.size(); i++) {
            int idx = c.getColumnIndex(columns.get(i));
            if (idx < 0) {
                continue;
            }
            Field f = fields.get(i);
            Class<?> t = f.getType();
            try {
                if (c.isNull(idx)) {
                    if (!t.isPrimitive()) {
                        f.set(entity, null);
                    }
                } else if (t == String.class) {
                    f.set(entity, c.getString(idx));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, c.getLong(idx));
                } else if (t == int.class || t == Integer.class) {
                    f.set(entity, c.getInt(idx));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, c.getShort(idx));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) c.getInt(idx));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, c.getInt(idx) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, c.getDouble(idx));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, c.getFloat(idx));
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(idx);
                    if (s.length() > 0) {
                        f.set(entity, s.charAt(0));
                    }
                } else if (t == Date.class) {
                    f.set(entity, new Date(c.getLong(idx)));
                } else if (t == byte[].class) {
                    f.set(entity, c.getBlob(idx));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private Object newInstance() {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
