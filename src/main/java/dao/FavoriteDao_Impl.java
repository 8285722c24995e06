/*
 * Implements FavoriteDao over a RoomDatabase with fixed SQL statements. Writes go through an
 * insertion or a deletion adapter inside a transaction. Both reads share query, which maps each
 * cursor row to an AzkarModel. The item list is stored as Gson JSON using the ITEMS_TYPE token,
 * and the Boolean flags pass through bindFlag and readFlag so that null survives a round trip as
 * SQL NULL.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import models.AzkarItem;
import models.AzkarModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The AzkarModel table's DAO. The items of a section are kept in `subNodes` as JSON text, and the
 * two flags as INTEGER 0 or 1.
 */
public final class FavoriteDao_Impl implements FavoriteDao {
  /**
   * The full generic type is needed so Gson turns each JSON element back into an AzkarItem rather
   * than a plain map.
   */
  private static final Type ITEMS_TYPE = new TypeToken<ArrayList<AzkarItem>>() {
  }.getType();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AzkarModel> __insertionAdapterOfAzkarModel;

  private final EntityDeletionOrUpdateAdapter<AzkarModel> __deletionAdapterOfAzkarModel;

  private final Gson __gson = new Gson();

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAzkarModel = new EntityInsertionAdapter<AzkarModel>(__db) {
      @Override
      public String createQuery() {
        // A row that breaks a table constraint makes the insert abort and throw, which leaves the
        // surrounding transaction uncommitted.
        return "INSERT OR ABORT INTO `AzkarModel` (`hasReminder`,`name`,`id`,`subNodes`,`isFavourite`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AzkarModel value) {
        // Parameter numbers follow the column list above: 1 hasReminder, 2 name, 3 id, 4 subNodes,
        // 5 isFavourite. Reordering either side mixes up the columns.
        bindFlag(stmt, 1, value.getHasReminder());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getId());
        if (value.getItems() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __gson.toJson(value.getItems(), ITEMS_TYPE));
        }
        bindFlag(stmt, 5, value.getIsFavourite());
      }
    };
    this.__deletionAdapterOfAzkarModel = new EntityDeletionOrUpdateAdapter<AzkarModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AzkarModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AzkarModel value) {
        // Only the id is bound, so a model whose other fields differ from the stored row still
        // deletes that row.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * true binds 1, false binds 0 and null binds SQL NULL.
   */
  private static void bindFlag(SupportSQLiteStatement stmt, int index, Boolean flag) {
    if (flag == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, flag ? 1 : 0);
    }
  }

  private static Boolean readFlag(Cursor cursor, int index) {
    // Any non-zero integer reads as true.
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  @Override
  public void insert(final AzkarModel azkarModel) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when the write did not throw. endTransaction in
    // finally then commits, or rolls back after an exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAzkarModel.insert(azkarModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AzkarModel azkarModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAzkarModel.handle(azkarModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AzkarModel> getAllFavorites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AzkarModel", 0);
    return query(_statement);
  }

  @Override
  public AzkarModel findById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AzkarModel WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<AzkarModel> _result = query(_statement);
    // The first matching row, or null when no row matches.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private ArrayList<AzkarModel> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Column positions are looked up by name once, and a missing column throws. Whatever happens,
    // the cursor is closed and the pooled statement is released in finally.
    try {
      final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReminder");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubNodes = CursorUtil.getColumnIndexOrThrow(_cursor, "subNodes");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final ArrayList<AzkarModel> _result = new ArrayList<AzkarModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _subNodes = _cursor.isNull(_cursorIndexOfSubNodes) ? null : _cursor.getString(_cursorIndexOfSubNodes);
        // A NULL subNodes column gives a null item list, not an empty one.
        final ArrayList<AzkarItem> _items = _subNodes == null ? null : __gson.<ArrayList<AzkarItem>>fromJson(_subNodes, ITEMS_TYPE);
        _result.add(new AzkarModel(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _items,
            readFlag(_cursor, _cursorIndexOfHasReminder), readFlag(_cursor, _cursorIndexOfIsFavourite)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
