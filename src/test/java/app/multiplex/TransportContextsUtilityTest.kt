package app.multiplex

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.TransportContexts
import scheduling.Priority

@RunWith(RobolectricTestRunner::class)
class TransportContextsUtilityTest {
    @Test fun contextsWithEventsEachOnce() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts(_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, context_id INTEGER)")
        db.execSQL("INSERT INTO transport_contexts VALUES (1,'cct',0,NULL),(2,'fcm',2,'aGk='),(3,'x',1,NULL)")
        db.execSQL("INSERT INTO events(context_id) VALUES (1),(1),(2)")
        val got = MultiplexHandler(0).apply(db) as List<*>
        assertEquals(2, got.size)
        assertEquals(setOf(TransportContexts("cct", Priority.DEFAULT, null),
            TransportContexts("fcm", Priority.HIGHEST, "hi".toByteArray())), got.toSet())
    }
}
