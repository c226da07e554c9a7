// Stand-in for LitePal's LitePalSupport (the LitePal ORM is not served by any registry): base class
// of the models, saving and deleting the model's own row.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    /**
     * 行 id，0 表示尚未存过；transient 使其不成列，也不进 Gson 输出。LitePal 查询时用反射设置。
     */
    private transient long rowId;

    /**
     * 新对象插入一行，已存过或查出的对象更新原行。
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else {
                    // Any other value, Float or byte[] included, is stored as its toString text in
                    // this stub, whereas LitePal keeps them as real and blob columns.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = LitePal.tableName(getClass());
        if (rowId > 0) {
            return LitePal.database(getClass()).update(table, values, "id=?", new String[]{String.valueOf(rowId)}) == 1;
        }
        rowId = LitePal.database(getClass()).insert(table, null, values);
        return rowId != -1;
    }

    /**
     * 删除本对象对应的行，返回删除的条数。
     */
    public int delete() {
        if (rowId <= 0) {
            return 0;
        }
        int count = LitePal.database(getClass()).delete(LitePal.tableName(getClass()), "id=?", new String[]{String.valueOf(rowId)});
        rowId = 0;
        return count;
    }
}
