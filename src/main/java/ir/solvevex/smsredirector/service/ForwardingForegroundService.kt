/*
 * A started-only service that shows an ongoing, low-importance notification and runs in the
 * foreground as a data-sync service until it gets its stop action. Each start, including a restart
 * by the system after START_STICKY, makes sure the channel exists and calls startForeground with
 * the same notification id. Repeated starts therefore replace the one notification instead of
 * adding more.
 */
package ir.solvevex.smsredirector.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import ir.solvevex.smsredirector.R

/** Keeps the app in the foreground with an ongoing notification while forwarding is monitored. */
class ForwardingForegroundService : Service() {
    /**
     * Binding is not offered; returning null refuses every bind.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a sticky restart the intent is null, so this check falls through and the service
        // goes back to the foreground.
        if (intent?.action == ACTION_STOP) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        // Creating a channel that already exists only updates its name, so repeating this on every
        // start just reapplies the title.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.settings_monitoring_title), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.settings_monitoring_title))
            .setContentText(getString(R.string.settings_monitoring_sub))
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setOngoing(true)
            .build()
        // A service started through startForegroundService has to call startForeground promptly,
        // and every non-stop start does so here.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        return START_STICKY
    }

    companion object {
        const val ACTION_STOP = "com.example.smsredirector.action.STOP_FORWARDING_MONITOR"
        private const val CHANNEL_ID = "forwarding_monitor"
        private const val NOTIFICATION_ID = 1

        /**
         * The intent carries no action, so it always takes the foreground path. Stopping needs a
         * separate intent with ACTION_STOP.
         */
        fun startForegroundService(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, ForwardingForegroundService::class.java))
        }
    }
}
