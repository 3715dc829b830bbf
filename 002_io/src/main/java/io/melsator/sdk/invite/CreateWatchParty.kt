/*
 * A single shared Async object that carries no data at all.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Async

object CreateWatchParty : Async
