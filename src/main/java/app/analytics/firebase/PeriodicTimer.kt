/*
 * Drives a repeating tick through handler messages with what 1: each message counts a tick, then
 * reschedules itself one period on, correcting for lateness and skipping missed periods. When
 * finished is set or endTime passes, it calls onTick with the count and stops rescheduling. All
 * state is touched under the timer's monitor.
 */
package app.analytics.firebase

import android.os.Handler
import android.os.Message
import android.os.SystemClock

abstract class PeriodicTimer(val initialDelay: Long, var period: Long) {

    var startTime = 0L
    var endTime = 0L
    var tickCount = 0L
    var lastTickTime = 0L
    var finished = false

    val tickRunnable = TickRunnable(this)
    abstract fun onStart()
    abstract fun onTickCount(count: Long)
    abstract fun onTick(tick: Long)
    abstract fun onStop()

    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            synchronized(this@PeriodicTimer) {
                if (finished) {
                    removeMessages(1)
                    onTick(tickCount)
                    return
                }

                // Lateness beyond one period, taken mod period; with period 1000 and 1300 ms since
                // lastTickTime this gives 300.
                val delay = Math.max(SystemClock.elapsedRealtime() - lastTickTime - period, 0L) % period
                lastTickTime = SystemClock.elapsedRealtime()
                onTickCount(++tickCount)

                if (endTime > 0) {
                    val millisLeft = endTime - SystemClock.elapsedRealtime()

                    if (millisLeft <= 0) {
                        finished = true
                        removeMessages(1)
                        onTick(tickCount)
                        return
                    } else if (millisLeft < period) {
                        // no tick, just delay until done
                        lastTickTime = SystemClock.elapsedRealtime() - (period - millisLeft)
                        sendMessageDelayed(obtainMessage(1), millisLeft)
                        return
                    }
                }

                // Since lastTickTime was just set to now, this is period minus the time spent in
                // onTickCount minus lateness, for example 1000 - 50 - 300 = 650.
                var nextDelay = lastTickTime + period - SystemClock.elapsedRealtime() - delay
                // the tick callback took longer than one period:
                // skip the missed periods
                while (nextDelay < 0) {
                    // A nextDelay of -1500 adds two ticks and leaves 500.
                    tickCount++
                    nextDelay += period
                }

                lastTickTime = SystemClock.elapsedRealtime() - (period - nextDelay)
                sendMessageDelayed(obtainMessage(1), nextDelay)
            }
        }
    }
}
