package sync.media

import android.net.Uri
import com.cyleto.data.db.SharedDatabase
import com.cyleto.zinatv.worker.MediaSynchronizer
import entity.MediaItem
import json.JsonHelper
import logging.Logger
import progress.SyncStatus
import response.ChannelsResponse

internal suspend fun MediaSynchronizer.parseMovies(moviesUrl: String,
                                                   aside: SharedDatabase) {
    return when (val response = api.repository.getSyncMovies(moviesUrl)) {
        is ChannelsResponse.Failure -> {
            onMoviesFailed(aside)
        }
        is ChannelsResponse.Success -> {
            // If the response value is null, the function returns here before any database change.
            val movies = response.value?.let {
                it.movies.map {
                    // An empty name becomes the encoded placeholder Content%20Name, so the link's
                    // name segment is never empty. The title fields keep the raw name.
                    val name: String =
                        if (it.name.isEmpty()) Uri.encode("Content Name") else Uri.encode(it.name)
                    // The subtitle segment holds the subtitle encoded as Gson JSON. A null
                    // subtitle writes the literal ErrorConvertingData there instead.
                    MediaItem(
                        it.id,
                        "1234",
                        it.name, it.name,
                        Uri.parse("zina://movie/$name/${Uri.encode(it.url)}/${Uri.encode(it.subtitle?.let { subtitle -> JsonHelper.gson.toJson(subtitle) } ?: "ErrorConvertingData")}/true"),
                        it.description,
                        Uri.parse(it.poster),
                        5, 0
                    )
                }.take(15).toTypedArray()
            } ?: return
            Logger.tag("MediaSynchronizer").log("Movies Loaded: ${movies.size}")
            // Every row that findNotIn returns for the movies category and the new ids is deleted
            // before the insert.
            for (old in aside.mediaDao().findNotIn(MediaSynchronizer.moviesCategory.id,
                movies.map { mediaItem -> mediaItem.id })) {
                Logger.tag("MediaSynchronizer").log("removed movie not in: ${old.title}")
                deleteItem(aside.mediaDao(), old)
            }
            aside.mediaDao().insertAll(*movies)
            aside.categoryDao().insert(MediaSynchronizer.moviesCategory)
            SyncStatus.update(
                status,
                MediaSynchronizer.moviesCategory,
                aside.mediaDao().count(MediaSynchronizer.moviesCategory.id)
            )
        }
    }
}
