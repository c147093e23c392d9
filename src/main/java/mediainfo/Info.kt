package mediainfo

/** The stream a player is ready with, as the status line shows it. */
class Info(@JvmField val decoder: VideoInfo, @JvmField val audio: AudioInfo) {
    override fun toString() = "$decoder · $audio"
}

/** The video track: [isHardware] tells whether a hardware decoder plays it. */
class VideoInfo(
    @JvmField val isHardware: Boolean,
    val codec: String,
    val mimeType: String,
    val resolution: String,
    val codecs: String
) {
    override fun toString() = "Video $mimeType $codecs $resolution, ${decoderName(isHardware, codec)}"
}

class AudioInfo(
    @JvmField val isHardware: Boolean,
    val codec: String,
    val mimeType: String,
    val codecs: String,
    val channelCount: Int
) {
    override fun toString() = "Audio $mimeType $codecs ${channelCount}ch, ${decoderName(isHardware, codec)}"
}

private fun decoderName(isHardware: Boolean, codec: String) =
    (if (isHardware) "HW " else "SW ") + codec.ifEmpty { "no decoder" }
