/*
 * Hosts the SDK's main screen, inflating activity_sdk_main after the base activity runs its own
 * creation steps.
 */
package io.melsator.sdk.main

import android.os.Bundle
import io.melsator.sdk.base.BaseActivity
import io.melsator.sdk.R

class MelsaTorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdk_main)
    }
}
