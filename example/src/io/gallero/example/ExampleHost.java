package io.gallero.example;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.platform.PlatformView;

/**
 * The example host: attaches the plugin as the Flutter engine does, then sends each entry of the
 * JSON array in the file named by -Dcalls and prints each reply and each call back to Dart.
 * Entries: {"channel", "method", "arguments", "timeout"} sends a call; {"answer": {"channel",
 * "method", "reply"}} sets Dart's answer to a plugin's call; {"view", "params"} creates a platform
 * view (its channel id is printed); {"wait": ms} lets background work run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            System.out.println("no -Dcalls file given");
            return;
        }
        FlutterHost host = new FlutterHost(System.out);
        String plugin = System.getProperty("plugin", "io.gallero.sdk.flutter.GalleroSdkPlugin");
        host.attach((FlutterPlugin) Class.forName(plugin).getConstructor().newInstance());
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(Paths.get(calls)), StandardCharsets.UTF_8));
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.has("answer")) {
                JSONObject answer = entry.getJSONObject("answer");
                host.answer(answer.getString("channel"), answer.getString("method"),
                        FlutterHost.fromJson(answer.opt("reply")));
            } else if (entry.has("view")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> params = (Map<String, Object>) FlutterHost.fromJson(entry.optJSONObject("params"));
                PlatformView view = host.createView(entry.getString("view"), params);
                System.out.println("view " + entry.getString("view") + " created: " + view.getClass().getName());
            } else if (entry.has("wait")) {
                host.runFor(entry.getLong("wait"));
            } else {
                host.call(entry.getString("channel"), entry.getString("method"),
                        FlutterHost.fromJson(entry.opt("arguments")), entry.optLong("timeout", 30000));
            }
        }
        host.detach();
    }
}
