/*
 * Static setters that write a sound-effect player and a Glide request manager straight into a
 * ParentProfileFragment's fields. Each touches only its own field, so they can be called in either
 * order.
 */
package net.lorsator.books.app.books_views.features.parent;

import com.bumptech.glide.RequestManager;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class ParentProfileFragmentInjector {

    public static void injectAudioController(ParentProfileFragment fragment, SoundEffectPlayer audioController) {
        fragment.audioController = audioController;
    }

    public static void injectRequestManager(ParentProfileFragment fragment, RequestManager requestManager) {
        fragment.glide = requestManager;
    }
}
