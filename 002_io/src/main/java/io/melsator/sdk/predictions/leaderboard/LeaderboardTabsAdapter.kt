/*
 * Supplies the pages of a ViewPager2 leaderboard screen. Each entry of items pairs a tab with a
 * Fragment class. The tab's resId gives the page title, and createFragment builds the page from
 * that class's no-argument constructor by reflection.
 */
package io.melsator.sdk.predictions.leaderboard

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.KClass

internal class LeaderboardTabsAdapter(
    fm: Fragment,
    private val items: List<Pair<LeaderboardState.Tab, KClass<out Fragment>>>,
) : FragmentStateAdapter(fm) {

    private val fragmentInstances: SparseArray<Fragment> = SparseArray()

    /**
     * The page count follows the items list directly, so position N maps to items[N].
     */
    override fun getItemCount() = items.size

    fun getPageTitle(position: Int): Int = items[position].first.resId

    override fun createFragment(position: Int): Fragment {
        if (fragmentInstances.get(position) == null) { fragmentInstances.put(position, items[position].second.java.newInstance()) }
        return items[position].second.java.newInstance()
    }
}
