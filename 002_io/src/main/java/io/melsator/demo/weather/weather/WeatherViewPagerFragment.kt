/*
 * Shows a vertical pager of weather pages for one city, one page for each of three moments: now,
 * 24 hours later and 48 hours later. The city comes from the ARG_CITY argument that newInstance
 * stores. onViewCreated builds the adapter, attaches it to the pager and then hands it the three
 * timestamps, from which the adapter creates one child fragment per page.
 */
package io.melsator.demo.weather.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import io.melsator.common.mvvm.BaseFragment
import io.melsator.demo.weather.weather.adapters.WeatherViewPagerAdapter
import io.melsator.sdk.R

class WeatherViewPagerFragment : BaseFragment() {

    /**
     * Made anew in each onViewCreated, with that view's lifecycle: a pager adapter can't be
     * reattached to a recreated view. A missing argument falls back to "Zagreb".
     */
    private lateinit var viewPagerAdapter: WeatherViewPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_weather_viewpager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPagerAdapter = WeatherViewPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle, arguments?.getString(
                ARG_CITY, "Zagreb"
            ) ?: "Zagreb"
        )
        requireView().findViewById<ViewPager2>(R.id.weatherFragmentVP).adapter = viewPagerAdapter

        // Pages are 86,400,000 ms apart. For example, a clock reading of 0 gives 0, 86,400,000 and
        // 172,800,000. Each entry reads the clock again, so the gaps can drift by a few
        // milliseconds.
        val timeList = listOf<Long>(
            System.currentTimeMillis(),
            System.currentTimeMillis() + 24*3600*1000L,
            System.currentTimeMillis() + 48*3600*1000L
        )

        viewPagerAdapter.setItemList(timeList)

        requireView().findViewById<ViewPager2>(R.id.weatherFragmentVP).orientation = ViewPager2.ORIENTATION_VERTICAL
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    companion object {
        const val ARG_CITY = "city"

        /**
         * The city is stored under ARG_CITY, the key onViewCreated reads back.
         */
        @JvmStatic
        fun newInstance(cityName: String) =
            WeatherViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CITY, cityName)
                }
            }
    }
}
