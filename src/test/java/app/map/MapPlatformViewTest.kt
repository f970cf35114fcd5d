/*
 * Tests the map platform view that the activity's view factory creates for the maps channel. It
 * covers creation, SDK initialization, error codes, stop markers and selection, point editing,
 * taps reported to Dart, lifecycle forwarding and camera fitting. Views are created through the
 * activity's platform-view registry from a map of creation arguments. They are updated with
 * invokeFromDart on each view's own channel and inspected through fake map objects that log calls.
 * A valid key is written into the manifest metadata before each test.
 */
package app.map

import android.os.Bundle
import android.widget.FrameLayout
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Poi
import com.dramevik.linkflow.MainActivity
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.RecordingResult

/**
 * Each view's channel is this name plus a slash and the view id.
 */
private const val CH = "com.dramevik.linkflow/maps"
/**
 * Printed bounds spanning s1 and s2; the closing parenthesis comes after the padding text.
 */
private const val BOUNDS = "bounds(sw=(39.9,116.4) ne=(39.95,116.5)"

// The map view, made by the view factory MainActivity registers.
@RunWith(RobolectricTestRunner::class)
class MapPlatformViewTest {
    /**
     * Lazy, so key and view share one activity that is set up on first use.
     */
    private val ac by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val gcj = "coordinateSystem" to "GCJ02"
    private val s1 = stop("s1", 116.40, 39.90, "Alpha")
    /**
     * Puts the view into point editing, with the selected point given longitude first.
     */
    private val edit = arrayOf("editing" to true, "interactive" to true, "selectedPoint" to listOf(116.41, 39.91), "selectedPointName" to "Temple of Heaven, East Gate")

    @Before fun key() = key("k1")

    private fun key(k: String?) {
        // Writes the key where the view reads it; null stores no value.
        ac.get().run { shadowOf(packageManager).getInternalMutablePackageInfo(packageName) }.applicationInfo!!.metaData =
            Bundle().apply { putString("com.amap.api.v2.apikey", k) }
    }

    private fun stop(id: String, lng: Double, lat: Double, name: String, provider: String = "amap") = mapOf("stopId" to id,
        "place" to mapOf("provider" to provider, gcj, "longitude" to lng, "latitude" to lat, "displayName" to name))

    /**
     * Base arguments are consent, one stop and route r1; extra pairs replace keys because later
     * map entries win.
     */
    private fun args(vararg kv: Pair<String, Any?>, stops: List<Any> = listOf(s1), route: Any? = "r1") = mapOf("privacyConsent" to true,
        "presentation" to mapOf("provider" to "amap", gcj, "routeResultId" to route, "placeSnapshots" to stops)) + kv

    private fun view(args: Any?, id: Int = 1) = ac.get().platformViews.create(CH, id, ac.get(), args) as AmapPlatformView
    private val AmapPlatformView.box get() = getView() as FrameLayout
    private val AmapPlatformView.mv get() = box.getChildAt(0) as TextureMapView
    private fun AmapPlatformView.draw() = box.viewTreeObserver.dispatchOnPreDraw()

    /**
     * The first answer recorded: null on success, a list on error, or the notImplemented marker.
     */
    private fun update(args: Any?, id: Int = 1, m: String = "updatePresentation") =
        RecordingResult().also { ac.get().messenger.invokeFromDart("$CH/$id", m, args, it) }.answers[0]

    /**
     * Calls the view sent to Dart on view 1's channel, printed as method and arguments.
     */
    private fun toDart() = ac.get().messenger.sentToDart.filter { it[0] == "$CH/1" }.map { (it[1] as MethodCall).run { "$method $arguments" } }

    @Test fun create() {
        MapsInitializer.log.clear()
        val m = view(mapOf("privacyConsent" to true)).mv.map
        // Privacy display and consent reach the SDK before the map view is built.
        assertEquals(listOf("show true true", "agree true", "TextureMapView()"), MapsInitializer.log)
        // The location layer, its button and the zoom controls all start off.
        assertFalse(m.isMyLocationEnabled || m.uiSettings.isMyLocationButtonEnabled || m.uiSettings.isZoomControlsEnabled)
        // The update succeeds with a null answer and adds one marker for the one stop.
        assertNull(update(args()))
        assertEquals(1, m.markers.size)
    }

