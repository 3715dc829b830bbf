/*
 * Contract for types that expose two nullable sponsor logo strings, classic and transparent.
 */
package io.melsator.sdk.model.games

interface SponsorLogoInterface {
    val classicLogo: String?
    val transparentLogo: String?
}
