/*
 * Static setters that assign a sound-effect player and a Glide request manager to a
 * SearchFragment's fields. They keep no state of their own and don't depend on call order.
 */
package net.lorsator.books.app.books_views.features.search;

import com.bumptech.glide.RequestManager;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class SearchFragmentInjector {

    public static void injectAudioController(SearchFragment fragment, SoundEffectPlayer audioController) {
        fragment.audioController = audioController;
    }

    public static void injectRequestManager(SearchFragment fragment, RequestManager requestManager) {
        fragment.glide = requestManager;
    }
}
