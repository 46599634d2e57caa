/*
 * Contract for starting, stopping and exposing device shake detection.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import app.sensor.ShakeDetector;

public interface IShakeViewModel {
    ShakeDetector getShakeDetector();

    void startListeningForShakes();

    void stopListeningForShakes();
}
