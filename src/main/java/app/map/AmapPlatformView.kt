/*
 * Hosts an AMap TextureMapView inside a Flutter platform view and keeps it in step with
 * presentation maps sent over a per-view MethodChannel. Setup checks privacy consent and the
 * manifest API key. It then builds the map, wires click and drag listeners that report back over
 * the channel, and applies the first presentation. Setup failures become an initError code instead
 * of an exception. updatePresentation has two modes: editing manages one draggable selected-point
 * marker and may centre on the first place, while the other mode rebuilds numbered stop markers
 * when the route or places change and refreshes their icons and selection. Camera moves wait for
 * the container's next pre-draw and carry a requestId, so a newer request or dispose cancels older
 * ones.
 */
package app.map

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlin.math.abs

/**
 * The constructor can only throw NameNotFoundException, when the app's own package info cannot be
 * read. Other setup failures are caught and stored in initError, and the channel handler is
 * installed either way.
 */
internal class AmapPlatformView @Throws(PackageManager.NameNotFoundException::class) constructor(
    context: Context,
    id: Int,
    args: Map<String, Any?>?,
    messenger: BinaryMessenger,
    private val lifecycle: Lifecycle
) : PlatformView, LifecycleEventObserver {
    /**
     * Root view handed to Flutter. The map view is its only child when setup succeeds, and it
     * stays empty when initError is set or after dispose.
     */
    private val container = FrameLayout(context)
    /**
     * The channel name embeds the platform view id, so each map instance has its own channel for
     * incoming calls and for pointSelected and pointDragged events.
     */
    @JvmField internal val channel = MethodChannel(
        messenger,
        "com.dramevik.linkflow/maps/$id"
    )
    /**
     * Maps stop id to marker in insertion order. That order supplies the 1-based number drawn on
     * each stop icon, and marker clicks are resolved back to a stop id through this map.
     */
    internal val markers = linkedMapOf<String, Marker>()
    /**
     * Stop id selected at the previous update, so the camera pans only when the selection actually
     * changes.
     */
    private var selectedId: String? = null
    /**
     * Last fitRevision applied. An incoming value that differs from it triggers a camera fit.
     */
    private var fitRevision = 0
    @JvmField internal var routeResultId: String? = null
    /**
     * Snapshot list last rendered, compared by equality to skip rebuilding markers when nothing
     * changed.
     */
    private var placeSnapshots: List<*>? = null
    /**
     * Set from each presentation. It decides which branch updatePresentation takes and gates map
     * and POI taps in sendPointSelected.
     */
    internal var editing = false
    /**
     * The single marker for the chosen point in editing mode, kept apart from markers. It is null
     * when no point is shown.
     */
    internal var selectedMarker: Marker? = null
    @JvmField internal var isDisposed = false
    @JvmField internal var presentation: Map<String, Any?>? = null
    /**
     * Null before setup succeeds, after a setup failure and after dispose. Every map access goes
     * through it with a null check.
     */
    private var mapView: TextureMapView? = null
    internal var initError: String? = null
    @JvmField internal var shouldFitBounds = false
    /**
     * Set as soon as any marker drag starts. While set, incoming selectedPoint values do not move
     * the selected marker back, until updatePresentation resets it.
     */
    internal var selectionMoved = false
    /**
     * Incremented for each deferred camera request and on dispose. A queued pre-draw task acts
     * only if its captured id still equals this value.
     */
    @JvmField internal var requestId = 0

    init {
        val ai: ApplicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // The key is trimmed first, so surrounding whitespace alone is accepted, but whitespace
        // inside the key marks it invalid.
        val key = ai.metaData?.getString("com.amap.api.v2.apikey")?.trim()
        // Placeholder values left in the manifest count as a missing key
        val invalidKey = key == null ||
            key.isBlank() ||
            key.any(Char::isWhitespace) ||
            '$' in key ||
            key.startsWith("REPLACE_") ||
            key.startsWith("YOUR_")
        // Only a literal true counts as consent. Consent is checked before the key, so
        // map_privacy_required wins when both checks fail, and in either case no map view is
        // created.
        val privacyConsent = args?.get("privacyConsent") == true
        initError = if (!privacyConsent) {
            "map_privacy_required"
        } else if (invalidKey) {
            "map_key_missing"
        } else null
        if (initError == null) {
            try {
                // Both privacy calls run before the TextureMapView is constructed, because consent
                // has been confirmed above.
                MapsInitializer.updatePrivacyShow(context, true, true)
                MapsInitializer.updatePrivacyAgree(context, true)
                val view = TextureMapView(context)
                mapView = view
                container.addView(view)
                // onCreate with no saved state runs before any use of view.map below.
                view.onCreate(null)
                view.map.isMyLocationEnabled = false
                view.map.uiSettings.isMyLocationButtonEnabled = false
                view.map.uiSettings.isZoomControlsEnabled = false
                view.map.setOnMapLoadedListener(MapLoadedListener(this))
                // A clicked marker is matched to its stop id by a linear search of markers. A
                // match sends only placeId and consumes the click. A marker not in the map, such
                // as selectedMarker, returns false and leaves the click to the SDK's default
                // handling.
                view.map.setOnMarkerClickListener { marker ->
                    val id = markers.entries.find { it.value == marker }?.key
                    if (id != null && !isDisposed) {
                        channel.invokeMethod(
                            "pointSelected",
                            mapOf("placeId" to id),
                            null
                        )
                        true
                    } else false
                }
                // Plain map taps report a point with no name or place id, which sendPointSelected
                // drops unless editing is on and scrolling is enabled.
                view.map.setOnMapClickListener { point ->
                    sendPointSelected(null, point, null)
                }
                view.map.setOnPOIClickListener { poi ->
                    sendPointSelected(poi.name, poi.coordinate, poi.poiId)
                }
                // Drag start sets selectionMoved for any marker. Only the end of a drag on
                // selectedMarker is reported, with its final position.
                view.map.setOnMarkerDragListener(object : AMap.OnMarkerDragListener {
                    override fun onMarkerDragStart(marker: Marker?) {
                        selectionMoved = true
                    }
                    override fun onMarkerDrag(marker: Marker?) = Unit
                    override fun onMarkerDragEnd(marker: Marker?) {
                        if (marker != null && marker === selectedMarker && !isDisposed) {
                            val point = marker.position
                            channel.invokeMethod(
                                "pointDragged",
                                mapOf(
                                    "longitude" to point.longitude,
                                    "latitude" to point.latitude
                                ),
                                null
                            )
                        }
                    }
                })
                // Registers for lifecycle events so the map view follows resume, pause and
                // destroy.
                lifecycle.addObserver(this)
                if (lifecycle.currentState >= Lifecycle.State.RESUMED) view.onResume()
                // The constructor args act as the first presentation, so markers are placed before
                // any channel call arrives.
                updatePresentation(args)
            } catch (error: LinkageError) {
                initError = "map_sdk_unavailable"
                runCatching { mapView?.onDestroy() }
                mapView = null
                container.removeAllViews()
            } catch (error: Exception) {
                initError = "map_sdk_init_failed"
                runCatching { mapView?.onDestroy() }
                mapView = null
                container.removeAllViews()
            }
        }
        // Installed whether or not setup succeeded, so the channel always has a handler.
        channel.setMethodCallHandler(MapChannelHandler(this, 13))
    }

    override fun getView(): View = container

    /**
     * Repeated calls return early, so a call from ON_DESTROY after Flutter's own dispose does
     * nothing. Bumping requestId cancels queued camera tasks, and listeners are cleared before the
     * view is destroyed so no event reaches a detached channel.
     */
    override fun dispose() {
        if (isDisposed) return
        isDisposed = true
        requestId += 1
        presentation = null
        lifecycle.removeObserver(this)
        channel.setMethodCallHandler(null)
        mapView?.map?.setOnMapLoadedListener(null)
        mapView?.map?.setOnMarkerClickListener(null)
        mapView?.map?.setOnMapClickListener(null)
        mapView?.map?.setOnPOIClickListener(null)
        mapView?.map?.setOnMarkerDragListener(null)
        mapView?.onPause()
        mapView?.onDestroy()
        mapView = null
        markers.clear()
        container.removeAllViews()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> mapView?.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView?.onPause()
            Lifecycle.Event.ON_DESTROY -> dispose()
            else -> Unit
        }
    }

    /**
     * Reports a tapped location only when not disposed, in editing mode and with scroll gestures
     * enabled. Scrolling follows the interactive flag, so read-only maps stay silent.
     */
    internal fun sendPointSelected(name: String?, point: LatLng, placeId: String?) {
        if (!isDisposed && editing && mapView?.map?.uiSettings?.isScrollGesturesEnabled == true) {
            channel.invokeMethod(
                "pointSelected",
                mapOf(
                    "longitude" to point.longitude,
                    "latitude" to point.latitude,
                    "name" to name,
                    "providerPlaceId" to placeId
                ),
                null
            )
        }
    }

    /**
     * Applies one presentation. It returns early when there is no map, no args or no nested
     * presentation map. It throws IllegalArgumentException unless the provider is amap and the
     * coordinate system is GCJ02. Note that presentation stores the whole args map, not the nested
     * one.
     */
    fun updatePresentation(args: Map<String, Any?>?) {
        val map = mapView?.map ?: return
        if (args == null) return
        val next = args["presentation"] as? Map<String, Any?> ?: return
        require(
            next["provider"] == "amap" &&
                next["coordinateSystem"] == "GCJ02"
        )
        presentation = args
        val darkMode = args["dark"] == true
        val desired = if (darkMode) AMap.MAP_TYPE_NIGHT else AMap.MAP_TYPE_NORMAL
        // The map type is set only when it differs, so updates that keep the same theme leave the
        // map type untouched.
        if (map.mapType != desired) map.mapType = desired
        val interactive = args["interactive"] == true
        editing = args["editing"] == true
        val density = container.resources.displayMetrics.density
        // bottomInset is in dp and defaults to 156. It is only used by the bounds fit at the end,
        // e.g. 156 dp at density 3 gives 468 px.
        val bottomCompensation = ((args["bottomInset"] as? Number)?.toFloat() ?: 156f) * density
        // contentBottomInset is clamped at zero, and the logo sits 5 dp above it, e.g. 100 dp at
        // density 2 gives (100 + 5) * 2 = 210 px.
        val bottomPanelHeight = ((args["contentBottomInset"] as? Number)?.toFloat() ?: 0f)
            .coerceAtLeast(0f)
        val logoBottom = (bottomPanelHeight + 5f) * density
        map.uiSettings.setLogoBottomMargin(logoBottom.toInt())
        map.uiSettings.isScrollGesturesEnabled = interactive
        map.uiSettings.isZoomGesturesEnabled = interactive
        // Rotation and tilt stay off whatever interactive says, matching the zero bearing and tilt
        // used in the camera positions below.
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
        // Editing mode handles only the selected point and optional centring, then returns before
        // the stop-marker path.
        if (editing) {
            val fitRevision = (args["fitRevision"] as? Number)?.toInt() ?: 0
            // selectionMoved is reset when the map is read-only, a new fit revision arrives or the
            // route result id changes, so selectedPoint can move the marker again.
            if (!interactive || fitRevision != this.fitRevision ||
                routeResultId != next["routeResultId"]
            ) {
                selectionMoved = false
            }
            // selectedPoint is [longitude, latitude]. When it is absent, the selected marker is
            // removed.
            val point = args["selectedPoint"] as? List<*>
            if (point != null) {
                val latLng = point.toLatLng()
                // An existing marker moves only if the user has not dragged it and its position
                // differs. With no marker yet, one is added, anchored at its bottom centre.
                selectedMarker?.let { marker ->
                    if (!selectionMoved && marker.position != latLng) {
                        marker.position = latLng
                    }
                } ?: run {
                    selectedMarker = map.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .draggable(interactive)
                            .anchor(0.5f, 1f)
                    )
                }
                // A missing name gives an empty label, which is still drawn in the 40 dp minimum
                // box.
                val label = args["selectedPointName"] as? String ?: ""
                selectedMarker?.let { marker ->
                        val textColor = Color.rgb(0x22, 0x22, 0x22)
                        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = textColor
                            textSize = 11f
                            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        }
                        // The label is cut with an ellipsis to 86 units of text width. The canvas
                        // is scaled by density, so text size 11 and this width act as dp.
                        val fittedLabel = TextUtils.ellipsize(
                            label,
                            textPaint,
                            86f,
                            TextUtils.TruncateAt.END
                        ).toString()
                        // Width is the text plus 16 dp of padding, at least 40 dp, rounded up. For
                        // example, 50 dp of text gives 66 and 10 dp gives 40.
                        val width = kotlin.math.ceil(
                            (textPaint.measureText(fittedLabel) + 16f).coerceAtLeast(40f).toDouble()
                        ).toFloat()
                        // The bitmap is 66 dp tall: a 22 dp label box at the top and the pin drawn
                        // from y 31 to 64 below it.
                        val image = Bitmap.createBitmap(
                            kotlin.math.ceil((width * density).toDouble()).toInt(),
                            kotlin.math.ceil((66f * density).toDouble()).toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(image)
                        canvas.scale(density, density)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = Color.WHITE
                        canvas.drawRoundRect(0f, 0f, width, 22f, 6f, 6f, paint)
                        // Because ascent is negative, the baseline (22 - ascent - descent) / 2
                        // centres the text vertically in the 22 dp box.
                        canvas.drawText(
                            fittedLabel,
                            (width - textPaint.measureText(fittedLabel)) / 2f,
                            (22f - textPaint.ascent() - textPaint.descent()) / 2f,
                            textPaint
                        )
                        // Pin shape below the label, centred horizontally
                        canvas.translate((width / 2f) - 15f, 30f)
                        // The translate above centres this 30 dp wide pin. Its tip at (15, 34)
                        // lands at y 64, near the bottom edge where the bottom-centre anchor sits.
                        val path = Path().apply {
                            moveTo(15f, 34f)
                            cubicTo(12f, 30f, 2f, 19f, 2f, 13f)
                            cubicTo(2f, 6f, 8f, 1f, 15f, 1f)
                            cubicTo(22f, 1f, 28f, 6f, 28f, 13f)
                            cubicTo(28f, 19f, 18f, 30f, 15f, 34f)
                            close()
                        }
                        // Dark fill first, then a white 3 dp stroke over the same path, then a
                        // white dot in the pin head.
                        paint.style = Paint.Style.FILL
                        paint.color = textColor
                        canvas.drawPath(path, paint)
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = 3f
                        paint.color = Color.WHITE
                        canvas.drawPath(path, paint)
                        paint.style = Paint.Style.FILL
                        canvas.drawCircle(15f, 13f, 4f, paint)
                        // The icon is redrawn on every editing update, even when the label is
                        // unchanged.
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(image))
                }
                // Draggability follows interactive on each update, including for a marker created
                // earlier.
                selectedMarker?.isDraggable = interactive
            } else {
                selectedMarker?.remove()
                selectedMarker = null
            }
            // Centring in editing runs only when shouldFitBounds is set and either no route result
            // id is stored yet or fitRevision changed.
            if (shouldFitBounds && (
                    routeResultId == null ||
                        fitRevision != this.fitRevision
                    )
            ) {
                // Uses the first place snapshot; a missing or empty list throws here.
                val snapshot = (next["placeSnapshots"] as List<*>).first() as Map<String, Any?>
                val place = snapshot["place"] as Map<String, Any?>
                val latLng = listOf(place["longitude"], place["latitude"]).toLatLng()
                val fitZoom = (args["initialZoom"] as? Number)?.toFloat() ?: 16f
                // Keeping the current zoom is allowed only once a route result id is stored, so
                // the first centring uses initialZoom, which defaults to 16.
                val preserveZoomOnFit = args["preserveZoomOnFit"] == true &&
                    routeResultId != null
                // The captured id lets a later request or dispose cancel this deferred animation.
                val id = ++requestId
                OneShotPreDrawListener.add(container) {
                    if (!isDisposed && id == requestId) {
                        val zoom = if (preserveZoomOnFit) {
                            map.cameraPosition.zoom
                        } else fitZoom
                        map.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                com.amap.api.maps.model.CameraPosition(
                                    latLng,
                                    zoom,
                                    0f,
                                    0f
                                )
                            )
                        )
                    }
                }
                // Invalidating forces a draw pass, so the one-shot pre-draw listener fires even
                // when nothing else changed.
                container.invalidate()
            }
            // routeResultId and fitRevision are stored after the centring decision, so the
            // comparisons above still see the previous values. A missing routeResultId fails this
            // cast.
            routeResultId = next["routeResultId"] as String
            this.fitRevision = fitRevision
            return
        }
        val places = next["placeSnapshots"] as List<*>
        // Markers are rebuilt only when the route id or the snapshot list (by equals) differs.
        // Otherwise only icons, z-order and selection are updated below.
        val unchanged = routeResultId == next["routeResultId"] && placeSnapshots == places
        if (!unchanged) {
            // clear removes every overlay, including selectedMarker, so that reference and markers
            // are reset with it.
            map.clear()
            selectedMarker = null
            markers.clear()
            val bounds = LatLngBounds.Builder()
            places.forEachIndexed { index, value ->
                val snapshot = value as Map<String, Any?>
                val place = snapshot["place"] as Map<String, Any?>
                // Each place must come from amap or user and use GCJ02, otherwise
                // IllegalArgumentException is thrown.
                require(
                    place["provider"] in listOf("amap", "user") &&
                        place["coordinateSystem"] == "GCJ02"
                )
                val position = listOf(
                    place["longitude"],
                    place["latitude"]
                ).toLatLng()
                bounds.include(position)
                // stopId keys markers; a duplicate stopId overwrites the earlier entry.
                val id = snapshot["stopId"] as String
                // Markers are hidden while editing. index + 1 numbers the stops from 1 in list
                // order.
                markers[id] = map.addMarker(
                    MarkerOptions()
                        .position(position)
                        .title(place["displayName"] as String)
                        .visible(!editing)
                        .anchor(0.5f, 1f)
                        .icon(
                            createStopIcon(
                                index + 1,
                                place["displayName"] as String,
                                snapshot["stopId"] == args["selected"]
                            )
                        )
                )
            }
            placeSnapshots = places
            routeResultId = next["routeResultId"] as String
            // The new id supersedes any queued camera task.
            val id = ++requestId
            OneShotPreDrawListener.add(container) {
                if (!isDisposed && id == requestId) {
                    // Several places are fitted to their bounds with 68 dp left and right and 34
                    // dp top and bottom padding.
                    map.animateCamera(
                        if (places.size > 1) {
                            CameraUpdateFactory.newLatLngBoundsRect(
                                bounds.build(),
                                (68 * density).toInt(),
                                (68 * density).toInt(),
                                (34 * density).toInt(),
                                (34 * density).toInt()
                            )
                        } else {
                            // With one place the bounds collapse to that point, so the midpoint is
                            // the place itself, shown at zoom 15.
                            val area = bounds.build()
                            CameraUpdateFactory.newCameraPosition(
                                com.amap.api.maps.model.CameraPosition(
                                    LatLng(
                                        (area.northeast.latitude + area.southwest.latitude) / 2,
                                        (area.northeast.longitude + area.southwest.longitude) / 2
                                    ),
                                    15f,
                                    0f,
                                    0f
                                )
                            )
                        }
                    )
                }
            }
            container.invalidate()
        }
        val selected = args["selected"] as? String
        // Every icon is redrawn on each update. The number comes from insertion order via indexOf,
        // a linear search per marker.
        markers.forEach { (id, marker) ->
            val label = marker.title ?: ""
            marker.setIcon(
                createStopIcon(
                    markers.keys.indexOf(id) + 1,
                    label,
                    id == selected
                )
            )
            // The selected marker draws above the others.
            marker.zIndex = if (id == selected) 200f else 100f
            // Pans only when markers were not rebuilt and the selection changed; after a rebuild
            // the queued fit moves the camera instead.
            if (id == selected && unchanged && selected != selectedId) {
                map.animateCamera(CameraUpdateFactory.changeLatLng(marker.position))
            }
        }
        selectedId = selected
        // An absent value counts as 0. Editing mode also stores fitRevision, so switching modes
        // with the same value does not refit.
        val fitRevision = (args["fitRevision"] as? Number)?.toInt() ?: 0
        if (fitRevision != this.fitRevision && markers.isNotEmpty()) {
            this.fitRevision = fitRevision
            val bounds = LatLngBounds.Builder()
            markers.values.forEach { bounds.include(it.position) }
            // moveCamera jumps without animation at the next draw; the new requestId drops any fit
            // still queued, so the bottom padding reserves bottomInset (default 156 dp) for content.
            val id = ++requestId
            OneShotPreDrawListener.add(container, CameraBoundsTask(container, this, id, markers.values.toList(), map, bounds, density, bottomCompensation))
            container.invalidate()
        }
    }

    /**
     * Draws a stop badge. An unselected stop is a 26 dp wide white circle with a grey number. A
     * selected stop is a dark circle with a white ring and white number, with its name in a white
     * box above. The bitmap is 52 dp tall, and the 13 dp circle centred at y 39 reaches the bottom
     * edge where the anchor sits.
     */
    private fun createStopIcon(
        index: Int,
        label: String,
        selected: Boolean
    ): BitmapDescriptor {
        val density = container.resources.displayMetrics.density
        val accent = Color.rgb(0x22, 0x22, 0x22)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = accent
            textSize = 11f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        val badgeText = TextUtils.ellipsize(
            label,
            textPaint,
            86f,
            TextUtils.TruncateAt.END
        ).toString()
        // Selected width is the text plus 16 dp, at least 26 dp, rounded up. For example, 60 dp of
        // text gives 76. Unselected badges are fixed at 26 dp.
        val labelWidth = if (selected) {
            kotlin.math.ceil(
                (textPaint.measureText(badgeText) + 16f).coerceAtLeast(26f).toDouble()
            ).toFloat()
        } else 26f
        val width = kotlin.math.ceil((labelWidth * density).toDouble()).toInt()
        val height = kotlin.math.ceil((52f * density).toDouble()).toInt()
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.scale(density, density)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
        // The circle is centred horizontally so it sits above the anchor point at either width.
        val circleX = labelWidth / 2f
        if (selected) {
            canvas.drawRoundRect(
                0f,
                0f,
                labelWidth,
                22f,
                6f,
                6f,
                paint
            )
            canvas.drawText(
                badgeText,
                (labelWidth - textPaint.measureText(badgeText)) / 2f,
                (22f - textPaint.ascent() - textPaint.descent()) / 2f,
                textPaint
            )
        }
        paint.color = if (selected) accent else Color.WHITE
        canvas.drawCircle(circleX, 39f, 13f, paint)
        if (selected) {
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1f
            // A radius of 12.5 with a 1 dp stroke spans 12 to 13, so the ring stays inside the
            // filled circle.
            canvas.drawCircle(circleX, 39f, 12.5f, paint)
        }
        textPaint.apply {
            textSize = 12f
            typeface = Typeface.DEFAULT_BOLD
            // Unselected numbers use grey on white, selected ones white on the dark fill.
            color = if (selected) Color.WHITE else Color.rgb(0x71, 0x80, 0x96)
        }
        val numberText = index.toString()
        // The vertical offset centres the digits on the circle at y 39, using the same ascent and
        // descent trick as the label.
        canvas.drawText(
            numberText,
            (labelWidth - textPaint.measureText(numberText)) / 2f,
            39 - (textPaint.ascent() + textPaint.descent()) / 2f,
            textPaint
        )
        return BitmapDescriptorFactory.fromBitmap(image)
    }

    // Expects [longitude, latitude]
    private fun List<*>.toLatLng(): LatLng {
        // Both elements must be Numbers; other types throw ClassCastException, and a list shorter
        // than two throws IndexOutOfBoundsException.
        val longitude = (this[0] as Number).toDouble()
        val latitude = (this[1] as Number).toDouble()

        // NaN and infinities fail this comparison, so only finite values pass.
        if (!(abs(longitude) <= Double.MAX_VALUE && abs(latitude) <= Double.MAX_VALUE)) {
            throw IllegalArgumentException("Failed requirement.")
        }

        // Longitude must lie in -180..180 and latitude in -90..90, both inclusive. LatLng takes
        // latitude first, the reverse of the list order.
        if (!(-180 <= longitude && longitude <= 180)) {
            throw IllegalArgumentException("Failed requirement.")
        }

        require(-90 <= latitude && latitude <= 90)

        return LatLng(latitude, longitude)
    }
}
