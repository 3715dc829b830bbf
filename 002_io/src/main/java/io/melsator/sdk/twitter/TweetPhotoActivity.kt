/*
 * Shows a swipeable full-screen pager of a tweet's photos along with the author's name and avatar.
 * A caller launches it through the companion start function, which packs an Input into the intent.
 * onCreate reads that Input back, fills the pager and jumps to the chosen photo. Swipes after the
 * first page selection and taps on the close icon report interaction events through the view
 * model. Resume and pause pass the foreground state to the view model.
 */
package io.melsator.sdk.twitter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import coil.ImageLoader
import coil.request.ImageRequest
import io.melsator.common.extensions.fullScreen
import io.melsator.common.extensions.getWindowController
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.MelsaTorBaseActivity
import io.melsator.sdk.databinding.SlrTwPhotoActivityBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.InteractionActionType

internal class TweetPhotoActivity : MelsaTorBaseActivity() {

    internal val viewModel: TweetViewModel by injectViewModel()

    private val adapter by lazy {
        TweetPhotoAdapter()
    }

    private lateinit var binding: SlrTwPhotoActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only landscape goes full screen, so portrait keeps the system bars.
        if (!isScreenPortrait()) {
            window.fullScreen(getWindowController())
        }

        binding = SlrTwPhotoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast expects the extra that start puts in, so a launch without it throws here.
        val input = intent.getSerializableExtra(INPUT_EXTRA) as Input
        binding.slrViewPager.adapter = adapter
        binding.slrViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // The first onPageSelected comes from the pager's initial setup, not from a user
            // swipe, so it is skipped and only later changes count as SCROLL.
            private var isInitialized = false

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (!isInitialized) {
                    isInitialized = true
                    return
                }

                viewModel.triggerInteractionEvent(InteractionActionType.SCROLL, CommonCategory.TWITTER)
            }
        })
        adapter.setItems(input.mediaEntitiesUrls)
        // ViewPager2 clamps the index to the item range, so with 3 photos an index of 5 shows the
        // last one.
        binding.slrViewPager.setCurrentItem(input.mediaEntityIndex)
        binding.slrCloseIcon.setOnClickListener {
            // Close reports an event with the view model's default action type, then exits through
            // onBackPressed so the slide-out animation also plays.
            viewModel.triggerInteractionEvent(category = CommonCategory.TWITTER)
            onBackPressed()
        }
        binding.accountInfo.slrFullNameView.text = input.name
        val slrAvatarView = binding.accountInfo.slrAvatarView
        val imageLoader = MelsaTor.koin.get<ImageLoader>()
        // The avatar loads asynchronously through the shared Coil loader directly into the view.
        imageLoader.enqueue(
            ImageRequest.Builder(slrAvatarView.context)
                .data(input.accountImage)
                .target(slrAvatarView)
                .build()
        )
    }

    override fun onResume() {
        super.onResume()
        // The view model receives true on every resume and false on every pause.
        viewModel.appInForegroundChanged(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.appInForegroundChanged(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A zero enter animation leaves the screen underneath still while this one slides out.
        overridePendingTransition(0, R.anim.slr_slide_out)
    }

    companion object {
        private const val INPUT_EXTRA = "INPUT_EXTRA"

        /**
         * The Input travels as a serializable extra under INPUT_EXTRA, matching the key onCreate
         * reads.
         */
        fun start(context: Context, input: Input) {
            val intent = Intent(context, TweetPhotoActivity::class.java)
            intent.putExtra(INPUT_EXTRA, input)
            context.startActivity(intent)
        }
    }
}
