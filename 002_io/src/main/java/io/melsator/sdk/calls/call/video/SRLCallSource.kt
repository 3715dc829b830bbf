/*
 * Sets up WebRTC for local camera preview, with one EGL context shared by the codecs, the capture
 * texture helper and the renderer, and a peer connection factory that owns a Java audio device
 * module. prepareVideoSurfaceView makes the video source and track first, attaches the renderer as
 * a sink, and then starts the camera feeding that source; setCamera dereferences the source, so
 * that order is required. release disposes capture, track, source, factory and audio module and
 * clears the fields, so a later prepare call builds them again. DisplayUtil supplies system screen
 * metrics, and the capture size is taken from them.
 */
package io.melsator.sdk.calls.call.video

import android.content.Context
import android.content.res.Resources
import android.media.MediaRecorder
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import java.util.UUID
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStartErrorCode

/**
 * Local camera video source for calls, built on WebRTC.
 * Renders the captured camera stream into a [SurfaceViewRenderer].
 */
internal class SRLCallSource(private val context: Context) {

    private var localMediaStream: MediaStream? = null
    /**
     * One EGL context is shared by the decoder and encoder factories, the capture
     * SurfaceTextureHelper and the renderer, so frames stay on the same GL context from camera to
     * screen.
     */
    private val rootEglBase: EglBase = EglBase.create()
    private var videoSource: VideoSource? = null
    private var localVideoTrack: VideoTrack? = null
    private var peerConnectionFactory: PeerConnectionFactory? = null
    private var capturer: VideoCapturer? = null
    private var captureTextureHelper: SurfaceTextureHelper? = null
    /**
     * Held so release can free the audio module that the factory was built with.
     */
    private var audioDeviceModule: AudioDeviceModule? = null

    /**
     * PeerConnectionFactory.initialize must run before any factory is built, so it comes first
     * here.
     */
    init {
        initPeerConnectionFactory(context)
        peerConnectionFactory = buildPeerConnectionFactory()
    }

    private fun initPeerConnectionFactory(context: Context) {
        val initializationOptions = PeerConnectionFactory.InitializationOptions
            .builder(context)
            .setEnableInternalTracer(true)
            .createInitializationOptions()
        PeerConnectionFactory.initialize(initializationOptions)
    }

    /**
     * After release clears the field, this builds a new factory, and buildPeerConnectionFactory
     * stores it, so later calls reuse it.
     */
    private fun getPeerFactory(): PeerConnectionFactory = peerConnectionFactory ?: buildPeerConnectionFactory()

    private fun setVideoSource() {
        // A source and track are created only when both are missing, so repeated prepare calls
        // keep the existing track and its sinks. After release both are null and get rebuilt.
        if (videoSource == null && localVideoTrack == null) {
            // The false argument marks the source as a camera feed rather than a screencast.
            videoSource = getPeerFactory().createVideoSource(false)
            val mainVideoTrack: VideoTrack = getPeerFactory()
                .createVideoTrack(UUID.randomUUID().toString(), videoSource)
            localMediaStream?.addTrack(mainVideoTrack)
            localVideoTrack = mainVideoTrack
        }
    }

    private fun buildPeerConnectionFactory(): PeerConnectionFactory {
        val builder = PeerConnectionFactory.builder()
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(rootEglBase.eglBaseContext))
            .setVideoEncoderFactory(
                DefaultVideoEncoderFactory(
                    rootEglBase.eglBaseContext,
                    /* enableIntelVp8Encoder */ false,
                    /* enableH264HighProfile */ false
                )
            )
        val options = PeerConnectionFactory.Options()

