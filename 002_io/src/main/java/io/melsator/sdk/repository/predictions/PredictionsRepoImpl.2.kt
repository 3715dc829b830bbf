package io.melsator.sdk.repository.predictions

private const val TAG = "PredictionsRepoImpl"
/**
 * Delays and the timeout below are in milliseconds, e.g. 30_000L is 30 seconds.
 */
private const val INITIAL_DELAY = 30_000L
private const val PREDICTIONS_BANNER_DELAY = 5_000L
private const val PICK_HISTORY_DELAY = 5_000L
private const val RESTORE_SUBSCRIPTION_TIMEOUT = 5_000L
private const val UNSET_EVENT_ID = -1L
private const val HISTORY_PAGE_SIZE = 30
