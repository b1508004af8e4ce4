package testsupport

import com.syretor.android.framework.SyretorApplication

/**
 * The smallest SyretorApplication: its start-up registers the message bus and backs
 * ContextProvider.
 */
class TestApplication : SyretorApplication() {
    override val defaultChannel = "test"
}
