/*
 * The host's part of starting the application, with Robolectric as the Android host: as Android
 * does, the manifest's content providers (WorkManager's initializer among them) exist before the
 * application's onCreate runs. Robolectric's test environment creates them only when told to;
 * this runner tells it, for the program's start and the tests that start the manifest's
 * application. Each test starts as a new process would, with no WorkManager left from the last.
 */
package standin.host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

class HostTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The environment lives in the sandbox's class loader, so it is reached by reflection.
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        val workManager = sandbox.robolectricClassLoader.loadClass("androidx.work.impl.WorkManagerImpl")
        for (instance in listOf("sDelegatedInstance", "sDefaultInstance")) {
            workManager.getDeclaredField(instance).apply { isAccessible = true }.set(null, null)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
