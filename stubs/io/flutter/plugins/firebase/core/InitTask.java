// Stand-in for the Firebase core plugin's job that turns one registered app into its result record.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import firebase.bridge.FirebaseAppInitializer;
import firebase.bridge.PluginResultData;

public final class InitTask implements Runnable {
    public final FirebaseAppInitializer plugin;
    public final FirebaseApp app;
    public final TaskCompletionSource<PluginResultData> source;

    public InitTask(FirebaseAppInitializer plugin, FirebaseApp app, TaskCompletionSource<PluginResultData> source) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            PluginResultData data = new PluginResultData();
            data.appName = app.getName();
            data.options = FirebaseAppInitializer.convertOptions(app.getOptions());
            data.dataCollectionDefaultEnabled = app.isDataCollectionDefaultEnabled();
            // Never null (an empty map without plugins): PluginResultData.equals reads it.
            data.pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
            source.setResult(data);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
