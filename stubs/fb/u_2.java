// Stand-in for Flutter's StandardMessageCodec: messages stay objects here, so it encodes nothing.
package fb;

public class u_2 {
    public static final u_2 a = new u_2();
}
