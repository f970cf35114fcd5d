// Stand-in for Flutter's BasicMessageChannel.Reply.
package messaging;

public interface Reply {
    void reply(Object result);
}
