package playerevents

import subtitles.Subtitle

/** What a player screen asks its player view model to play. */
sealed class PlayerEvent {
    class SetSubtitles(val subtitles: List<Subtitle>?) : PlayerEvent()
    class PlayUrl(val url: String) : PlayerEvent()
}
