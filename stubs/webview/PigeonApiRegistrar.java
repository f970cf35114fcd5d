// Stand-in for the webview plugin's Pigeon registrar: instance manager, messenger and codec of its APIs.
package webview;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

public class PigeonApiRegistrar {
    public final BinaryMessenger binaryMessenger;
    public final InstanceManager instanceManager = new InstanceManager();

    public PigeonApiRegistrar(BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }

    public StandardMessageCodec messageCodec() {
        return StandardMessageCodec.INSTANCE;
    }
}
