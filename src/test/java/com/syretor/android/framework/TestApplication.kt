package com.syretor.android.framework

/**
 * A SyretorApplication for tests that need the application context through [ContextProvider];
 * it skips the app's start-up work.
 */
class TestApplication : SyretorApplication() {
    override val defaultChannel: String = "test"

    override fun onCreate() {}
}
