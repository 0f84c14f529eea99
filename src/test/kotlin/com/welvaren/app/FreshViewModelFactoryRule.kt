package com.welvaren.app

import androidx.lifecycle.ViewModelProvider
import org.junit.rules.ExternalResource

/**
 * AndroidViewModelFactory keeps the first Application it sees in a static, and Robolectric makes a
 * new Application per test: clear it before each launch so `by viewModels()` gets this test's
 * Application and database.
 */
class FreshViewModelFactoryRule : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }
            .set(null, null)
    }
}

/** The activity's own view model: the same instance its `by viewModels()` made. */
fun MainActivity.appViewModel(): WelvaRenViewModel = ViewModelProvider(this)[WelvaRenViewModel::class.java]
