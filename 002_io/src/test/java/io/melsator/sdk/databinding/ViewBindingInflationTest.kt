/*
 * Inflates generated view bindings through an inflater whose context wraps the application in the
 * SDK theme. It checks that a binding's fields are the very view objects found by id in its root.
 * A Material colour attribute must resolve to the SDK's own colour resource. Bindings reached
 * through an included layout must resolve to the same instances as a lookup on the root.
 */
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
        // The theme wrapper is what lets `colorPrimary` resolve from `MelsaTorSDK_AppTheme`. The
        // bare application context carries no SDK theme.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme)

        val binding = SlrItemChatsHeaderBinding.inflate(LayoutInflater.from(context))

        // `assertSame` checks identity, so the binding field must be the object in the tree, not a
        // copy.
        assertSame(binding.chatsCreateFab, binding.root.findViewById(R.id.chatsCreateFab))
        assertEquals(
            context.getColor(R.color.slr_colorPrimary),
            MaterialColors.getColor(binding.chatsCreateFab, com.google.android.material.R.attr.colorPrimary)
        )
    }

    /** The new-chat screen finds its search views on its own root, as the country picker on its included layout. */
    @Test
    fun searchViewsBindOnTheNewChatScreenAndTheCountryPicker() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme)

        val newChat = SlrFragmentMessagingInviteBinding.inflate(LayoutInflater.from(context))
        val picker = SlrFragmentCountrypickerBinding.inflate(LayoutInflater.from(context))

        // `bind(newChat.root)` searches that root for the search layout's ids. The picker instead
        // reaches them through the generated field of its included layout.
        assertSame(newChat.root.findViewById<android.view.View>(R.id.slSearchET), SlrLayoutSearchBinding.bind(newChat.root).slSearchET)
        assertSame(picker.root.findViewById<android.view.View>(R.id.slSearchET), picker.slSearchContainer.slSearchET)
    }
}
