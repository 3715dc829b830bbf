package io.melsator.sdk.databinding

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingInflationTest {

    @Test
    fun inflatesSdkLayoutThroughItsBindingWithThemedValues() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme)

        val binding = SlrItemChatsHeaderBinding.inflate(LayoutInflater.from(context))

        val background = binding.chatsCreateFab.background as ColorDrawable
        assertEquals(context.getColor(R.color.slr_colorPrimary), background.color)
    }
}
