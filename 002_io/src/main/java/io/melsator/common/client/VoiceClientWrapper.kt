/*
 * Holds one Voximplant IClient so it can be injected as a single wrapped value.
 */
package io.melsator.common.client

import com.voximplant.sdk.client.IClient

class VoiceClientWrapper(
    val voximplantClient: IClient
)
