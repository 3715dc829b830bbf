/*
 * Shows a promotion shop overlay with a product's price, title and description, a horizontal list
 * of sizes, a call-to-action button, an optional send-to button, a QR view, a logo, a banner, a
 * countdown and a background image. onViewCreated runs initUI first, which sets listeners, focus
 * and the list's layout manager, and then bind, which attaches the adapter and collects every
 * view-model flow into the views. Size selection goes in a loop: an adapter click calls
 * viewModel.selectSize, and the selectedSize flow then writes adapter.selectedItem. closePromotion
 * clears the host's LBar container and root background and pops the top navigator. It runs on the
 * close icon, after a popup opens, on a player close event and (without the pop) in onDestroyView.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.main.SLROverlayMode
import kotlinx.coroutines.flow.map
import coil.load
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import io.melsator.sdk.databinding.SlrPromotionSizeBinding
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The overlay's state lives in viewModel. The fragment only wires flows to views and routes clicks
 * back as view-model calls.
 */
internal class PromotionShopFragment :
    OverlayFragment(R.layout.slr_fragment_promotion_shop, SlrFragmentPromotionShopBinding::bind) {
    /**
     * Koin supplies this view model. bind() collects each of its state flows, and setupQrView and
     * setupButton read currentState for the store URL fallback.
     */
    private val viewModel: PromotionsShopViewModel by viewModel()

    /**
     * The cast holds because the constructor passes SlrFragmentPromotionShopBinding::bind as the
     * binder for this layout.
     */
    private val binding: SlrFragmentPromotionShopBinding
        get() = viewBinding as SlrFragmentPromotionShopBinding

    /**
     * RecyclerView.Adapter for Shop size list.
     *
     * @param onClick Lambda callback for handling size item click events.
     */
    class Adapter(val onClick: (PromotionShop.Size) -> Unit) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * The adapter's own copy of the sizes, replaced wholesale by setItems. Positions in the
         * RecyclerView are indices into this list, and selectedItem locates rows with indexOf on
         * it.
         */
        private val _items = mutableListOf<PromotionShop.Size>()

        /**
         * Represents the currently selected [PromotionShop.Size] item.
         *
         * Behavior:
         * - When a new value is assigned:
         *   - Reassigns the backing field to the new selected value.
         *   - Notifies the previous item to update its display state.
         *   - Notifies the newly selected item to update its display state.
         *
         * Implications:
         * - Calls [notifyItemChanged] on affected item positions to trigger UI updates.
         * - Uses [_items.indexOf] to determine position changes.
         */
        var selectedItem: PromotionShop.Size? = null
            set(value) {
                // The previous value is kept so its row can be repainted as unselected after the
                // field changes.
                val old = field
                // The field is written before either notify call, so both rebinds compare against
                // the new selection. For example, moving from the size at index 1 to the one at
                // index 3 repaints row 1 as unselected and row 3 as selected.
                field = value
                // A null old value means nothing was selected, so no previous row is refreshed.
                old?.let { notifyItemChanged(_items.indexOf(it)) }
                // Assigning null only repaints the old row, which leaves every row unselected.
                value?.let { notifyItemChanged(_items.indexOf(it)) }
            }

        /**
         * Creates a [ViewHolder] instance for the item view using view binding.
         *
         * Behavior:
         * - Inflates the layout using [SlrPromotionSizeBinding].
         * - Wraps the binding object inside a [ViewHolder].
         * - Returns the [ViewHolder] to host the item UI.
         *
         * Implications:
         * - Standard pattern for RecyclerView item inflation using data binding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToParent is false because RecyclerView attaches holder views itself. The
            // parent is passed so the item's layout params resolve against it.
            return ViewHolder(
                SlrPromotionSizeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * The count comes from _items, so a setItems call is reflected here immediately.
         */
        override fun getItemCount(): Int = _items.size

        /**
         * Binds a [PromotionShop.Size] item to the [ViewHolder] at the given position.
         *
         * Behavior:
         * - Retrieves the item at the specified position.
         * - Calls [ViewHolder.bind] to apply the item data to the UI.
         *
         * Implications:
         * - Standard pattern in RecyclerView adapters to plug data into views.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position indexes _items directly, so the list and the count reported to
            // RecyclerView must agree.
            holder.bind(_items[position])
        }

        /**
         * Assigns the given list of [PromotionShop.Size] items to the adapter.
         *
         * Behavior:
         * - Clears the existing list of items.
         * - Replaces them with the provided [items].
         *
         * Implications:
         * - Does not notify the adapter of changes (you should call `notifyDataSetChanged()` or use `DiffUtil`).
         * - Useful for setting or resetting data in one call.
         */
        fun setItems(items: List<PromotionShop.Size>) {
            // The selection is not reset here. selectedItem keeps its value and is looked up by
            // equality in the new list on the next bind.
            _items.clear()
            _items.addAll(items)
        }

        /**
         * ViewHolder for a Promotion Shop size item.
         *
         * @param binding Binding for the size item layout.
         */
        inner class ViewHolder(
            val binding: SlrPromotionSizeBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Binds a [PromotionShop.Size] item to the UI.
             *
             * Behavior:
             * - Sets a click listener on the root view to invoke the [onClick] callback with the item.
             * - On Android TV:
             *   - Automatically requests focus if the item is currently selected.
             *   - Adds a focus change listener to update the stroke color and width dynamically:
             *     - On focus: white border with 1dp width.
             *     - On blur: translucent white border with no width.
             * - Updates the background and text colors based on the item's selection state:
             *   - Selected items: white background with black text.
             *   - Unselected items: translucent white background with white text.
             * - Assigns the size [PromotionShop.Size.label] to the title TextView.
             *
             * Implications:
             * - Mimics item selection visuals and focus navigation logic for both phone and TV layouts.
             * - Relies on [isAndroidTv] for platform-specific behavior.
             */
            @SuppressLint("SetTextI18n")
            fun bind(size: PromotionShop.Size) = with(binding) {
                // The context is captured once so the focus listener below can resolve colors
                // later.
                val context = root.context
                // The listener is replaced on every bind, so a recycled holder always reports the
                // size it currently shows.
                root.setOnClickListener { onClick(size) }
                if (root.context.isAndroidTv()) {
                    // The selected row asks for focus whenever it is bound. After a selection
                    // change, the notify from selectedItem rebinds that row and moves TV focus
                    // onto it.
                    if (selectedItem == size) root.requestFocus()
                    // The stroke only changes on focus transitions. A focused row gets a solid
                    // white 1dp border, and a row losing focus gets a zero-width border.
                    root.setOnFocusChangeListener { _, hasFocus ->
                        val strokeColor = if (hasFocus) R.color.slr_white else R.color.slr_white_alpha_30
                        root.strokeColor = ContextCompat.getColor(context, strokeColor)
                        // The dp extension converts 1 to pixels for the stroke width. A width of 0
                        // removes the border visually.
                        root.strokeWidth = if (hasFocus) 1f.dp else 0
                    }
                }
                // All three selection-dependent styles use the same equality check against
                // selectedItem. The selected row gets a white card with black text, and the others
                // get a faint white card with white text.
                val enabledColor = if (selectedItem == size) R.color.slr_white else R.color.slr_white_alpha_10
                val textColor = if (selectedItem == size) R.color.slr_black else R.color.slr_white
                slTitle.text = size.label
                slTitle.setTextColor(ContextCompat.getColor(context, textColor))
                root.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, enabledColor)))
            }
        }
    }

    /**
     * The host's always-show-close flag is read before the view exists, so the view model starts
     * in close-button mode before bind() collects closeIconVisible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (findSdkHost()?.isPromotionAndInsightOverlayCloseButtonShownAlways == true)
            viewModel.setShowCloseButton()
    }

    /**
     * Called after [onCreateView] and view setup.
     *
     * Behavior:
     * - Invokes [initUI] and then [bind] after the standard base [onViewCreated] logic.
     *
     * Implications:
     * - Ensures all views are initialized before UI setup begins.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // bind runs after initUI, so the adapter is attached to a RecyclerView that already has
        // its horizontal layout manager and decoration.
        bind()
    }

    /**
     * Initializes and configures UI components including event listeners and layout behavior.
     *
     * Behavior:
     * - Requests focus on the root view to support accessibility and directional navigation.
     * - Sets up the close button click and initial focus, and the action icon click.
     * - Adds a custom item decoration to the RecyclerView.
     * - Sets a horizontal LinearLayoutManager to the RecyclerView.
     * - Assigns animation and focus effects to the back button.
     * - For Android TV:
     *   - Sets a click listener to open a description panel.
     *   - Sets a focus change listener to adjust the background of the description card.
     *
     * Implications:
     * - Supports both mobile and TV-based interaction flows.
     * - Designed for layouts that need animated transitions and controlled focus behavior.
     * - Requires `binding`, `context`, and `isAndroidTv` to be accessible and valid at runtime.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() = with(binding) {
        // The root takes focus at once so key events have a target. The close image then requests
        // focus through requestFocusAwait below.
        root.requestFocus()

        // The close icon performs the full host cleanup rather than only popping the navigator.
        slCloseImage.setOnClickListener { closePromotion() }

        slCloseImage.requestFocusAwait(33)

        // slActionIV is nullable in the binding, so the layout variants without it skip this
        // listener. The toggle comes back through showDescriptionFull.
        slActionIV?.setOnClickListener { viewModel.toggleDescription() }

        slRV.addItemDecoration(PromotionShopItemDecoration())

        // The sizes scroll horizontally in a single row.
        slRV.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // slBackBtn only exists together with the full-description panel. Its click reverses
        // openDescription through backAnimate.
        slBackBtn?.apply {
            setOnClickListener { backAnimate() }
            setOnFocusChangeListener { _, hasFocus ->
                val scale = if (hasFocus) 1.03f else 1f
                this.animate().scaleX(scale).scaleY(scale).start()
            }
        }

        // On TV, the description card opens the sliding full-text panel and tints itself while
        // focused. On other devices, the card grows in place through the showDescriptionFull
        // collector instead.
        if (requireContext().isAndroidTv()) {
            slDescriptionCV.setOnClickListener { openDescription() }
            slDescriptionCV.setOnFocusChangeListener { _, hasFocus ->
                slDescriptionCV.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (hasFocus) R.color.slr_white_alpha_10 else R.color.slr_white_transparent
                    )
                )
            }
        }
    }

    /**
     * Binds data to UI components by subscribing to various [ViewModel] state flows.
     *
     * Behavior:
     * - Initializes a RecyclerView [adapter] for shop sizes and sets its selection handler.
     * - Collects and handles multiple UI state updates using safe lifecycle-aware collectors:
     *   - [lBarBanner]: sets up the banner bar with close and banner click handlers.
     *   - [backGroundImages]: sets background image depending on orientation and device type.
     *   - [shop]: populates shop data and size options in the RecyclerView.
     *   - [showDescriptionFull]: toggles description visibility and swaps expand/collapse icon.
     *   - [selectedSize]: delegates selection logic to the adapter.
     *   - [logo]: loads and displays the logo image.
     *   - [closeIconVisible]: adjusts visibility of the close icon.
     *   - [countDown]: shows/hides and updates the countdown timer.
     *   - [banner]: loads and displays banner image.
     *   - [button]: sets button text and click listeners for navigation and focus behavior.
     *   - [isSendToSuccess]: toggles send-to button visibility based on login state and state.
     *   - [viewEvents]: listens for custom [Overlay] and [PlayerEvents] such as close events.
     *
     * Implications:
     * - Central to the dynamic UI rendering logic of the promotion overlay.
     * - Designed to support both phone and TV layouts with conditional handling.
     * - Uses localization, formatting, and interaction handling (clicks, focus, navigation).
     */
    private fun bind() {
        // The navArgs delegate is read lazily, only when backGroundImagesMapped receives args.
        val args by navArgs<PromotionShopFragmentArgs>()
        // The click does not change the adapter directly. The selection comes back through
        // viewModel.selectedSize, collected below.
        val adapter = Adapter { viewModel.selectSize(it) }
        // The orientation is read once per bind, so the background mapping uses the orientation
        // the view was created in.
        val isPortrait = requireContext().isScreenPortrait()
        binding.slRV.adapter = adapter
        // Clicking the LBar banner opens its URL in a popup, which also closes the promotion, and
        // the LBar close action runs the same cleanup.
        viewModel.lBarBanner.collectWhenStarted { banner ->
            setupLBar(banner, { closePromotion() }, { openPopup(banner.url) })
        }
        // distinctUntilChanged stops the same background URL from being reloaded or refallen-back
        // on repeated emissions.
        viewModel.backGroundImages.map { images ->
            // Portrait shows the first image; landscape the second, except in Overlay mode.
            if (isPortrait) images?.first
            else images?.second?.takeIf { args.overlayMode != SLROverlayMode.Overlay }
        }
            .distinctUntilChanged()
            .collectWhenStarted(this::setBackGroundImage)

        viewModel.shop.collectWhenStarted { shop ->
            binding.run {
                bindShop(adapter, this@PromotionShopFragment, shop)
                // context is null when the fragment is detached, and the text is then set to null.
                slDescriptionTV?.text = context?.getString(R.string.str_product_details)
                // On TV, focus moves into the size list only when there is at least one size. The
                // request is posted so it runs after the new items are laid out.
                if (requireContext().isAndroidTv() && shop.sizes.isNullOrEmpty().not()) {
                    slRV.post(slRV::requestFocusAwait)
                }
            }
        }

        viewModel.showDescriptionFull.collectWhenStarted { showFull ->
            if (!requireContext().isAndroidTv()) {
                // Off TV, the collapsed description card is fixed at 92dp and expands to
                // WRAP_CONTENT when full. TV layouts keep their height and use the sliding panel
                // instead.
                binding.slDescriptionCV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = if (showFull) ViewGroup.LayoutParams.WRAP_CONTENT else 92f.dp
                }
            }
            // The icon shows minus while expanded and plus while collapsed, and the ?. skips
            // layouts without it.
            binding.slActionIV?.setImageResource(if (showFull) R.drawable.slr_ic_minus else R.drawable.slr_ic_plus)
        }

        // This assignment triggers the setter, which repaints the old and new rows.
        viewModel.selectedSize.collectWhenStarted { adapter.selectedItem = it }
        viewModel.logo.collectWhenStarted {
            binding.slImageSponsor.load(it?.second?.logo, requireContext().imageLoader())
        }
        viewModel.closeIconVisible.collectWhenStarted {
            binding.slCloseImage.visibleIf(it)
        }

        // A null countdown hides the view and clears its text. Any value shows it with its
        // formatted text.
        viewModel.countDown.collectWhenStarted {
            binding.slTimer.setTime(it)
        }

        viewModel.banner.collectWhenStarted {
            binding.slImagePromotion.load(it?.imageUrl, requireContext().imageLoader())
        }

        // The same CTA and send-to pair drives both the web button and the QR view, so both update
        // together.
        viewModel.button.collectWhenStarted {
            setupButton(it)
            setupQrView(it)
        }

        viewModel.isSendToSuccess.collectWhenStarted { setSendToVisible(it) }

        // Overlay.CloseOverlay only pops the navigator and leaves the LBar and root background
        // untouched, unlike closePromotion.
        viewModel.viewEvents.collectWhenStarted {
            when (it) {
                Overlay.CloseOverlay -> findSdkHost()?.topNavigator?.popBackStack()

                is PlayerEvents.Close -> {
                    // When the host keeps the close button always shown, a player close does not
                    // dismiss the overlay. It marks the close button visible in state and shows
                    // the icon at once. Otherwise the promotion closes with full cleanup.
                    if (findSdkHost()?.isPromotionAndInsightOverlayCloseButtonShownAlways == true) {
                        viewModel.setCloseButtonVisible()
                        binding.slCloseImage.visibility = View.VISIBLE
                    } else {
                        closePromotion()
                    }
                }
            }
        }
    }

    /**
     * Sets up and configures the QR code view in the UI based on the provided button and send-to configuration.
     *
     * Behavior:
     * - Retrieves the `slQRView` from [binding]. If it's not available, the function exits early.
     * - Extracts the QR code text and button label from [pair].
     * - Determines whether to show the "Send To" button view based on whether `userAccountInfo` is not [UserAccountInfo.UNSET].
     * - Updates the layout constraints of:
     *   - The send-to button layout
     *   - The QR view
     * - Hides the QR view's text if the "Send To" option is visible.
     *
     * @param pair A pair containing:
     *   - [CTAButton]: containing the label of the call-to-action button.
     *   - [SendToUserButton]: containing user send-to data such as `userAccountInfo` and `text`.
     *
     * Implications:
     * - Dynamically adjusts the positioning of elements based on whether user-specific "Send To" data is available.
     * - Ensures a clean layout by controlling visibility and anchoring UI components using [ConstraintLayout.LayoutParams].
     */
    private fun setupQrView(pair: Pair<CTAButton, SendToUserButton?>) {
        // Layouts without a QR view return here, so no constraint changes happen.
        val slQRView = binding.slQRView ?: return
        // ifBlank only swaps blank URLs. A url of "" becomes the shop's storeUrl, a non-blank url
        // is kept, and a null send-to config gives a null QR text.
        val qrCode = pair.second?.url?.ifBlank { viewModel.currentState.shop?.storeUrl }
        slQRView.setQr(qrCode, pair.first.label)
        // A null pair.second or UserAccountInfo.UNSET hides the send-to button.
        val isSendToVisible = pair.second?.let { it.userAccountInfo != UserAccountInfo.UNSET } == true
        binding.slButtonsLayout.slSTB.visibleIf(isSendToVisible)
        if (isSendToVisible) {
            // UNSET clears a ConstraintLayout constraint. The buttons layout drops its
            // bottom-to-top anchor and pins to the parent's bottom.
            binding.slButtonsLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // The QR view is re-anchored to sit directly above the buttons layout instead of at
            // the parent's bottom. The change is one-way, since nothing here restores the old
            // constraints.
            slQRView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                bottomToTop = R.id.slButtonsLayout
            }
            // With the send-to button shown, the QR view's caption text is hidden.
            slQRView.hideText()
        }
    }

    /**
     * Opens a popup browser dialog with the given [link] and closes the promotion screen.
     *
     * Behavior:
     * - Displays a [BrowserDialogFragment] to load the provided [link].
     * - Uses the tag of the class name to identify the dialog instance.
     * - Calls [closePromotion] to close the overlay after launching the dialog.
     *
     * @param link The URL to load in the popup. If null or empty, no action is taken.
     *
     * Implications:
     * - Useful for showing external/promotional content (like "Buy Now" links) within a native-like sheet.
     */
    @SuppressLint("CommitTransaction")
    private fun openPopup(link: String?) {
        // A null or empty link returns before closePromotion, so the overlay stays open.
        if (link.isNullOrEmpty()) return
        val browserDialog = BrowserDialogFragment.newInstance(link)
        // The dialog goes to the activity's fragment manager, tagged with the class's simple name,
        // so it outlives this fragment being popped.
        browserDialog.show(
            requireActivity().supportFragmentManager,
            BrowserDialogFragment::class.java.simpleName
        )
        // The promotion is closed right after the dialog is shown, so the browser dialog is left
        // over the underlying screen.
        closePromotion()
    }

    /**
     * Returns a list of non-null views that should be animated (e.g., during transitions between title and description).
     *
     * Behavior:
     * - Collects views from [binding] that are part of the promotional preview UI.
     * - Filters out any null values using `listOfNotNull`.
     *
     * @return A list of [View] elements that are safe to animate.
     *
     * Implications:
     * - Prevents crashes due to null references when views are missing from the layout (e.g., in TV or mobile-only layouts).
     */
    private fun animateViews(): List<View> = listOfNotNull(
        binding.slCl
    )

    /**
     * Animates the transition back from the detailed product text view to the main promotion UI.
     *
     * Behavior:
     * - Slides out the `slTextFullCL` layout to the right and then hides it (`gone`) once the animation finishes.
     * - Simultaneously fades in all views returned by [animateViews] after a 400ms delay.
     *
     * Implications:
     * - Creates a smooth animated transition when returning from the description view to the main promotion layout.
     * - Ensures that the views are visible and restored to interactive state after transition.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun backAnimate() {
        // The panel slides right by the root's width over 500ms and becomes gone when the slide
        // ends. The ?. skips layouts without the panel.
        binding.slTextFullCL?.let { view ->
            view.animate()
                .setDuration(500)
                .translationX(binding.root.width.toFloat())
                .withEndAction { view.gone() }
                .start()
        }
        for (v in animateViews()) {
            // The views must be made visible before the fade, because openDescription left them
            // gone at alpha 0. The 400ms delay makes the fade start late in the 500ms slide-out.
            v.visible()
            v.animate().alpha(1f).setStartDelay(400).start()
        }
    }

    /**
     * Initiates the transition that opens the full product description view with animation.
     *
     * Behavior:
     * - Fades out and hides all animated views from [animateViews] with alpha to 0f and upon completion sets them to gone.
     * - Makes the full description layout (`slTextFullCL`) visible and slides it in from outside the screen to the center.
     * - After the slide-in animation, requests focus to the back button if available.
     *
     * Implications:
     * - Used when switching from a summary to a detailed product description view.
     * - Provides smooth animated transitions and ensures correct UI state.
     */
    private fun openDescription() = with(binding) {
        for (v in animateViews()) {
            // Each view fades to alpha 0 and becomes gone at the end, so it stops taking focus and
            // touches while the panel is open.
            v.animate().alpha(0f).withEndAction { v.gone() }.start()
        }
        slTextFullCL?.let { view ->
            view.visible()
            // The panel starts one root width to the right, off screen, and slides to 0 after a
            // 300ms delay over 500ms. The back button gets focus when the slide finishes.
            view.translationX = root.width.toFloat()
            view.animate()
                .setDuration(500)
                .setStartDelay(300)
                .translationX(0f)
                .withEndAction { slBackBtn?.requestFocus() }
                .start()
        }
    }

    /**
     * Loads and sets the background image for the view, or applies a fallback background based on overlay type.
     *
     * Behavior:
     * - If the provided [imageUrl] is valid and not blank, an image request is built using the Coil ImageLoader.
     * - On success, the loaded drawable is set as the host's root background image.
     * - If [imageUrl] is null or blank, the overlay background is applied based on the promotion type.
     *
     * Implications:
     * - Asynchronously loads the background image.
     * - Provides a fallback thematic background for promotion overlays when no image is available.
     *
     * @param imageUrl The URL of the background image to load, or null to use a fallback.
     */
    private fun setBackGroundImage(imageUrl: String?) {
        // For a non-blank URL, Coil loads the image asynchronously and puts it on the host's root
        // background on success. There is no error listener, so a failed load changes nothing
        // here.
        if (imageUrl.isNullOrBlank().not()) {
            with(requireContext()) {
                imageLoader().enqueue(
                    ImageRequest.Builder(this)
                        .data(imageUrl)
                        .listener(onSuccess = { _, result ->
                            findSdkHost()?.setRootBackgroundImage(result.drawable)
                        })
                        .build()
                )
            }
        } else {
            // A null or blank URL applies the type-based overlay background to this fragment's own
            // root rather than the host's.
            setPromotionOverlayBackground(binding.root, viewModel._promotion?.type)
        }
    }

    /**
     * Sets the send-to button visibility based on user login status and success state.
     *
     * Behavior:
     * - Checks if the user is logged in via the [session] object.
     * - If the user is logged in, updates the send-to button visibility via `slSTB.setButtonVisible`.
     *
     * Implications:
     * - Ensures the send-to button is only visible to logged-in users and reflects the success state.
     * - Used during UI updates to conditionally show or hide the send-to button.
     *
     * @param isSuccess A boolean indicating whether the send-to operation was successful.
     */
    private fun setSendToVisible(isSuccess: Boolean) {
        // For a logged-out user the send-to button state is left unchanged.
        if (session.isLoggedIn())
            binding.slButtonsLayout.slSTB.setButtonVisible(isSuccess)
    }

    /**
     * Sets up the action button UI and click behavior based on the provided CTA and send-to configuration.
     *
     * Behavior:
     * - Extracts the [CTAButton] and optional [SendToUserButton] from the [pair].
     * - Retrieves the button view from `binding.slButtonsLayout.slGoToWebButton`.
     * - Determines the button text:
     *   - Uses `sendTo.text` if provided and not blank.
     *   - Falls back to `button.label` if `sendTo.text` is blank.
     *   - Is null when there is no `sendTo.text`.
     * - Sets the button label using [setButtonText].
     * - Controls visibility:
     *   - Hidden on Android TV.
     *   - Visible only if text is not null and not blank.
     * - Assigns click behavior:
     *   - On click, triggers a `AD_BUTTON_NAVIGATED` event.
     *   - Opens a link from `sendTo.url` or falls back to `viewModel.currentState.shop?.storeUrl` if blank.
     * - If [SendToUserButton] is present, configures an additional "Send To" button with its own behavior via [setSendTo].
     *   - On "Send To" button click, triggers [viewModel.sendTo].
     *
     * @param pair A pair of:
     *   - [CTAButton] containing base label info.
     *   - [SendToUserButton]? optional send-to configuration including custom text and send-to URL.
     *
     * Implications:
     * - Provides adaptive UI and logic for different button roles (Send To vs. static link button).
     * - Supports customized button labels from either `sendTo` or fallback to the CTA label.
     * - Ensures the link button is hidden on TV interfaces.
     */
    private fun setupButton(pair: Pair<CTAButton, SendToUserButton?>) {
        // Setup button
        val button = pair.first
        // sendTo is null when the promotion has no send-to configuration. In that case only the
        // web button is configured, with a null text.
        val sendTo = pair.second
        binding.slButtonsLayout.slGoToWebButton.apply {
            // Worked values: a null sendTo gives null, so the button is hidden. A sendTo text of
            // "" gives button.label. A sendTo text of "Buy" stays "Buy".
            val text = sendTo?.text?.ifBlank { button.label }
            setButtonText(button, text)
            // The web button is hidden on TV and whenever the resolved text is null or blank.
            visibleIf(requireContext().isAndroidTv().not() && text.isNullOrBlank().not())
            setOnClickListener {
                // The analytics event fires before the popup opens, and the popup in turn closes
                // the promotion.
                viewModel.triggerEvent(CommonKind.AD_BUTTON_NAVIGATED)
                // The link uses the same fallback as the QR view: a blank sendTo.url uses the
                // shop's storeUrl, and a null sendTo passes null, which openPopup ignores.
                openPopup(sendTo?.url?.ifBlank { viewModel.currentState.shop?.storeUrl })
            }
        }
        // Setup "Send To" button if `sendTo` exists
        sendTo?.let {
            // The send-to button is configured only when sendTo exists. Its result returns through
            // the isSendToSuccess flow to setSendToVisible.
            binding.slButtonsLayout.slSTB.binding.slButton.apply {
                binding.slButtonsLayout.slSTB.setSendTo(button, it)
                setOnClickListener { viewModel.sendTo() }
            }
        }
    }

    /**
     * Closes the overlay and cleans up any UI elements or state changes made by the promotion.
     *
     * Behavior:
     * - Retrieves the current SDK host and performs cleanup only if it's non-null.
     * - Clears the LBar container.
     * - Removes the root background image.
     * - Pops the current screen off the top navigator stack, unless [popBackStack] is false.
     *
     * Implications:
     * - Ensures UI consistency after closing the promotion overlay.
     */
    private fun closePromotion(popBackStack: Boolean = true) {
        // Without a host nothing happens. The LBar is cleared and the background reset before the
        // pop, so they do not linger under the next screen.
        findSdkHost()?.apply {
            lBarContainer?.removeAllViews()
            setRootBackgroundImage(null)
            if (popBackStack) topNavigator?.popBackStack()
        }
    }

    /**
     * Lifecycle method called when the view is destroyed.
     *
     * Behavior:
     * - Clears the adapter of the RecyclerView (slRV) to release references and prevent memory leaks.
     * - Calls [closePromotion] to clean up the host, without popping: the screen is already
     *   leaving, and the top of the stack may be the next promotion's screen.
     * - Invokes the superclass [onDestroyView] for standard teardown.
     *
     * Implications:
     * - Ensures that resources tied to the view hierarchy are properly released.
     * - Helps avoid leaks or lingering state from the promotion overlay.
     */
    override fun onDestroyView() {
        // The adapter is detached before the host cleanup. closePromotion runs on every view
        // destruction, so host cleanup happens even when the overlay leaves by a path that only
        // popped the navigator.
        binding.slRV.adapter = null
        closePromotion(popBackStack = false)
        super.onDestroyView()
    }
}
