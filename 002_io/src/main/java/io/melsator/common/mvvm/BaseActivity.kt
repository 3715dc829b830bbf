/*
 * Abstract activity base that fills in an injected view-model factory at creation, so subclasses
 * can build their view models from it.
 */
package io.melsator.common.mvvm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.melsator.common.dagger.components.ActivityComponent
import javax.inject.Inject

abstract class BaseActivity: AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is already set when restored
        // fragments reach for it.
        ActivityComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

}
