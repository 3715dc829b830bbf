/*
 * Lets the user edit a profile name and avatar and log out, working through an AuthViewModel that
 * is shared with the parent fragment by default. onViewCreated wires the views and then collects
 * the view model's user, auth type and one-off events; the user flow fills the name field and
 * loads the avatar with Coil. Typed names reach the view model only through a 500 ms debounce
 * watcher, which is attached from onResume to onPause. Tapping the avatar opens an option dialog
 * whose choice returns as a fragment result and leads to the camera, a gallery or photo picker, or
 * deletion. Any picked file goes to the view model and then to a cropper dialog.
 */
package io.melsator.sdk.profile.edit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions

import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.utils.DefaultCallback
import io.melsator.common.utils.MediaFile
import io.melsator.common.utils.MediaSource
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.SlImagePicker
import io.melsator.common.views.DebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.LogoutEvent
import io.melsator.sdk.auth.TooShortNameEvent
import io.melsator.sdk.auth.ToSettingEvent
import io.melsator.sdk.auth.verifyphone.AuthVerifyPhoneFragmentArgs
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentProfileEditBinding
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File

internal class ProfileEditFragment :
    OverlayFragment(R.layout.slr_fragment_profile_edit, SlrFragmentProfileEditBinding::bind) {

    /**
     * Built lazily because requireContext() only works once the fragment is attached. It serves
     * the camera and the pre-TIRAMISU gallery, and it reads their results in onActivityResult.
     */
    private val easyImage by lazy { SlImagePicker.Builder(requireContext()).build() }
    private val permissionManager = PermissionManager.from(this)

    /**
     * The view model is scoped to whatever ownerProducer returns when it is first read, which is
     * the parent fragment by default. A test must swap the producer before that first read.
     */
    val authViewModel: AuthViewModel by viewModel(ownerProducer = { ownerProducer() })

    @VisibleForTesting
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    private val binding: SlrFragmentProfileEditBinding
        get() = viewBinding as SlrFragmentProfileEditBinding

    /**
     * Built with a 500 ms delay on uiScope. Null or empty text is dropped, so clearing the field
     * never sends an empty name to setUserName.
     */
    private val debounceTextWatcher: DebounceTextWatcher by lazy {
        DebounceTextWatcher(
            500L,
            uiScope
        ) {
            if (!it.isNullOrEmpty()) {
                authViewModel.setUserName(it)
            }
        }
    }

    /**
     * onOptionPicked tells these items apart only by their text resource id. showPhotoOptions
     * filters the delete item out by the same id.
     */
    private val optionPickerOptions: List<OptionPickerItem> by lazy {
        listOf(
            OptionPickerItem(R.string.slr_common_photo_pick_camera),
            OptionPickerItem(R.string.slr_common_photo_pick_gallery),
            OptionPickerItem(R.string.slr_common_photo_pick_delete, R.color.slr_red500)
        )
    }

    private fun SlrFragmentProfileEditBinding.setupUI() {
        setupToolbarWithNavController()
        logoutButton.setOnClickListener {
            authViewModel.logout()
        }
        slProfileAvatar.setOnClickListener {
            showPhotoOptions()
        }
        slProfileName.apply {
            setOnTapListener {
                authViewModel.triggerInteractionEvent()
            }
        }
        // In landscape the avatar's top margin becomes -36 dp while the keyboard is open and 24 dp
        // when it closes. In every orientation the logout button hides while the keyboard is open.
        setInputKeyboardEventListener { isOpen ->
            if (!requireContext().isScreenPortrait()) {
                slProfileAvatar.updateLayoutParams<LinearLayout.LayoutParams> {
                    setMargins(
                        leftMargin,
                        if (isOpen) -getDp(36f) else getDp(24f),
                        rightMargin,
                        bottomMargin
                    )
                }
            }
            logoutButton.visibleIf(!isOpen)
        }
    }

    private fun SlrFragmentProfileEditBinding.bind() = with(authViewModel) {
        // Null users are skipped. The name goes through setProfileName, which rewrites the field
        // only for a new user id, so a re-emission of the same user leaves typed text alone.
        collectWhenStarted(user) {
            it ?: return@collectWhenStarted

            setProfileName(it.id, it.name)

            slProfileAvatar.apply {
                // With no avatar, the camera icon is shown centred inside the view. Otherwise Coil
                // loads the URL from the shared ImageLoader into this view, cropped to a circle.
                if (it.avatar.isNullOrEmpty()) {
                    dispose {
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setImageResource(R.drawable.slr_ic_photo_camera)
                    }
                } else {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    val imageLoader = MelsaTor.koin.get<ImageLoader>()
                    val request = ImageRequest.Builder(context)
                        .data(it.avatar)
                        .target(this)
                        .transformations(CircleCropTransformation())
                        .build()
                    imageLoader.enqueue(request)
                }
            }
        }
        collectWhenStarted(authByType) {
            // The logout button is offered only for INTERNAL authentication.
            logoutButton.visibleIf(it == AuthByType.INTERNAL)
        }
        // Events are handled only while the fragment is resumed.
        collectWhenResumed(viewEvents) {
            when (it) {
                is ErrorEvent -> showError(it.message)
                is TooShortNameEvent -> slProfileName.error =
                    getString(R.string.slr_name_symbols_error)
                // The name was saved: the field's error mark of an earlier short name goes.
                is ToSettingEvent -> slProfileName.error = null

                is LogoutEvent -> {
                    // After logout this opens phone verification in profile onboarding mode,
                    // popping back to fragmentHome and keeping it. If findSdkHost() returns null,
                    // nothing happens.
                    findSdkHost()?.navigator?.navigate(
                        R.id.fragmentAuthVerifyPhone,
                        AuthVerifyPhoneFragmentArgs(AuthType.Onboarding(OnboardingType.Profile)).toBundle(),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.fragmentHome, false).build(),
                        true
                    )
                }
            }
        }
    }

    /**
     * The field's tag holds the id of the user last shown. The text is replaced only when the id
     * differs, and the watcher is detached first so the new text is not sent back as an edit. It
     * is re-attached only when resumed, because onResume adds it otherwise. For example, two
     * emissions for user A change the text once, and a switch to user B replaces it.
     */
    fun setProfileName(id: String?, name: String?) {
        if (binding.slProfileName.tag != id) {
            binding.slProfileName.also { she ->
                she.tag = id
                she.removeTextChangedListener(debounceTextWatcher)
                she.setTextKeepState(name.orEmpty())
                if (isResumed) {
                    she.addTextChangedListener(debounceTextWatcher)
                }
            }
        }
    }

    /**
     * Receives the system photo picker's result. The URI is turned into a file path through
     * getRealPathFromURI. A null URI, as on cancel, shows an error toast.
     */
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                val path = getRealPathFromURI(requireContext(), uri)
                launchCropper(File(path))
            } else {
                toast("Error on pick image")
            }
        }

    /**
     * The view model receives the file before the cropper dialog opens in this fragment's child
     * manager.
     */
    private fun launchCropper(file: File) {
        authViewModel.loadTempAvatar(file)

        ImageCropperDialogFragment().show(
            childFragmentManager,
            ImageCropperDialogFragment::class.java.simpleName
        )
    }

    /**
     * The camera opens only after CAMERA permission is granted, and a denial shows a toast. The
     * photo comes back through onActivityResult.
     */
    private fun takePhoto() {
        permissionManager.askPermission(
            Manifest.permission.CAMERA,
            {
                easyImage.openCameraForImage(this@ProfileEditFragment)
            },
            {
                toast(getString(R.string.slr_common_photo_permission_camera))
            }
        )
    }

    private fun pickPhoto() {
        // The system photo picker is used when the API level is TIRAMISU or above. Every lower
        // level asks for the storage permission and opens the gallery through easyImage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only images are offered, and no storage permission is asked.
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            permissionManager.askPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                {
                    easyImage.openGallery(this@ProfileEditFragment)
                },
                {
                    toast(getString(R.string.slr_common_photo_permission_storage))
                }
            )
        }
    }

    /**
     * Nothing is shown when there is no current user. The delete item is removed when the avatar
     * is null or empty, so such a user sees only camera and gallery. The dialog tag equals the
     * request key listened for in onCreate.
     */
    private fun showPhotoOptions() {
        authViewModel.triggerInteractionEvent()
        val user = authViewModel.currentState.user ?: return
        val options = mutableListOf<OptionPickerItem>().apply {
            addAll(
                optionPickerOptions.filter { !(it.text == R.string.slr_common_photo_pick_delete && user.avatar.isNullOrEmpty()) }
            )
        }
        OptionPickerDialogFragment.newInstance(
            getString(R.string.slr_common_photo_pick_title),
            options
        ).show(
            parentFragmentManager,
            "SLR_OptionPickerDialogFragment_REQUEST_KEY"
        )
    }

    private fun onOptionPicked(option: OptionPickerItem) {
        authViewModel.triggerInteractionEvent()
        // Items with any other text id are ignored.
        when (option.text) {
            R.string.slr_common_photo_pick_camera -> {
                takePhoto()
            }

            R.string.slr_common_photo_pick_gallery -> {
                pickPhoto()
            }

            R.string.slr_common_photo_pick_delete -> {
                authViewModel.deleteUserAvatar()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered once per fragment instance rather than per view. A bundle
        // whose response key holds no OptionPickerItem is ignored.
        setFragmentResultListener("SLR_OptionPickerDialogFragment_REQUEST_KEY") { _, bundle ->
            (bundle.getSerializable(
                "SLR_OptionPickerDialogFragment_RESPONSE_KEY"
            ) as OptionPickerItem?)?.let {
                onOptionPicked(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authViewModel.checkAuthType()
        binding.setupUI()
        binding.bind()
    }

    override fun onResume() {
        super.onResume()
        // Attaching the watcher only while resumed pairs with setProfileName, which re-attaches it
        // only in that state.
        binding.slProfileName.addTextChangedListener(debounceTextWatcher)
    }

    override fun onPause() {
        // The watcher is detached before super.onPause, so text changes after this point trigger
        // no save.
        binding.slProfileName.removeTextChangedListener(debounceTextWatcher)
        super.onPause()
    }

    /**
     * Handles images returned by the image picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The first returned file goes to the cropper, and an empty result is ignored. Errors are
        // logged and shown as a toast, and a cancel shows its own toast.
        easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object :
            DefaultCallback {
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                SLRLog.e(this::class.java.simpleName, "Take photo error", error)
                toast("Error on trying take image, please try again!")
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                val file = imageFiles.firstOrNull()?.file ?: return

                launchCropper(file)
            }

            override fun onCanceled(source: MediaSource) {
                toast("Take picture canceled")
            }
        })
    }

    /**
     * The method reads the DATA column of the first row returned for the URI, and use closes the
     * cursor. The result is an empty string when there is no cursor, no such column or no rows.
     */
    private fun getRealPathFromURI(context: Context, contentUri: Uri): String {
        var path = ""
        context.contentResolver?.query(contentUri, null, null, null, null)?.use {
            val index = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (index >= 0 && it.moveToFirst()) {
                path = it.getString(index).orEmpty()
            }
        }
        return path
    }

}
