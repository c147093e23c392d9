package mappers

import filter.KeyboardFilter

/** A keyboard filter as the search request names it: its id, empty for "All". */
fun toVodFilter(filter: KeyboardFilter): String = filter.id
