/*
 * Builds an InputFilter for names that keeps only letters, spaces, hyphens and apostrophes and
 * caps the text length.
 */
package app.books.client.core.ui.helpers

import android.text.InputFilter

class InputFilters {
    companion object {
        private const val NAME_MAX_LENGTH = 40

        /** A name: letters, spaces, hyphens and apostrophes, and not too long. */
        fun nameFilter(): InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val kept = source.subSequence(start, end).filter { it.isLetter() || it == ' ' || it == '-' || it == '\'' }
            // Space left after the replaced span: with 38 characters, nothing selected and "abc"
            // typed, room is 2, so "ab" is kept.
            val room = NAME_MAX_LENGTH - (dest.length - (dend - dstart))
            val result = kept.take(room.coerceAtLeast(0))
            if (result.length == end - start) null else result
        }
    }
}
