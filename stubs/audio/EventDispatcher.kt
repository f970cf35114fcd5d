// Stand-in for the media library's AudioRendererEventListener.EventDispatcher: posts to a handler for a listener.
package audio

import android.os.Handler

class EventDispatcher(val handler: Handler?, val listener: ((DispatchRunnable) -> Unit)?)
