/*
 * Launches the app through its manifest launcher intent and checks what the started activity set
 * up: the clipboard and badge channels, exactly six Firebase core pigeon channels and a platform
 * view factory for the maps view type.
 */
package com.dramevik.linkflow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherIntentStartsTheAppWithItsChannelsViewFactoryAndFirebasePlugin() {
        val activity = StartApp.launch()
        val channels = activity.messenger.channels()
        assertTrue(channels.containsAll(listOf("com.dramevik.linkflow/clipboard", "com.dramevik.linkflow/badge")))
        assertEquals(6, channels.count { it.startsWith("dev.flutter.pigeon.firebase_core_platform_interface.") })
        assertTrue(activity.platformViews.hasFactory("com.dramevik.linkflow/maps"))
    }
}
