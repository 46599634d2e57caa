/*
 * Writes dependencies straight into a HomeFragment's fields: a SoundEffectPlayer as
 * audioController and a Glide RequestManager as glide, one field per call.
 */
package net.lorsator.books.app.books_views.features.home;

import com.bumptech.glide.RequestManager;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class HomeFragmentInjector {

    public static void injectAudioController(HomeFragment fragment, SoundEffectPlayer audioController) {
        fragment.audioController = audioController;
    }

    public static void injectRequestManager(HomeFragment fragment, RequestManager glide) {
        fragment.glide = glide;
    }

}
