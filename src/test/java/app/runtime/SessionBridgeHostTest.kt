package app.runtime

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.os.*
import android.os.Looper.getMainLooper
import android.view.View
import com.google.android.gms.common.api.internal.LifecycleCallback
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.setStaticField
import plugin.PermissionPlugin
import status.PermissionStatusChecker
import testing.RecordingResult

@RunWith(RobolectricTestRunner::class)
class SessionBridgeHostTest {
    // Lifecycle callbacks: each created with its saved sub-bundle (late: on the main looper), saved by tag; tag unique.
    @Test fun lifecycleCallbacks() {
        val seen = mutableListOf<Any?>()
        fun cb(t: String) = object : LifecycleCallback() {
            override fun onCreate(b: Bundle?) { seen += t to b }
            override fun onSaveInstanceState(o: Bundle) { o.putString("t", t) }
        }
        val r = SessionBridge()
        r.addCallback("a", cb("a"))
        val (ba, bb) = Bundle() to Bundle()
        r.dispatchCreate(Bundle().apply { putBundle("a", ba); putBundle("b", bb) })
        r.addCallback("b", cb("b"))
        assertEquals(listOf("a" to ba), seen)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("a" to ba, "b" to bb), seen)
        val out = Bundle()
        r.dispatchSaveInstanceState(out)
        assertEquals(listOf("a", "b"), listOf("a", "b").map { out.getBundle(it)!!.getString("t") })
        assertEquals("LifecycleCallback with tag a already added to this fragment.",
            assertThrows(IllegalArgumentException::class.java) { r.addCallback("a", cb("x")) }.message)
    }

    // Content sensitivity: read and set on the view with the id; unknown id and API < 35 refused.
    @Test fun contentSensitivity() {
        val a = buildActivity(Activity::class.java).create().get()
        val v = View(a).apply { id = 7 }
        a.setContentView(v)
        val s = SessionBridge(0).apply { data = a; number = 7 }
        assertEquals(0, s.getContentSensitivity())
        s.setContentSensitivity(1)
        assertEquals(1 to 1, v.contentSensitivity to s.getContentSensitivity())
        s.number = 99
        assertEquals("FlutterView with ID 99not found",
            assertThrows(IllegalArgumentException::class.java) { s.getContentSensitivity() }.message)
        val sdk = { n: Int -> setStaticField(Build.VERSION::class.java, "SDK_INT", n) }
        sdk(34)
        try {
            assertEquals(2, s.getContentSensitivity())
            assertThrows(IllegalStateException::class.java) { s.setContentSensitivity(1) }
        } finally {
            sdk(35)
        }
    }

    // Permission results: both reply the status computed for the request code.
    @Test fun permissionResults() {
        val app = getApplication()
        val got = RecordingResult()
        val s = SessionBridge(0).apply {
            data = got
            attachment = PermissionPlugin(PermissionStatusChecker(), app)
            number = 1
        }
        val need = listOf(CAMERA)
        shadowOf(app).denyPermissions(CAMERA)
        s.onPermissionsGranted(need)
        shadowOf(app).grantPermissions(CAMERA)
        s.onPermissionsResult(need, need, need)
        assertEquals(listOf(0, 1), got.answers)
    }
}
