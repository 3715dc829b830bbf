package io.melsator.common.utils

import kotlinx.serialization.json.Json

/**
 * The SDK's shared kotlinx Json: server payloads may carry fields this version does not know, so
 * unknown keys are skipped and unknown enum values fall back to the property's default.
 */
val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    encodeDefaults = true
}
