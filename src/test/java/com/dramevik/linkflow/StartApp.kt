package com.dramevik.linkflow

import com.google.firebase.FirebaseApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: `mvn -q test -Dtest=StartApp` launches it as Android would and prints what it set up. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = launch()
        println("AcoroApplication: Firebase apps ${FirebaseApp.INSTANCES.keys} (\"[DEFAULT]\" only after privacy consent)")
        println("MainActivity: channels ${activity.messenger.channels()}")
        println("MainActivity: map view type com.dramevik.linkflow/maps registered: " +
            activity.platformViews.hasFactory("com.dramevik.linkflow/maps"))
    }

    companion object {
        /** Launches the manifest's launcher activity through its launcher intent, resumed and focused. */
        fun launch(): MainActivity {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val type = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get()
        }
    }
}
