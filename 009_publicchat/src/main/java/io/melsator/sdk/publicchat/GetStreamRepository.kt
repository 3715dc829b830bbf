package io.melsator.sdk.publicchat

/**
 * Log tag for messages written from this file.
 */
private const val TAG = "GetStreamImpl"
