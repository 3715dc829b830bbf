/*
 * Async action that fetches organization settings to get the icon URL.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Async

internal object LoadOrgSettings : Async
