package net.lorsator.books.app.books_views.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import net.lorsator.books.app.R

/**
 * The title of a group of settings rows.
 */
class SettingsItemSectionHeader(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val tvTitle = TextView(context).apply { setTextAppearance(R.style.SettingsSectionHeader) }

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.settings_item_padding)
        setPadding(padding, padding * 2, padding, padding / 2)
        addView(tvTitle)
    }
}
