package com.jp.camera.shinecolor.ui.cooling

/**
 * Filled from ACTION_BATTERY_CHANGED; unset fields keep their defaults.
 */
class SYBatteryChangeEvent {
    var batteryVoltage: String? = null
    var technology: String? = null
    var batteryTem: String? = null
    var status: Int = 0
    var percent: Int = 0
    var batteryPercent: String? = null
    var batteryHealth: Int = 0
}
