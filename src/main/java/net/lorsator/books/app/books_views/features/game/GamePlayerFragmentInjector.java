package net.lorsator.books.app.books_views.features.game;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class GamePlayerFragmentInjector {

    public static void injectRepository(GamePlayerFragment repositoryInjected, SoundEffectPlayer audioController) {
        repositoryInjected.audioController = audioController;
    }

}
