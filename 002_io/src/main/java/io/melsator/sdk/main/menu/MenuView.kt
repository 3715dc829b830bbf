/*
 * The launch button's menu: a list of overlay entries beside the button, horizontal in portrait
 * and vertical in landscape, which opens from and closes towards the button's position.
 */
package io.melsator.sdk.main.menu

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import java.util.concurrent.atomic.AtomicBoolean

class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val menuShown = AtomicBoolean(false)

    /**
     * The list of entries; its adapter is set by the menu handler.
     */
    val menuList = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(
            context,
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RecyclerView.VERTICAL
            } else {
                RecyclerView.HORIZONTAL
            },
            false
        )
    }

    var menuPosition: ButtonPosition = ButtonPosition.Bottom
        private set

    init {
        addView(menuList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        gone()
    }

    /**
     * Whether the menu is open; the same instance is updated as the menu opens and closes.
     */
    fun isMenuShown(): AtomicBoolean = menuShown

    /**
     * Lines the list up with the launch button at the given position.
     */
    fun setMenuPosition(position: ButtonPosition) {
        menuPosition = position
        (menuList.layoutParams as LayoutParams).gravity = when (position) {
            ButtonPosition.Top -> Gravity.TOP or Gravity.END
            ButtonPosition.Bottom -> Gravity.BOTTOM or Gravity.END
        }
        menuList.requestLayout()
    }

    /**
     * Opens (true) or closes (false) the menu; returns whether that changed anything.
     */
    fun showMenu(show: Boolean): Boolean {
        if (!menuShown.compareAndSet(!show, show)) return false
        if (show) visible() else gone()
        return true
    }
}
