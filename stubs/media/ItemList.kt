// Stand-in for a media library value holding a list of items.
package media

class ItemList(val items: Any?)
