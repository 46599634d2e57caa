/*
 * Builds a profile row as a horizontal LinearLayout with an avatar image followed by a text label.
 * The init block runs initialize once, which reads the ProfileCell styled attributes for the
 * label, text size and image margins, then applies the unselected look. Callers then change the
 * look with applySelection, show or hide the row with setHidden, and turn it into an
 * add-kid-profile entry with setAddKidProfile.
 */
package net.lorsator.books.app.books_views.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import net.lorsator.books.app.R

class ProfileCell(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private lateinit var image: AppCompatImageView
    private lateinit var text: AppCompatTextView
    /**
     * Guards initialize so the child views are created and added only once.
     */
    private var initialized = false
    private var addKidProfile = false

    init {
        initialize(context, attributeSet)
    }

    private fun initialize(context: Context?, attrs: AttributeSet?) {
        if (initialized || context == null) { return }
        initialized = true

        setBackgroundResource(R.drawable.cell_background)
        gravity = Gravity.CENTER_VERTICAL

        image = AppCompatImageView(context)
        text = AppCompatTextView(context)

        image.setImageResource(R.drawable.avatar_selected)
        addView(image)
        addView(text)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ProfileCell, 0, 0)
        val label = typedArray.getString(R.styleable.ProfileCell_text)

        // These defaults are raw pixels, so without the attributes the text is 14px and the
        // margins are 22px at any screen density.
        val textSize = typedArray.getDimensionPixelSize(R.styleable.ProfileCell_textSize, 14)
        val imagePadding = typedArray.getDimensionPixelSize(R.styleable.ProfileCell_imagePadding, 22)

        typedArray.recycle()

        text.text = label
        val typeFace = ResourcesCompat.getFont(context, R.font.main_font)
        text.typeface = typeFace
        text.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        // The size is set in pixels because getDimensionPixelSize has already converted the
        // attribute.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        // The cast works because addView without params gave each child LinearLayout's default
        // LayoutParams, so it must come after addView.
        val imageViewParams = image.layoutParams as LayoutParams
        imageViewParams.leftMargin = imagePadding
        imageViewParams.rightMargin = imagePadding

        val textViewParams= text.layoutParams as LayoutParams
        // Weight 1 makes the label take all the width left after the avatar and its margins.
        textViewParams.weight = 1.0f

        // Reset
        image.visibility = INVISIBLE
        applySelection(false)
    }

    fun setHidden(hidden: Boolean) {
        when {
            hidden && visibility != GONE -> { visibility = GONE }
            !hidden && visibility != VISIBLE -> { visibility = VISIBLE }
        }
    }

    fun applySelection(selected: Boolean, visible: Boolean = true) {
        // INVISIBLE keeps the avatar's space, so the label does not shift.
        image.visibility = if (visible) VISIBLE else INVISIBLE

        val drawable :Int

        if (selected) {
            image.setImageResource(R.drawable.avatar_selected)
            text.setTextColor(ContextCompat.getColor(context, R.color.text_color_selected))
            drawable = R.drawable.cell_background_selected
        } else {
            image.setImageResource(R.drawable.avatar)
            text.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            drawable = R.drawable.cell_background
        }
        setBackgroundResource(drawable)
    }

    fun setAddKidProfile(addKidProfile: Boolean) {
        // Returns early on an unchanged value, so repeated calls keep the current text and
        // gravity.
        if (addKidProfile == this.addKidProfile) { return }
        setHidden(false)
        this.addKidProfile = addKidProfile
        when {
            addKidProfile -> {
                text.setText(R.string.add_kid_profile)
                text.gravity = Gravity.CENTER
                image.visibility = GONE
            }
            else -> { text.gravity = Gravity.START or Gravity.TOP }
        }
    }

    fun setText(text: String?) {
        // The this qualifier is needed because the parameter shadows the text view field.
        this.text.text = text
    }

}
