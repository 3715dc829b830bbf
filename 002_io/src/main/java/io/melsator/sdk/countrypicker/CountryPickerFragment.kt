/*
 * Shows a searchable country list in an overlay. Typed search text is debounced before the view
 * model is asked to filter, and picking a row stores the country in the view model and pops back.
 * The view model is scoped to the parent fragment by default, so that screen sees the selection.
 */
package io.melsator.sdk.countrypicker

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.views.DebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.getUiScope
import io.melsator.sdk.databinding.SlrFragmentCountrypickerBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.model.auth.Country
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController

class CountryPickerFragment : OverlayFragment(R.layout.slr_fragment_countrypicker) {

    @VisibleForTesting
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    internal val viewModel by injectViewModel<CountryPickerViewModel>(ownerProducer = { ownerProducer() })

    private val countryPickerAdapter by lazy { CountryPickerAdapter() }
    private val binding by bindingDelegate(SlrFragmentCountrypickerBinding::bind)
    private val debounceTextWatcher by lazy {
        // Queries only after 300 ms without further typing, on the UI scope tied to this fragment.
        DebounceTextWatcher(300L, getUiScope(this)) { viewModel.getCountries(it.toString()) }
    }

    private fun bind() {
        viewModel.fetchCountries()
        collectWhenStarted(viewModel.countries) {
            countryPickerAdapter.setItems(it)
            // Each new result list scrolls back to the top so a new search starts from its first
            // row.
            binding.countriesList.smoothScrollToPosition(0)
        }
    }

    private fun setupUi() {
        setupToolbarWithNavController()
        binding.countriesList.adapter = countryPickerAdapter
        countryPickerAdapter.onItemPickListener = ::onCountryPicked
        binding.search.requestFocus()
    }

    override fun canShowAdImage() = navArgs<CountryPickerFragmentArgs>().value.canShowAdIcon

    override fun onResume() {
        super.onResume()
        // Attached only while resumed and removed in onPause, so text changes while paused start
        // no query.
        binding.search.addTextChangedListener(debounceTextWatcher)
    }

    override fun onPause() {
        binding.search.removeTextChangedListener(debounceTextWatcher)
        super.onPause()
    }

    // region Private

    internal fun onCountryPicked(country: Country) {
        viewModel.setSelectedCountry(country)
        binding.search.clearFocus()
        findSdkHost(this)?.navigator?.popBackStack()
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

}
