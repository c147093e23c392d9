/*
 * Defines the Room database of MediaItem and MediaCategory rows. Room generates the implementation
 * and both DAOs, and Converters let Uri fields be stored as text.
 */
package com.cyleto.data.db

import android.net.Uri
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import entity.MediaCategory
import entity.MediaItem

/** The home-screen rows the app shares with the launcher: their categories and items. */
@Database(entities = [MediaItem::class, MediaCategory::class], version = 1, exportSchema = false)
@TypeConverters(SharedDatabase.Converters::class)
abstract class SharedDatabase : RoomDatabase() {
    abstract fun mediaDao(): MediaDao
    abstract fun categoryDao(): CategoryDao

    /**
     * Room applies fromUri when a Uri column is written and toUri when it is read back.
     */
    class Converters {
        @TypeConverter
        fun fromUri(uri: Uri): String = uri.toString()

        @TypeConverter
        fun toUri(text: String): Uri = Uri.parse(text)
    }
}