    @Test fun errors() {
        MapsInitializer.log.clear()
        fun err(args: Any?, id: Int): Any? {
            // A view that fails at creation has an empty container and answers updates with a list
            // whose first element is the error code.
            assertEquals(0, view(args, id).box.childCount)
            return (update(args(), id) as List<*>)[0]
        }
        // Consent must be the boolean true; a string or a non-map argument counts as missing.
        assertEquals("map_privacy_required", err(mapOf("privacyConsent" to "true"), 2))
        assertEquals("map_privacy_required", err("not a map", 3))
        // The SDK is never called before consent.
        assertTrue(MapsInitializer.log.isEmpty())
        // Each of these keys, including blank and absent ones, counts as missing.
        for ((i, k) in listOf("YOUR_AMAP_KEY", "\${AMAP_KEY}", "REPLACE_ME", "a b", " ", null).withIndex()) {
            key(k)
            assertEquals("map_key_missing", err(args(), 10 + i))
        }
        key("k1")
        // Makes the fake map view fail as if the native library were absent.
        TextureMapView.noNativeLibrary = true
        try { assertEquals("map_sdk_unavailable", err(args(), 4)) } finally { TextureMapView.noNativeLibrary = false }
        // A presentation for another provider fails at initialization.
        assertEquals("map_sdk_init_failed", err(args() + ("presentation" to mapOf("provider" to "google")), 5))
        // A live view: bad stops, no route while editing, a non-map presentation.
        view(args())
        // An out-of-range longitude and a stop from another provider both fail a require check and
        // answer an error list.
        for (bad in listOf(stop("s9", 200.0, 39.9, "X"), stop("s9", 116.0, 39.9, "X", "google")))
            assertEquals(listOf("error", "Failed requirement."), (update(args(stops = listOf(bad))) as List<*>).take(2))
        // Editing without a route id is rejected as well.
        assertEquals("error", (update(args(*edit, route = null)) as List<*>)[0])
        // A presentation that is not a map is ignored and answers null.
        assertNull(update(mapOf("presentation" to "x")))
        // Unknown methods answer notImplemented.
        assertEquals("notImplemented", update(null, m = "zoom"))
    }

    @Test fun stops() {
        val stops = listOf(s1, stop("s2", 116.50, 39.95, "Beta station", "user"))
        val v = view(args("dark" to true, "selected" to "s2", stops = stops))
        val m = v.mv.map
        // Dark mode without an interactive flag gives map type 3, logo margin 5 and no scroll
        // gestures.
        assertEquals("[3] 5 false", "${m.mapTypes} ${m.uiSettings.logoBottomMargin} ${m.uiSettings.isScrollGesturesEnabled}")
        // The selected stop gets z 200 and the other 100.
        assertEquals(listOf("Alpha (39.9,116.4) true 100.0 26x52", "Beta station (39.95,116.5) true 200.0 28x52"),
            m.markers.map { "${it.title} ${it.position} ${it.isVisible} ${it.zIndex} ${it.icon.width}x${it.icon.height}" })
        v.draw()
        update(args("selected" to "s1", stops = stops))
        // Moving the selection swaps the z values.
        assertEquals(listOf(200f, 100f), m.markers.map { it.zIndex })
        // A new route rebuilds; its fit gives way to the fitRevision one.
        update(args("fitRevision" to 1, stops = stops, route = "r2"))
        v.draw()
        // The first draw fits the bounds, the selection change centres on s1, and the fitRevision
        // fit ends with a larger bottom padding.
        assertEquals(listOf("animate $BOUNDS l=68 r=68 t=34 b=34)", "animate changeLatLng((39.9,116.4))",
            "move $BOUNDS l=100 r=100 t=80 b=156)"), m.cameraLog)
    }

    @Test fun editing() {
        // initialZoom 14 becomes the zoom of the first camera move.
        val v = view(args(*edit, "initialZoom" to 14))
        val m = v.mv.map
        val pin = m.markers.single()
        // The editing pin sits at selectedPoint, is draggable and uses the 43x66 icon.
        assertEquals("(39.91,116.41) true 43x66", "${pin.position} ${pin.isDraggable} ${pin.icon.width}x${pin.icon.height}")
        v.draw()
        // The first draw alone logs nothing; the camera moves only after the map loads and another
        // draw follows.
        m.loaded()
        v.draw()
        // The camera centres on the stop, not on the pin.
        assertEquals(listOf("animate position((39.9,116.4) z=14.0 t=0.0 b=0.0)"), m.cameraLog)
        val to = LatLng(39.94, 116.44)
        m.dragMarker(pin, to)
        update(args(*edit))
        // An update with the same selectedPoint keeps the dragged position.
        assertEquals(to, pin.position)
        update(args(*edit, "interactive" to false))
        // Turning interactive off puts the pin back at selectedPoint and stops dragging.
        assertEquals("(39.91,116.41) false", "${pin.position} ${pin.isDraggable}")
        update(args())
        update(args(*edit))
        // Leaving editing and entering again gives a draggable untitled pin.
        assertTrue(m.markers.single { it.title == null }.isDraggable)
    }

