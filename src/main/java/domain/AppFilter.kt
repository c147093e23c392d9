package domain

/** The app filter of the login answer (its download value). */
data class AppFilter(val value: String?)
