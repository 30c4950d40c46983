// Stand-in for LitePal's model base class (see org.litepal.LitePal): a model's row id is its "id" field.
package org.litepal.crud;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {
    /** Inserts the model if its id is 0 and stores the new id in it; otherwise updates its row. */
    public synchronized boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase database = LitePal.getDatabase(modelClass);
        List<Field> columns = LitePal.columns(modelClass);
        Field idField = null;
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder sets = new StringBuilder();
        for (Field field : columns) {
            if (field.getName().equals("id")) {
                idField = field;
                continue;
            }
            String sep = names.length() == 0 ? "" : ", ";
            names.append(sep).append(field.getName());
            marks.append(sep).append('?');
            sets.append(sep).append(field.getName()).append(" = ?");
        }
        try {
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            String table = modelClass.getSimpleName();
            SQLiteStatement statement = database.compileStatement(id == 0
                    ? "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")"
                    : "UPDATE " + table + " SET " + sets + " WHERE id = ?");
            int index = 1;
            for (Field field : columns) {
                if (field != idField) DatabaseUtils.bindObjectToProgram(statement, index++, field.get(this));
            }
            if (id != 0) {
                statement.bindLong(index, id);
                statement.executeUpdateDelete();
            } else {
                long rowId = statement.executeInsert();
                if (idField != null) {
                    idField.set(this, idField.getType() == int.class || idField.getType() == Integer.class
                            ? (Object) (int) rowId : (Object) rowId);
                }
            }
            statement.close();
            return true;
        } catch (IllegalAccessException e) {
            // This stub throws on failure, while LitePal's save returns false and leaves throwing
            // to saveThrows.
            throw new IllegalStateException(e);
        }
    }
}
