// Stand-in for Guava's RegularImmutableMap: the same factory as the app's FixedMap, under SessionBridge's name.
package collect

typealias CompactImmutableMap = app.collect.FixedMap<Any?, Any?>
