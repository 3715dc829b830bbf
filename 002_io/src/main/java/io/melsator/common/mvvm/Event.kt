package io.melsator.common.mvvm

/**
 * Wraps a value sent through LiveData that must be acted on once, e.g. navigation: the first
 * getContentIfNotHandled returns it, later calls return null; peekContent always returns it.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
