package io.melsator.common.client

import com.voximplant.sdk.client.IClient

/**
 * 🔥 **CallClientWrapper**
 *
 * Tek amaç: Voximplant `IClient` objesini taşımak.
 */
class CallClientWrapper(
    val voximplantClient: IClient
)
