/*
 * Holds the default 16:9 media aspect ratio, about 1.78.
 */
package io.melsator.sdk.predictions.factoid.view

private const val DEFAULT_ASPECT_RATIO = 16.0 / 9.0
