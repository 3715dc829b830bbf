package io.melsator.sdk.profile

/**
 * Tags identifying the option picker and image cropper dialogs.
 */
private const val OPTION_PICKER_TAG = "OptionPickerDialog"
private const val IMAGE_CROPPER_TAG = "ImageCropperDialog"
