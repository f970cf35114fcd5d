package app.collect

/** Collects the lines of one outgoing RTSP message. */
class FixedListBuilder(capacity: Int) {
    private val items = ArrayList<String?>(capacity)

    fun add(element: String?): FixedListBuilder {
        items.add(element)
        return this
    }

    fun build(): FixedList<String?> = ArrayFixedList(ArrayList(items))
}
