package io.melsator.sdk.repository.analytics

/**
 * File-private, so it cannot clash with a TAG constant declared in another file of this package.
 */
private const val TAG = "AnalyticsUploader"
