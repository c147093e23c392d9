package sync.media

import android.net.Uri
import com.cyleto.data.db.SharedDatabase
import com.cyleto.zinatv.worker.MediaSynchronizer
import entity.MediaItem
import logging.Logger
import progress.SyncStatus
import remote.SeriesSource
import response.ChannelsResponse

internal suspend fun MediaSynchronizer.parseSeries(seriesUrl: String,
                                                   aside: SharedDatabase) {
    // The cast throws ClassCastException when the source is not a SeriesSource.
    return when (val response =
        (seriesApi.repository.source as SeriesSource).fetch(seriesUrl)) {
        is ChannelsResponse.Failure -> {
            onSeriesFailed(aside)
        }
        is ChannelsResponse.Success -> {
            // A null value or a null seriesList returns here without touching the database.
            val series = response.value?.seriesList?.map {
                // The link carries the id, the favorite flag, the encoded season and cover, the
                // name with a Content Name fallback, and the description. An empty description is
                // passed as null, so Uri.encode returns null and that segment reads null.
                MediaItem(it.id, "4321",
                    it.name, it.name,
                    (Uri.parse("zina://series/${it.id}/${it.favorite}/${Uri.encode(it.season)}/" +
                            "${Uri.encode(it.cover)}/${Uri.encode(it.name.ifEmpty { "Content Name" })}" +
                            "/${Uri.encode(it.description.ifEmpty { null })}/true")),
                    it.description, Uri.parse(it.poster), 5, 1)
            }?.take(15)?.toTypedArray() ?: return
            Logger.tag("MediaSynchronizer").log("Series Loaded: ${series.size}")
            for (old in aside.mediaDao().findNotIn(MediaSynchronizer.seriesCategory.id,
                series.map { it.id })) {
                Logger.tag("MediaSynchronizer").log("removed series not in: ${old.title}")
                deleteItem(aside.mediaDao(), old)
            }
            aside.mediaDao().insertAll(*series)
            aside.categoryDao().insert(MediaSynchronizer.seriesCategory)
            // The count is read after the insert, so it reflects the stored rows rather than
            // series.size.
            SyncStatus.update(
                status,
                MediaSynchronizer.seriesCategory,
                aside.mediaDao().count(MediaSynchronizer.seriesCategory.id)
            )
        }
    }
}
