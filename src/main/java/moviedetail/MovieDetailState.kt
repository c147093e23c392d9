package moviedetail

/** The movie details screen: whether it loads, and the last favourite message (null: none). */
data class MovieDetailState(val loading: Boolean = false, val message: String? = null) {
    /** The defaults form for Java: a set bit of [mask] (1 loading, 2 message) takes the default. */
    constructor(loading: Boolean, message: String?, mask: Int, marker: Any?) :
        this(if (mask and 1 != 0) false else loading, if (mask and 2 != 0) null else message)
}
