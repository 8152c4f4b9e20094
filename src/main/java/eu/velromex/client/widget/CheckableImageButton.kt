/*
 * A clickable layout with an icon and label that acts as a checkbox. Clicks flip a checked flag,
 * and the flag is exposed as the drawable state state_checked, so the background selector and the
 * tint lists recolor the button.
 */
package eu.velromex.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import eu.velromex.client.R
import eu.velromex.client.databinding.CheckableImageButtonBinding

class CheckableImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private var checked: Boolean = false

    /**
     * Declared before init so the binding exists when the attributes are applied.
     */
    private var binding: CheckableImageButtonBinding = CheckableImageButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Attributes are read by index: 0 is the initial checked value, 1 the label and 2 the
        // icon. recycle must come after the last read.
        val style = context.theme.obtainStyledAttributes(attrs, R.styleable.CheckableIndicatorButton, 0, 0)
        binding.icon.setImageDrawable(style.getDrawable(2))
        binding.label.text = style.getText(1)
        isChecked = style.getBoolean(0, isChecked)
        style.recycle()
        setClickable(true)
        setFocusable(true)
        background = ContextCompat.getDrawable(context, R.drawable.option_check_background_selector)
        binding.icon.imageTintList = ContextCompat.getColorStateList(context, R.color.option_icon_text_color)
        binding.label.setTextColor(ContextCompat.getColorStateList(context, R.color.option_icon_text_color))
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    /**
     * Refreshing only on a real change avoids rebuilding the drawable state on repeated calls.
     */
    override fun setChecked(checked: Boolean) {
        if(this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun performClick(): Boolean {
        // Toggling before super means click listeners already see the new state.
        toggle()
        return super.performClick()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_checked))
        }
        return drawableState
    }

}
