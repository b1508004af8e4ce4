/*
 * The host's part of starting the program, with Robolectric as the Android host: it starts the
 * stand-ins of stubs/ (backend, video site), points the app at them, registers the store's billing
 * stand-in and grants the permissions the manifest asks for, as a device would. Then it does what
 * Android does: the manifest's providers and application (HostTestRunner), the launcher activity
 * of the manifest, and each activity and service the program starts after that. It runs the main
 * looper for `start.seconds` seconds (default 20), prints each screen that comes up and the work
 * queued in WorkManager, and writes a PNG of the last screen to `start.png` (default
 * target/start/last-screen.png).
 *
 * Run: mvn -q test -Dtest=ProgramStart -Dstart.seconds=20
 */
package standin.host

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import standin.billing.StoreBillingService
import standin.site.VideoSite
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    companion object {
        private val backend = BackendServer()
        private val site = VideoSite()

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            System.setProperty("youberup.api.host", backend.start())
            site.start()
            System.setProperty("youberup.site.host", site.address())
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            backend.stop()
            site.stop()
        }
    }

    private val activities = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        StoreBillingService.register(app)
        val requested = app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*(requested ?: emptyArray()))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        startActivity(launch)

        val seconds = System.getProperty("start.seconds", "20").toLong()
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            startServices()
            shadowOf(app).nextStartedActivity?.let { startActivity(it) }
            activities.removeAll { it.get().isFinishing.also { done -> if (done) it.pause().stop().destroy() } }
        }
        printWork()
        val last = activities.lastOrNull()?.get()
        println("last screen: ${last?.javaClass?.simpleName}")
        if (last != null) writePng(last.window.decorView)
    }

    /** The work queued in WorkManager, one line each (its database is not read on the main thread). */
    private fun printWork() {
        val specs = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).workDatabase.workSpecDao()
        Thread {
            specs.allUnfinishedWork.mapNotNull { specs.getWorkSpec(it) }.forEach {
                val period = if (it.isPeriodic) ", every ${Duration.ofMillis(it.intervalDuration).toMinutes()} min" else ""
                println("work: ${it.workerClassName.substringAfterLast('.')} ${it.state}$period")
            }
        }.apply { start() }.join()
    }

    private fun startActivity(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: return println("no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        activities.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(type, intent).setup()
        activities.add(controller)
        println("screen: ${type.simpleName}")
        texts(controller.get().window.decorView).take(12).forEach { println("  | $it") }
    }

    private fun startServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Service>
            println("service: ${type.simpleName}")
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun writePng(view: View) {
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png", "target/start/last-screen.png"))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath}")
    }
}
