package io.melsator.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

enum class MediaSource { CAMERA_IMAGE, GALLERY }

class MediaFile(val uri: Uri, val file: File)

interface DefaultCallback {
    fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)

    fun onImagePickerError(error: Throwable, source: MediaSource) {}

    fun onCanceled(source: MediaSource) {}
}

/**
 * Takes a photo with the camera app or picks one from the gallery, and turns the result into a
 * file in the app's cache that callers can read. Results come back through the fragment's
 * onActivityResult, which hands them to handleActivityResult.
 *
 * The camera writes through a FileProvider whose authority is "<package>.melsator.fileprovider"
 * and which shares the cache folder "slr_images".
 */
class SlImagePicker private constructor(private val context: Context) {

    private var cameraFile: File? = null

    class Builder(private val context: Context) {
        fun build() = SlImagePicker(context.applicationContext)
    }

    fun openCameraForImage(fragment: Fragment) {
        val file = runCatching { newImageFile() }.getOrElse {
            SLRLog.e(TAG, "Can not create a file for the photo", it)
            return
        }
        cameraFile = file
        val uri = FileProvider.getUriForFile(context, authority(context), file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQ_TAKE_PICTURE)
    }

    fun openGallery(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        fragment.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY)
    }

    /**
     * Ignores request codes it did not start; otherwise exactly one callback method runs.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callbacks: DefaultCallback
    ) {
        when (requestCode) {
            REQ_TAKE_PICTURE -> {
                val file = cameraFile
                cameraFile = null
                when {
                    resultCode != Activity.RESULT_OK -> {
                        file?.delete()
                        callbacks.onCanceled(MediaSource.CAMERA_IMAGE)
                    }
                    file == null || !file.exists() || file.length() == 0L ->
                        callbacks.onImagePickerError(IOException("The camera returned no image"), MediaSource.CAMERA_IMAGE)
                    else -> callbacks.onMediaFilesPicked(
                        arrayOf(MediaFile(Uri.fromFile(file), file)),
                        MediaSource.CAMERA_IMAGE
                    )
                }
            }
            REQ_PICK_PICTURE_FROM_GALLERY -> {
                val uri = data?.data
                when {
                    resultCode != Activity.RESULT_OK -> callbacks.onCanceled(MediaSource.GALLERY)
                    uri == null -> callbacks.onImagePickerError(IOException("The gallery returned no image"), MediaSource.GALLERY)
                    else -> runCatching { copyToCache(activity, uri) }
                        .onSuccess { callbacks.onMediaFilesPicked(arrayOf(MediaFile(uri, it)), MediaSource.GALLERY) }
                        .onFailure { callbacks.onImagePickerError(it, MediaSource.GALLERY) }
                }
            }
        }
    }

    private fun imagesDir(): File = File(context.cacheDir, IMAGES_DIR).apply { mkdirs() }

    private fun newImageFile(): File = File.createTempFile("slr_image_", ".jpg", imagesDir())

    private fun copyToCache(activity: Activity, uri: Uri): File {
        val file = newImageFile()
        val input = activity.contentResolver.openInputStream(uri)
            ?: throw IOException("Can not open $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    companion object {
        private const val TAG = "SlImagePicker"
        private const val IMAGES_DIR = "slr_images"
        const val REQ_TAKE_PICTURE = 7459
        const val REQ_PICK_PICTURE_FROM_GALLERY = 7460

        fun authority(context: Context) = "${context.packageName}.melsator.fileprovider"
    }
}
