package zinaplayer

/** The observer's action for onStop when none is given: nothing. */
object DefaultOnStop : () -> Unit {
    override fun invoke() {}
}
