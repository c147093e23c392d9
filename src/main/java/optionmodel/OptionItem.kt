package optionmodel

/** One choice of an options list, e.g. a subtitle. */
data class OptionItem(val id: String, val title: String, val selected: Boolean = false)
