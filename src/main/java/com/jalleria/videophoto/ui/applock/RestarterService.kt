/*
 * A foreground service that owns the lock overlay and the watch on the app in front. onCreate sets
 * the shared running flag, posts an ongoing low-importance notification and starts ServiceMonitor.
 * While the keypad is up the monitor stays stopped (onLockShown), and onSystemDialogClosed
 * restarts it after removing the keypad. removeLockView and onOverlayRemoved always tear down the
 * keypad and the dialog receiver together, and onDestroy runs them after stopping the monitor. The
 * companion fields are static, so they outlive any one service instance.
 */
package com.jalleria.videophoto.ui.applock

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import app.lists.ReceiverHolder
import app.lists.ServiceFactory
import app.lists.ServiceMonitor
import com.jalleria.videophoto.R

/**
 * The app-lock service: watches the app in front (ServiceMonitor) and, through the lock check
 * (CallbackFunction kind 1), covers a locked app with the PIN keypad (PinKeypadView). Home,
 * Recents and Assist take the keypad away (SystemDialogReceiver -> onSystemDialogClosed).
 * It runs in the foreground, with its notification, so that Android keeps it running while the
 * app is in the background.
 */
class RestarterService : Service() {
    /**
     * The four system handles come from ServiceFactory kinds 0 to 3 and are each built on first
     * use.
     */
    val usageStats by lazy { ServiceFactory(this, 0).invoke() as UsageStatsManager }
    val windowManager by lazy { ServiceFactory(this, 1).invoke() as WindowManager }
    val receiverHolder by lazy { ServiceFactory(this, 2).invoke() as ReceiverHolder }
    val monitor by lazy { ServiceFactory(this, 3).invoke() as ServiceMonitor }

    /** The keypad over the locked app, while shown. */
    var lockView: View? = null
    var isLockViewShown = false
    /**
     * Another name for isLockViewShown; both read and write the same field.
     */
    var isLockShowing: Boolean
        get() = isLockViewShown
        set(value) { isLockViewShown = value }

    /** The package whose first opening is recorded (openedTarget), e.g. the app just locked. */
    var targetPackage: String? = null
    /** The app last unlocked with the PIN; DEFAULT_STATE when none. */
    var currentPackageName: String? = DEFAULT_STATE
    /** Apps unlocked while in front; they are locked again once another app came to the front. */
    val unlockedPackages = ArrayList<String>()

    /**
     * Reads and writes the companion flag, so every instance and outside code share one value.
     */
    var isRunning: Boolean
        get() = Companion.isRunning
        set(value) { Companion.isRunning = value }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        // Notification channels exist only from API 26; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.lock_service_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_lock_header)
            .setContentTitle(getString(R.string.lock_service_running))
            .setOngoing(true)
            .build()
        // The service enters the foreground before the monitor starts any work.
        startForeground(NOTIFICATION_ID, notification)
        startMonitoring()
    }

    override fun onDestroy() {
        monitor.stop()
        removeLockView()
        // The last teardown step, after the keypad and receiver are gone and before the superclass
        // call.
        ServiceFactory(this, 4).invoke()
        super.onDestroy()
    }

    fun startMonitoring() = monitor.start()

    /** The keypad is up: the watch pauses until it is taken away. */
    fun onLockShown() = monitor.stop()

    fun onTargetLaunched() {
        targetPackage = null
    }

    /**
     * Passing DEFAULT_STATE also forgets every unlock recorded in unlockedPackages.
     */
    fun updateState(state: String?) {
        currentPackageName = state
        if (state == DEFAULT_STATE) unlockedPackages.clear()
    }

    /** The dialog receiver goes with the keypad. */
    fun onOverlayRemoved() {
        val holder = receiverHolder
        // unregisterReceiver throws for a receiver that is not registered; the error is ignored so
        // the teardown goes on.
        holder.receiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
        // Both references are cleared even when nothing was registered, so the holder no longer
        // refers to this service.
        holder.receiver = null
        holder.serviceRef = null
    }

    private fun removeLockView() {
        // The flag drops first, so it reads false even if removeView below fails.
        isLockShowing = false
        try {
            // removeView throws for a view that is not attached; the error is logged and lockView
            // is cleared anyway.
            if (lockView != null) windowManager.removeView(lockView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lockView = null
        onOverlayRemoved()
    }

    companion object {
        /**
         * Null, so "no app unlocked" is the same value as an unset package name.
         */
        val DEFAULT_STATE: String? = null
        const val CHANNEL_ID = "app_lock"
        const val NOTIFICATION_ID = 1

        var isRunning = false
        /** The app in front at the last check. */
        @JvmStatic
        var lastForegroundApp: String? = null
        @JvmStatic
        var openedTarget: String? = null

        /**
         * Home, Recents or Assist while the keypad is up: the keypad goes, and the locked app is
         * checked again when it comes back to the front.
         */
        @JvmStatic
        fun onSystemDialogClosed(service: RestarterService) {
            service.removeLockView()
            // With no last app recorded, the next check has nothing to compare against, as on a
            // fresh start.
            lastForegroundApp = null
            service.startMonitoring()
        }
    }
}
