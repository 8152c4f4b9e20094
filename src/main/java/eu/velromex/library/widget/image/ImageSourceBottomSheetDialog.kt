/*
 * Shows the image source chooser and reports to ImageSourceCallback the chosen source, a refused
 * camera permission, or NONE when the sheet is dismissed without a choice. The answered flag keeps
 * onDismiss from adding NONE once a choice or refusal has been reported.
 */
package eu.velromex.library.widget.image

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.velromex.library.R

/**
 * Lets the user choose where the image comes from. The camera needs the camera permission, asked
 * for here when missing; the gallery (the system photo picker) needs none. Closing the sheet
 * without a choice reports NONE.
 */
class ImageSourceBottomSheetDialog(private val callback: ImageSourceCallback) : BottomSheetDialogFragment() {

    private var answered = false

    /**
     * Registered as a property, and so at construction before the fragment is created, as the
     * Activity Result API requires; the user's answer arrives in the lambda.
     */
    private val requestCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) choose(ImageSource.CAMERA) else deny(ImageSource.CAMERA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_image_source, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.camera)?.setOnClickListener {
            // When the permission is already held, the camera is chosen at once; otherwise the
            // request's result decides between choose and deny.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                choose(ImageSource.CAMERA)
            } else {
                requestCameraPermission.launch(Manifest.permission.CAMERA)
            }
        }
        view.findViewById<View>(R.id.gallery)?.setOnClickListener {
            choose(ImageSource.GALLERY)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) {
            answered = true
            callback.onImageSourceSelected(ImageSource.NONE)
        }
    }

    /**
     * answered is set before the dismissal so that onDismiss does not also report NONE; the
     * callback then hears the source.
     */
    private fun choose(source: ImageSource) {
        answered = true
        dismissAllowingStateLoss()
        callback.onImageSourceSelected(source)
    }

    private fun deny(source: ImageSource) {
        answered = true
        dismissAllowingStateLoss()
        callback.onPermissionDenied(source)
    }
}
