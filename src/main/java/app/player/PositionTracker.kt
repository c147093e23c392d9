package app.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

/**
 * Watches the player for the HLS adapter: the names of the video and audio decoders in use (a
 * name with "ffmpeg" is a software decoder), a video track no decoder of the device can play
 * ([onError]) and position jumps ([onPositionChanged]).
 */
class PositionTracker(
    private val selector: MappingTrackSelector,
    private val onError: (Exception) -> Unit,
    private val onPositionChanged: () -> Unit
) : AnalyticsListener {
    var videoCodec = ""
        private set
    var audioCodec = ""
        private set

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        videoCodec = decoderName
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        audioCodec = decoderName
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        val support = selector.currentMappedTrackInfo?.getTypeSupport(C.TRACK_TYPE_VIDEO)
        if (support == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
            onError(UnsupportedOperationException("No decoder for the video track"))
        }
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        onPositionChanged()
    }
}
