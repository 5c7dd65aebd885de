/*
 * Wraps a single LiteOrm database, opened on a file named "xp-dynamic.db", behind a lazily built
 * singleton. The private constructor is the only place the shared static liteOrm field is
 * assigned, and getInstance is the only way to obtain an object. Because of that, every instance
 * method can reach liteOrm. The helpers turn a class plus field names into LiteOrm QueryBuilder or
 * WhereBuilder conditions with "?" placeholders, and return LiteOrm's lists, row ids or
 * affected-row counts unchanged. Two save helpers go through cascade(), while the insert, update
 * and delete helpers call the instance directly.
 */
package com.gartatra.pad.db;

import com.gartatra.pad.App;
import com.gartatra.pad.global.ApplicationVar;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.util.Collection;
import java.util.List;

public final class DatabaseModel {

    /**
     * Static and shared by every caller; it is set once by the constructor and then read by all
     * query, insert, update and delete helpers.
     */
    private static LiteOrm liteOrm;
    private static DatabaseModel instance;


    /**
     * 将类定义为单例
     */
    public static synchronized DatabaseModel getInstance() {
        if (instance == null) {
            instance = new DatabaseModel();
        }
        return instance;
    }

    private DatabaseModel() {
        File file;

        String cacheDbDir = App.getContext().getExternalCacheDir() + "/database/";
        String filesDbDir = App.getContext().getFilesDir() + "/database/";
        // Both fields are mutable statics compared with a fixed literal. With the values they
        // start with in ApplicationVar, neither field matches, so the external cache directory is
        // used unless one of them is reassigned before the first getInstance call.
        if ("wchy_hyear".equals(ApplicationVar.factory15) || "wchy_hyear".equals(ApplicationVar.factory29)) {
            file = new File(filesDbDir, "xp-dynamic.db");
        } else {
            file = new File(cacheDbDir, "xp-dynamic.db");
        }

        // The path string is the directory prefix joined with the file name, so the database lives
        // under a "database" subdirectory of the chosen root.
        liteOrm = LiteOrm.newCascadeInstance(App.getContext(), file.getPath());
        liteOrm.setDebugged(false); // disable the log
    }

    /**
     * 获取数据库实例 单例模式
     */
    private LiteOrm getLiteOrm() {
        // The constructor is what assigns liteOrm, and getInstance builds a new object only while
        // instance is still null.
        if (liteOrm == null) {
            getInstance();
        }
        return liteOrm;
    }

    /**
     * @param clazz 要查询的对象类型
     * @return 指定类型的全部记录
     */
    public <C> List<C> findAll(Class<C> clazz) {
        return liteOrm.query(clazz);
    }

    /**
     * @param clazz 要查询的对象类型
     * @return 指定类型的全部记录
     */
    public <C> List<C> findAll(Class<C> clazz, String ord) {
        // The ord value becomes the ORDER BY clause. For example, "id DESC" returns the newest ids
        // first.
        QueryBuilder<C> queryBuilder = queryBuilder(clazz).orderBy(ord);
        return liteOrm.query(queryBuilder);
    }

    /**
     * 获取查询对象类中的数量
     */
    public <C> long queryCount(Class<C> clazz) {
        return liteOrm.queryCount(clazz);
    }

    /**
     * @return where 查询构造器
     *
     */
    public <C> QueryBuilder<C> queryBuilder(Class<C> clazz) {
        return new QueryBuilder<>(clazz);
    }

    /**
     * @return where 构造器
     *
     */
    public <C> WhereBuilder whereBuilder(Class<C> clazz) {
        return WhereBuilder.create(clazz);
    }

    /**
     * The placeholders in condition are bound to strParam in order. For example, ("title=? AND
     * state=?", "a", 1) binds "a" to title and 1 to state.
     */
    public <T> List<T> queryFind(Class<T> clazz, String condition, Object... strParam) {
        return liteOrm.query(queryBuilder(clazz).where(condition, strParam));
    }

    public <T> List<T> whereFind(Class<T> clazz, String condition, Object... strParam) {
        return liteOrm.query(queryBuilder(clazz).where(condition, strParam));
    }

    public void whereFind(String... params) {
    }

    /**
     * @param classifies 要存储的对象集合
     */
    public <T> void saveAll(List<T> classifies) {
        // Saving through cascade() also writes the objects mapped by relation annotations on the
        // saved types.
        liteOrm.cascade().save(classifies);
    }

