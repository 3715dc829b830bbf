/*
 * Supplies ViewPager2 with one fragment page per entry in the given tab list. Each page is created
 * by reflection through its class's no-argument constructor, and the page title resource comes
 * from the paired tab.
 */
package io.melsator.sdk.predictions.highlights

import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.KClass

internal class InsightsTabsAdapter(
    fm: Fragment, private val items: List<Pair<HighlightsState.Tab, KClass<out Fragment>>>
) : FragmentStateAdapter(fm) {

    private val fragmentInstances = SparseArray<Fragment>()

    override fun getItemCount() = items.size

    @StringRes
    fun getPageTitle(position: Int) = items[position].first.resId

    override fun createFragment(position: Int): Fragment {
        if (fragmentInstances[position] == null) {
            fragmentInstances.put(position, items[position].second.java.newInstance())
        }
        return items[position].second.java.newInstance()
    }
}
