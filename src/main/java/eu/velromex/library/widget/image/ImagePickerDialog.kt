/*
 * Obtains one image, either from the camera or from the system photo picker, and passes its Uri to
 * the caller's callback. When the view is created, a bottom sheet asks for the source. Camera
 * binds a CameraX preview and capture use case to the activity. Gallery launches the photo picker.
 * None, or a denied permission, closes the dialog. A captured photo is saved to MediaStore and
 * shown in a preview layout, and its Uri is handed over only when the user taps use; retake
 * rebinds the camera. Every close path goes through dismissIfShown, which unbinds the camera
 * first.
 */
package eu.velromex.library.widget.image

import android.content.ContentValues
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Rational
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import eu.velromex.library.databinding.DialogImagePickerBinding
import eu.velromex.library.widget.dialog.BaseFullScreenDialogFragment
import timber.log.Timber
import java.util.UUID

/**
 * A null defaultCamera falls back to BACK. With a null callback, picks and permission denials are
 * dropped silently.
 */
class ImagePickerDialog(defaultCamera: CameraType? = null, val callback: ImageSelectedCallback? = null): BaseFullScreenDialogFragment(true) {
    lateinit var binding: DialogImagePickerBinding
    /**
     * Assigned only inside the provider listener in startCamera. takePhoto checks isInitialized,
     * so a capture tap before binding does nothing.
     */
    private lateinit var imageCapture: ImageCapture
    private var selectedCameraType: CameraType = defaultCamera ?: CameraType.BACK
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Overwritten by each successful capture and read when use is tapped.
     */
    var selectPictureUri: Uri? = null
    /**
     * Set only by the torch-state observer, never by the torch button, so it reflects the last
     * state the camera reported.
     */
    var torchEnabled = false


