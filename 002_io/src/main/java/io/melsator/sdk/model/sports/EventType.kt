/*
 * The sport of an event, which picks the statistics screens and data it gets. Stored by name.
 */
package io.melsator.sdk.model.sports

enum class EventType {
    Baseball, Basketball, Hockey, Soccer, Football, Golf
}
