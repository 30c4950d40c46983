// Stand-in for the LitePal ORM (not served here): one SQLite table per model class, named after it, with a column per field.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LitePal {
    private static final List<Class<?>> SIMPLE_TYPES = Arrays.asList(int.class, Integer.class, long.class, Long.class,
            boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class, String.class);

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        if (database != null) database.close();
        database = null;
        tables.clear();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, "SELECT * FROM " + modelClass.getSimpleName() + " ORDER BY id");
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "SELECT * FROM " + modelClass.getSimpleName() + " WHERE id = ?",
                String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The database, with the model's table made on first use: "id" INTEGER PRIMARY KEY AUTOINCREMENT (ids from 1 in
     * insert order) and a column per other field. LitePalSupport saves through it.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        // The file name is fixed in this stub, where LitePal takes the database name from its
        // litepal.xml configuration.
        if (database == null) database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                if (field.getName().equals("id")) continue;
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == Float.class || type == double.class || type == Double.class
                        ? " REAL" : " INTEGER");
            }
            // A table that already exists keeps its columns here, so a field added later gets no
            // column, while LitePal adds it when the database version is raised.
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    /** The model's non-static, non-transient fields of simple types (int, long, boolean, float, double, their boxes, String), accessible. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Fields of other types are skipped in this stub, while LitePal also stores types such
            // as Date and short.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || !SIMPLE_TYPES.contains(field.getType())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static synchronized <T> List<T> query(Class<T> modelClass, String sql, String... args) {
        List<T> rows = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        try (Cursor cursor = getDatabase(modelClass).rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                T row = newInstance(modelClass);
                for (Field field : columns) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(i)) field.set(row, read(cursor, i, field.getType()));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't build " + modelClass.getName() + " from its row", e);
        }
        return rows;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) return cursor.getString(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        return cursor.getInt(i);
    }

    /** Models may lack a no-argument constructor: the one with fewest parameters gets default values, the fields are set after. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> constructor = Arrays.stream(modelClass.getDeclaredConstructors())
                .min(Comparator.comparingInt(Constructor::getParameterCount)).orElseThrow();
        constructor.setAccessible(true);
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(type -> type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null).toArray();
        return modelClass.cast(constructor.newInstance(args));
    }
}
