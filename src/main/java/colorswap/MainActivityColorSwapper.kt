package colorswap

/** The listener the movies and series screens tint the background through; null elsewhere. */
object MainActivityColorSwapper {
    var listener: ColorSwapListener? = null
}
