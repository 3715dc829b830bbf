package io.melsator.sdk.calls.participants

/**
 * Zero also matches RecyclerView's default getItemViewType result.
 */
private const val VIEW_TYPE_DATA = 0
