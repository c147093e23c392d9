package zinaplayer

/** The observer's action for onCreate when none is given: nothing. */
object DefaultOnCreate : () -> Unit {
    override fun invoke() {}
}
