/*
 * A view event carrying a Topic, with share false unless set.
 */
package io.melsator.sdk.calls.recent

import io.melsator.common.mvi.ViewEvent
import io.melsator.sdk.model.messaging.Topic

data class NewTopic(val topic: Topic, val share: Boolean = false) : ViewEvent
