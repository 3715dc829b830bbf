/*
 * Shows a market event as a chart of each outcome's price history over time, with a list of the
 * outcomes and their current percentages below it. onViewCreated runs setupUI first, which styles
 * the toolbar, background and chart axes from the MOB or TV Configuration. It then runs bind,
 * which subscribes to the view model so that each non-null EventWithSeries rebuilds the list
 * adapter and all chart datasets and rescales both axes. Chart x values are millisecond offsets
 * from the earliest point, and TimeAxisValueFormatter adds that base back to format labels. The ad
 * image created in setupUI is kept in adSponsoredIV so that onDestroyView can remove it from the
 * host's view.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package io.melsator.sdk.polymarket

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import coil3.request.ImageRequest
import coil3.request.target

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.melsator.polymarket.sportsClient.EventWithSeries
import com.melsator.polymarket.sportsClient.OutcomeSnapshot
import com.melsator.polymarket.sportsClient.OutcomeType

import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPolymarketBinding
import io.melsator.sdk.databinding.SlrItemPolymarketBinding
import io.melsator.sdk.main.promotion.addADImage
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.time.Instant

import org.koin.androidx.viewmodel.ext.android.viewModel

class PolymarketFragment :
    OverlayFragment(
        R.layout.slr_fragment_polymarket,
        SlrFragmentPolymarketBinding::bind
    ) {

    private val viewModel by viewModel<PolymarketViewModel>()

    private val configuration by lazy {
        // Lazy because requireContext needs an attached fragment; it is first read in setupUI, so
        // the TV or mobile preset is fixed for the whole life of the fragment.
        if (requireContext().isAndroidTv()) Configuration.TV else Configuration.MOB
    }

    /**
     * Casts the binding produced by the SlrFragmentPolymarketBinding::bind factory given to the
     * superclass constructor.
     */
    private val binding get() = (viewBinding as SlrFragmentPolymarketBinding)

    /**
     * Kept so onDestroyView can take this image back out of the host's layout.
     */
    protected var adSponsoredIV: AppCompatImageView? = null

    private fun setupUI() = with(binding) {
        adSponsoredIV = addADImage()

        setupToolbarWithNavController(
            iconRes = R.drawable.slr_ic_polymarket,
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
            title = R.string.slr_polymarket,
            showBackButton = false,
        )

        // Orientation is read once here, so the background choice below isn't redone if the
        // orientation changes while this view exists.
        val isPortrait = requireContext().isScreenPortrait()
        findSdkHost()?.let { host ->
            val background =
                root.resources.getDrawable(
                    root.context.resoleAttributeResId(
                        R.attr.slrOverlayBackground,
                        R.drawable.slr_bg_polymarket
                    ),
                    null
                )
            // Portrait puts the background on this fragment's root. Landscape puts it on the
            // host's root, and only in LBAR mode. Other landscape modes set no background here.
            if (isPortrait) {
                root.setBackground(background)
            } else if (!isPortrait && host.overlayLandscapeMode == SLRAppHost.OverlayLandscapeMode.LBAR) {
                host.setRootBackgroundImage(background)
            }
        }
        if (!isPortrait) {
            // Clears the divider background, hiding the divider line in landscape.
            toolbar.toolbarDivider.setBackground(null)
        }

        slChart.apply {
            setBackgroundColor(Color.TRANSPARENT)
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)
            setDrawGridBackground(false)
            setDrawBorders(false)
            description.isEnabled = false
            legend.isEnabled = false
            setTouchEnabled(false)
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)

            axisLeft.isEnabled = false

            axisRight.apply {
                isEnabled = true
                setDrawGridLines(true)
                setDrawAxisLine(false)
                // withAlpha keeps white's RGB and replaces only its alpha, so 0x7F gives
                // half-transparent white labels.
                textColor = Color.WHITE.withAlpha(configuration.labelTextColorAlpha)
                textSize = configuration.labelFont
                labelCount = configuration.yAxisLabelCount
                valueFormatter =
                    PercentAxisValueFormatter()
                gridColor = Color.WHITE.withAlpha(configuration.gridColorAlpha)
                enableGridDashedLine(
                    configuration.gridLineDashLengths[0],
                    configuration.gridLineDashLengths[1],
                    0f
                )
                gridLineWidth = configuration.gridLineWidth
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                // Passing true forces exactly yAxisLabelCount evenly spaced labels from
                // axisMinimum to axisMaximum, which updateChartData sets to multiples of 10.
                setLabelCount(configuration.yAxisLabelCount, true)
                minWidth = configuration.yAxisMinWidth
            }

            xAxis.apply {
                isEnabled = true
                setDrawGridLines(false)
                setDrawAxisLine(false)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.WHITE.withAlpha(configuration.labelTextColorAlpha)
                textSize = configuration.labelFont
                valueFormatter =
                    PolymarketFragment.TimeAxisValueFormatter()
                setLabelCount(configuration.xAxisLabelCount, true)
                setAvoidFirstLastClipping(false)
                // Writes the chart library's label height field directly to reserve room under the
                // plot for the time labels.
                mLabelHeight = configuration.xAxisLabelHeight.toInt()
                setDrawLabels(true)
            }

            animateX(300)
        }
    }

    private fun bind() = with(binding) {
        // Each new eventWithSeries from the view model rebuilds the whole chart. A null value
        // returns early in updateChartData, so the previous chart stays on screen.
        collectWhenStarted(viewModel.stateSlice { it.eventWithSeries }) {
            updateChartData(it)
        }
        collectLatestWhenStarted(viewModel.volume) { slVolTV.text = it }
    }

    private fun updateChartData(eventWithSeries: EventWithSeries?) {
        // Returning here leaves the chart in its last state, or hidden if no data has arrived yet,
        // since only the end of this method makes it visible.
        if (eventWithSeries == null) return

        val dataSets = mutableListOf<ILineDataSet>()
        val timestamps = mutableListOf<Long>()
        val prices = mutableListOf<Float>()
        eventWithSeries.outcomesList?.let {
            // The list is sorted by type, but the chart below walks the unsorted outcomesList. The
            // fallback line color therefore follows the original order, not the row order.
            binding.slRV.adapter = TeamAdapter(it.sortedBy { it.type })
        }

        // Entries hold offsets from the earliest point, since a Float can't keep epoch
        // milliseconds precisely.
        val baseTime = eventWithSeries.outcomesList?.flatMap { it.pointsList }
            ?.minOfOrNull { Instant.parse(it.t).toEpochMilliseconds() } ?: 0L
        // Each outcome adds up to two datasets: a one-point marker dataset for its last entry when
        // it has points, and its price line.
        eventWithSeries.outcomesList?.forEachIndexed { index, outcome ->
            val entries = outcome.pointsList.map { point ->
                val timestamp = Instant.parse(point.t).toEpochMilliseconds()
                // Prices arrive as fractions and are scaled to percent, so p = 0.37 becomes 37f,
                // matching the 0–100 y axis.
                val price = (point.p * 100).toFloat()
                timestamps.add(timestamp)
                prices.add(price)
                // Example: a point 90 minutes after the earliest one gets x = 5,400,000f.
                Entry((timestamp - baseTime).toFloat(), price)
            }

            val colorStr = outcome.color
            val colorInt =
                colorStr?.toColorOrNull() ?: configuration.lineColors[index % configuration.lineColors.size]

            val dataSet = LineDataSet(entries, outcome.label).apply {
                color = colorInt
                lineWidth = configuration.lineWidth
                setDrawCircles(false)
                setDrawValues(false)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                cubicIntensity = configuration.cubicIntensity
                setDrawFilled(false)
                setDrawCircleHole(false)
            }

            // Marks the latest point of the line with a ringed circle
            entries.lastOrNull()?.let { lastEntry ->
                val markerDataSet = LineDataSet(listOf(lastEntry), "").apply {
                    // A transparent, zero-width line means only the circle for the single entry is
                    // drawn.
                    color = Color.TRANSPARENT
                    lineWidth = 0f
                    circleRadius = configuration.markerCircleRadius
                    setCircleColors(
                        listOf(
                            colorInt.withAlpha(0x4D),
                            colorInt,
                        )
                    )
                    circleHoleRadius = configuration.markerCircleHoleRadius
                    setDrawCircles(true)
                    setDrawCircleHole(true)
                    setDrawValues(false)
                }
                dataSets.add(markerDataSet)
            }

            dataSets.add(dataSet)
        }

        binding.slChart.apply {
            // minTime equals baseTime here, because both are the earliest point across all
            // outcomes.
            if (timestamps.isNotEmpty()) {
                val minTime = timestamps.min()
                val maxTime = timestamps.max()
                val timeRange = maxTime - minTime
                // A span of at least one day switches labels to dates; a shorter span shows clock
                // times.
                xAxis.valueFormatter = TimeAxisValueFormatter(timeRange).apply { this.baseTime = baseTime }
            }
            
            if (prices.isNotEmpty()) {
                val minPrice = prices.min()
                val maxPrice = prices.max()
                // Padding is 10% of the price spread. Example: prices from 42 to 58 give a range
                // of 16 and padding of 1.6, so 40.4 to 59.6, rounded out to the 10-step grid as 40
                // to 60. Five forced labels then read 40, 45, 50, 55, 60.
                val range = maxPrice - minPrice
                val padding = range * 0.1f
                // The lower bound is kept at or above 0 and the upper bound is capped at 100 after
                // rounding, so the axis stays inside 0–100%.
                val minWithPadding = (minPrice - padding).coerceAtLeast(0f)
                val maxWithPadding = (maxPrice + padding)

                val step = 10f
                
                axisRight.axisMinimum = (floor(minWithPadding / step) * step)
                axisRight.axisMaximum = (ceil(maxWithPadding / step) * step).coerceAtMost(100f)
                axisRight.setLabelCount(configuration.yAxisLabelCount, true)
            }

            // Replaces all datasets at once, so lines from an earlier event never remain;
            // invalidate redraws with the new data and axis bounds.
            this.data = LineData(dataSets)
            invalidate()
        }
        binding.slChart.visible()
    }

    // Accepts "RRGGBB" or "AARRGGBB", with or without a leading '#'
    private fun String.toColorOrNull(): Int? = runCatching {
        // Strips every '#', not just a leading one, before checking the length.
        val hex = trim().replace("#", "")
        val argb = when (hex.length) {
            8 -> hex
            // A 6-digit value gets full opacity, so "#1A2B3C" becomes "#FF1A2B3C".
            6 -> "FF$hex"
            else -> return null
        }
        Color.parseColor("#$argb")
    }.getOrNull()

    private fun Int.withAlpha(alpha: Int): Int =
        Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The chart must be styled before bind starts collecting, because the first emission may
        // draw data straight away.
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // Clears the background that setupUI may have put on the host root in landscape LBAR mode.
        findSdkHost()?.setRootBackgroundImage(null)
        if (adSponsoredIV != null) {
            (findSdkHost() as? Fragment)?.view
                ?.let { it as? ConstraintLayout }
                ?.removeView(adSponsoredIV)
        }
        super.onDestroyView()
    }

    /**
     * Holds a fixed snapshot of outcomes. updateChartData builds a new adapter on every update
     * rather than changing this list.
     */
    inner class TeamAdapter(val items: List<OutcomeSnapshot>) : RecyclerView.Adapter<TeamAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(SlrItemPolymarketBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        inner class VH(val binding: SlrItemPolymarketBinding) : RecyclerView.ViewHolder(binding.root) {
            // Layout defaults, applied again on team rows.
            private val defaultTextSize = binding.slText.textSize
            private val defaultPercentTextSize = binding.slPercent.textSize
            private val defaultPercentColors = binding.slPercent.textColors

            @SuppressLint("SetTextI18n")
            fun bind(item: OutcomeSnapshot) = with(binding) {
                // Hidden first on every bind, so a recycled row shows no stale logo. The success
                // listener makes it visible only after the team logo loads.
                slImage.gone()
                if (item.type == OutcomeType.OUTCOME_TYPE_TEAM) {
                    slText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
                    slPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultPercentTextSize)
                    slPercent.setTextColor(defaultPercentColors)
                    slImage.context.imageLoader.enqueue(
                        ImageRequest.Builder(slImage.context)
                            .data(item.teamLogo)
                            .target(slImage).apply {
                                listener(
                                    onSuccess = { _, _ ->
                                        slImage.visible()
                                    }
                                )
                            }
                            .build()
                    )

                    // The text color changes only for a parsable color, so a row keeps the
                    // layout's default color when none parses.
                    item.color?.toColorOrNull()?.let {
                        slPercent.setTextColor(it)
                    }
                } else {
                    // Non-team rows use the normal text size for both texts and a 50% white
                    // percent color, with no logo request.
                    val textFontSize = root.resources.getDimension(R.dimen.slr_ts_normal)
                    slText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize)
                    slPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize)
                    slPercent.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.slr_white_alpha_50
                        )
                    )
                }
                // Negative values are clamped to 0 and shown as "0%". Other values are cut, not
                // rounded, to one decimal: 37.46 becomes 37.4 and shows as "37.4%", while 50.0
                // shows as "50.0%".
                val pct = max(0.0, item.probabilityPct)
                slPercent.text = "${if (pct == 0.0) 0 else (floor(pct * 10) / 10.0)}%"
                slText.text = item.label
            }
        }
    }

    /**
     * timeRange picks the label style only; baseTime turns an axis offset back into an absolute
     * time.
     */
    private class TimeAxisValueFormatter(private val timeRange: Long = 0L) : ValueFormatter() {
        /**
         * Both formats use the device locale. Time labels are lowercased afterwards, so an
         * afternoon time reads like "3:05pm".
         */
        private val timeFormatter = SimpleDateFormat("h:mma", Locale.getDefault())
        private val dateFormatter = SimpleDateFormat("MMM d", Locale.getDefault())

        // Epoch milliseconds that axis values are offsets from.
        var baseTime: Long = 0L
        
        private val shouldUseDayFormat: Boolean
            get() = timeRange >= 86_400_000L
        
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // value.toLong() drops the fractional milliseconds that the Float axis value carries.
            val date = Date(baseTime + value.toLong())
            return if (shouldUseDayFormat) {
                dateFormatter.format(date)
            } else {
                timeFormatter.format(date).lowercase(Locale.getDefault())
            }
        }
    }

    private class PercentAxisValueFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Truncates to an integer, so 42.9 is labelled "42%". With the 10-step bounds and five
            // labels, values usually land on multiples of 5 anyway.
            return "${value.toInt()}%"
        }
    }

    /**
     * The private constructor limits instances to the two presets below. Index 0 of
     * gridLineDashLengths is the dash length and index 1 the gap. The alphas are 0–255 values
     * applied with withAlpha.
     */
    class Configuration private constructor(
        val lineWidth: Float,
        val cubicIntensity: Float,
        
        val markerCircleRadius: Float,
        val markerCircleHoleRadius: Float,
        
        val gridLineWidth: Float,
        val gridLineDashLengths: FloatArray,
        val gridColorAlpha: Int,
        
        val labelTextColorAlpha: Int,
        val labelFont: Float,
        
        val yAxisLabelCount: Int,
        val xAxisLabelCount: Int,
        val xAxisLabelHeight: Float,
        val yAxisMinWidth: Float,
        
        val lineColors: IntArray
    ) {
        companion object {
            /**
             * Phone preset, with thinner lines, smaller marker circles and narrower axis space
             * than TV. Its palette of four fallback line colors is the same as TV's.
             */
            val MOB = Configuration(
                lineWidth = 3f,
                cubicIntensity = 0.2f,
                
                markerCircleRadius = 10f,
                markerCircleHoleRadius = 5f,
                
                gridLineWidth = 0.5f,
                gridLineDashLengths = floatArrayOf(2f, 2f),
                gridColorAlpha = 0x33,
                
                labelTextColorAlpha = 0x7F,
                labelFont = 12f,
                
                yAxisLabelCount = 5,
                xAxisLabelCount = 3,
                xAxisLabelHeight = 24f,
                yAxisMinWidth = 32f,
                
                lineColors = intArrayOf(
                    Color.rgb(255, 204, 76),
                    Color.rgb(178, 204, 255),
                    Color.rgb(200, 90, 90),
                    Color.rgb(200, 90, 224)
                )
            )

            /**
             * TV preset, with wider lines, larger markers, longer grid dashes, and more room for
             * the x labels and y axis than the phone preset.
             */
            val TV = Configuration(
                lineWidth = 5f,
                cubicIntensity = 0.2f,
                
                markerCircleRadius = 16f,
                markerCircleHoleRadius = 8f,
                
                gridLineWidth = 1f,
                gridLineDashLengths = floatArrayOf(4f, 4f),
                gridColorAlpha = 0x33,
                
                labelTextColorAlpha = 0x7F,
                labelFont = 12f,
                
                yAxisLabelCount = 5,
                xAxisLabelCount = 3,
                xAxisLabelHeight = 40f,
                yAxisMinWidth = 60f,
                
                lineColors = intArrayOf(
                    Color.rgb(255, 204, 76),
                    Color.rgb(178, 204, 255),
                    Color.rgb(200, 90, 90),
                    Color.rgb(200, 90, 224)
                )
            )
        }
    }
}
