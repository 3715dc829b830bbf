/*
 * Shows a paged tour. Calling show builds the page list and hands it to the adapter, and the
 * ViewPager2 callback then updates a header icon for each selected page. A user page shows the
 * avatar view and hides and pauses the Lottie view. An info page does the reverse and plays the
 * segment of one animation that its type selects. The tabs only mirror the pages.
 */
package io.melsator.sdk.invite

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrTourViewBinding
import io.melsator.sdk.profile.loadUserAvatar

class TourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = SlrTourViewBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = TourAdapter()

    /**
     * Runs on each page selection after the first, so the selection made during setup does not
     * trigger it.
     */
    var onPageChanged: (() -> Unit)? = null

    init {
        binding.slViewPager.adapter = adapter

        binding.slViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // This flag belongs to this one callback. The first onPageSelected only updates
                // the icon.
                var isInitialized = false
                override fun onPageSelected(position: Int) {
                    changeItem(adapter.getItem(position))

                    // The initial selection made on setup is not reported
                    if (!isInitialized) {
                        isInitialized = true
                        return
                    }

                    onPageChanged?.invoke()
                }
            },
        )

        // Disabling each tab view leaves swiping as the only way to change pages. The tab
        // indicator still follows the pager.
        val mediator = TabLayoutMediator(binding.slTabLayout, binding.slViewPager) { tab, _ ->
            val tabView = tab.view
            tabView.isClickable = false
            tabView.isEnabled = false
        }
        mediator.attach()
    }

    /**
     * A null item leaves both icon views unchanged.
     */
    private fun changeItem(newItem: TourItem?) {
        if (newItem is TourItem.User) {
            binding.slLottieViewInfoIcon.apply {
                gone()
                pauseAnimation()
            }

            binding.slUserIconView.visible()
            binding.slUserIconView.loadUserAvatar(newItem.avatar, newItem.name)
        } else if (newItem is TourItem.Info) {
            binding.slUserIconView.gone()

            binding.slLottieViewInfoIcon.apply {
                visible()
                // Each type plays its own slice of one Lottie composition, for example CHAT plays
                // progress 0.3 to 0.55, and the slices do not overlap.
                when (newItem.type) {
                    TourItem.Info.Type.WATCH_PARTY -> setMinAndMaxProgress(0f, 0.25f)
                    TourItem.Info.Type.CHAT -> setMinAndMaxProgress(0.3f, 0.55f)
                    TourItem.Info.Type.PLAY -> setMinAndMaxProgress(0.6f, 0.85f)
                }
                playAnimation()
            }
        }
    }

    /**
     * There are always three info pages in a fixed order. A non-null start user page goes first,
     * which makes four pages.
     */
    fun show(start: TourItem.User?) {
        val items = mutableListOf<TourItem>(
            TourItem.Info(
                TourItem.Info.Type.WATCH_PARTY,
                context.getString(R.string.slr_tour_watch_party)
            ),
            TourItem.Info(TourItem.Info.Type.CHAT, context.getString(R.string.slr_tour_chat)),
            TourItem.Info(TourItem.Info.Type.PLAY, context.getString(R.string.slr_tour_play))
        )

        if (start != null) {
            items.add(0, start)
        }

        adapter.setItems(items)
    }
}
