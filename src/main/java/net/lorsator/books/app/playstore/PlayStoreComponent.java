/*
 * Declares a component type that adds no members of its own beyond AppInjector.
 */
package net.lorsator.books.app.playstore;

import app.di.AppInjector;

public interface PlayStoreComponent extends AppInjector {
}
