/*
 * Drives the launch button and its menu: fills the menu with the overlay entries, opens and closes
 * it, keeps its state across view rebuilds and, when the host allows it, lets the user drag the
 * launch button to the top or the bottom of its edge. Drag events (DragEvent actions) and the new
 * button position go to the listener, so the screen can move what sits beside the button.
 */
package io.melsator.sdk.main.menu

import android.content.ClipData
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.model.sdksettings.SdkOverlay

internal class MelsaTorMenuHandler(
    private val launchButton: View,
    private val menuView: MenuView,
    openOverlay: (SdkOverlay) -> Unit,
    closeMenu: () -> Unit,
    private val dragListener: OnDragButtonListener
) {

    interface OnDragButtonListener {
        /**
         * action is the DragEvent action of the launch button's drag.
         */
        fun onDragButton(event: Int)

        fun onButtonPosition(position: ButtonPosition)
    }

    private val adapter = MenuSubItemsAdapter(
        isMenuLabelsPortraitVisible = true,
        onItemClick = openOverlay,
        onClose = closeMenu
    )

    var buttonPosition: ButtonPosition = ButtonPosition.Bottom
        private set

    val isMenuShown: Boolean
        get() = menuView.isMenuShown().get()

    /**
     * True while the user scrolls the menu and until the scroll settles.
     */
    var isMenuJustScrolled: Boolean = false
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            isMenuJustScrolled = newState != RecyclerView.SCROLL_STATE_IDLE
        }
    }

    init {
        menuView.menuList.adapter = adapter
        menuView.menuList.addOnScrollListener(scrollListener)
    }

    fun setMenuItems(items: List<MenuItem>) {
        adapter.setItems(items)
    }

    fun setMenuLabelsPortraitVisible(portraitLabelsVisible: Boolean) {
        adapter.isMenuLabelsPortraitVisible = portraitLabelsVisible
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * With value set, a long press on the launch button starts dragging it; dropping it in the
     * upper half of its parent moves it to the top, in the lower half to the bottom.
     */
    fun setMainButtonDraggable(value: Boolean) {
        val parent = launchButton.parent as? View ?: return
        if (value) {
            launchButton.setOnLongClickListener { button ->
                button.startDragAndDrop(ClipData.newPlainText("", ""), View.DragShadowBuilder(button), null, 0)
            }
            parent.setOnDragListener { target, event ->
                dragListener.onDragButton(event.action)
                if (event.action == DragEvent.ACTION_DROP) {
                    setButtonPosition(if (event.y < target.height / 2f) ButtonPosition.Top else ButtonPosition.Bottom)
                }
                true
            }
        } else {
            launchButton.setOnLongClickListener(null)
            parent.setOnDragListener(null)
        }
    }

    private fun setButtonPosition(position: ButtonPosition) {
        if (position == buttonPosition) return
        buttonPosition = position
        (launchButton.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            if (position == ButtonPosition.Top) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            } else {
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            launchButton.layoutParams = params
        }
        menuView.setMenuPosition(position)
        dragListener.onButtonPosition(position)
    }

    /**
     * Returns whether the menu opened (false when it already was open).
     */
    fun showMenu(): Boolean = menuView.showMenu(true)

    /**
     * Returns whether the menu closed (false when it already was closed).
     */
    fun hideMenu(): Boolean = menuView.showMenu(false)

    fun saveInstanceState(args: Bundle) {
        args.putBoolean(MENU_OPENED, isMenuShown)
        args.putString(BUTTON_POSITION, buttonPosition.name)
    }

    fun resetState(savedInstanceState: Bundle) {
        savedInstanceState.getString(BUTTON_POSITION)?.let { setButtonPosition(ButtonPosition.valueOf(it)) }
        menuView.showMenu(savedInstanceState.getBoolean(MENU_OPENED))
    }

    fun release() {
        setMainButtonDraggable(false)
        menuView.menuList.removeOnScrollListener(scrollListener)
        menuView.menuList.adapter = null
    }

    private companion object {
        const val MENU_OPENED = "menuOpened"
        const val BUTTON_POSITION = "buttonPosition"
    }
}
