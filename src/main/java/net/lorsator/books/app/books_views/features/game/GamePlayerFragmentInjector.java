/*
 * Stores a SoundEffectPlayer directly in a GamePlayerFragment's audioController field, giving the
 * fragment its audio dependency.
 */
package net.lorsator.books.app.books_views.features.game;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class GamePlayerFragmentInjector {

    public static void injectAudioController(GamePlayerFragment fragment, SoundEffectPlayer audioController) {
        fragment.audioController = audioController;
    }

}
