package app.player

/** What the channels screen's player does when its position changes: nothing. */
object PlayerDefaults : () -> Unit {
    override fun invoke() {}
}
