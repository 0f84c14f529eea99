package com.welvaren.app

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import org.junit.rules.ExternalResource

/**
 * AndroidViewModelFactory keeps the first Application it sees in a static, and Robolectric makes a
 * new Application per test: clear it before each launch so `by viewModels()` gets this test's
 * Application and database. FileProvider likewise keeps its roots (the last test's files dir).
 */
class FreshViewModelFactoryRule : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }
            .set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}

/** The activity's own view model: the same instance its `by viewModels()` made. */
fun MainActivity.appViewModel(): WelvaRenViewModel = ViewModelProvider(this)[WelvaRenViewModel::class.java]
