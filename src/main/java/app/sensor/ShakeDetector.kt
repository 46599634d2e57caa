package app.sensor

/**
 * Shake detection on the accelerometer (Square's seismic), handing each shake to the listeners added.
 */
class ShakeDetector private constructor(private val listeners: MutableList<ShakeListener>) :
    com.squareup.seismic.ShakeDetector({ listeners.forEach { it.onShake() } }) {

    constructor() : this(mutableListOf())

    fun addListener(listener: ShakeListener) {
        listeners.add(listener)
    }

    interface ShakeListener {
        fun onShake()
    }
}
