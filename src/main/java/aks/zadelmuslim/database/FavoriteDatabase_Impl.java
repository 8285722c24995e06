package aks.zadelmuslim.database;

import d1.h_2;
import dao.FavoriteDao;
import dao.FavoriteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds and checks the database schema for version 1, with one AzkarModel table keyed by integer
 * id.
 */
public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  private volatile FavoriteDao _favoriteDao;

  @Override
  protected g1.c_2 e(d1.a_2 configuration) {
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(1) {
      @Override
      public void a(g1.b_2 _db) {
        // The hash written to room_master_table must match the hash passed below. Any change to
        // the columns here needs a new hash and a version bump.
        _db.j("CREATE TABLE IF NOT EXISTS `AzkarModel` (`hasReminder` INTEGER, `name` TEXT, `id` INTEGER NOT NULL, `subNodes` TEXT, `isFavourite` INTEGER, PRIMARY KEY(`id`))");
        _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fcfbc597bc1a69ade2202f21ad987990\")");
      }

      @Override
      public void b(g1.b_2 _db) {
        // Dropping the table loses all stored favourites.
        _db.j("DROP TABLE IF EXISTS `AzkarModel`");
      }

      @Override
      protected void c(g1.b_2 _db) {
        // The callback list may be null, so it is checked before the loop.
        if (FavoriteDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavoriteDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavoriteDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g1.b_2 _db) {
        // Stores the open database before l() and the callbacks run, so they see a usable
        // connection.
        FavoriteDatabase_Impl.this.a = _db;
        FavoriteDatabase_Impl.this.l(_db);
        if (FavoriteDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavoriteDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavoriteDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(g1.b_2 _db) {
        // Expected column set for AzkarModel. Only "id" is NOT NULL and it is the primary key,
        // with position 1. The other four columns are nullable.
        final HashMap<String, f1.a_2.a_3> _columnsAzkarModel = new HashMap<String, f1.a_2.a_3>(5);
        _columnsAzkarModel.put("hasReminder", new f1.a_2.a_3("hasReminder", "INTEGER", false, 0));
        _columnsAzkarModel.put("name", new f1.a_2.a_3("name", "TEXT", false, 0));
        _columnsAzkarModel.put("id", new f1.a_2.a_3("id", "INTEGER", true, 1));
        _columnsAzkarModel.put("subNodes", new f1.a_2.a_3("subNodes", "TEXT", false, 0));
        _columnsAzkarModel.put("isFavourite", new f1.a_2.a_3("isFavourite", "INTEGER", false, 0));
        final HashSet<f1.a_2.b_2> _foreignKeysAzkarModel = new HashSet<f1.a_2.b_2>(0);
        final HashSet<f1.a_2.d_2> _indicesAzkarModel = new HashSet<f1.a_2.d_2>(0);
        final f1.a_2 _infoAzkarModel = new f1.a_2("AzkarModel", _columnsAzkarModel, _foreignKeysAzkarModel, _indicesAzkarModel);
        final f1.a_2 _existingAzkarModel = f1.a_2.a(_db, "AzkarModel");
        // If the table on disk differs in columns, keys or indices after opening or migration,
        // opening fails rather than running on a mismatched schema.
        if (! _infoAzkarModel.equals(_existingAzkarModel)) {
          throw new IllegalStateException("Migration didn't properly handle AzkarModel(aks.zadelmuslim.Models.AzkarModel).\n"
                  + " Expected:\n" + _infoAzkarModel + "\n"
                  + " Found:\n" + _existingAzkarModel);
        }
      }
    }, "fcfbc597bc1a69ade2202f21ad987990", "58e3cd045f514a64b7cee0950b2b2bf2");
    final g1.c_2.b_2 _sqliteConfig = g1.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final g1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d1.d_2 d() {
    return new d1.d_2(this, "AzkarModel");
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    // Double-checked lazy init. The volatile field makes the unlocked read see a fully built DAO,
    // and the second check inside the lock stops two threads from creating two DAOs.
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
