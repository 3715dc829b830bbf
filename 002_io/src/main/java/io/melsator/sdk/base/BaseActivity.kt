package io.melsator.sdk.base

import androidx.appcompat.app.AppCompatActivity
import io.melsator.sdk.MelsaTor
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

open class BaseActivity : AppCompatActivity(), KoinComponent {
    /**
     * Injection in subclasses resolves from MelsaTor's Koin container.
     */
    override fun getKoin(): Koin {
        return MelsaTor.koin
    }
}
