/*
 * Inflates the intro screen, attaches a suggestions list to its adapter and turns a typed city
 * into navigation to the weather pager. When the add button is tapped and the text is not blank,
 * the city is read, the field is cleared, the keyboard is hidden and the city is passed as a
 * navigation argument. Every view lookup goes through requireView(), so the listener only works
 * while the fragment's view exists.
 */
package io.melsator.demo.weather.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.mvvm.BaseFragment
import io.melsator.demo.weather.intro.adapters.SearchSuggestionsAdapter
import io.melsator.demo.weather.model.SearchSuggestion
import io.melsator.sdk.R

class IntroFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = IntroFragment()
    }

    /**
     * The adapter belongs to the fragment, not the view, so the same instance is reattached each
     * time onViewCreated runs.
     */
    private var searchSuggestionAdapter = SearchSuggestionsAdapter()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.searchSuggestionsRV).layoutManager = LinearLayoutManager(view.context)
        requireView().findViewById<RecyclerView>(R.id.searchSuggestionsRV).adapter = searchSuggestionAdapter
        // With splitting off, a touch gesture stays with one child, so two rows cannot be pressed
        // at the same time.
        requireView().findViewById<RecyclerView>(R.id.searchSuggestionsRV).isMotionEventSplittingEnabled = false

        requireView().findViewById<Button>(R.id.addSearchSuggestionBtn).setOnClickListener {
            // Empty or whitespace-only input such as "  " does nothing: the field is not cleared
            // and no navigation happens.
            if(!requireView().findViewById<EditText>(R.id.searchET).text.toString().isBlank()){
                // The city must be read before the field is cleared below, or an empty string
                // would be passed. The text is not trimmed, so " Paris" keeps its leading space.
                val city = requireView().findViewById<EditText>(R.id.searchET).text.toString()

                // The selected radio button currently has no effect on the search
                when(requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId) {
                    requireView().findViewById<RadioButton>(R.id.test1).id -> { }
                    requireView().findViewById<RadioButton>(R.id.test2).id -> { }
                    requireView().findViewById<RadioButton>(R.id.test3).id -> { }
                    requireView().findViewById<RadioButton>(R.id.test4).id -> { }
                }
                requireView().findViewById<EditText>(R.id.searchET).text.clear()
                hideKeyboard(it)

                // Navigation comes last, so the field is already empty if the user comes back to
                // this screen.
                findNavController().navigate(
                        IntroFragmentDirections.actionFragmentIntroToFragmentWeatherViewPager2(city))

            }
        }
        bindUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindUI() {

    }


    private fun updateSearchSuggestionsRV(searchSuggestions: List<SearchSuggestion>){
        searchSuggestionAdapter.setItems(searchSuggestions)
    }
}
