package net.lorsator.books.app.books_views.features.categories;

import com.bumptech.glide.RequestManager;

// Injects the Glide request manager into the fragment.
public final class GlideFieldSetter {

    public static void setGlide(ManageCategoryFragment fragment,
                                RequestManager value) {
        fragment.glide = value;
    }
}
