package zinaplayer

/** The observer's action for onStart when none is given: nothing. */
object DefaultOnStart : () -> Unit {
    override fun invoke() {}
}
