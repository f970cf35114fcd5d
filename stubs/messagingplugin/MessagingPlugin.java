// Stand-in for the Firebase Messaging Flutter plugin; only its type is used (FirebaseMessagingTask's constructor).
package messagingplugin;

public class MessagingPlugin {
}
