package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A home-screen row (movies or series). */
@Entity(tableName = "media_category")
data class MediaCategory(@PrimaryKey val id: String, val name: String)
