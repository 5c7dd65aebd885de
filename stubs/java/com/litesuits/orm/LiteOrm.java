// Stand-in for LiteOrm (com.litesuits.orm), not served by any registry: real rows in SQLite through android.database.sqlite.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * One SQLite database file holding a table per model class. Tables are created on first use
 * and get new columns added when the class gained fields. Values always go in as bound
 * parameters. Relations between models are not mapped, so cascade() is this same instance.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final File dbFile;
    private SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(File dbFile) {
        this.dbFile = dbFile;
    }

    /**
     * dbName is a file name (kept in the app's database folder) or an absolute path, whose
     * folders are made as needed.
     */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        File file = new File(dbName);
        if (!file.isAbsolute()) {
            file = context.getDatabasePath(file.getName());
        }
        return new LiteOrm(file);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public LiteOrm cascade() {
        return this;
    }

    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            File parent = dbFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            checkedTables.clear();
        }
        return db;
    }

    /** The table of this class, created or widened to its current fields. */
    private synchronized EntityTable table(Class<?> type) {
        EntityTable t = EntityTable.of(type);
        SQLiteDatabase d = db();
        if (checkedTables.add(type)) {
            String create = t.createSql();
            log(create);
            d.execSQL(create);
            Set<String> existing = new HashSet<>();
            Cursor c = d.rawQuery("PRAGMA table_info(" + t.name + ")", null);
            try {
                int nameIdx = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    existing.add(c.getString(nameIdx));
                }
            } finally {
                c.close();
            }
            for (int i = 0; i < t.columns.size(); i++) {
                if (!existing.contains(t.columns.get(i)) && t.fields.get(i) != t.key) {
                    String alter = "ALTER TABLE " + t.name + " ADD COLUMN " + t.columns.get(i) + " "
                            + EntityTable.sqlType(t.fields.get(i).getType());
                    log(alter);
                    d.execSQL(alter);
                }
            }
        }
        return t;
    }

    private void log(String msg) {
        if (debugged) {
            Log.d(TAG, msg);
        }
    }

    /* ------------------------------- queries ------------------------------- */

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        EntityTable t = table(qb.getQueryClass());
        WhereBuilder wb = qb.getWhereBuilder();
        log("SELECT * FROM " + t.name + " WHERE " + wb.getWhere() + " ORDER BY " + qb.getOrderBy()
                + " LIMIT " + qb.getLimit());
        ArrayList<T> list = new ArrayList<>();
        Cursor c = db().query(t.name, null, wb.getWhere(), wb.getTransformedArgs(), null, null,
                qb.getOrderBy(), qb.getLimit());
        try {
            while (c.moveToNext()) {
                list.add((T) t.fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized long queryCount(Class<?> claxx) {
        EntityTable t = table(claxx);
        return DatabaseUtils.queryNumEntries(db(), t.name);
    }

    public <T> T queryById(long id, Class<T> claxx) {
        return queryById(String.valueOf(id), claxx);
    }

    public synchronized <T> T queryById(String id, Class<T> claxx) {
        EntityTable t = table(claxx);
        ArrayList<T> list = query(new QueryBuilder<>(claxx).where(t.keyColumn + "=?", id).limit(0, 1));
        return list.isEmpty() ? null : list.get(0);
    }

    /* ------------------------------- writes -------------------------------- */

    private long insertOne(Object entity, int conflict) {
        EntityTable t = table(entity.getClass());
        // A numeric key the caller left unset is chosen by SQLite (the column is the rowid).
        boolean auto = t.isIntegerKey() && t.keyUnset(entity);
        ContentValues cv = t.toValues(entity, !auto);
        log("INSERT INTO " + t.name + " " + cv);
        long rowId = db().insertWithOnConflict(t.name, null, cv, conflict);
        if (rowId != -1 && auto) {
            t.setKey(entity, rowId);
        }
        return rowId;
    }

    /** Writes the row, replacing one with the same key. Returns the rowid, -1 on failure. */
    public synchronized long save(Object entity) {
        return insertOne(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves every object in one transaction; returns how many rows were written. */
    public synchronized <T> int save(Collection<T> collection) {
        return insertAll(collection, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        return insertAll(collection, conflict(conflictAlgorithm));
    }

    private <T> int insertAll(Collection<T> collection, int conflict) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase d = db();
        int n = 0;
        d.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity != null && insertOne(entity, conflict) != -1) {
                    n++;
                }
            }
            d.setTransactionSuccessful();
        } finally {
            d.endTransaction();
        }
        return n;
    }

    /** Updates the row with the object's key; returns the number of rows changed. */
    public synchronized int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        return updateOne(entity, conflict(conflictAlgorithm));
    }

    private int updateOne(Object entity, int conflict) {
        EntityTable t = table(entity.getClass());
        Object key = t.keyValue(entity);
        if (key == null) {
            return 0;
        }
        ContentValues cv = t.toValues(entity, false);
        log("UPDATE " + t.name + " SET " + cv + " WHERE " + t.keyColumn + "=" + key);
        return db().updateWithOnConflict(t.name, cv, t.keyColumn + "=?",
                new String[]{String.valueOf(key)}, conflict);
    }

    public synchronized <T> int update(Collection<T> collection) {
        return update(collection, ConflictAlgorithm.None);
    }

    public synchronized <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase d = db();
        int n = 0;
        d.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity != null) {
                    n += updateOne(entity, conflict(conflictAlgorithm));
                }
            }
            d.setTransactionSuccessful();
        } finally {
            d.endTransaction();
        }
        return n;
    }

    /** Sets the given columns on every row the condition selects. */
    public synchronized int update(WhereBuilder where, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        EntityTable t = table(where.getTableClass());
        ContentValues cv = new ContentValues();
        for (int i = 0; i < cvs.columns.length; i++) {
            EntityTable.put(cv, cvs.columns[i], cvs.values[i]);
        }
        log("UPDATE " + t.name + " SET " + cv + " WHERE " + where.getWhere());
        return db().updateWithOnConflict(t.name, cv, where.getWhere(), where.getTransformedArgs(),
                conflict(conflictAlgorithm));
    }

    /** Deletes the rows of claxx the condition selects. */
    @Deprecated
    public synchronized int delete(Class<?> claxx, WhereBuilder where) {
        EntityTable t = table(claxx);
        log("DELETE FROM " + t.name + " WHERE " + where.getWhere());
        return db().delete(t.name, where.getWhere(), where.getTransformedArgs());
    }

    public synchronized int delete(WhereBuilder where) {
        return delete(where.getTableClass(), where);
    }

    public synchronized int deleteAll(Class<?> claxx) {
        EntityTable t = table(claxx);
        log("DELETE FROM " + t.name);
        return db().delete(t.name, "1", null);
    }

    /** Closes the file; the next call opens it again. */
    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    private static int conflict(ConflictAlgorithm algorithm) {
        return algorithm == null ? SQLiteDatabase.CONFLICT_NONE : algorithm.getSqliteValue();
    }
}
