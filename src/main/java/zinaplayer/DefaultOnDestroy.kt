package zinaplayer

/** The observer's action for onDestroy when none is given: nothing. */
object DefaultOnDestroy : () -> Unit {
    override fun invoke() {}
}
