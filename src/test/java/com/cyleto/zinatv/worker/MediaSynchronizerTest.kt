package com.cyleto.zinatv.worker

import android.content.Intent
import android.net.Uri
import com.cyleto.ui.vod.movies.player.MoviePlayerFragment
import com.cyleto.ui.vod.series.detail.SeriesDetailsFragment
import com.onlinetv.publictv.R
import entity.MediaItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.ServerRule
import testing.vodApp

@RunWith(RobolectricTestRunner::class)
class MediaSynchronizerTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Each test assigns its own driver; clear() reads it after every test, so a test that leaves
     * it unset fails there.
     */
    private lateinit var app: AppDriver

    /**
     * Clearing the store runs onCleared on every view model it holds once the test ends.
     */
    @After
    fun clear() = app.activity.viewModelStore.clear()

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun aLoginFillsTheHomeScreenRowsAndDropsWhatIsGone() {
        // Rail item 1 opens Movies; the lambda runs before login, so the stale row is already
        // stored when the first sync runs.
        app = vodApp(1, R.id.moviesFragment) {
            val stale = MediaItem("999", "1234", "Gone", "Gone", Uri.parse("zina://movie/x"), "", Uri.EMPTY, 5, 0)
            runBlocking { it.activity.mediaSynchronizer.database.mediaDao().insertAll(stale) }
        }
        val synchronizer = app.activity.mediaSynchronizer
        // The status map gives a count per category name; once both names are keys, both
        // categories have been synced.
        app.waitFor { synchronizer.status.value.keys == setOf("Movies", "Series") }
        val dao = synchronizer.database.mediaDao()
        val movies = runBlocking { dao.items(MediaSynchronizer.moviesCategory.id) }
        // Sorting makes the check independent of storage order; 999 must be absent.
        assertEquals(listOf("101", "102", "103", "201", "202", "301"), movies.map { it.id }.sorted())
        assertEquals(mapOf("Movies" to 6, "Series" to 3), synchronizer.status.value)
        // The links' segments are read as the app opens them: names and descriptions may hold / or ?.
        fun segments(item: MediaItem) = Uri.parse(item.intentUri.toString()).pathSegments
        val movie = movies.associateBy { it.id }
        assertEquals(listOf("Harbour Lights", server.server.url("/movie/101.mp4").toString()), segments(movie.getValue("101")).take(2))
        assertEquals(listOf("Late Shift 24/7", server.server.url("/movie/201.mp4").toString()), segments(movie.getValue("201")).take(2))
        val series = runBlocking { dao.items(MediaSynchronizer.seriesCategory.id) }.associateBy { it.id }
        assertEquals(1, series.getValue("s1").type)
        assertEquals("The Lighthouse Years", segments(series.getValue("s1"))[4])
        assertEquals("Who's in the Garden?", segments(series.getValue("s3"))[4])
        // Segments 5 and on are the description and a flag; the description's colon and question
        // mark must survive encoding.
        assertEquals(listOf("A newspaper's night editors: who checks the facts?", "true"), segments(series.getValue("s2")).drop(5))
    }

    @Test
    fun homeScreenLinksOpenThePlayerOrTheSeriesAndBackLeavesTheApp() {
        // The subtitles JSON is encoded so that its slashes and quotes stay inside one path
        // segment.
        val subtitles = Uri.encode("""[{"language":"en","url":"http://127.0.0.1:9/s.vtt"}]""")
        app = AppDriver(link("zina://movie/Harbour Lights/${Uri.encode("http://127.0.0.1:9/m.mp4")}/$subtitles/true"))
        app.waitForScreen(R.id.moviePlayerFragment)
        val player = app.screen as MoviePlayerFragment
        assertEquals("Harbour Lights", player.movieArgs.movie.name)
        // The final "true" of the link arrives as movieArgs.source.
        assertTrue(player.movieArgs.source)
        // Opened from a link, back finishes the activity instead of returning to an earlier
        // screen.
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)

        app = AppDriver(link("zina://series/s1/false/${Uri.encode("http://127.0.0.1:9/series/s1/seasons")}/c/The Lighthouse Years/null/true"))
        app.waitForScreen(R.id.seriesDetailsFragment)
        val details = app.screen as SeriesDetailsFragment
        assertEquals("The Lighthouse Years", details.getArgs().series.name)
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }
}
