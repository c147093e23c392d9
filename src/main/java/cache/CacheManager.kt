package cache

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** The app's cache folders; cleaner deletes one with all it holds. */
class CacheManager(private val context: Context) {
    @JvmField
    val cleaner = Cleaner()

    fun getCacheDir(name: String): File = File(context.cacheDir, name)

    class Cleaner {
        fun delete(dir: File): Boolean = dir.deleteRecursively()
    }

    companion object {
        /** Glide's image cache. */
        const val CACHE_DIR = DiskCache.Factory.DEFAULT_DISK_CACHE_DIR
    }
}
