// Stand-in name for the media library's parser exception: the app's own app.common.ParseFailure.
package base

typealias ParseError = app.common.ParseFailure
