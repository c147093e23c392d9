package com.cyleto.domain.model.live

/** The live channel (model.Channel), under the name the channels fetch uses. */
typealias Channel = model.Channel
