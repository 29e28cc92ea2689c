// Stand-in for LitePal (org.litepal.crud.DataSupport): a small ORM over SQLiteDatabase. A subclass
// is stored in a table named after the class, created on first use with one column per non-static,
// non-transient field of a plain type (String, numbers, boolean); @Column(unique = true) makes the
// column unique, and fields added later become new columns. Rows are keyed by SQLite's rowid.
// Conditions are a where clause with "?" and then its arguments, as LitePal takes them.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

/**
 * Unlike LitePal, no id column is made, and there is no find by id, count, isSaved or
 * getBaseObjId; only the methods below exist.
 */
public class DataSupport {
    private static final Set<Class<?>> READY = new HashSet<>();
    private static SQLiteDatabase readyFor;

    private transient long baseObjId;

    /** Inserts a new row, or rewrites every column of the row this object was loaded from or saved to. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(getClass());
        ContentValues values = values(false);
        if (baseObjId > 0 && db.update(table, values, "rowid = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(table(getClass()), "rowid = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Writes the fields that do not hold their default (null, 0, false) to every matching row. */
    public int updateAll(String... conditions) {
        // LitePal's setToDefault is absent, so updateAll here cannot write a field back to 0,
        // false or null.
        ContentValues values = values(true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(table(getClass()), values, clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** All rows, or those with the given ids when there are any. */
    public static <T extends DataSupport> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder clause = new StringBuilder("rowid IN (");
        for (int i = 0; i < ids.length; i++) {
            clause.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = clause.append(")").toString();
        return query(modelClass, conditions, null);
    }

    public static boolean isExist(Class<? extends DataSupport> modelClass, String... conditions) {
        return DatabaseUtils.queryNumEntries(LitePal.getDatabase(), table(modelClass), clause(conditions), args(conditions)) > 0;
    }

    public static int deleteAll(Class<? extends DataSupport> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static void saveAll(Collection<? extends DataSupport> models) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static <T extends DataSupport> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        List<T> rows = new ArrayList<>();
        String table = table(modelClass);
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(table, new String[]{"rowid AS _litepal_id", "*"},
                clause(conditions), args(conditions), null, null, "rowid", limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                ((DataSupport) row).baseObjId = cursor.getLong(0);
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(row, read(cursor, i, field.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    if (!skipDefaults) {
                        values.putNull(name);
                    }
                } else if (value instanceof Boolean) {
                    if (!skipDefaults || (Boolean) value) {
                        values.put(name, (Boolean) value ? 1L : 0L);
                    }
                } else if (value instanceof Float || value instanceof Double) {
                    if (!skipDefaults || ((Number) value).doubleValue() != 0) {
                        values.put(name, ((Number) value).doubleValue());
                    }
                } else if (value instanceof Number) {
                    if (!skipDefaults || ((Number) value).longValue() != 0) {
                        values.put(name, ((Number) value).longValue());
                    }
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        }
        return cursor.getDouble(i);
    }

    /**
     * Date, byte and char fields, and fields that hold other models or lists, get no column in
     * this stub, so they are never saved or loaded, while LitePal maps dates and associations.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type.isPrimitive() && type != char.class && type != byte.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static synchronized String table(Class<?> modelClass) {
        String table = "\"" + modelClass.getSimpleName() + "\"";
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != readyFor) {
            READY.clear();
            readyFor = db;
        }
        // Columns are added on the first use of a class in each database, whatever the version in
        // litepal.xml, and none are ever dropped; LitePal changes tables only when that version
        // rises.
        if (READY.add(modelClass)) {
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
            for (Field field : columns(modelClass)) {
                Column column = field.getAnnotation(Column.class);
                create.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()))
                        .append(column != null && column.unique() ? " UNIQUE, " : ", ");
            }
            db.execSQL(create.substring(0, create.length() - 2) + ")");
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(1).toLowerCase());
                }
            }
            for (Field field : columns(modelClass)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
                }
            }
        }
        return table;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
