/*
 * A single shared ViewEvent instance with no data, visible only inside this module.
 */
package io.melsator.sdk.twitter

import io.melsator.common.mvvm.ViewEvent

/**
 * Being an object, every use is the same instance, so equality checks always match.
 */
internal object NewTweetEvent : ViewEvent
