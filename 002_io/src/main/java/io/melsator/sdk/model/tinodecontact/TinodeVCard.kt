/*
 * Pairs a required public card with a nullable private part; the backticks let Kotlin use the
 * keywords public and private as property names.
 */
package io.melsator.sdk.model.tinodecontact

data class TinodeVCard(
    val `public`: TinodeVCardPublic,
    val `private`: TinodeVCardPrivate?,
)
