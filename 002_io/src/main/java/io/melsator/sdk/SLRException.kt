package io.melsator.sdk

/**
 * The error type the SDK's public calls throw or return in a failed Result. The code tells the
 * kind of failure; the message says what happened.
 */
class SLRException(
    val code: Code,
    override val message: String,
) : Exception(message) {

    enum class Code {
        /** A call needs MelsaTor.initializeApp to have run first. */
        SDK_IS_NOT_INITIALIZED,
        /** Any failure without a more specific code. */
        UNKNOWN,
        /** The ad request succeeded but returned no ad. */
        NO_FILL,
        /** An argument passed to the call is empty or malformed. */
        ARGUMENT_IS_NOT_VALID,
    }

    override fun toString(): String = "SLRException(code=$code, message=$message)"
}
