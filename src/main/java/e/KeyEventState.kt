package e

/** The flag a screen raises while it hands a key back to the activity (DispatchState). */
typealias KeyEventState = dispatch.DispatchState
