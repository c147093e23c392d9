package event

import state.Status

/** What the main view model is asked to do. */
sealed class Event {
    /** Logs in; the callbacks run once the answer (or the failure) is handled. */
    class Fetch(val onSuccess: () -> Unit, val onFailure: () -> Unit) : Event()
    class Refresh : Event()
    /** Logs in again (the server asked for it, or a session ran out). */
    object RefreshLogin : Event()
    data class SetStatus(val status: Status) : Event()
    data class SetLoading(val isLoading: Boolean) : Event()
    data class SetSaving(val isSaving: Boolean) : Event()
}