        // The network monitor is turned off, so the factory does not watch for network changes.
        options.disableNetworkMonitor = true
        val audioModule = createJavaAudioDevice(context)
        // Stored before the factory is created so it can be released later, including when
        // getPeerFactory rebuilds the factory.
        audioDeviceModule = audioModule
        val factory = builder.setOptions(options)
            .setAudioDeviceModule(audioModule)
            .createPeerConnectionFactory()
        peerConnectionFactory = factory
        return factory
    }

    private fun setSurfaceView(surfaceViewRenderer: SurfaceViewRenderer, isMirror: Boolean) {
        // Calling init a second time on the same renderer throws. The exception is swallowed so
        // the z-order and mirror settings below are still applied when the view is reused.
        try {
            surfaceViewRenderer.init(rootEglBase.eglBaseContext, null)
        } catch (e: Exception) {
            //already init
        }
        surfaceViewRenderer.setZOrderMediaOverlay(true)
        surfaceViewRenderer.setMirror(isMirror)
    }

    /**
     * Two passes are made over the devices. The first pass takes a camera facing the requested
     * way, and the second takes any camera that does not. For example, with isFrontCamera true and
     * devices [back0, front1], it returns front1. With only back0, the second pass returns back0.
     * It returns null when there are no devices or every createCapturer call returns null.
     */
    private fun createCameraCapturer(
        enumerator: CameraEnumerator,
        isFrontCamera: Boolean
    ): VideoCapturer? {
        val deviceNames = enumerator.deviceNames

        // First, try to find a camera facing the requested direction
        for (deviceName in deviceNames) {
            val isFront = if (isFrontCamera) {
                enumerator.isFrontFacing(deviceName)
            } else {
                enumerator.isBackFacing(deviceName)
            }
            if (isFront) {
                val videoCapture = enumerator.createCapturer(deviceName, null)
                if (videoCapture != null) {
                    return videoCapture
                }
            }
        }

        // Otherwise fall back to a camera facing the other direction
        for (deviceName in deviceNames) {
            // When isFrontCamera is false, this matches every device that is not back-facing,
            // which includes front cameras.
            if (!if (isFrontCamera) {
                    enumerator.isFrontFacing(deviceName)
                } else {
                    enumerator.isBackFacing(deviceName)
                }
            ) {
                val videoCapture = enumerator.createCapturer(deviceName, null)
                if (videoCapture != null) {
                    return videoCapture
                }
            }
        }
        return null
    }

    private fun setCamera(context: Context, isFrontCamera: Boolean) {
        // Any previous capturer and helper are stopped and disposed first, so switching cameras
        // leaves no second capture thread running.
        capturer?.stopCapture()
        capturer?.dispose()
        captureTextureHelper?.dispose()
        val surfaceTextureHelper =
            SurfaceTextureHelper.create("CaptureThread", rootEglBase.eglBaseContext)
        captureTextureHelper = surfaceTextureHelper
        // Camera2 is used where the device supports it, and otherwise Camera1 with texture capture
        // off.
        capturer = if (Camera2Enumerator.isSupported(context)) {
            createCameraCapturer(Camera2Enumerator(context), isFrontCamera)
        } else {
            createCameraCapturer(Camera1Enumerator(false), isFrontCamera)
        }
        if (capturer != null) {
            // videoSource must already exist, which setVideoSource ensures, or this throws.
            val streamVideoSource = videoSource!!

            capturer!!.initialize(
                surfaceTextureHelper,
                context,
                streamVideoSource.capturerObserver
            )
            // Capture is requested at half the system screen size, at 30 fps. A 1080x2400 screen
            // gives 540x1200.
            capturer!!.startCapture(DisplayUtil.screenWidth() / 2, DisplayUtil.screenHeight() / 2, 30)
        }
    }

    /**
     * Hardware echo cancellation and noise suppression are turned off, and recording uses the
     * microphone source.
     */
    private fun createJavaAudioDevice(context: Context): AudioDeviceModule {
        // Audio track errors are ignored
        val audioTrackErrorCallback: AudioTrackErrorCallback = object : AudioTrackErrorCallback {
            override fun onWebRtcAudioTrackInitError(errorMessage: String) {
            }

            override fun onWebRtcAudioTrackStartError(
                errorCode: AudioTrackStartErrorCode,
                errorMessage: String
            ) {
            }

            override fun onWebRtcAudioTrackError(errorMessage: String) {
            }
        }
        return JavaAudioDeviceModule.builder(context)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .setUseHardwareAcousticEchoCanceler(false)
            .setUseHardwareNoiseSuppressor(false)
            .setAudioSource(MediaRecorder.AudioSource.MIC)
            .createAudioDeviceModule()
    }

    // Public methods
    // ------------------------------------------------------------------------------------------------------------------------------------
    fun release() {
        // The track is disabled while it is still referenced, capture is stopped, and then the
        // native objects are disposed and the references are dropped.
        localVideoTrack?.setEnabled(false)
        capturer?.stopCapture()
        capturer?.dispose()
        captureTextureHelper?.dispose()
        captureTextureHelper = null
        localVideoTrack?.dispose()
        videoSource?.dispose()
        // Clearing these fields lets the next prepareVideoSurfaceView create a fresh source and
        // track, and lets getPeerFactory build a new factory.
        localMediaStream = null
        videoSource = null
        localVideoTrack = null
        peerConnectionFactory?.dispose()
        peerConnectionFactory = null
        audioDeviceModule?.release()
        audioDeviceModule = null
        capturer = null
    }

    /**
     * Enables the track and adds the renderer as its sink before starting capture, so the first
     * frames have somewhere to go. It always opens the front camera, with mirroring off.
     */
    fun prepareVideoSurfaceView(videoCallSurface: SurfaceViewRenderer) {
        setVideoSource()
        localVideoTrack?.setEnabled(true)
        localVideoTrack?.addSink(videoCallSurface)
        setSurfaceView(videoCallSurface, false)
        setCamera(videoCallSurface.context, true)
    }

    object DisplayUtil {
        /**
         * @return The screen width in pixels
         */
        fun screenWidth(): Int {
            // Resources.getSystem() gives system-wide metrics, not ones adjusted for this app's
            // configuration.
            return Resources.getSystem().displayMetrics.widthPixels
        }

        /**
         * @return full screen height including the stock status bar
         */
        fun screenHeight(): Int {
            return Resources.getSystem().displayMetrics.heightPixels
        }

        /**
         * @return screen height excluding the stock status bar
         */
        fun screenHeightStatusBarExluded(): Int {
            // The status bar height is subtracted from the full screen height.
            return screenHeight() - statusBarHeight()
        }

        /**
         * @return Status bar height in pixels
         */
        fun statusBarHeight(): Int {
            var result: Int
            // getIdentifier returns 0 when the dimension is not defined, which sends the code to
            // the fallback branch.
            val resourceId = Resources.getSystem().getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            if (resourceId > 0) {
                result = Resources.getSystem().getDimensionPixelSize(resourceId)
            } else {
                // Fallback height in dp when the system resource is missing
                val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    24
                } else {
                    25
                }
                // The dp fallback is multiplied by the density and rounded up. 24dp at density
                // 2.75 gives 66px, and 25dp at density 1.5 gives 37.5, which becomes 38px.
                result = Math.ceil((statusBarHeight * Resources.getSystem().displayMetrics.density).toDouble())
                    .toInt()
            }
            return result
        }

        /**
         * @param dp density-independent pixels
         * @return pixels
         */
        fun dpToPx(dp: Float): Float {
            // The value is scaled by the system density. At density 3.0, 10dp becomes 30px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().displayMetrics
            )
        }

        /**
         * @param dp scale-independent pixels
         * @return pixels
         */
        fun spToPx(dp: Float): Float {
            // The value is scaled with COMPLEX_UNIT_SP, which also applies the system font scale.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, dp,
                Resources.getSystem().displayMetrics
            )
        }

        /**
         * Only views whose layout params support margins are changed, and others are left as they
         * are. Sides that are not passed are set to 0. requestLayout makes the new margins take
         * effect.
         */
        fun setMargins(v: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
            if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                val p = v.layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(left, top, right, bottom)
                v.requestLayout()
            }
        }
    }
}
