// Stand-in for the LitePal ORM, which no registry serves: a small working ORM over
// android.database.sqlite with only the members this app calls.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 入口类：每个模型类一张表，表名取类名，每个非 static、非 transient 字段一列，另有自增主键 id。
 */
public class LitePal {
    private static SQLiteOpenHelper helper;

    /**
     * 绑定到新的 Context；之前打开的数据库先关闭。
     */
    public static void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        // The database name and version are fixed and onUpgrade does nothing, so a field added to
        // a model later gets no column; LitePal reads both from litepal.xml and alters its tables
        // when the version rises.
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * conditions[0] 为 SQL 条件（如 "user=?"），其余为绑定参数。
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * 按插入顺序返回全部记录。
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    /**
     * 删除满足条件的记录，无条件时删除全部，返回删除的条数。
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), selection(conditions), selectionArgs(conditions));
    }

    /**
     * 逐条保存，返回是否全部保存成功。
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        boolean saved = true;
        for (T model : collection) {
            saved &= model.save();
        }
        return saved;
    }

    public static void beginTransaction() {
        helper.getWritableDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        helper.getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * 结束事务；未调用 setTransactionSuccessful 时回滚。
     */
    public static void endTransaction() {
        helper.getWritableDatabase().endTransaction();
    }

    /**
     * 内部使用：模型类对应的表名。
     */
    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * 内部使用：模型类中要存成列的字段（已设为可访问）。
     */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * 内部使用：取数据库，表不存在时先建表。
     */
    public static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            // Only String, int, long, boolean and double fields are read back in find; a field of
            // any other type gets an INTEGER column but keeps its constructor value on load,
            // whereas LitePal also maps types such as float and Date.
            String column = type == String.class ? "TEXT" : type == double.class ? "REAL" : "INTEGER";
            sql.append(", ").append(field.getName()).append(' ').append(column);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private static String selection(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] selectionArgs(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /**
     * where(...) 返回的查询对象。
     */
    public static class Query {
        private final String[] conditions;

        Query(String... conditions) {
            this.conditions = conditions;
        }

        /**
         * 查询并用反射建出模型对象（需 public 无参构造器），按插入顺序排列。
         */
        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            List<Field> fields = columns(modelClass);
            try (Cursor cursor = database(modelClass).query(tableName(modelClass), null,
                    selection(conditions), selectionArgs(conditions), null, null, "id")) {
                Field rowId = LitePalSupport.class.getDeclaredField("rowId");
                rowId.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = modelClass.getConstructor().newInstance();
                    for (Field field : fields) {
                        int i = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(model, cursor.getString(i));
                        } else if (type == int.class) {
                            field.setInt(model, cursor.getInt(i));
                        } else if (type == long.class) {
                            field.setLong(model, cursor.getLong(i));
                        } else if (type == boolean.class) {
                            field.setBoolean(model, cursor.getInt(i) != 0);
                        } else if (type == double.class) {
                            field.setDouble(model, cursor.getDouble(i));
                        }
                    }
                    rowId.setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }
}
