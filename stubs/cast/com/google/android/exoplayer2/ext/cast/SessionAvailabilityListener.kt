package com.google.android.exoplayer2.ext.cast

/** Stand-in for ExoPlayer's cast extension: told when a cast session comes and goes. */
interface SessionAvailabilityListener {
    fun onCastSessionAvailable()
    fun onCastSessionUnavailable()
}
