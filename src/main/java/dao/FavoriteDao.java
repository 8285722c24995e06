/*
 * Room DAO for the favourite sections: list all rows, fetch one row by id, insert a row or delete
 * one by its id.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import models.AzkarModel;

import java.util.List;

/**
 * Reads and writes the favourite sections in the AzkarModel table.
 */
@Dao
public interface FavoriteDao {
    @Query("SELECT * FROM AzkarModel")
    List<AzkarModel> getAllFavorites();

    @Query("SELECT * FROM AzkarModel WHERE id = :id")
    AzkarModel findById(int id);

    @Insert
    void insert(AzkarModel azkarModel);

    @Delete
    void delete(AzkarModel azkarModel);
}
