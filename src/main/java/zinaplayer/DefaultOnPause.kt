package zinaplayer

/** The observer's action for onPause when none is given: nothing. */
object DefaultOnPause : () -> Unit {
    override fun invoke() {}
}
