package io.melsator.common.session

import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager

/**
 * Detection helpers for whether a [SLRWatchPartySessionManager] or
 * [SLRWatchPartySession] is the stub variant or a real instance.
 */

/**
 * `true` when this manager is the [WatchPartySessionManagerStub].
 */
public fun SLRWatchPartySessionManager.isStub(): Boolean =
    this is WatchPartySessionManagerStub

/**
 * `true` when this session is the stub session.
 */
public fun SLRWatchPartySession.isStub(): Boolean =
    this is WatchPartySessionManagerStub.WatchPartySessionStub
