package io.melsator.sdk.games.factoid

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogFactoidBinding
import io.melsator.sdk.main.popup.PopupHelper
import io.melsator.sdk.main.popup.PopupViewModel
import io.melsator.sdk.main.popup.createFactoidMediaProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen dialog that mirrors the popup's state and closes itself once the popup leaves
 * full-screen mode.
 */
internal class FactoidDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_factoid,
    SlrFragmentDialogFactoidBinding::bind,
) {
    /**
     * Scoped to the parent fragment so this dialog shares popup state with it. Throws if this
     * dialog is not shown as a child fragment.
     */
    private val popupViewModel by viewModel<PopupViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private val binding: SlrFragmentDialogFactoidBinding
        get() = viewBinding as SlrFragmentDialogFactoidBinding

    /**
     * Lazy, so the host is looked up on first use. With no SDK host, ducking requests get a null
     * handler.
     */
    private val factoidMediaProvider by lazy {
        createFactoidMediaProvider(
            popupViewModel,
            findSdkHost()?.duckingRequestHandler,
        )
    }

    private var popupHelper: PopupHelper? = null

    override fun getTheme() = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!requireContext().isScreenPortrait()) setFullscreen()
        // Back press only turns full screen off. The state collector below then dismisses the
        // dialog.
        isCancelable = false
        setOnBackPressListener {
            factoidMediaProvider.setFullScreen(false)
        }
        setupUI()
        bind()
    }

    private fun setupUI() {
        popupHelper = PopupHelper(
            { binding.root },
            factoidMediaProvider
        ) { _, link ->
            BrowserDialogFragment
                .newInstance(link)
                .show(
                    requireActivity().supportFragmentManager,
                    BrowserDialogFragment::class.java.simpleName
                )
        }
    }

    private fun bind() {
        // the dialog only lives while the popup is in full screen mode
        popupViewModel.state.collectWhenStarted(viewLifecycleOwner) {
            if (!it.fullScreen) dismiss() else popupHelper?.updateState(it)
        }
    }

    override fun onDestroyView() {
        // The helper's lambda reads the binding, so it must not outlive the view.
        popupHelper = null
        super.onDestroyView()
    }

}
