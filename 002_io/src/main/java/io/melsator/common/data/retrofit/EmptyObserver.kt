/*
 * An RxJava observer that drops every item, completion and error, for calls whose outcome is not
 * needed.
 */
package io.melsator.common.data.retrofit

import io.reactivex.observers.DefaultObserver

class EmptyObserver<T : Any> : DefaultObserver<T>() {
    companion object {
        private const val TAG = "EmptyObserver"
    }

    override fun onNext(t: T) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {}
}
