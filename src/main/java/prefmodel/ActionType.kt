package prefmodel

/** What a settings row does: flip a switch, or run its action. */
sealed class ActionType {
    class WithSwitch(var enabled: Boolean) : ActionType()
    object Action : ActionType()
}
