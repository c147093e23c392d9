/*
 * Room access to the stored media items, each read by category, and to the stored categories.
 */
package com.cyleto.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.MediaCategory
import entity.MediaItem

@Dao
interface MediaDao {
    /** The stored items of the category whose id is not among [ids]. */
    @Query("SELECT * FROM media WHERE categoryId = :categoryId AND id NOT IN (:ids)")
    suspend fun findNotIn(categoryId: String, ids: List<String>): List<MediaItem>

    /**
     * An item whose primary key is already stored overwrites that row, so inserting the same item
     * again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg items: MediaItem)

    @Query("SELECT COUNT(*) FROM media WHERE categoryId = :categoryId")
    suspend fun count(categoryId: String): Int

    /**
     * All the stored items of one category; an unknown category gives an empty list.
     */
    @Query("SELECT * FROM media WHERE categoryId = :categoryId")
    suspend fun items(categoryId: String): List<MediaItem>

    /**
     * Room finds the row to delete by the item's primary key.
     */
    @Delete
    suspend fun delete(item: MediaItem)
}

@Dao
interface CategoryDao {
    /**
     * Inserting a category again under the same key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(category: MediaCategory)
}
