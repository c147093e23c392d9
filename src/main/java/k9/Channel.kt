package k9

/** The live channel (model.Channel), under the name the channels collector uses. */
typealias Channel = model.Channel
