/*
 * Forwards Glide's configuration hooks to one GlideModule instance: the options, component
 * registration and manifest-parsing flag all come from it. No module classes are excluded, and
 * request managers are built with GlideRequestManager's constructor, so the request managers Glide
 * creates are of that type.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import net.lorsator.books.app.books_m_vm.dagger2.modules.network.GlideModule;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.GlideRequestManager;

/**
 * What Glide's annotation processor generates for the app's GlideModule: Glide finds this class by its
 * name, applies the module's options and makes the app's request managers.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideModule appGlideModule = new GlideModule();

    /**
     * The context is not used; the module is created with the field.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference that matches the factory's build signature.
        return GlideRequestManager::new;
    }
}
