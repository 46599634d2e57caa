package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.q.q;

import java.io.File;

public class GlideRequestManager
        extends com.bumptech.glide.l_2 {

    public GlideRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.q.l_2 lifecycle, q client,
            Context context) {
        super(glide, lifecycle, client, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> d(Class<ResourceType> classe) {
        return new GlideRequestBuilder<ResourceType>(f, this, classe, g);
    }

    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>) super.k();
    }

    @Override
    public GlideRequestBuilder<File> l() {
        return (GlideRequestBuilder<File>) super.l();
    }

    @Override
    public GlideRequestBuilder<Drawable> q(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.q(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> r(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.r(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> s(String string) {
        return (GlideRequestBuilder<Drawable>) super.s(string);
    }

    @Override
    protected void y(com.bumptech.glide.t.h_2 toSet) {
        super.y(
                !(toSet instanceof GlideRequestOptions)
                        ?
                        new GlideRequestOptions().b(toSet)
                        :
                        toSet
        );
    }
}
