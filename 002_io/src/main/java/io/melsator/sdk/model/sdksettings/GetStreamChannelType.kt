package io.melsator.sdk.model.sdksettings

/**
 * Stream Chat channel types; the lowercase name is the type as Stream writes it in a cid
 * ("livestream:abc").
 */
enum class GetStreamChannelType {
    LIVESTREAM,
    MESSAGING,
    TEAM,
    GAMING,
    COMMERCE
}
