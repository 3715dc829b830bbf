/*
 * Shows a searchable country list as an overlay; picking a country stores it in the view model and
 * pops the overlay. onViewCreated runs setupUi first to wire the adapter, search field and close
 * button, then bind requests the countries and feeds each emitted list to the adapter. Typing,
 * debounced by 300 ms, and the close button both query the view model again with the current text.
 */
package io.melsator.sdk.auth.countrypicker

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.defaultActionListener
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.scrollHideBehavior
import io.melsator.common.views.DebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentCountrypickerBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CountryPickerFragment: OverlayFragment(R.layout.slr_fragment_countrypicker, SlrFragmentCountrypickerBinding::bind) {

    /**
     * The view model is scoped to whatever ownerProducer returns, the parent fragment by default,
     * so the country chosen here stays held in the parent's scope.
     */
    internal val viewModel: CountryPickerViewModel by viewModel(ownerProducer = { ownerProducer() })
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    /**
     * Read from the navigation arguments on every call.
     */
    override fun canShowAdImage(): Boolean = navArgs<CountryPickerFragmentArgs>().value.canShowAdIcon

    private val binding
        get() = viewBinding as SlrFragmentCountrypickerBinding

    private val countryPickerAdapter by lazy { CountryPickerAdapter() }

    private fun bind() {
        viewModel.fetchCountries()
        collectWhenStarted(viewModel.getCountries()) {
            countryPickerAdapter.setItems(it)
            // Each new list, often a filtered one, is shown from its top.
            binding.slRV.smoothScrollToPosition(0)
        }
    }

    private fun setupUi() = with(binding) {
        setupToolbarWithNavController()

        slRV.adapter = countryPickerAdapter
        // Order on pick: store the country, drop search focus, then close the overlay.
        countryPickerAdapter.onItemPickListener = {
            viewModel.setSelectedCountry(it)
            slSearchContainer.slSearchET.clearFocus()
            findSdkHost()?.navigator?.popBackStack()
        }

        with(slSearchContainer) {
            slSearchET.apply {
                slCloseButton.setOnClickListener {
                    viewModel.triggerInteractionEvent()
                    // Clearing first means the query sent next is the empty text.
                    setText(null)
                    viewModel.getCountries("$text")
                }

                // Posted so slSearchBlock has been measured; canUseBinding guards against the view
                // being destroyed before this runs.
                post {
                    if (canUseBinding) {
                        slSearchET.defaultActionListener()
                        // The search block starts hidden only when the field holds no text.
                        slRV.scrollHideBehavior(
                            scrollTarget = slSearchBlock,
                            yMax = slSearchBlock.height.toFloat(),
                            hidden = text.isNullOrEmpty(),
                            lifeCycleScope = uiScope,
                            sheetBehavior = findSdkHost()?.navigator?.sheetBehavior
                        ).apply {
                            setPredicate { isFirstItemVisible() }
                        }

                        addTextChangedListener(DebounceTextWatcher(debounceTime = 300, uiScope, { text ->
                            viewModel.getCountries("$text")
                            isFocusable = true
                            // The close button shows only while there is text to clear.
                            slCloseButton.visibleIf(!text.isNullOrEmpty())
                        }))
                    }
                }

                setOnTapListener { viewModel.triggerInteractionEvent() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Listeners and adapter are detached before super tears down the view.
        binding.slRV.apply {
            clearOnScrollListeners()
            setOnTouchListener(null)
            adapter = null

        }
        super.onDestroyView()
    }

}
