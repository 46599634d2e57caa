/*
 * Writes the sound effect player straight into the fragment's public audioController field, the
 * value that getAudioController later returns.
 */
package net.lorsator.books.app.books_views.features.onboarding.register;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

/*
 * Injects the dependencies of RegisterFragment.
 */
public final class RegisterFragmentInjector {
    public static void setAudioController(RegisterFragment fragment, SoundEffectPlayer audioController) {
        fragment.audioController = audioController;
    }
}
