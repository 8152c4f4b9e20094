/*
 * Shows a tappable document-upload tile whose icon and title come from XML attributes and whose
 * Lottie overlay shows upload progress. Construction inflates the layout, reads the attributes,
 * and then picks the icon from the resulting document type, so that order must hold. Every touch
 * is taken from the children and handled by one listener. That listener swaps the pressed
 * background and, on release, opens an image picker dialog with the back camera. Callers drive the
 * overlay through startUpload and then uploadSuccess or uploadFailed, and can register a selection
 * callback.
 */
package eu.velromex.library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import eu.velromex.library.R
import eu.velromex.library.repository.model.account.DocumentType
import eu.velromex.library.utils.ClickHelper
import eu.velromex.library.widget.image.ImagePickerDialog

@Suppress("NestedLambdaShadowedImplicitParameter")
class DocumentUploadButton @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set from the documentType XML attribute in applyAttrs. Because it is lateinit, it must be
     * assigned before setImageResource reads it, which is why applyAttrs runs first in init.
     */
    lateinit var documentType: DocumentType

    private val title: TextView
    private val image: ImageView
    /**
     * Overlay animation shared by the three upload-state methods. Each call resets its visibility
     * and, where it plays, its frame range and repeat count, so the methods do not depend on each
     * other's leftover state.
     */
    private val imageLoading: LottieAnimationView

    var selectedListener: DocumentSelectedCallback? = null

    init {
        val view = View.inflate(context, R.layout.document_upload_button, this)
        title = view.findViewById(R.id.text_upload)
        image = view.findViewById(R.id.image_upload)
        imageLoading = view.findViewById(R.id.image_loading)

        applyAttrs()

        setImageResource()

        isClickable = true

        setTouchListener()
    }

    fun setImageSelectedListener(listener: DocumentSelectedCallback) {
        selectedListener = listener
    }

    fun startUpload() {
        imageLoading.visibility = View.VISIBLE
        // Frames 0 to 84 loop with no end until another state method replaces the range or hides
        // the view.
        imageLoading.setMinAndMaxFrame(0, 84)
        imageLoading.repeatCount = LottieDrawable.INFINITE
        imageLoading.playAnimation()
    }

    fun uploadSuccess() {
        imageLoading.visibility = View.VISIBLE
        // Frames 85 to 145 play a single time, because repeatCount 0 means no repeats.
        imageLoading.setMinAndMaxFrame(85, 145)
        imageLoading.repeatCount = 0
        imageLoading.playAnimation()
    }

    fun uploadFailed() {
        // This only hides the overlay; the frame range and repeat count stay as the last call left
        // them.
        imageLoading.visibility = View.GONE
    }

    //all the class specific attributes - set the value of the class variables based on XML attributes
    private fun applyAttrs() {

        //read the styled attributes of this view
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DocumentUploadButton)

        //get the value of type
        documentType = DocumentType.from(attributes.getInteger(R.styleable.DocumentUploadButton_documentType, 0))

        //set the text based on the text attr
        title.text = attributes.getString(R.styleable.DocumentUploadButton_titleText)

        //get rid of the attributes
        attributes.recycle()

    }

    private fun setImageResource() {
        // Several types share one drawable; for example, VehicleInspection and TaxiLicense both
        // use the taxi licence scan. Any other type keeps whatever image the layout set.
        when (documentType) {
            DocumentType.PersonalId -> image.setImageResource(R.drawable.ic_id_scan)
            DocumentType.DriverLicense -> image.setImageResource(R.drawable.ic_driver_license_scan)
            DocumentType.DriverCertification -> image.setImageResource(R.drawable.ic_driver_license_scan)
            DocumentType.VehicleID -> image.setImageResource(R.drawable.ic_taxi_license_scan)
            DocumentType.VehiclePhoto -> image.setImageResource(R.drawable.ic_vehicle_photo_scan)
            DocumentType.VehicleInspection -> image.setImageResource(R.drawable.ic_taxi_license_scan)
            DocumentType.VehicleInsurance -> image.setImageResource(R.drawable.ic_taxi_license_scan)
            DocumentType.DispatchLicense -> image.setImageResource(R.drawable.ic_taxi_license_scan)
            DocumentType.TransportLicense -> image.setImageResource(R.drawable.ic_taxi_license_scan)
            DocumentType.TaxiLicense -> image.setImageResource(R.drawable.ic_taxi_license_scan)
            else -> {}
        }
    }

    //attach a listener for touch events, when detected the button is clicked down or up
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener() {
        setOnTouchListener { _, event ->
            var returnValue = true
            // ACTION_DOWN shows the rounded pressed background, and ACTION_UP and ACTION_CANCEL
            // reset it to transparent. ACTION_MOVE and other actions leave it unchanged.
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // The background is cleared before handing off to ClickHelper, so a release
                    // always drops the pressed look, separately from the block that follows.
                    background = ContextCompat.getDrawable(context, R.color.transparent)
                    ClickHelper.executeClickHandler("DocumentUploadButton") {
                        performClick()
                        //set the background back to transparent
                        background = ContextCompat.getDrawable(context, R.color.transparent)

                        val dialog = ImagePickerDialog(
                            ImagePickerDialog.CameraType.BACK,
                            DocumentUploadButtonImageSelectedCallback(this)
                        )

                        // The cast requires the view to live in an AppCompatActivity context; any
                        // other context makes this line throw ClassCastException.
                        dialog.show((context as AppCompatActivity).supportFragmentManager, "CameraDialogFragment")

                        returnValue = false
                    }
                }
                MotionEvent.ACTION_DOWN -> background = ContextCompat.getDrawable(context, R.drawable.upload_button_round_corners)
                MotionEvent.ACTION_CANCEL -> background = ContextCompat.getDrawable(context, R.color.transparent)
            }
            // Returning true for ACTION_DOWN keeps this view receiving the rest of the gesture,
            // including the ACTION_UP that opens the dialog.
            return@setOnTouchListener returnValue
        }
    }

    //intercept all touch events so that child views don't consume them and the touch listener handles them
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true for every event routes the whole gesture to this view's own touch
        // listener, so the inflated children never react to touches.
        return true
    }

}