    /**
     * @param object 与模块中对应的对象名称
     * @return 插入数据库的返回值
     */
    public long save(Object object) {
        return liteOrm.cascade().save(object);
    }

    /**
     * Uses the plain save on the instance rather than cascade(), unlike save and saveAll above.
     */
    public <T> long insert(T t) {
        return getLiteOrm().save(t);
    }

    public <T> int insertAll(List<T> t) {
        return getLiteOrm().save(t);
    }

    /**
     * The ConflictAlgorithm decides what SQLite does when a row breaks a unique or primary-key
     * constraint. For example, Ignore skips that row instead of failing the whole insert.
     */
    public <T> long insertAll(Collection<T> t, ConflictAlgorithm config) {
        return getLiteOrm().insert(t, config);
    }

    public <T> long insertAll(List<T> t, ConflictAlgorithm config) {
        return getLiteOrm().insert(t, config);
    }

    public <T> List<T> getQueryAll(Class<T> cla) {
        return getLiteOrm().query(cla);
    }

    public <T> T getInfoById(String id, Class<T> cla) {
        return getLiteOrm().queryById(id, cla);
    }

    public <T> T getInfoById(long id, Class<T> cla) {
        return getLiteOrm().queryById(id, cla);
    }

    public <T> List<T> getQueryByWhere(Class<T> cla, String field, Object... value) {
        // Builds a single "field=?" condition, so one value is expected. For example, ("coopId",
        // "7") queries rows WHERE coopId=? with "7" bound.
        return getLiteOrm().query(queryBuilder(cla).where(field + "=?", value));
    }

    public <T> List<T> getQueryByWheres(Class<T> cla, String field, Object value, String field2, Object value2) {
        // Joins two equality tests with AND, so a row must match both field=value and
        // field2=value2.
        return getLiteOrm().query(queryBuilder(cla).where(field + "=?", value).whereAnd(field2 + "=?", value2));
    }

    //模糊查询
    public <T> List<T> getQueryByLike(Class<T> cla, String field, Object... value) {
        // The value is bound as-is, so the caller must add any SQL wildcards itself. For example,
        // "%abc%" matches "abc" anywhere in the field.
        return getLiteOrm().query(queryBuilder(cla).where(field + " LIKE ?", value));
    }

    public <T> List<T> getQueryByWhereLength(int start, int length, Class<T> cla, String field, Object... value) {
        // The first argument of limit is the row offset and the second is the row count. For
        // example, (30, 30) skips 30 rows and returns at most the next 30, which is the second
        // page of 30.
        return getLiteOrm().query(queryBuilder(cla).where(field + "=?", value).limit(start, length));
    }

    public <T> int deleteWhere1(Class<T> cla, String field, Object... value) {
        // Passes the class both as an argument and inside the WhereBuilder. The count of deleted
        // rows is returned.
        return getLiteOrm().delete(cla, WhereBuilder.create(cla, field + "=?", value));
    }

    public <T> int deleteWhere(Class<T> cla, String field, Object... value) {
        // Relies on the class captured by WhereBuilder.create to choose the table to delete from.
        return getLiteOrm().delete(WhereBuilder.create(cla, field + "=?", value));
    }

    public <T> int deleteAll(Class<T> cla) {
        return getLiteOrm().deleteAll(cla);
    }

    public <T> int update(T t) {
        // Replace makes SQLite replace a row that conflicts on a unique key instead of aborting
        // the update.
        return getLiteOrm().update(t, ConflictAlgorithm.Replace);
    }

    public <T> int updateAll(List<T> t, ConflictAlgorithm config) {
        return getLiteOrm().update(t, config);
    }

    public <T> int updateALL(List<T> t) {
        return getLiteOrm().update(t);
    }

    public <T> void update(Class<T> cla, String queryCol, String queryValue, String updateCol, String updateValue) {
        // Changes only updateCol in rows where queryCol equals queryValue. For example,
        // (MusicInfoVo.class, "id", "5", "title", "x") sets title to "x" for the row with id 5.
        // ConflictAlgorithm.None leaves conflict handling to SQLite's default.
        getLiteOrm().update(
                whereBuilder(cla).where(queryCol + " = ?", queryValue),
                new ColumnsValue(new String[]{updateCol}, new Object[]{updateValue}), ConflictAlgorithm.None);
    }

    public void closeDB() {
        if (liteOrm != null)
            liteOrm.close();
    }

}
