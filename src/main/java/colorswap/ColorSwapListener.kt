package colorswap

/** Tints the screen background from a colour of the focused content. */
interface ColorSwapListener {
    fun animateNavColor(fromColor: Int)
}
