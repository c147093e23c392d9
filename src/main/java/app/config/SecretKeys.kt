package app.config

/** Names of the hidden values SecretStore hands out. */
enum class SecretKeys {
    HASH_SECRET
}
