package a9

/** The stored login key (prefs.KeyLoginPrefs), under the name the channels screen injects. */
typealias PrefsLive = prefs.KeyLoginPrefs
