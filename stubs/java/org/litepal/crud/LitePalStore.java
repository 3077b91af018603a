// Stand-in for LitePal's table and column mapping (not served): one SQLite database over
// SQLiteOpenHelper, a table per model class named after it, a column per field of a plain type.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LitePalStore {

    /**
     * The name and version are fixed here, and the helper's create and upgrade callbacks are
     * empty, while LitePal takes the database name, version and mapped classes from litepal.xml
     * and rebuilds tables when that version rises.
     */
    static final String DB_NAME = "litepal.db";
    static final Object LOCK = new Object();

    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sReadyTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();

    private LitePalStore() {
    }

    /** Drops the open helper so the next call opens the database of the context given last. */
    public static void reset() {
        synchronized (LOCK) {
            sHelper = null;
            sReadyTables.clear();
        }
    }

    static SQLiteDatabase db() {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(LitePalApplication.getContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static boolean isIdField(Field f) {
        String n = f.getName();
        Class<?> t = f.getType();
        return ("id".equalsIgnoreCase(n) || "_id".equalsIgnoreCase(n))
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static boolean isPlain(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Float.class || t == Double.class
                || t == Boolean.class || t == Character.class || t == Date.class || t == byte[].class;
    }

    /** Persisted fields of the class and its superclasses below DataSupport, one per column name. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = sFields.get(modelClass);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // A field whose type is another model or a collection is skipped here, so it is
                // never saved or read back, while LitePal maps such fields as associations between
                // tables.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !isPlain(f.getType())) {
                    continue;
                }
                if (names.add(f.getName().toLowerCase(Locale.ROOT))) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        sFields.put(modelClass, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == byte[].class) {
            return "blob";
        }
        return "integer";
    }

    /** Creates the class's table, or adds the columns its fields have that the table lacks. */
    static SQLiteDatabase ready(Class<?> modelClass) {
        SQLiteDatabase db = db();
        String table = table(modelClass);
        if (sReadyTables.contains(table)) {
            return db;
        }
        Set<String> have = columns(db, table);
        if (have.isEmpty()) {
            StringBuilder sql = new StringBuilder("create table if not exists \"").append(table)
                    .append("\" (id integer primary key autoincrement");
            for (Field f : fields(modelClass)) {
                if (!isIdField(f)) {
                    sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(")").toString());
        } else {
            // An existing table only gains columns here and keeps any that no field has any more,
            // while LitePal, on a version upgrade, also drops the columns of removed fields.
            for (Field f : fields(modelClass)) {
                if (!isIdField(f) && !have.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("alter table \"" + table + "\" add column \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
        }
        sReadyTables.add(table);
        return db;
    }

    static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> set = new HashSet<>();
        Cursor c = db.rawQuery("pragma table_info(\"" + table.replace("\"", "\"\"") + "\")", null);
        try {
            while (c.moveToNext()) {
                set.add(c.getString(c.getColumnIndex("name")).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        return set;
    }

    static ContentValues values(DataSupport model) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : fields(model.getClass())) {
            if (isIdField(f)) {
                continue;
            }
            Object v = f.get(model);
            String k = f.getName();
            if (v == null) {
                cv.putNull(k);
            } else if (v instanceof Boolean) {
                cv.put(k, (Boolean) v ? 1 : 0);
            } else if (v instanceof Character) {
                cv.put(k, v.toString());
            } else if (v instanceof Date) {
                cv.put(k, ((Date) v).getTime());
            } else if (v instanceof byte[]) {
                cv.put(k, (byte[]) v);
            } else if (v instanceof Double || v instanceof Float) {
                cv.put(k, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(k, ((Number) v).longValue());
            } else {
                cv.put(k, v.toString());
            }
        }
        return cv;
    }

    static void setId(DataSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Field f : fields(model.getClass())) {
            if (isIdField(f)) {
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(model, (int) id);
                } else {
                    f.set(model, id);
                }
            }
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit, String offset) {
        synchronized (LOCK) {
            SQLiteDatabase db = ready(modelClass);
            StringBuilder sql = new StringBuilder("select * from \"").append(table(modelClass)).append("\"");
            String[] args = null;
            if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
                sql.append(" where ").append(conditions[0]);
                args = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, args, 0, args.length);
            }
            if (order != null) {
                sql.append(" order by ").append(order);
            }
            if (limit != null || offset != null) {
                sql.append(" limit ").append(limit != null ? limit : "-1");
                if (offset != null) {
                    sql.append(" offset ").append(offset);
                }
            }
            List<T> list = new ArrayList<>();
            Cursor c = db.rawQuery(sql.toString(), args);
            try {
                while (c.moveToNext()) {
                    list.add(read(modelClass, c));
                }
            } finally {
                c.close();
            }
            return list;
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            // A model class needs a no-argument constructor here, or the read fails with
            // IllegalStateException, while LitePal can build the object through another
            // constructor, passing default values.
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndex(isIdField(f) ? "id" : f.getName());
                if (i < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) c.getInt(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(model, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, c.getDouble(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, c.getInt(i) != 0);
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (s.length() > 0) {
                        f.set(model, s.charAt(0));
                    }
                } else if (t == Date.class) {
                    f.set(model, new Date(c.getLong(i)));
                } else if (t == byte[].class) {
                    f.set(model, c.getBlob(i));
                } else {
                    f.set(model, c.getString(i));
                }
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = c.getLong(c.getColumnIndex("id"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("select 1 from sqlite_master where type = 'table' and name = ? collate nocase",
                new String[]{table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
