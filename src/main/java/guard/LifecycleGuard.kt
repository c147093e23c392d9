package guard

/** Held by the series details screen; nothing asks anything of it. */
class LifecycleGuard