    @Test fun taps() {
        val m = view(args(*edit)).mv.map
        // Map and POI taps each report pointSelected; the POI also adds its name and id.
        m.click(LatLng(39.92, 116.42))
        m.clickPoi(Poi("Cafe", LatLng(39.93, 116.43), "B000A"))
        // While editing, a marker click is not consumed and sends nothing.
        assertFalse(m.clickMarker(m.markers[0]))
        m.dragMarker(m.markers[0], LatLng(39.94, 116.44))
        // Outside editing, the marker click is consumed and reports the stop id, while the later
        // map tap sends nothing.
        update(args("interactive" to true))
        assertTrue(m.clickMarker(m.markers[0]))
        m.click(LatLng(39.92, 116.42))
        assertEquals(listOf("pointSelected {longitude=116.42, latitude=39.92, name=null, providerPlaceId=null}",
            "pointSelected {longitude=116.43, latitude=39.93, name=Cafe, providerPlaceId=B000A}",
            "pointDragged {longitude=116.44, latitude=39.94}", "pointSelected {placeId=s1}"), toDart())
    }

    @Test fun lifecycle() {
        val v = view(mapOf("privacyConsent" to true))
        val t = v.mv
        // The map view is created and resumed, with the activity already resumed.
        assertEquals(listOf("onCreate", "onResume"), t.calls.distinct())
        ac.pause().resume()
        // The activity's pause and resume are forwarded.
        assertEquals(listOf("onPause", "onResume"), t.calls.takeLast(2))
        ac.pause().stop().destroy()
        // After pause, stop and destroy, the view logs a second onPause before onDestroy.
        assertEquals(listOf("onPause", "onPause", "onDestroy"), t.calls.takeLast(3))
        // Disposal clears the click, drag and loaded listeners and removes the map from the
        // container.
        assertNull(t.map.onMapClickListener ?: t.map.onMarkerDragListener ?: t.map.onMapLoadedListener)
        assertEquals(0, v.box.childCount)
        // Updates after disposal answer notImplemented.
        assertEquals("notImplemented", update(args()))
    }

    @Test fun loaded() {
        val v = view(args())
        val m = v.mv.map
        m.loaded()
        v.draw()
        // Loading and then drawing centres on the single stop at zoom 15.
        assertEquals(listOf("animate position((39.9,116.4) z=15.0 t=0.0 b=0.0)"), m.cameraLog)
        m.loaded()
        assertEquals(2, m.clearCount)
        // Two load events leave clearCount at 2 and send ready only once.
        assertEquals(listOf("ready null"), toDart())
    }

    @Test fun cameraTasks() {
        val v = view(args())
        val m = v.mv.map
        val p = LatLng(39.9, 116.4)
        val b = LatLngBounds.Builder().include(p).include(LatLng(39.95, 116.5))
        fun run(id: Int) {
            // Each task carries a request id; only tasks whose id matches the view's current
            // requestId act.
            CameraBoundsTask(v.box, v, id, listOf(1, 2), m, b, 1.5f, 468f).run()
            CameraBoundsTask(v.box, v, id, listOf<Int>(), m, b, 1.5f, 468f).run()
            CameraMoveTask(v.box, v, id, m, true, p, 16f).run()
            CameraMoveTask(v.box, v, id, m, false, p, 16f).run()
        }
        // A stale id logs nothing.
        run(v.requestId - 1)
        run(v.requestId)
        // With the current id, three moves are logged and none are animations.
        assertEquals(listOf("move $BOUNDS l=150 r=150 t=120 b=468)",
            "move newLatLng((39.9,116.4))", "move latLngZoom((39.9,116.4), 16.0)"), m.cameraLog)
        v.dispose()
        v.draw()
        run(v.requestId)
        // After dispose, draws and matching tasks log nothing more.
        assertEquals(3, m.cameraLog.size)
    }
}
