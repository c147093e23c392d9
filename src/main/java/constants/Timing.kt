package constants

import common.TimeSync

object Timing {
    /** Seconds the server's clock is ahead of this device's (TimeSync, set at login). */
    val SERVER_OFFSET: Long
        get() = TimeSync.offset
}
