/*
 * Injects fragments with the objects that MelsaTorComponent exposes. Each companion helper builds
 * a fresh FragmentComponent around MelsaTor.component and then injects the fragment's members, so
 * MelsaTor.component must be set before any helper is called. Which overload runs depends on the
 * fragment's static type at the call site.
 */
package io.melsator.common.dagger.components

import dagger.Component
import io.melsator.common.mvvm.BaseFragment
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.MelsaTorBaseFragment
import io.melsator.sdk.overlay.NavHostOverlayFragment

/**
 * Only types that MelsaTorComponent exposes through its getter methods can be injected here.
 */
@Component(dependencies = [MelsaTorComponent::class])
interface FragmentComponent {

    companion object {
        internal fun inject(fragment: BaseFragment) {
            DaggerFragmentComponent.builder()
                .melsaTorComponent(MelsaTor.component)
                .build()
                .inject(fragment)
        }

        internal fun inject(fragment: MelsaTorBaseFragment) {
            DaggerFragmentComponent.builder()
                .melsaTorComponent(MelsaTor.component)
                .build()
                .inject(fragment)
        }

        internal fun inject(fragment: NavHostOverlayFragment) {
            DaggerFragmentComponent.builder()
                .melsaTorComponent(MelsaTor.component)
                .build()
                .inject(fragment)
        }
    }

    fun inject(fragment: BaseFragment)

    fun inject(fragment: MelsaTorBaseFragment)

    fun inject(fragment: NavHostOverlayFragment)
}
