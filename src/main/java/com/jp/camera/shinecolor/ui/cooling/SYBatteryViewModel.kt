/*
 * Turns system battery and power broadcasts into LiveData events for the UI. A receiver is
 * registered as soon as the ViewModel is built and removed in onCleared. Battery-changed
 * broadcasts produce a detailed SYBatteryChangeEvent and also a SYBatteryConnectEvent.
 * Power-connected and power-disconnected broadcasts produce only a SYBatteryConnectEvent. The
 * receiver stores the last computed percentage in a shared field, and later power-connected events
 * copy it, so their percent depends on a battery-changed broadcast having arrived first.
 */
package com.jp.camera.shinecolor.ui.cooling

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.text.DecimalFormat

class SYBatteryViewModel(private val mApp: Application) : AndroidViewModel(mApp) {

    /**
     * Kept as a field so onCleared can unregister the same instance that registerReceiver
     * registered.
     */
    private val batteryBrodcastReceiver = BatteryBrodcastReceiver()
    val batteryChangeEventMutableLiveData = MutableLiveData<SYBatteryChangeEvent>()
    val batteryConnectEventMutableLiveData = MutableLiveData<SYBatteryConnectEvent>()
    val chargeEventLiveData = MutableLiveData<Boolean>()
    /**
     * Last percentage computed from ACTION_BATTERY_CHANGED; stays 0 until the first such broadcast
     * arrives.
     */
    private var percent: Int = 0


    init {
        // Registering here ties the receiver's lifetime to the ViewModel, and onCleared undoes it.
        registerReceiver(mApp)
    }


    /**
     * 注册电池信息的广播接收器
     */

    private fun registerReceiver(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registration, without waiting for the next change.
        application.registerReceiver(batteryBrodcastReceiver, intentFilter)

    }


    override fun onCleared() {
        super.onCleared()
        // Exceptions from unregistering are swallowed, for example the IllegalArgumentException
        // thrown when the receiver is not registered.
        try {
            mApp.unregisterReceiver(batteryBrodcastReceiver)

        } catch (e: Exception) {

        }

    }


    /**
     * Inner class so onReceive can update the ViewModel's percent field and post to its LiveData
     * fields.
     */
    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // This broadcast has no battery extras, so they are read from the sticky
                    // ACTION_BATTERY_CHANGED. A missing EXTRA_PLUGGED falls back to BATTERY_PLUGGED_AC.
                    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    when (battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)) {
                        BatteryManager.BATTERY_PLUGGED_USB ->
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        BatteryManager.BATTERY_PLUGGED_AC ->
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        BatteryManager.BATTERY_PLUGGED_WIRELESS ->
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                    }

                    // Health and temperature fall back to their defaults when absent.
                    val batteryhealth = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    // The extra is in tenths of a degree and integer division truncates it, so 356
                    // becomes "35".
                    val batteryTem = "${battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10}"
                    val batteryConnectEvent = SYBatteryConnectEvent()
                    batteryConnectEvent.isConnected = true
                    batteryConnectEvent.conncectType = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    // Copies the percentage from the last battery-changed broadcast, or 0 if none
                    // has arrived yet.
                    batteryConnectEvent.percent = percent
                    batteryConnectEvent.batteryHealth = batteryhealth
                    batteryConnectEvent.batteryTem = batteryTem
                    batteryConnectEventMutableLiveData.postValue(batteryConnectEvent)
                    // In this receiver, only the power-connected branch posts to
                    // chargeEventLiveData, and it always posts true.
                    chargeEventLiveData.postValue(true)


                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    val batteryConnectEvent = SYBatteryConnectEvent(false)
                    batteryConnectEventMutableLiveData.postValue(batteryConnectEvent)
                }
                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")

                }
                Intent.ACTION_BATTERY_LOW -> {

                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }
                Intent.ACTION_BATTERY_OKAY -> Log.d("BatteryState", "ACTION_BATTERY_OKAY")

                "android.net.conn.CONNECTIVITY_CHANGE" -> {
                    Log.d("ConnectivityManager", "receiver")

                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    val batteryChangeEvent = SYBatteryChangeEvent()
                    // The extra is in millivolts, so 4123 becomes 4.123 and is formatted below as
                    // "4.1V".
                    val batteryVoltage: Double = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) * 1.0 / 1000

                    val df = DecimalFormat("#0.0")
                    val voltage = df.format(batteryVoltage) + "V"
                    batteryChangeEvent.batteryVoltage = voltage

                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=" + technology)
                    batteryChangeEvent.technology=technology


                    val tem = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0)
                    Log.d("BatteryState", "temperature=" + tem)
                    val batteryTem="${tem / 10}"
                    batteryChangeEvent.batteryTem = batteryTem


                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    batteryChangeEvent.status=status
                    Log.d("BatteryState", "status=" + status)


                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    Log.d("BatteryState", "level=" + level)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    Log.d("BatteryState", "scale=" + scale)
                    // Float division keeps the fraction, so level 150 with scale 200 gives 0.75 ×
                    // 100 = 75. With scale 0, level 0 gives NaN, which converts to 0, and any
                    // other level gives Infinity, which converts to Int.MAX_VALUE.
                    val levelPercent = ((level / scale.toFloat()) * 100).toInt()
                    // Stored so that later ACTION_POWER_CONNECTED events can report the same
                    // percentage.
                    percent = levelPercent
                    Log.d("BatteryState", "levelPercent=" + levelPercent + "%")
                    batteryChangeEvent.percent=levelPercent
                    batteryChangeEvent.batteryPercent="" + levelPercent + "%"

                    val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    batteryChangeEvent.batteryHealth = health
                    when (health) {
                        BatteryManager.BATTERY_HEALTH_COLD -> Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                        BatteryManager.BATTERY_HEALTH_DEAD -> Log.d("BatteryState",
                            "BATTERY_HEALTH_DEAD")
                        BatteryManager.BATTERY_HEALTH_GOOD -> Log.d("BatteryState",
                            "BATTERY_HEALTH_GOOD")
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> Log.d("BatteryState",
                            "BATTERY_HEALTH_OVERHEAT")
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> Log.d("BatteryState",
                            "BATTERY_HEALTH_OVER_VOLTAGE")
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> Log.d("BatteryState",
                            "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                    }
                    // postValue is used because it can be called from any thread. If several
                    // values are posted before the main thread dispatches, observers see only the
                    // latest one.
                    batteryChangeEventMutableLiveData.postValue(batteryChangeEvent)




                    // Each battery-changed broadcast also refreshes the connection state. It
                    // counts as connected only while the status is CHARGING, so FULL or
                    // NOT_CHARGING reports false. The type is always set to AC.
                    val batteryConnectEvent = SYBatteryConnectEvent()
                    batteryConnectEvent.isConnected = if (status == BatteryManager.BATTERY_STATUS_CHARGING) true else false
                    batteryConnectEvent.conncectType = BatteryManager.BATTERY_PLUGGED_AC
                    batteryConnectEvent.percent = percent
                    batteryConnectEvent.batteryHealth = health
                    batteryConnectEvent.batteryTem = batteryTem
                    batteryConnectEventMutableLiveData.postValue(batteryConnectEvent)

                }


            }


        }


    }


}
