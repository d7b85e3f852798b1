package com.calvalin.skyfood.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calvalin.skyfood.models.ProductModel;

import java.util.List;

/**
 * Room queries for cart_table, used by CartRepo. Inserts skip any row whose newId already exists.
 * Update and delete match rows by newId. The two LiveData queries re-run whenever cart_table
 * changes.
 */
@Dao
public interface SingleItemDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insetTask(ProductModel linesModel);

    @Query("Delete from cart_table")
    void deleteAll();

    @Update
    void updateTaks(ProductModel linesModel);

    @Delete
    void deleteTask(ProductModel tasksModel);

    @Query("Select * from cart_table")
    LiveData<List<ProductModel>> allTasks();

    /**
     * The count emits 0 when the cart is empty.
     */
    @Query("Select Count(*) from cart_table")
    LiveData<Integer> getRowCount();
}
