/*
 * Shows a list of notifications in a RecyclerView, using one of four row layouts chosen by each
 * notification's type. Data comes in through setItems or updateItems and is removed through
 * clearItems or getItemAndRemove; all of them change one in-place list that the binding code reads
 * by position. updateItems puts call-type items first, then either replaces the list or applies a
 * DiffUtil diff matched on sourceUniqueId. onCreateViewHolder builds the holder for the view type
 * and fixes its landscape width, onBindViewHolder passes the item to that holder's bind, and every
 * holder sends clicks to the shared listener. The predictions holder also reads the overlay height
 * to set its padding and, in landscape, animates its width.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationBinding
import io.melsator.sdk.databinding.SlrItemNotificationCustomBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionsBinding
import io.melsator.sdk.databinding.SlrItemNotificationWatchPartyBinding
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.avatarName
import io.melsator.sdk.model.notifications.avatarUrl
import io.melsator.sdk.model.notifications.customBuilder
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.isCallType
import io.melsator.sdk.predictions.view.load
import io.melsator.sdk.profile.loadUserAvatar

/**
 * getOverlayHeight is read only by the predictions holder: once when each such holder is created,
 * and again 100 ms later if the first read returned 0 or less.
 */
class NotificationsAdapter(
    val getOverlayHeight: () -> Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids shared by getItemViewType and onCreateViewHolder; onCreateViewHolder throws
     * for any id that is not one of these.
     */
    companion object {
        private const val NOTIFICATION_VIEW_TYPE = 1

        private const val WATCH_PARTY_CALL_VIEW_TYPE = 2

        private const val NOTIFICATION_CUSTOM_VIEW_TYPE = 3

        private const val NOTIFICATION_PREDICTIONS_VIEW_TYPE = 4
    }

    /**
     * The single backing list, changed in place by every mutator; getItemsList hands out this same
     * object, and updateItems passes it to the diff callback as the old list.
     */
    private val listItems: MutableList<Notification> = mutableListOf()

    /**
     * Click handlers read this when the click happens, not when the row is bound, so a listener
     * set after binding still receives clicks; while it is null, clicks are ignored.
     */
    var listener: OnItemInteractionListener? = null

    /**
     * WatchParty, Custom and Prediction each get their own layout, and every other type shares the
     * generic notification layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        return when (item.type) {
            NotificationType.WatchParty -> WATCH_PARTY_CALL_VIEW_TYPE
            NotificationType.Custom -> NOTIFICATION_CUSTOM_VIEW_TYPE
            NotificationType.Prediction -> NOTIFICATION_PREDICTIONS_VIEW_TYPE
            else -> NOTIFICATION_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            NOTIFICATION_VIEW_TYPE -> {
                NotificationViewHolder(
                    SlrItemNotificationBinding.inflate(inflater, parent, false)
                )
            }

            WATCH_PARTY_CALL_VIEW_TYPE -> {
                NotificationCallViewHolder(
                    SlrItemNotificationWatchPartyBinding.inflate(inflater, parent, false)
                )
            }

            NOTIFICATION_CUSTOM_VIEW_TYPE -> {
                NotificationCustomViewHolder(
                    SlrItemNotificationCustomBinding.inflate(inflater, parent, false)
                )
            }

            NOTIFICATION_PREDICTIONS_VIEW_TYPE -> {
                NotificationPredictionsViewHolder(
                    SlrItemNotificationPredictionsBinding.inflate(inflater, parent, false)
                )
            }

            else -> throw RuntimeException("Invalid ViewHolder type: $viewType")
        }

        // In landscape, every row except predictions gets the fixed landscape width. Predictions
        // rows are skipped because their holder's init block has already set a different landscape
        // width, which this block would overwrite.
        if (!holder.itemView.context.isScreenPortrait() && viewType != NOTIFICATION_PREDICTIONS_VIEW_TYPE) {
            holder.itemView.apply {
                val layoutParams = holder.itemView.layoutParams

                val defaultWidth = holder.itemView.context
                    .resources
                    .getDimension(R.dimen.slr_notification_landscape_width)

                // getDimension returns a float pixel value, and toInt truncates any fraction.
                layoutParams.width = defaultWidth.toInt()

                // Assigning the params back, not just changing the width field, makes the view
                // request a new layout.
                this.layoutParams = layoutParams
            }
        }

        return holder
    }

    /**
     * The holder classes are separate types, so exactly one of these checks matches for any holder
     * this adapter created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItems[position]

        if (holder is NotificationViewHolder) {
            holder.bind(item)
        }

        if (holder is NotificationCallViewHolder) {
            holder.bind(item)
        }

        if (holder is NotificationPredictionsViewHolder) {
            holder.bind(item)
        }

        if (holder is NotificationCustomViewHolder) {
            holder.bind(item)
        }
    }

    override fun getItemCount() = listItems.size

    fun getItem(position: Int) = listItems[position]

    /**
     * The list is replaced only when the incoming list has at least one element (by equals) that
     * is not already present. For example, current [a, b, c] and new [a, b] gives no change, and
     * an empty new list also leaves the contents as they are.
     */
    fun setItems(listItems: List<Notification>) {
        if (!this.listItems.containsAll(listItems)) {
            this.listItems.clear()
            this.listItems.addAll(listItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the live backing list, so later adapter changes show through it.
     */
    fun getItemsList(): List<Notification> = listItems

    /**
     * Removes every element equal to any given notification and returns true if at least one was
     * removed. It redraws the whole list even when nothing was removed.
     */
    fun clearItems(notifications: List<Notification>): Boolean {
        val result = listItems.removeAll(notifications)
        notifyDataSetChanged()
        return result
    }

    /**
     * apply runs after removeAt, so the removal is announced for the same position and the removed
     * item is returned. An out-of-range position throws before anything is announced.
     */
    fun getItemAndRemove(position: Int): Notification {
        return listItems.removeAt(position).apply {
            notifyItemRemoved(position)
        }
    }

    /**
     * Update notifications list
     * @return true if the list was empty before the update
     */
    fun updateItems(listItems: List<Notification>): Boolean {
        // On an empty adapter the sorted list goes through setItems. If the input is also empty,
        // nothing is added, but the method still returns true.
        return if (itemCount == 0) {
            setItems(listItems.sortedBy { !isCallType(it.type) })
            true
        } else {
            // sortedBy on a Boolean key puts false before true, so items where isCallType is true
            // come first. The sort is stable, so each group keeps its incoming order.
            val sortedItems = listItems.sortedBy { !isCallType(it.type) }

            // The diff must be computed before the list is replaced, because oldList is
            // this.listItems itself, which is cleared and refilled in place.
            val diffResult = DiffUtil.calculateDiff(
                NotificationDiffUtilCallback(this.listItems, sortedItems)
            )

            // The list is refilled before the diff is dispatched, so that when RecyclerView
            // rebinds changed rows, listItems already holds the new items at the new positions.
            this.listItems.clear()
            this.listItems.addAll(sortedItems)
            diffResult.dispatchUpdatesTo(this)

            false
        }
    }

    /**
     * Inner class so that bind can reach the adapter's listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class NotificationViewHolder(val binding: SlrItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Returning false leaves the touch unconsumed, so the click listener set in bind still
            // fires.
            binding.root.setOnTouchListener { _, _ ->
                false
            }
        }

        fun bind(data: Notification) {

            binding.apply {
                slNotifTitleTV.text = data.title
                slNotifTitleTV.visibleIf(data.title.isNullOrEmpty().not())

                slNotifDescriptionTV.text = data.description

                // The constraints are cloned from the current layout on every bind, and both
                // branches set the title's vertical constraints explicitly, because a recycled row
                // may still have the other case's constraints. With no description, the title is
                // centred against the icon; otherwise the title is pinned 4f.dp below the parent
                // top and its bottom constraint is cleared.
                val set = ConstraintSet()
                set.clone(binding.slNotification)
                if (data.description.isNullOrEmpty()) {
                    set.connect(slNotifTitleTV.id, ConstraintSet.TOP, slNotifIconIV.id, ConstraintSet.TOP)
                    set.connect(slNotifTitleTV.id, ConstraintSet.BOTTOM, slNotifIconIV.id, ConstraintSet.BOTTOM)
                } else {
                    set.connect(slNotifTitleTV.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 4f.dp)
                    set.clear(slNotifTitleTV.id, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.slNotification)
                slNotifDescriptionTV.visibleIf(data.description.isNullOrEmpty().not())

                // Icon precedence: an avatar name loads the user avatar (with the URL, which may
                // be null); otherwise a URL loads with the type icon as placeholder; otherwise the
                // type icon is shown. Only when there is no icon object at all does the row get a
                // type-coloured background tint.
                val icon = data.notificationIcon
                if (icon != null) {
                    if (icon.avatarName != null) {
                        slNotifIconIV.loadUserAvatar(icon.avatarUrl, icon.avatarName)
                    } else if (icon.avatarUrl  != null) {
                        slNotifIconIV.loadUrl(icon.avatarUrl!!, placeholder = getIcon(data.type))
                    } else {
                        slNotifIconIV.setImageResource(getIcon(data.type))
                    }
                    // Clears any tint left by a previously bound row, so it does not show behind
                    // the loaded image.
                    slNotifIconIV.backgroundTintList = null
                } else {
                    slNotifIconIV.setImageResource(getIcon(data.type))
                    slNotifIconIV.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, getColor(data.type))
                    )
                }

                // The listener is reset on every bind so that the click reports the notification
                // currently shown in this row.
                slNotification.setOnClickListener {
                    listener?.onNotificationClick(data)
                }
            }
        }

        /**
         * The when has no else branch, so this compiles only while it covers every
         * NotificationType value; a new type must be added here and in getColor.
         */
        @DrawableRes
        private fun getIcon(type: NotificationType): Int {
            return when (type) {
                NotificationType.Chat -> R.drawable.slr_ic_chat
                NotificationType.WatchParty -> R.drawable.slr_ic_watch_party_centered
                NotificationType.Inplay -> R.drawable.slr_ic_betting
                NotificationType.Universal -> R.drawable.slr_ic_chat
                NotificationType.Alert -> R.drawable.slr_ic_chat
                NotificationType.Twitter -> R.drawable.slr_ic_twitter
                NotificationType.Custom, NotificationType.Prediction -> 0
                NotificationType.WaveReply,
                NotificationType.ArrivingFriend -> R.drawable.slr_ic_profile
            }
        }

        /**
         * Returns a colour resource id that bind resolves through ContextCompat.getColor for the
         * icon's background tint.
         */
        @ColorRes
        private fun getColor(type: NotificationType): Int {
            return when (type) {
                NotificationType.Chat -> R.color.slr_primaryBlue
                NotificationType.WatchParty,
                NotificationType.Prediction -> android.R.color.transparent
                NotificationType.Inplay -> R.color.slr_orange
                NotificationType.Universal -> R.color.slr_primaryBlue
                NotificationType.Alert -> R.color.slr_primaryBlue
                NotificationType.Twitter -> R.color.slr_twitter
                NotificationType.WaveReply,
                NotificationType.ArrivingFriend -> R.color.slr_primaryBlue
                NotificationType.Custom -> 0
            }
        }

    }

    /**
     * Receives only WatchParty items from getItemViewType. Unlike the generic holder, it does not
     * hide an empty title or description.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class NotificationCallViewHolder(val binding: SlrItemNotificationWatchPartyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnTouchListener { _, _ ->
                false
            }
        }

        fun bind(data: Notification) {

            binding.apply {
                slNotifTitleTV.text = data.title
                slNotifDescriptionTV.text = data.description

                when (data.type) {
                    // Both the avatar URL and the name may be null here, because notificationIcon
                    // itself may be null.
                    NotificationType.WatchParty -> {
                        slNotifIconIV.loadUserAvatar(
                            imgUrl = data.notificationIcon?.avatarUrl,
                            fullName = data.notificationIcon?.avatarName)
                    }
                    else -> {
                        slNotifIconIV.setImageResource(R.drawable.slr_ic_watch_party_centered)
                    }
                }

                root.setOnClickListener {
                    listener?.onNotificationClick(data)
                }
            }
        }
    }

    /**
     * The constructor parameter is not stored; the binding field below is rebuilt over the same
     * itemView and is what the rest of the holder uses.
     */
    inner class NotificationPredictionsViewHolder(
        binding: SlrItemNotificationPredictionsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val binding = SlrItemNotificationPredictionsBinding.bind(itemView)

        /**
         * This runs once per holder, not once per bind. In portrait, if the overlay height is not
         * yet known, the row stays hidden and the padding is retried after 100 ms using whatever
         * height is reported then. In landscape, the root width is set from the predictions
         * landscape dimension and the parts are shown at once.
         */
        init {
            if (itemView.context.isScreenPortrait()) {
                if (getOverlayHeight() > 0) {
                    setPadding()
                    setNotificationVisible(true)
                } else {
                    setNotificationVisible(false)

                    itemView.postDelayed({
                        setPadding()
                        setNotificationVisible(true)
                    }, 100)
                }
            } else {
                binding.root.layoutParams.apply {
                    width = itemView.resources
                        .getDimensionPixelSize(R.dimen.slr_predictions_notification_landscape_width)
                }.let { binding.root.layoutParams = it }

                setNotificationVisible(true)
            }
        }

        fun bind(data: Notification) {
            with(binding) {
                slrQuestionText.text = data.title

                // The as String? cast throws if the meta "icon" entry is a non-String value; a
                // missing meta or entry falls through to the empty-string fallback.
                slrNotificationIcon.load(data.notificationIcon?.meta?.get("icon") as String? ?: "")

                // dataJson has every double quote stripped before parsing. For example, the raw
                // text "\"#FF0000\"" becomes #FF0000 and tints the first layer of both
                // backgrounds. A null or unparsable value makes runCatching yield null, so no tint
                // is applied. Both backgrounds are cast to LayerDrawable.
                runCatching { Color.parseColor(data.dataJson?.replace("\"", "")) }
                    .getOrNull()
                    ?.let { color ->
                        (slNotification.background as LayerDrawable)
                            .getDrawable(0)
                            .setTint(color)
                        (slrLeftSide.background as LayerDrawable)
                            .getDrawable(0)
                            .setTint(color)
                    }

                slNotification.setOnClickListener { listener?.onNotificationClick(data) }
            }

            // On every landscape bind, the parts are hidden and the work is posted, so the
            // question text has been laid out and its measured width can be read. The root width
            // then grows from 0 to the landscape notification width over 300 ms.
            if (itemView.context.isScreenPortrait().not()) {
                with(binding) {
                    // Hide all Notification parts.
                    slNotification.invisible()
                    slrNotificationIcon.invisible()
                    slrLeftSide.invisible()

                    // Start Notification animation.
                    itemView.post {

                        val maxWidth = root.context.resources
                            .getDimension(R.dimen.slr_notification_landscape_width).toInt()
                        val textWidth = slrQuestionText.width

                        ValueAnimator.ofInt(0, maxWidth).apply {
                            duration = 300

                            addListener(object : AnimatorListenerAdapter() {
                                // The text width is frozen at its measured value, and its start
                                // constraint is removed, so the text keeps its size while the
                                // container widens around it.
                                override fun onAnimationStart(animation: Animator) {
                                    // Show all Notification parts.
                                    slNotification.visible()
                                    slrLeftSide.visible()

                                    // Set desired "wrap_content" width for TextView.
                                    with(slrQuestionText) {
                                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                                            width = textWidth
                                            startToStart = ConstraintSet.UNSET
                                        }.let { layoutParams = it }
                                    }
                                }
                            })

                            // The icon appears only on frames where the animated width is above
                            // the 73f.dp threshold. The root's layout params are reassigned on
                            // each frame so that every new width is laid out.
                            addUpdateListener {
                                val animatedValue = animatedValue as Int

                                // Show or hide Icon.
                                slrNotificationIcon.visibleIf(animatedValue > 73f.dp)

                                // Set actual width value.
                                with(root) {
                                    layoutParams.apply { width = animatedValue }
                                        .let { layoutParams = it }
                                }
                            }
                        }.start()
                    }
                }
            }
        }

        /**
         * Keeps the background, icon and left side in the same visibility state.
         */
        private fun setNotificationVisible(isVisible: Boolean) {
            binding.slNotification.visibleIf(isVisible)
            binding.slrNotificationIcon.visibleIf(isVisible)
            binding.slrLeftSide.visibleIf(isVisible)
        }

        /**
         * Bottom padding is the overlay height minus the top-margin dimension. For example, an
         * overlay of 600 px and a margin of 40 px give 560 px.
         */
        private fun setPadding() {
            val overlayHeight = getOverlayHeight()

            val topMargin = itemView.resources.getDimensionPixelSize(
                R.dimen.slr_prediction_notification_top_margin
            )

            binding.root.setPadding(0, 0, 0, overlayHeight - topMargin)
        }
    }

    /**
     * If customBuilder is null, bind does nothing, and whatever a previous bind placed in the
     * container stays.
     */
    inner class NotificationCustomViewHolder(
        val binding: SlrItemNotificationCustomBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Notification) {

            data.customBuilder?.let { configurator ->
                val inflater = LayoutInflater.from(itemView.context)

                // A configurator layout id is inflated as given. Otherwise the generic
                // notification layout is filled with the configurator's title, description and
                // optional icon colour and URL.
                val customView = if (configurator.layoutId != null) {
                    inflater.inflate(configurator.layoutId!!, binding.root, false)
                } else {

                    SlrItemNotificationBinding.inflate(
                        inflater,
                        binding.root,
                        false
                    ).apply {
                        slNotifTitleTV.text = configurator.title
                        slNotifDescriptionTV.text = configurator.description

                        configurator.iconBackgroundColor?.let { iconBackgroundColor ->
                            slNotifIconIV.backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(itemView.context, iconBackgroundColor)
                            )
                        }

                        configurator.iconUrl?.let { iconUrl ->
                            slNotifIconIV.loadUrl(iconUrl)
                        }
                    }.root
                }

                // The container is emptied before the new view is added, so a recycled row never
                // shows two custom views.
                binding.root.removeAllViews()
                binding.root.addView(customView)

                customView.setOnClickListener {
                    listener?.onNotificationClick(data)
                }

                // The view was inflated against binding.root, so its params come from that
                // container; the cast requires that container to be a FrameLayout. BOTTOM gravity
                // anchors the view to the bottom edge.
                val params = (customView.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.BOTTOM
                }

                customView.layoutParams = params

                // Called last, once the view is attached and its params are final, so the
                // configurator works on the view in its finished state.
                configurator.bindView(customView)
            }
        }
    }

    /**
     * Holds the lists by reference; updateItems relies on computing the diff before it refills the
     * old list.
     */
    inner class NotificationDiffUtilCallback(
        val oldList: List<Notification>,
        val newList: List<Notification>
    ) : DiffUtil.Callback() {

        /**
         * Rows count as the same item when their sourceUniqueId values are equal, so a changed
         * notification with the same id is rebound in place instead of being removed and
         * reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].sourceUniqueId == newList[newItemPosition].sourceUniqueId

        /**
         * Contents match only when both the type and full equality agree; any difference makes
         * DiffUtil rebind the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.type == newItem.type
                    && oldItem == newItem
        }

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size
    }

    /**
     * Every holder calls this from its click listener, passing the notification bound at that
     * moment.
     */
    interface OnItemInteractionListener {
        fun onNotificationClick(notification: Notification)
    }
}
