package jb

/** The channels screen's mode, under the name the key handling reads. */
typealias ScreenState = screen.ScreenMode
