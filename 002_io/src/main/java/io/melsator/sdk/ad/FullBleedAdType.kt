/*
 * Names three kinds of full-bleed ad placement.
 */
package io.melsator.sdk.ad

enum class FullBleedAdType {
    STANDARD,
    EXTERNAL,
    SPONSOR_FRAME,
}
