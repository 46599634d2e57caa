/*
 * Base URLs for card images and audio, with separate staging and production image hosts.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

public final class CardKt {
    public static final String BASE_STAGING_IMAGE_AWS_URL = "https://images-staging.cdn.example";
    public static final String BASE_PRODUCTION_IMAGE_AWS_URL = "https://images.cdn.example";

    public static final String BASE_AUDIO_AWS_URL = "https://audio.cdn.example";
    /**
     * Holds the same value as the production image host.
     */
    public static final String BASE_IMAGE_AWS_URL = "https://images.cdn.example";
}
