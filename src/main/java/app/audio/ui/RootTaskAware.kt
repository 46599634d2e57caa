package app.audio.ui

/**
 * A host activity that knows whether the app is leaving its task (the music pauses) or only
 * opening another of its own screens (it plays on).
 */
interface RootTaskAware {
    var rootTask: Boolean

    fun shouldPauseOnStop(): Boolean = rootTask
}
