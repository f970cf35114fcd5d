/*
 * Starts the default Firebase app at process start, but only after reading a stored consent record
 * whose version marker matches and whose acceptance time is a well-formed UTC timestamp. Any
 * missing, malformed or mismatching record, or an exception while reading it, ends onCreate before
 * Firebase is touched.
 */
package com.dramevik.linkflow

import android.app.Application
import android.content.Context
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import org.json.JSONObject

class AcoroApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Only initialize Firebase when a valid privacy consent record is
        // stored in Flutter SharedPreferences.
        try {
            val prefs = getSharedPreferences(
                "FlutterSharedPreferences",
                Context.MODE_PRIVATE,
            )
            val raw = prefs.getString("flutter.privacy_consent_record", null) ?: return
            val json = JSONObject(raw)
            // opt returns null for absent keys, so a missing version or acceptedAt fails the
            // checks below rather than throwing.
            val version = json.opt("version")
            val acceptedAt = json.opt("acceptedAt")
            val valid =
                version == "2026-10-10:domestic" &&
                    acceptedAt is String &&
                    isValidTimestamp(acceptedAt)
            if (!valid) return
        } catch (_: Exception) {
            return
        }

        synchronized(FirebaseApp.LOCK) {
            // The app is initialized only when nothing is registered under the default name;
            // otherwise the existing instance is just fetched.
            if (!FirebaseApp.INSTANCES.containsKey("[DEFAULT]")) {
                val options = FirebaseOptions.fromResource(this)
                if (options == null) {
                    Log.w(
                        "FirebaseApp",
                        "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project.",
                    )
                    return
                }
                FirebaseApp.initializeApp(this, options, "[DEFAULT]")
            } else {
                FirebaseApp.getInstance()
            }
        }
    }

    companion object {
        @JvmStatic
        fun isValidTimestamp(timestamp: String): Boolean {
            val pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}(\\d{3})?Z")
            if (!pattern.matcher(timestamp).matches()) return false
            // The fraction is cut off and Z is put back, because the parser pattern has no
            // fraction field. Three or six fraction digits therefore both reduce to seconds plus
            // Z.
            val parseStr = run {
                val dot = timestamp.indexOf('.')
                (if (dot == -1) timestamp else timestamp.substring(0, dot)) + "Z"
            }
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            // Non-lenient parsing rejects out-of-range fields, such as a month of 13, that the
            // regular expression lets through.
            df.isLenient = false
            df.timeZone = TimeZone.getTimeZone("UTC")
            val pos = ParsePosition(0)
            val date = df.parse(parseStr, pos)
            // Requiring the parse position to reach the end rejects input that only parses as a
            // prefix.
            return date != null && pos.index == parseStr.length
        }
    }
}
