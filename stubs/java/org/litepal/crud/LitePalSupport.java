// Stand-in for LitePal's org.litepal.crud.LitePalSupport: a model stored as one row of its class's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.util.List;
import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id (column `id`); 0 while not saved. */
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts this object, or updates its row when already saved; false on failure. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Like save(), but throws on failure. */
    public void saveThrows() {
        SQLiteDatabase db = LitePal.db(getClass());
        String table = getClass().getSimpleName();
        ContentValues values = LitePal.values(this);
        if (baseObjId <= 0 || db.update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) == 0) {
            baseObjId = db.insertOrThrow(table, null, values);
        }
    }

    /** Updates the rows matching the conditions (clause, then its values) with this object, else inserts it. */
    public boolean saveOrUpdate(String... conditions) {
        List<? extends LitePalSupport> rows = conditions.length == 0 ? null : LitePal.where(conditions).find(getClass());
        if (rows == null || rows.isEmpty()) return save();
        for (LitePalSupport row : rows) {
            baseObjId = row.baseObjId;
            if (!save()) return false;
        }
        return true;
    }

    /** Deletes this object's row; returns the rows deleted. */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int n = LitePal.db(getClass()).delete(getClass().getSimpleName(), "id=?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }
}
