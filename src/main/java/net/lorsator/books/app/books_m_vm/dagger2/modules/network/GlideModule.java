package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;

public final class GlideModule
        extends com.bumptech.glide.r.a {

    @Override
    public void b(Context context, com.bumptech.glide.d_2 builder) {
        // internal disk cache of 3000 MB
        builder.b(
                new com.bumptech.glide.load.n.b0.f_2(context, 1024 * 1024 * 3000L)
        );
    }
}
