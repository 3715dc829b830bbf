package io.melsator.sdk

/**
 * An environment where SDK will work.
 */
enum class EnvType {
    /**
     * The environment for users.
     */
    PRODUCTION,

    /**
     * The environment for the test purpose.
     */
    STAGING
}
