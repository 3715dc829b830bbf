package io.melsator.sdk.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.color.MaterialColors
import io.melsator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingInflationTest {

    @Test
    fun inflatesSdkLayoutThroughItsBindingWithThemedValues() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme)

        val binding = SlrItemChatsHeaderBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.chatsCreateFab, binding.root.findViewById(R.id.chatsCreateFab))
        assertEquals(
            context.getColor(R.color.slr_colorPrimary),
            MaterialColors.getColor(binding.chatsCreateFab, com.google.android.material.R.attr.colorPrimary)
        )
    }
}
