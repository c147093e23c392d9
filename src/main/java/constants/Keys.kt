package constants

import app.config.SecretKeys

/** The hidden values the player reads through config.Config, by the store's key. */
enum class Keys(val secret: SecretKeys) {
    /** Signs the stream addresses of channels with auth 1. */
    SIGNING_KEY(SecretKeys.HASH_SECRET)
}
