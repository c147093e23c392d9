/*
 * Wraps an ExoPlayer instance to play HLS streams and turns its callbacks into PlayerEvent values
 * sent through eventCallback. Construction builds the media factories, the listener and the
 * position tracker, then creates the player with the listener and tracker attached. play can sign
 * the URL with hash, time and count query parameters before loading an HLS source, and
 * playWithSubtitle rebuilds the source merged with a side-loaded subtitle at the current position.
 * onPlayerError either hands off a behind-live-window failure or stops and reports a code. stop
 * releases the player, and a released ExoPlayer cannot be prepared again.
 */
package app.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.cyleto.common.security.hashing.HashGenerator
import config.Config
import constants.Keys
import constants.Timing
import logging.Logger
import mediainfo.AudioInfo
import mediainfo.Info
import mediainfo.VideoInfo
import player.PlayerAdapter
import zinaplayer.PlayerState as PlayerEvent
import java.net.UnknownHostException

class HlsPlayerAdapter(private val context: Context,
                       private val eventCallback: (PlayerAdapter<SimpleExoPlayer>, PlayerEvent) -> Unit,
                       private val onPositionChanged: () -> Unit) : PlayerAdapter<SimpleExoPlayer>() {

    /**
     * Supplies the renderers factory, track selector and HLS source factory that createPlayer,
     * play and playWithSubtitle all share.
     */
    private val mediaFactories = MediaSourceFactories(context)
    private val playerListener = PlayerEventListener()

    /**
     * The track selector is cast to MappingTrackSelector, so construction throws if it is another
     * kind. Tracker errors are reported through eventCallback as code E12, and its videoCodec and
     * audioCodec are read when the player reaches STATE_READY.
     */
    private val positionTracker = PositionTracker(mediaFactories.trackSelector as MappingTrackSelector,
            { eventCallback(this, PlayerEvent.Error(it, "E12")) },
            onPositionChanged
            )

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the three
     * properties that createPlayer reads, or it would see them still unset.
     */
    init {
        createPlayer()
    }

    inner class PlayerEventListener : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            try {
                Logger.log("onPlayerError: ${error.localizedMessage}")
                var isBehindLiveWindow = false
                // A PlaybackException that is not an ExoPlaybackException makes this cast throw,
                // which lands in the catch below and stops the player.
                val exoPlaybackException = error as ExoPlaybackException
                if (exoPlaybackException.type == ExoPlaybackException.TYPE_SOURCE) {
                    var cause: Throwable? = exoPlaybackException.sourceException
                    // Walks the whole cause chain, so a BehindLiveWindowException wrapped inside
                    // another exception is still found.
                    while (cause != null) {
                        if (cause is BehindLiveWindowException) {
                            isBehindLiveWindow = true
                            break
                        }
                        cause = cause.cause
                    }
                }
                if (isBehindLiveWindow) {
                    handleBehindLiveWindow()
                    // Returning here keeps a live-window lag from stopping the player or being
                    // reported as an error.
                    return
                }
                val errorCause = error.cause
                // Only an HTTP data source failure that is the direct cause is reported. Any other
                // error is logged without a callback and without stopping.
                if (errorCause is HttpDataSource.HttpDataSourceException) {
                    stop()
                    Logger.log("onPlayerError: errorCause $errorCause")
                    // A DNS failure is checked first and reported as E60, whatever its response
                    // code. An HTTP failure that is neither this nor a bad response code stops
                    // playback without any callback.
                    if (errorCause.cause is UnknownHostException) {
                        eventCallback(this@HlsPlayerAdapter, PlayerEvent.Error(error, "E60"))
                    } else if (errorCause is HttpDataSource.InvalidResponseCodeException) {
                        // Map HTTP response codes to the app's error codes
                        val code = when (errorCause.responseCode) {
                            400 -> "E10"
                            401 -> "E11"
                            403 -> "E13"
                            404 -> "E14"
                            410 -> "E110"
                            500 -> "E20"
                            502 -> "E22"
                            else -> errorCause.responseCode.toString()
                        }
                        // Codes missing from the table pass through as their number, so a 503
                        // response is reported as "503".
                        eventCallback(this@HlsPlayerAdapter, PlayerEvent.Error(error, code))
                    }
                }
            } catch (e: Exception) {
                stop()
                Logger.log("Exception happened :${e.localizedMessage}")
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger.log("onPlaybackStateChanged: $playbackState")
            when (playbackState) {
                Player.STATE_IDLE -> eventCallback(this@HlsPlayerAdapter, PlayerEvent.Idle)
                Player.STATE_BUFFERING -> eventCallback(this@HlsPlayerAdapter, PlayerEvent.Buffering)
                Player.STATE_READY -> {
                    // A decoder name containing "ffmpeg" in any case sets the first VideoInfo or
                    // AudioInfo flag to false. If the player is null, the size string becomes
                    // "nullxnull" and the channel count becomes -1.
                    eventCallback(this@HlsPlayerAdapter, PlayerEvent.Ready(
                            Info(
                                    VideoInfo(
                                            !positionTracker.videoCodec.contains("ffmpeg", ignoreCase = true),
                                            positionTracker.videoCodec,
                                            player?.videoFormat?.sampleMimeType ?: "UNKNOWN",
                                            "${player?.videoSize?.width}x${player?.videoSize?.height}",
                                            player?.videoFormat?.codecs ?: "UNKNOWN"),
                                    AudioInfo(
                                            !positionTracker.audioCodec.contains("ffmpeg", ignoreCase = true),
                                            positionTracker.audioCodec,
                                            player?.audioFormat?.sampleMimeType ?: "UNKNOWN",
                                            player?.audioFormat?.codecs ?: "UNKNOWN",
                                            player?.audioFormat?.channelCount ?: -1)
                            )))
                }
                Player.STATE_ENDED -> eventCallback(this@HlsPlayerAdapter, PlayerEvent.Ended)
            }
        }
    }

    /**
     * Returns 0 before a player exists.
     */
    override fun getPosition(): Long = player?.currentPosition ?: 0L

    override fun createPlayer() {
        player = SimpleExoPlayer.Builder(context, mediaFactories.renderersFactory, DefaultExtractorsFactory())
                .setTrackSelector(mediaFactories.trackSelector)
                .build()
                .apply {
                    // With playWhenReady set, every later prepare starts playback as soon as
                    // enough data is buffered.
                    playWhenReady = true
                    addListener(playerListener)
                    addAnalyticsListener(positionTracker)
                }
    }

    override fun play(url: String, auth: Int, delay: Long, replay: Boolean) {
        // The base call runs before the empty check, so its work happens even when the empty URL
        // then causes a stop.
        super.play(url, auth, delay, replay)
        if (url.isEmpty()) {
            stop()
            return
        }
        val uri: String

        // Only auth equal to 1 signs the URL. Any other value plays it unchanged.
        if (auth == 1) {
            // Sign the URL with a hash over the key, the server-adjusted time and the replay count
            // The value is in seconds: 5_000_500 ms gives 5000, then the server offset is added.
            val epoch = (System.currentTimeMillis() / 1000) + Timing.SERVER_OFFSET
            // The hashed string joins the key, the epoch and replayCount with commas, so the same
            // count within one second gives the same hash.
            val str = "${Config.get().getValue(Keys.SIGNING_KEY)},$epoch,$replayCount"
            val hash = HashGenerator.generate(str)
            // appendQueryParameter encodes the values and keeps any query already in the URL.
            uri = Uri
                    .parse(url)
                    .buildUpon()
                    .appendQueryParameter("hash", hash)
                    .appendQueryParameter("time", epoch.toString())
                    .appendQueryParameter("count", replayCount.toString())
                    .build()
                    .toString()
        } else {
            uri = url
        }
        Logger.log("play: Auth: $auth Replay: $replayCount Delay:$delay ::: $uri")
        val mediaItem = MediaItem.Builder()
        mediaItem.setUri(Uri.parse(uri))
        val mediaSource = mediaFactories.hlsFactory.createMediaSource(mediaItem.build())
        // setMediaSources replaces whatever was queued, so each call restarts from a fresh source.
        player?.setMediaSources(listOf(mediaSource))
        player?.prepare()
    }

    override fun playWithSubtitle(playUrl: String, subtitle: String) {
        // The position is read before the sources are replaced, because setMediaSources resets
        // playback to the start.
        val position = getPosition()
        val subtitleConfiguration = MediaItem.SubtitleConfiguration
                .Builder(Uri.parse(subtitle)).build()
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        val subtitleSource = SingleSampleMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .createMediaSource(subtitleConfiguration, C.TIME_UNSET)
        val mediaItem = MediaItem.Builder()
        mediaItem.setUri(Uri.parse(playUrl))
        val mediaSource = mediaFactories.hlsFactory.createMediaSource(mediaItem.build())
        // MergingMediaSource plays both sources side by side, which exposes the subtitle as an
        // extra text track of the stream.
        val mergingMediaSource = MergingMediaSource(mediaSource, subtitleSource)
        player?.setMediaSources(listOf(mergingMediaSource))
        player?.prepare()
        // The seek comes after prepare so the rebuilt stream resumes where the old one was.
        player?.seekTo(position)
    }

    override fun pause() {
        player?.pause()
        // Detaching both listeners means that, after a pause, no state or error events reach
        // eventCallback and position tracking stops.
        player?.removeAnalyticsListener(positionTracker)
        player?.removeListener(playerListener)
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun stop() {
        super.stop()
        player?.stop()
        // Release frees the decoders and the network resources. The player field still refers to
        // the released instance.
        player?.release()
    }
}
