package io.melsator.sdk.base

import androidx.appcompat.app.AppCompatActivity
import io.melsator.sdk.MelsaTor
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

open class MelsaTorBaseActivity : AppCompatActivity(), KoinComponent {
    /**
     * Resolves dependencies from MelsaTor.koin instead of the default global Koin context.
     */
    override fun getKoin(): Koin {
        return MelsaTor.koin
    }
}
