package com.minovex.alltranskantoen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The README's start and the test that the app starts: does the host's part (the launcher intent, the
 * settings stand-in, opening each screen the app asks for) and prints every screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${type.simpleName}: " + texts(screen.window.decorView).joinToString(" | "))
        return screen
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the app run on until it starts its next screen, and opens that screen. */
    private fun next(): Activity {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return open(it) }
            Thread.sleep(10)
        }
        throw AssertionError("no next screen")
    }

    @Test
    fun startsOnSplashThenStartThenMain() {
        StubServer.start()
        try {
            val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            assertEquals("SplashActivity", splash.javaClass.simpleName)
            val start = next()
            assertEquals("StartActivity", start.javaClass.simpleName)
            start.findViewById<View>(R.id.cardViewStart).performClick()
            assertEquals("MainActivity", next().javaClass.simpleName)
        } finally {
            StubServer.stop()
        }
    }
}
