/*
 * Shows a circular profile picture that opens a front-camera image picker on release, and loads
 * images into it with Glide. Construction inflates the layout and applies the XML placeholder,
 * which is then reused for every later load. Both image setters load the picture and then pass a
 * Uri to the registered selection callback. The authorized setter first rebuilds the Uri with an
 * access_token query parameter. All touches are taken from the children and handled by a single
 * listener.
 */
package eu.velromex.library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import eu.velromex.library.R
import eu.velromex.library.utils.ClickHelper
import eu.velromex.library.widget.image.ImagePickerDialog
import eu.velromex.library.widget.image.ImageSelectedCallback

@Suppress("NestedLambdaShadowedImplicitParameter")
class ProfilePictureUploadButton @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageProfile: ImageView
    /**
     * Kept from the XML attribute so that every Glide load shows the same placeholder while
     * loading; it is null when the attribute is absent.
     */
    private var placeholderImage: Drawable? = null

    var selectedListener: ImageSelectedCallback? = null

    init {
        val view = View.inflate(context, R.layout.profile_picture_upload_button, this)
        imageProfile = view.findViewById(R.id.image_profile)

        applyAttrs()

        isClickable = true

        setTouchListener()
    }

    fun setProfilePictureSelectedListener(listener: ImageSelectedCallback) {
        selectedListener = listener
    }

    fun setImageUri(imageUri: Uri?) {
        Glide.with(this).load(imageUri)
            .placeholder(placeholderImage)
            .apply(RequestOptions.circleCropTransform())
            .into(this.imageProfile)

        // The callback is notified even for a null input, with a Uri parsed from an empty string
        // put in its place, so the callback never receives null.
        selectedListener?.onImageSelected(imageUri ?: Uri.parse(""))
    }

    fun setImageUriAuthorized(imageUri: Uri?, accessToken: String?) {

        // Copies the input piece by piece so that the token can be appended. For example, a Uri
        // with path a/b, query x=1 and token T ends up with path a/b and query x=1&access_token=T.
        val builder = Uri.Builder()

        if (imageUri != null) {
            builder.scheme(imageUri.scheme)
                .authority(imageUri.authority)

            for (segment in imageUri.pathSegments) {
                builder.appendPath(segment)
            }

            // queryParameterNames holds each name once and getQueryParameter returns the first
            // value, so a query of k=1&k=2 copies only k=1.
            for (key in imageUri.queryParameterNames) {
                builder.appendQueryParameter(key, imageUri.getQueryParameter(key))
            }

            builder.appendQueryParameter("access_token", accessToken)

            Glide.with(this).load(builder.build())
                .placeholder(placeholderImage)
                .apply(RequestOptions.circleCropTransform())
                .into(this.imageProfile)

        }
        // This runs whether or not imageUri is null. With a null input nothing is loaded, and the
        // callback receives the Uri built from the empty builder.
        selectedListener?.onImageSelected(builder.build() ?: Uri.parse(""))
    }

    //all the class specific attributes - set the value of the class variables based on XML attributes
    private fun applyAttrs() {

        //read the styled attributes of this view
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ProfilePictureUploadButton)

        //get the placeholder image and show it
        placeholderImage = attributes.getDrawable(R.styleable.ProfilePictureUploadButton_placeholderImage)
        // Shows the placeholder at once, before any image Uri has been set.
        imageProfile.setImageDrawable(placeholderImage)

        imageProfile.scaleType = ImageView.ScaleType.FIT_CENTER

        attributes.recycle()

    }

    //attach a listener for touch events, when detected the button is clicked up
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener() {
        setOnTouchListener { _, event ->
            var returnValue = true
            // Only the release acts. Other actions just return true so the view keeps getting the
            // gesture up to ACTION_UP.
            if (event.action == MotionEvent.ACTION_UP) {
                ClickHelper.executeClickHandler("ProfilePictureUploadButton") {
                    performClick()

                    val dialog = ImagePickerDialog(
                        ImagePickerDialog.CameraType.FRONT,
                        ProfilePictureUploadButtonImageSelectedCallback(this)
                    )

                    // Requires an AppCompatActivity context; any other context makes the cast
                    // throw ClassCastException.
                    dialog.show((context as AppCompatActivity).supportFragmentManager, "CameraDialogFragment")
                    returnValue = false
                }
            }
            return@setOnTouchListener returnValue
        }
    }

    //intercept all touch events so that child views don't consume them and the touch listener handles them
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true for every event keeps the child image view from handling touches and
        // leaves them all to the listener above.
        return true
    }

}
