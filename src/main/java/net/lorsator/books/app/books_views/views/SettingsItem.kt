package net.lorsator.books.app.books_views.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import net.lorsator.books.app.R

/**
 * A row of the settings: its title, a value at its end, and a divider under it.
 */
open class SettingsItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    protected val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    val tvTitle = TextView(context)
    private val tvTitleEnd = TextView(context)
    val viewDividerFullWidth = View(context)

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.settings_item_padding)
        row.setPadding(padding, padding, padding, padding)
        row.addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(tvTitleEnd)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        viewDividerFullWidth.setBackgroundResource(R.color.settings_divider)
        viewDividerFullWidth.visibility = View.GONE
        addView(viewDividerFullWidth, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem)
        tvTitle.text = typedArray.getString(R.styleable.SettingsItem_title)
        tvTitleEnd.text = typedArray.getString(R.styleable.SettingsItem_titleEnd)
        typedArray.recycle()
        isClickable = true
    }

    fun setTitleEnd(titleEnd: String?) {
        tvTitleEnd.text = titleEnd
    }
}
