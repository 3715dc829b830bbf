package io.melsator.common.mvvm

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow

/**
 * Base of the screens written before the Koin container: the SDK's base fragment (theme, session,
 * loader, errors) plus what those screens had injected, now taken from the SDK's container, and the
 * BaseView that a ResourceStateObserver reports to.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) :
    io.melsator.sdk.base.BaseFragment(contentLayoutId), BaseView {

    /**
     * Builds each view model a screen asks for (`by viewModels { viewModelFactory }`) from the
     * container's definition of its class.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = getKoin().get(modelClass.kotlin)
    }

    /**
     * The server no longer accepts the session: sign the user out. Screens shown before sign-in
     * override this to do nothing.
     */
    override fun onLogout() {
        session.logout()
    }

    /**
     * Collects flow while the view is started / resumed (the flow-first form these screens call).
     */
    @JvmName("collectWhenStartedOf")
    protected fun <T> collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) =
        flow.collectWhenStarted(block)

    @JvmName("collectWhenResumedOf")
    protected fun <T> collectWhenResumed(flow: Flow<T>, block: suspend (T) -> Unit) =
        flow.collectWhenResumed(block)
}
