/*
 * A tweet's photos full screen, paged from the one that was tapped, under the posting account's
 * name and avatar. doOnClose runs once the dialog is gone (the screen under it leaves full screen).
 */
package io.melsator.sdk.twitter

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import coil.load
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrTwPhotoActivityBinding

class TweetPhotoDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_tw_photo_activity,
    SlrTwPhotoActivityBinding::bind,
) {

    @set:JvmName("assignDoOnClose")
    var doOnClose: (() -> Unit)? = null

    fun setDoOnClose(block: () -> Unit) {
        doOnClose = block
    }

    private val binding: SlrTwPhotoActivityBinding
        get() = viewBinding as SlrTwPhotoActivityBinding

    private val adapter = TweetPhotoAdapter()

    override fun getTheme() = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = requireArguments().getSerializable(INPUT_EXTRA) as TweetPhotoInput
        binding.slrViewPager.adapter = adapter
        // Items first: ViewPager2 ignores the index while the adapter is empty.
        adapter.setItems(input.urls)
        binding.slrViewPager.setCurrentItem(input.index, false)
        binding.accountInfo.slrFullNameView.text = input.account
        binding.accountInfo.slrAvatarView.load(input.accountImage)
        binding.slrCloseIcon.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        doOnClose?.invoke()
    }

    companion object {
        private const val INPUT_EXTRA = "INPUT_EXTRA"

        fun newInstance(input: TweetPhotoInput) = TweetPhotoDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(INPUT_EXTRA, input) }
        }
    }
}
