package net.lorsator.books.app.books_views.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * A settings row with a switch at its end.
 */
class SettingsItemSwitch(context: Context, attrs: AttributeSet?) : SettingsItem(context, attrs) {
    val switch = SwitchCompat(context)

    init {
        row.addView(switch)
        setOnClickListener { switch.toggle() }
    }
}
