/*
 * Serializable enum with two values, LEFT and RIGHT.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
public enum class SponsorFrameAlignment { LEFT, RIGHT }
