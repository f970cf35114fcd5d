// Stand-in for the renderer's capabilities listener: its lock and the target it notifies.
package audio

class RendererListener(val lock: Any, var target: Any?)
