package util

/** Load status of a list. */
sealed class Event {
    object Loading : Event()
    data class Failure(val error: String) : Event()
    object Success : Event()
    object Empty : Event()
}
