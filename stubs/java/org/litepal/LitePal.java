// Stand-in for LitePal's org.litepal.LitePal: SQLite storage of LitePalSupport models, one table per class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Stores LitePalSupport models in SQLite, one table per class, like LitePal, but reads no
 * litepal.xml. The database name, version and mapping list there play no part, and each table is
 * created or extended the first time its class is used.
 */
public class LitePal {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class,
            boolean.class, Boolean.class, double.class, Double.class, float.class, Float.class);

    /** Opens the database file litepal.db in the app's databases dir. */
    public static synchronized void initialize(Context context) {
        // Unlike LitePal, which takes the database name from litepal.xml and opens it lazily, this
        // opens a fixed file at once; calling again empties the table cache, so every table is
        // checked anew on its next use.
        database = context.getApplicationContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Saves every model in one transaction; false (nothing kept) if one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        if (models.isEmpty()) return true;
        SQLiteDatabase db = db(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T m : models) m.saveThrows();
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the rows of the class's table matching the conditions (all rows without any). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), conditions.length == 0 ? null : conditions[0],
                conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** The database, with the class's table created and missing columns added on first use. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        // Schema changes here only add missing columns, once per class per initialize; unlike
        // LitePal's version-driven upgrade, columns that left the model are never dropped and
        // existing column types are never changed.
        if (tables.add(modelClass)) {
            String table = modelClass.getSimpleName();
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor c = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(1).toLowerCase());
            }
            for (Field f : fields(modelClass)) {
                if (have.contains(f.getName().toLowerCase())) continue;
                Class<?> t = f.getType();
                Column col = f.getAnnotation(Column.class);
                database.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\""
                        + (t == String.class ? " TEXT" : t == float.class || t == double.class || t == Float.class || t == Double.class ? " REAL" : " INTEGER")
                        + (col == null || col.defaultValue().isEmpty() ? "" : " DEFAULT '" + col.defaultValue().replace("'", "''") + "'"));
            }
        }
        return database;
    }

    /** The stored fields: declared String/Int/Long/Boolean/Double/Float fields up to LitePalSupport, not static or transient. */
    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Only String, number and boolean fields are stored here; Date, byte[] and
                // associated-model fields, which LitePal maps, are skipped.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic() || !TYPES.contains(f.getType())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The model's field values as a row (names quoted: a field may be named like a keyword, e.g. upDate). */
    public static ContentValues values(LitePalSupport model) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String n = '"' + f.getName() + '"';
                if (v == null) cv.putNull(n);
                else if (v instanceof String) cv.put(n, (String) v);
                else if (v instanceof Boolean) cv.put(n, (Boolean) v);
                else if (v instanceof Float || v instanceof Double) cv.put(n, ((Number) v).doubleValue());
                else cv.put(n, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    /** Runs a query on the class's table (where = clause then its values, which may be null). */
    static <T> List<T> query(Class<T> modelClass, String[] where, String order, int limit, int offset) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(modelClass.getSimpleName());
        if (where != null && where.length > 0) sql.append(" WHERE ").append(where[0]);
        if (order != null) sql.append(" ORDER BY ").append(order);
        sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        String[] args = where == null || where.length < 2 ? new String[0] : Arrays.copyOfRange(where, 1, where.length);
        List<T> list = new ArrayList<>();
        try (Cursor c = db(modelClass).rawQueryWithFactory((db, driver, table, q) -> {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) q.bindNull(i + 1); else q.bindString(i + 1, args[i]);
            }
            return new SQLiteCursor(driver, table, q);
        }, sql.toString(), null, null)) {
            List<Field> fields = fields(modelClass);
            Field id = LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            while (c.moveToNext()) {
                T m = newInstance(modelClass);
                id.setLong(m, c.getLong(c.getColumnIndexOrThrow("id")));
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(m, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(m, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(m, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(m, c.getInt(i) != 0);
                    else if (t == double.class || t == Double.class) f.set(m, c.getDouble(i));
                    else f.set(m, c.getFloat(i));
                }
                list.add(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /** A new model through its constructor with the fewest parameters, given "", 0, false or null. */
    private static <T> T newInstance(Class<T> c) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (!k.isSynthetic() && (best == null || k.getParameterCount() < best.getParameterCount())) best = k;
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == String.class ? "" : types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        best.setAccessible(true);
        return c.cast(best.newInstance(args));
    }
}