    /**
     * Registered at construction, before the fragment is created. A null uri, meaning the picker
     * was cancelled, still dismisses the dialog but skips the callback.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        dismissIfShown { if(uri != null) callback?.onImageSelected(uri) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogImagePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cameraCaptureButton.setOnClickListener {
            takePhoto()
            it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
        binding.cameraRotateButton.setOnClickListener {
            // Toggles between the two cameras, then fully rebinds so the new selector takes
            // effect.
            selectedCameraType = when(selectedCameraType) {
                CameraType.BACK -> CameraType.FRONT
                CameraType.FRONT -> CameraType.BACK
            }
            startCamera(selectedCameraType)
            it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
        binding.cameraTorchButton.setOnClickListener {
            // Requests the opposite of the last observed state. torchEnabled changes only when the
            // observer in startCamera reports the new state.
            camera?.cameraControl?.enableTorch(!torchEnabled)
            it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
        binding.imageRetakeButton.setOnClickListener {
            startCamera(selectedCameraType)
            it.performHapticFeedback(HapticFeedbackConstants.REJECT)
        }
        binding.imageUseButton.setOnClickListener {
            dismissIfShown { if(selectPictureUri != null) callback?.onImageSelected(selectPictureUri!!) }
            it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
        binding.closeButton.setOnClickListener {
            dismissIfShown()
            it.performHapticFeedback(HapticFeedbackConstants.REJECT)
        }
        // The source sheet opens straight away; the camera stays unbound until a source is chosen.
        showBottomSheetDialog()
    }

    override fun onResume() {
        super.onResume()
        // The back key closes the picker
        dialog?.setOnKeyListener { _, keyCode, _ ->
            var consumed = false
            // Only back is consumed; every other key returns false and keeps its default handling.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                dismissIfShown()
                consumed = true
            }

            consumed
        }
    }

    override fun dismissIfShown(): Boolean {
        // The camera is bound to the activity, not this dialog, so it must be unbound here on
        // every close path.
        stopCamera()
        return super.dismissIfShown()
    }

    private fun showBottomSheetDialog() {
        ImageSourceBottomSheetDialog(object: ImageSourceCallback {
            override fun onImageSourceSelected(source: ImageSource) {
                when (source) {
                    ImageSource.CAMERA -> startCamera(selectedCameraType)
                    // ImageOnly keeps videos out of the picker.
                    ImageSource.GALLERY -> pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    ImageSource.NONE -> dismissIfShown()
                }
            }

            override fun onPermissionDenied(source: ImageSource) {
                // The denied source is forwarded to the caller through the block given to
                // dismissIfShown.
                dismissIfShown { callback?.onPermissionDenied(source) }
            }
        })
            .show(requireActivity().supportFragmentManager, "ImageSourceBottomSheetDialog")
    }

    private fun startCamera(cameraType: CameraType) {
        // The layout switches to camera mode at once, while binding happens later on the main
        // executor.
        binding.closeButton.visibility = View.VISIBLE
        binding.previewLayout.visibility = View.GONE
        binding.cameraLayout.visibility = View.VISIBLE
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.viewFinder.surfaceProvider) }
            imageCapture = ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_AUTO).build()
            // The viewport takes the viewfinder's pixel size, so preview and capture crop to the
            // same aspect; a 1080x1920 view gives Rational(1080, 1920).
            val viewPort = ViewPort.Builder(Rational(binding.viewFinder.width, binding.viewFinder.height), preview.targetRotation).build()
            val cameraSelector = when(cameraType) {
                CameraType.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
                CameraType.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
            }
            val useCaseGroup = UseCaseGroup.Builder().addUseCase(preview).addUseCase(imageCapture).setViewPort(viewPort).build()
            try {
                // Observers from the previous binding are removed first, so after a switch only
                // one observer updates torchEnabled.
                camera?.cameraInfo?.torchState?.removeObservers(viewLifecycleOwner)
                // Clearing earlier use cases means a switch or a retake never leaves two groups
                // bound.
                cameraProvider?.unbindAll()
                camera = cameraProvider?.bindToLifecycle(requireActivity(), cameraSelector, useCaseGroup)
                camera?.cameraInfo?.let { cameraInfo ->
                    if(cameraInfo.hasFlashUnit()) {
                        binding.cameraTorchButton.visibility = View.VISIBLE
                        cameraInfo.torchState.observe(viewLifecycleOwner) {
                            torchEnabled = it == TorchState.ON
                        }
                    } else {
                        binding.cameraTorchButton.visibility = View.GONE
                    }
                }
            } catch(e: Exception) {
                // Binding failures are only logged; the camera layout stays visible with no
                // preview.
                Timber.e(e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun stopCamera() {
        try {
            // Does nothing when the camera was never started, because cameraProvider is still
            // null.
            cameraProvider?.unbindAll()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    enum class CameraType {
        BACK,
        FRONT
    }

    private fun takePhoto() {
        if (!::imageCapture.isInitialized) return
        val contentValues = ContentValues().apply {
            // A random UUID name keeps each capture from clashing with earlier files.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${UUID.randomUUID()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH is a MediaStore column from API 29 on; older versions fall back to the
            // collection's default location.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/profile")
            }
        }

        // The JPEG is written straight into the shared images collection, and its content Uri
        // comes back in onImageSaved.
        val outputOptions = ImageCapture.OutputFileOptions.Builder(requireContext().contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).build()
        imageCapture.takePicture(
            outputOptions, ContextCompat.getMainExecutor(requireContext()),
            object: ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    // The torch is turned off on both outcomes so it does not stay lit after a
                    // shot.
                    camera?.cameraControl?.enableTorch(false)
                    Timber.e(exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    try {
                        camera?.cameraControl?.enableTorch(false)
                        selectPictureUri = output.savedUri
                        // fitCenter scales the saved photo so it fits inside the preview view.
                        Glide.with(requireContext())
                            .load(selectPictureUri)
                            .apply(RequestOptions.fitCenterTransform())
                            .into(binding.previewImage)

                        binding.closeButton.visibility = View.VISIBLE
                        binding.previewLayout.visibility = View.VISIBLE
                        binding.cameraLayout.visibility = View.GONE
                    } catch(e: Exception) {
                        Timber.e(e)
                    }
                }
            })
    }
}
