/*
 * Checks that the weather pager fragment rebuilds its pager with three pages when its view is
 * destroyed and recreated by a detach and attach on the same fragment instance.
 */
package io.melsator.demo.weather.weather

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import io.melsator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The weather pager keeps its three days when its view is destroyed and made again while it stays. */
@RunWith(RobolectricTestRunner::class)
class WeatherViewPagerFragmentTest {

    @Test
    fun aRecreatedViewShowsThePagerAgain() {
        // The activity is created and started so fragment transactions can move the fragment up to
        // a started state.
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).create().start().get().supportFragmentManager
        val fragment = WeatherViewPagerFragment.newInstance("Split")
        // add with only a tag gives the fragment no container, but its view is still created, so
        // requireView works.
        fragments.beginTransaction().add(fragment, "weather").commitNow()
        // detach destroys the view but keeps the fragment instance and its arguments.
        fragments.beginTransaction().detach(fragment).commitNow()
        // attach creates a fresh view, so the pager and its adapter have to be set up again from
        // the view callbacks.
        fragments.beginTransaction().attach(fragment).commitNow()

        assertEquals(3, fragment.requireView().findViewById<ViewPager2>(R.id.weatherFragmentVP).adapter?.itemCount)
    }
}
