package filter

/** Filters every search starts with. */
object KeyboardFilters {
    /** No language or genre chosen: everything matches. */
    @JvmField
    val DEFAULT = KeyboardFilter("", "All")
}
