package channel

/** The live channel (model.Channel), under the name the channels view model uses. */
typealias Channel = model.Channel
