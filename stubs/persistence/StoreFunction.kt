// Stand-in for the transport runtime's event-store function over a SQLiteDatabase (not generic here).
package persistence

interface StoreFunction {
    fun apply(input: Any?): Any?
}
