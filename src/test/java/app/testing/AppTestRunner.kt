package app.testing

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import com.android.vending.PlayStore
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import org.robolectric.shadows.ShadowMediaPlayer
import java.lang.reflect.Method

/**
 * Robolectric as the app's device: the stub server answers for the app's hosts, the media player
 * knows the app's sounds, the Play Store's stand-in (stubs/playstore) is on the device, and each test starts with a
 * WorkManager of its own (the app initializes it).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * Each test goes through this runner's lifecycle, so every test gets the stub server, the
     * media info, the store app and the WorkManager reset below.
     */
    override fun getTestLifecycleClass(): Class<out TestLifecycle> = Lifecycle::class.java

    class Lifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            StubBackend.start()
            // Every file the player is given reports an hour long and ready at once, so the app's
            // sounds play instead of failing as unknown media.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
            // Installed before super.beforeTest so the store app is already on the device when the
            // test starts.
            PlayStore.install(RuntimeEnvironment.getApplication())
            super.beforeTest(method)
        }

        override fun afterTest(method: Method) {
            super.afterTest(method)
            // The app initializes WorkManager into these statics. Clearing both lets the next
            // test's application make its own instead of keeping one tied to this test's app.
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            Trackers.setInstance(null) // its network state would stay the first app's
        }
    }
}
