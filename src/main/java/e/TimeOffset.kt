package e

/** The server clock's offset (TimeSync), under the name the channels screen moves it by. */
typealias TimeOffset = common.TimeSync
