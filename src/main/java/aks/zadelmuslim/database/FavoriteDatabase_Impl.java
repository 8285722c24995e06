/*
 * Room's concrete implementation of FavoriteDatabase, covering a single table, AzkarModel, at
 * schema version 1. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates the table and runs registered callbacks on create and open. The invalidation tracker
 * watches AzkarModel. getFavoriteDao lazily builds one FavoriteDao_Impl bound to this database.
 */
package aks.zadelmuslim.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import dao.FavoriteDao;
import dao.FavoriteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  /**
   * Volatile so a DAO published by one thread inside the lock is seen fully built by threads that
   * read it without locking.
   */
  private volatile FavoriteDao _favoriteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The two strings after it are the identity
    // hashes RoomOpenHelper compares against room_master_table to detect schema changes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The single primary key is id, which is NOT NULL. The other four columns allow NULL,
        // including the INTEGER flags hasReminder and isFavourite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AzkarModel` (`hasReminder` INTEGER, `name` TEXT, `id` INTEGER NOT NULL, `subNodes` TEXT, `isFavourite` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema hash into row 42 of room_master_table. INSERT OR REPLACE keeps exactly
        // one row there when this runs more than once.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fcfbc597bc1a69ade2202f21ad987990\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AzkarModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when no callbacks were added to the builder, so it is
        // checked before looping.
        if (FavoriteDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavoriteDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavoriteDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database first so the invalidation tracker and callbacks see a usable
        // connection.
        FavoriteDatabase_Impl.this.mDatabase = _db;
        FavoriteDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavoriteDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavoriteDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavoriteDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected column set, which must match createAllTables exactly. For each
        // column it gives the type, the not-null flag and the position in the primary key; only id
        // has position 1.
        final HashMap<String, TableInfo.Column> _columnsAzkarModel = new HashMap<String, TableInfo.Column>(5);
        _columnsAzkarModel.put("hasReminder", new TableInfo.Column("hasReminder", "INTEGER", false, 0));
        _columnsAzkarModel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAzkarModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAzkarModel.put("subNodes", new TableInfo.Column("subNodes", "TEXT", false, 0));
        _columnsAzkarModel.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAzkarModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAzkarModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAzkarModel = new TableInfo("AzkarModel", _columnsAzkarModel, _foreignKeysAzkarModel, _indicesAzkarModel);
        final TableInfo _existingAzkarModel = TableInfo.read(_db, "AzkarModel");
        // Any difference in columns, foreign keys or indices between the expected table and the
        // one read from disk aborts opening. The exception shows both layouts.
        if (! _infoAzkarModel.equals(_existingAzkarModel)) {
          throw new IllegalStateException("Migration didn't properly handle AzkarModel(aks.zadelmuslim.Models.AzkarModel).\n"
                  + " Expected:\n" + _infoAzkarModel + "\n"
                  + " Found:\n" + _existingAzkarModel);
        }
      }
    }, "fcfbc597bc1a69ade2202f21ad987990", "58e3cd045f514a64b7cee0950b2b2bf2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the actual SQLite helper is chosen
    // there and not hard-coded here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only AzkarModel is registered, so observers are notified only for changes to that table.
    return new InvalidationTracker(this, "AzkarModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting rows runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction. endTransaction in finally commits only if
      // setTransactionSuccessful was reached and otherwise rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AzkarModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    // Double-checked locking: the unsynchronized read handles the common case. The second check
    // inside the lock stops two threads from each building a DAO.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
