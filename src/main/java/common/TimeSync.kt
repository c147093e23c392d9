package common

/**
 * Difference between the server's UTC clock and this device's, in seconds, and the server's
 * record time from the last login answer.
 */
object TimeSync {
    @Volatile
    var offset: Long = 0L

    @Volatile
    var serverTime: Long = 0L
}
