/*
 * Marker type for the events that SLREventBus carries.
 */
package io.melsator.common.eventbus

interface SLRSDKEvent
