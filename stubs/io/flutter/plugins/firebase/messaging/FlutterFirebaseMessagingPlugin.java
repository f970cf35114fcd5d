// Stand-in for the Firebase Messaging Flutter plugin; only its type is used (FirebaseMessagingTask's constructor).
package io.flutter.plugins.firebase.messaging;

public class FlutterFirebaseMessagingPlugin {
}
