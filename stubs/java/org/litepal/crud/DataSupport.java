// Stand-in for LitePal's org.litepal.crud.DataSupport (not served): the model base class and the
// static CRUD calls the app makes, over the SQLite tables LitePalStore keeps.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Row id of this object once saved or read; 0 when it has no row. */
    long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.query(modelClass, null, "id", null, null);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = LitePalStore.query(modelClass, null, "id desc", "1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Only this class's own table is touched, while LitePal's deleteAll also deletes the rows of
     * associated models; this stub maps no associations.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePalStore.LOCK) {
            SQLiteDatabase db = LitePalStore.ready(modelClass);
            return db.delete("\"" + LitePalStore.table(modelClass) + "\"",
                    LitePalStore.where(conditions), LitePalStore.args(conditions));
        }
    }

    public static int deleteAll(String tableName, String... conditions) {
        synchronized (LitePalStore.LOCK) {
            SQLiteDatabase db = LitePalStore.db();
            if (!LitePalStore.tableExists(db, tableName)) {
                return 0;
            }
            return db.delete("\"" + tableName + "\"", LitePalStore.where(conditions), LitePalStore.args(conditions));
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (LitePalStore.LOCK) {
            SQLiteDatabase db = LitePalStore.ready(modelClass);
            return db.update("\"" + LitePalStore.table(modelClass) + "\"", values,
                    LitePalStore.where(conditions), LitePalStore.args(conditions));
        }
    }

    /** Writes the values into the row with the given id; returns the rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (LitePalStore.LOCK) {
            SQLiteDatabase db = LitePalStore.db();
            db.beginTransaction();
            try {
                for (T model : collection) {
                    model.saveRow();
                }
                db.setTransactionSuccessful();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /** Inserts this object as a new row, or writes it over its row when it already has one. */
    public boolean save() {
        synchronized (LitePalStore.LOCK) {
            try {
                saveRow();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    void saveRow() throws IllegalAccessException {
        SQLiteDatabase db = LitePalStore.ready(getClass());
        ContentValues cv = LitePalStore.values(this);
        String table = "\"" + LitePalStore.table(getClass()) + "\"";
        if (baseObjId > 0 && db.update(table, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return;
        }
        long id = db.insertOrThrow(table, null, cv);
        LitePalStore.setId(this, id);
    }

    /** Deletes this object's row; returns the rows deleted. */
    public int delete() {
        synchronized (LitePalStore.LOCK) {
            if (baseObjId <= 0) {
                return 0;
            }
            SQLiteDatabase db = LitePalStore.ready(getClass());
            int n = db.delete("\"" + LitePalStore.table(getClass()) + "\"", "id = ?",
                    new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return n;
        }
    }
}
