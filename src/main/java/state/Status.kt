package state

import domain.ServerResponse

/** Where the login stands. */
sealed class Status {
    object Loading : Status()
    object Idle : Status()
    /** An update is offered: where to get it and its version. */
    data class Activation(val updateAppUrl: String, val lastVersion: String?) : Status()
    data class Success(val response: ServerResponse) : Status()
    data class Error(val message: String) : Status()
}
