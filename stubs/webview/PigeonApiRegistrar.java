// Stand-in for the webview plugin's Pigeon registrar: instance manager, messenger and codec of its APIs.
package webview;

import fb.f_2;
import io.flutter.plugin.common.StandardMessageCodec;

public class PigeonApiRegistrar {
    public final f_2 binaryMessenger;
    public final InstanceManager instanceManager = new InstanceManager();

    public PigeonApiRegistrar(f_2 binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }

    public StandardMessageCodec messageCodec() {
        return StandardMessageCodec.INSTANCE;
    }
}
