package vodintent

/** What the VOD settings screen asks of its view model. */
sealed class VodIntent {
    object ClearMovies : VodIntent()
    object ClearSeries : VodIntent()
    class Reload : VodIntent()
    /** The preview-trailer switch was flipped to [enabled]. */
    class SetPreviewTrailer(val enabled: Boolean) : VodIntent()
}
