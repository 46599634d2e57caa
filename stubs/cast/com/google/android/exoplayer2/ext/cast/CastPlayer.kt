package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.gms.cast.framework.CastContext
import java.lang.reflect.Proxy

/**
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast, not served by
 * the registry): a cast device that is never there. It never reports a cast session, and as a Player it
 * stays idle and empty.
 */
class CastPlayer(@Suppress("UNUSED_PARAMETER") castContext: CastContext) : Player by idlePlayer() {
    var isCastSessionAvailable: Boolean = false
        private set

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {}

    private companion object {
        fun idlePlayer(): Player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> if (method.name == "getPlaybackState") Player.STATE_IDLE else 0
                Long::class.javaPrimitiveType -> 0L
                Float::class.javaPrimitiveType -> 0f
                Timeline::class.java -> Timeline.EMPTY
                List::class.java -> emptyList<Any>()
                else -> null
            }
        } as Player
    }
}
