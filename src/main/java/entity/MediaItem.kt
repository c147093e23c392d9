package entity

import android.net.Uri
import androidx.room.Entity

/**
 * A movie or series shown on the TV home screen: intentUri opens it in the app (a zina:// link),
 * posterAspectRatio and type use the home screen's constants (5 = movie poster; 0 movie, 1 series).
 */
@Entity(tableName = "media", primaryKeys = ["id", "categoryId"])
data class MediaItem(
    val id: String,
    val categoryId: String,
    val title: String,
    val contentTitle: String,
    val intentUri: Uri,
    val description: String,
    val posterUri: Uri,
    val posterAspectRatio: Int,
    val type: Int
)
