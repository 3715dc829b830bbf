/*
 * Stateless singleton ViewEvent, so every use refers to one shared instance.
 */
package io.melsator.common.mvvm

object NavigateBackEvent : ViewEvent
