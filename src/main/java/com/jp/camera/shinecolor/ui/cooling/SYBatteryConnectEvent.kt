/*
 * Mutable holder for a battery or charger snapshot that SYBatteryViewModel fills and posts; fields
 * not set by the chosen constructor keep their defaults (false, 0 or null).
 */
package com.jp.camera.shinecolor.ui.cooling

class SYBatteryConnectEvent {
    var isConnected: Boolean = false
    var conncectType: Int = 0
    var percent: Int = 0
    var batteryHealth: Int = 0
    var batteryTem: String? = null

    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

    constructor()

    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }

}
