package app.player

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * What the HLS player is built from: its track selector, its renderers (extension decoders such
 * as the software "ffmpeg" ones are used when the device has them) and the HLS source factory.
 */
class MediaSourceFactories(context: Context) {
    val trackSelector = DefaultTrackSelector(context)

    val renderersFactory: DefaultRenderersFactory = DefaultRenderersFactory(context)
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

    val hlsFactory = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
}
