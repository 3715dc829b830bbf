/*
 * Shows one factoid on an overlay screen. In onCreate, the navigation-argument id is sent to
 * PopupViewModel, and the view then collects that model's state while it is started. A clickable
 * notification is drawn into the factoid container by PopupHelper. A non-clickable or missing
 * notification fills a simpler no-details layout here, with an image, text and an accent line. The
 * lazily built media provider is shared by the helper and the colour lookup.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.content.res.ColorStateList
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.utils.bold
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInsightBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.popup.Popup
import io.melsator.sdk.main.popup.PopupHelper
import io.melsator.sdk.main.popup.PopupViewModel
import io.melsator.sdk.main.popup.createFactoidMediaProvider
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.games.factoid.FactoidDialogFragment
import io.melsator.sdk.predictions.factoid.FactoidMediaProvider
import io.melsator.sdk.predictions.view.load
import io.melsator.sdk.games.question.view.setRoundedCorners
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsightFragment : OverlayFragment(R.layout.slr_fragment_insight, SlrFragmentInsightBinding::bind) {

    /**
     * Reads the base class's viewBinding, so it is only usable while the view exists.
     */
    private val binding: SlrFragmentInsightBinding
        get() = viewBinding as SlrFragmentInsightBinding

    private val args: InsightFragmentArgs by navArgs()
    private val popupViewModel: PopupViewModel by viewModel()
    /**
     * Built on first access from setupUi or bind. The host's ducking handler may be null and is
     * passed through unchanged. The lambda opens FactoidDialogFragment on the child fragment
     * manager.
     */
    private val factoidMediaProvider: FactoidMediaProvider by lazy {
        createFactoidMediaProvider(
            popupViewModel,
            findSdkHost(this)?.duckingRequestHandler
        ) {
            FactoidDialogFragment().show(
                childFragmentManager,
                FactoidDialogFragment::class.java.simpleName
            )
        }
    }

    private var popupHelper: PopupHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate so the request runs once per fragment instance, not again each time
        // the view is recreated.
        popupViewModel.showFactoid(args.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends false with the FACTOID request to the host's ducking handler, and only when both a
        // host and a handler are found.
        findSdkHost(this)?.duckingRequestHandler?.invoke(false, DuckingRequest.FACTOID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    private fun setupUi() {
        setupToolbarWithNavController()

        // The container is passed as a lambda, so the binding is read when the helper asks for it
        // rather than now. Links open in a BrowserDialogFragment on the activity's fragment
        // manager.
        popupHelper = PopupHelper(
            { binding.slFactoidContainer },
            factoidMediaProvider,
            true,
            onLinkClicked = { _, link ->
                BrowserDialogFragment
                    .newInstance(link)
                    .show(
                        requireActivity().supportFragmentManager,
                        BrowserDialogFragment::class.java.simpleName
                    )
            }
        )
    }

    private fun bind() {
        popupViewModel.state
            .collectWhenStarted(viewLifecycleOwner) { state ->
                val popup = state.popup as? Popup.Factoid
                // Skips states whose popup is not a Factoid or whose factoid is null, leaving the
                // screen as it was last drawn.
                val factoid = popup?.factoid ?: return@collectWhenStarted
                // A missing notification counts as not clickable and goes to the no-details
                // layout.
                val clickable = factoid.notification?.clickable ?: false
                val color = factoidMediaProvider.primaryColor()

                binding.slrScrollView.visibleIf(clickable)
                binding.slNoDetailsView.visibleIf(!clickable)

                // A null colour leaves the gradient tint unchanged.
                color?.let {
                    binding.slGradient.root.backgroundTintList = ColorStateList.valueOf(it.toInt())
                }
                if (clickable) {
                    popupHelper?.updatePopupView(state)
                } else {
                    // Both icons are hidden first so one from an earlier state does not stay
                    // visible. An image type other than the three checked below shows no icon.
                    binding.slNoDetailsIcon.gone()
                    binding.slNoDetailsSmallIcon.gone()

                    factoid.notification?.let { notification ->

                        if (!notification.image.isNullOrEmpty()) {
                            if (notification.imageType == QuestionImages.TRANSPARENT) {
                                binding.slNoDetailsIcon.visible()
                                binding.slNoDetailsIcon.load(notification.image)
                            }
                            if (notification.imageType == QuestionImages.ROUNDED) {
                                binding.slNoDetailsSmallIcon.setRoundedCorners()
                            }
                            // ROUNDED goes through two branches: its corners are rounded above,
                            // then it is loaded here. The large icon is made invisible, not gone,
                            // so it keeps its space.
                            if (notification.imageType == QuestionImages.CENTERED || notification.imageType == QuestionImages.ROUNDED) {
                                binding.slNoDetailsIcon.invisible()
                                binding.slNoDetailsSmallIcon.visible()
                                binding.slNoDetailsSmallIcon.load(notification.image)
                            }
                        }
                        // The trailing space separates the title from the description. A title of
                        // "Goal" and a description of "Scored" display as "Goal Scored", with only
                        // "Goal" bold.
                        val titleText = SpannableString("${notification.title} ").bold()
                        val descText = SpannableString(notification.description)

                        binding.slNoDetailsText.setText(
                            TextUtils.concat(
                                titleText,
                                descText
                            )
                        )
                    }
                    // Tints the left accent line only when a colour is available.
                    color?.let {
                        binding.slNoDetailsLeftLine.backgroundTintList = ColorStateList.valueOf(it.toInt())
                    }
                }
            }
    }
}
