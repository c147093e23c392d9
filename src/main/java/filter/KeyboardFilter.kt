package filter

/** A language or genre a search can be narrowed to. */
data class KeyboardFilter(val id: String, val name: String)
