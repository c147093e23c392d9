package zinaplayer

/** The observer's action for onResume when none is given: nothing. */
object DefaultOnResume : () -> Unit {
    override fun invoke() {}
}
