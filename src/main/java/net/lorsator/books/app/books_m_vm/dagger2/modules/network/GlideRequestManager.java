/*
 * Replaces Glide's request manager with one whose typed builders are GlideRequestBuilder instances
 * and whose stored request options are always GlideRequestOptions. The as method creates the
 * builders, and the other methods rely on the superclass routing through it before they cast.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class GlideRequestManager
        extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode client,
            Context context) {
        super(glide, lifecycle, client, context);
    }

    /**
     * This is the one method that builds rather than casts; the casts in asBitmap, asDrawable,
     * asFile and the load overloads hold only while the superclass creates its builders through
     * here.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Options that are not already GlideRequestOptions are copied into a fresh instance through
     * apply, so the stored options always have the subclass type. An instance that is already a
     * GlideRequestOptions is stored as is, without a copy.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        super.setRequestOptions(
                !(toSet instanceof GlideRequestOptions)
                        ?
                        new GlideRequestOptions().apply(toSet)
                        :
                        toSet
        );
    }
}
