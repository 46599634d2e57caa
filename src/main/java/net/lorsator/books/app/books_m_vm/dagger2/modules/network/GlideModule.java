/*
 * Sets Glide's disk cache to app-internal storage with a fixed size cap.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;

public final class GlideModule
        extends com.bumptech.glide.module.AppGlideModule {

    /**
     * The L suffix keeps 1024*1024*3000 = 3,145,728,000 bytes from overflowing int.
     */
    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // internal disk cache of 3000 MB
        builder.setDiskCache(
                new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, 1024 * 1024 * 3000L)
        );
    }
}
