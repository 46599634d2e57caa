/*
 * Static setter that stores the given sound player in the image button's audioController field
 * directly, null included.
 */
package net.lorsator.books.app.books_views.views;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class SqueezeAppCompatImageButtonBinder {
    public static void setAudioController(SqueezeAppCompatImageButton button, SoundEffectPlayer audioController) {
        button.audioController = audioController;
    }
}
