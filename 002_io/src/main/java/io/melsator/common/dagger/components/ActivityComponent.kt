package io.melsator.common.dagger.components

import dagger.Component
import io.melsator.common.mvvm.BaseActivity
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.twitter.TweetPhotoActivity
import io.melsator.sdk.twitter.TweetPlayerActivity

@Component(dependencies = [MelsaTorComponent::class])
internal interface ActivityComponent {

    companion object {
        /**
         * Builds a new component from MelsaTor.component on every call, and injects only
         * BaseActivity's own members, not fields declared in subclasses.
         */
        internal fun inject(activity: BaseActivity) {
            DaggerActivityComponent.builder()
                .melsaTorComponent(MelsaTor.component)
                .build()
                .inject(activity)
        }
    }

    fun inject(activity: BaseActivity)

    fun inject(activity: TweetPlayerActivity)

    fun inject(activity: TweetPhotoActivity)
}
