package io.gallero.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MessengerPair;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

/**
 * Does the Flutter engine's part under Robolectric: it attaches plugins to an engine binding and an
 * activity, sends method calls from "Dart" and waits for their replies, answers the calls that the
 * plugins make to Dart, creates platform views, and runs the activities that a plugin starts for a
 * result, handing each result back as Android does.
 */
public final class FlutterHost {
    /** One reply: kind is success, error or notImplemented. */
    public static final class Reply {
        public final String kind;
        public final Object value;
        public final String code;
        public final String message;

        Reply(String kind, Object value, String code, String message) {
            this.kind = kind;
            this.value = value;
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            switch (kind) {
                case "success":
                    return "success " + toJson(value);
                case "error":
                    return "error " + code + " " + message;
                default:
                    return kind;
            }
        }
    }

    public final MessengerPair messengers = new MessengerPair();
    public final PlatformViewRegistryImpl views = new PlatformViewRegistryImpl();
    public final Application application = RuntimeEnvironment.getApplication();
    /** The engine's activity; like FlutterActivity it is a LifecycleOwner, which the platform views observe. */
    public final ActivityController<ComponentActivity> activityController = Robolectric.buildActivity(ComponentActivity.class).setup();
    public final Activity activity = activityController.get();
    /** The calls that plugins made to Dart, as "channel.method arguments". */
    public final List<String> dartCalls = new ArrayList<>();
    private final List<PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
    private final Map<String, Object> dartAnswers = new HashMap<>();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final PrintStream out;
    private int nextViewId;
    private ActivityController<? extends Activity> screenController;
    private int screenRequestCode;

    public FlutterHost(PrintStream out) {
        this.out = out;
        // As on a device, starting an activity that no package declares fails; the system's permission
        // dialog and document picker are there.
        shadowOf(application).checkActivities(true);
        String permissionController = application.getPackageManager().getPermissionControllerPackageName();
        addSystemActivity(new ComponentName(permissionController, "GrantPermissionsActivity"), PackageManager.ACTION_REQUEST_PERMISSIONS, null);
        addSystemActivity(new ComponentName("com.android.documentsui", "PickerActivity"), Intent.ACTION_OPEN_DOCUMENT, "*/*");
        messengers.setDartFallback((channel, message, binaryReply) -> {
            MethodCall call = (MethodCall) message;
            String key = channel + "." + call.method;
            dartCalls.add(key + " " + toJson(call.arguments));
            out.println("dart <- " + key + " " + toJson(call.arguments));
            binaryReply.reply(dartAnswers.containsKey(key) ? Collections.singletonList(dartAnswers.get(key)) : null);
        });
    }

    private void addSystemActivity(ComponentName component, String action, String type) {
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            if (type != null) {
                filter.addDataType(type);
            }
            packages.addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final ActivityPluginBinding activityBinding = new ActivityPluginBinding() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            resultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            resultListeners.remove(listener);
        }
    };

    /** Attaches a plugin to the engine and, when it is activity-aware, to the activity. */
    public void attach(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(application, messengers.platform, views));
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
        idle();
    }

    /** Detaches every plugin from the activity and the engine. */
    public void detach() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(application, messengers.platform, views));
        }
        plugins.clear();
    }

    /** How Dart answers a plugin's call of this method on this channel; others are not implemented. */
    public void answer(String channel, String method, Object reply) {
        dartAnswers.put(channel + "." + method, reply);
    }

    /** Sends a call from Dart and waits for its reply, running what the plugin starts meanwhile. */
    public Reply call(String channel, String method, Object arguments, long timeoutMillis) {
        final Reply[] reply = new Reply[1];
        new MethodChannel(messengers.dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = new Reply("success", result, null, null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = new Reply("error", errorDetails, errorCode, errorMessage);
            }

            @Override
            public void notImplemented() {
                reply[0] = new Reply("notImplemented", null, null, null);
            }
        });
        long end = System.currentTimeMillis() + timeoutMillis;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            idle();
            runStartedActivity(end);
            if (reply[0] == null) {
                sleep();
            }
        }
        Reply result = reply[0] != null ? reply[0] : new Reply("timeout", null, null, null);
        out.println("reply " + channel + "." + method + ": " + result);
        return result;
    }

    /** Creates a platform view from its registered factory, as the engine does for a Dart widget. */
    public PlatformView createView(String viewType, Map<String, Object> params) {
        PlatformView view = views.getFactory(viewType).create(activity, nextViewId++, params);
        View android = view.getView();
        if (android != null && android.getParent() == null) {
            activity.addContentView(android, new android.view.ViewGroup.LayoutParams(1080, 1920));
        }
        idle();
        return view;
    }

    /** Runs the main looper's due tasks. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper for a while, giving background work time to post its results; the
     * looper's clock moves on with the time, so delayed messages come due.
     */
    public void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(5));
            idle();
            sleep();
        }
    }

    /** Adds a listener of activity results, as a plugin does through its activity binding. */
    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        activityBinding.addActivityResultListener(listener);
    }

    /**
     * When the activity has started another one for a result, starts it under Robolectric, runs it
     * until it finishes and hands its result to the plugins' listeners.
     */
    private void runStartedActivity(long end) {
        if (launchStarted() != null) {
            awaitScreen(end - System.currentTimeMillis());
        }
    }

    /** Starts the activity that the host's activity started for a result, if any, and returns it. */
    public Activity launchStarted() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        shadowOf(activity).clearNextStartedActivities();
        ComponentName component = started.intent.getComponent() != null
                ? started.intent.getComponent() : started.intent.resolveActivity(application.getPackageManager());
        out.println("start " + component);
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            if (started.intent.getComponent() == null) {
                // A system screen, such as the document picker, cannot run here; like a user who has not
                // answered it, it leaves the request pending.
                return null;
            }
            throw new IllegalStateException(e);
        }
        screenRequestCode = started.requestCode;
        screenController = Robolectric.buildActivity(type, started.intent).setup();
        return screenController.get();
    }

    /**
     * Runs the started activity until it finishes or the time is up, then hands its result to the
     * plugins' listeners. An activity that the host's activity starts for the running one's class
     * reaches it as a new intent, as Android delivers it to the activity on top.
     */
    public boolean awaitScreen(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        Activity screen = screenController.get();
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(screen.getClass().getName())) {
                screenController.newIntent(next);
            }
            sleep();
        }
        if (!screen.isFinishing()) {
            return false;
        }
        ShadowActivity shadow = shadowOf(screen);
        int resultCode = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        screenController.pause().stop().destroy();
        out.println("result " + screenRequestCode + " " + resultCode);
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            if (listener.onActivityResult(screenRequestCode, resultCode, data)) {
                break;
            }
        }
        idle();
        return true;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** JSON as the standard codec decodes it: maps, lists, strings, booleans, ints, longs, doubles. */
    public static Object fromJson(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        if (json instanceof Long && (Long) json == ((Long) json).intValue()) {
            return ((Long) json).intValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    public static String toJson(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? "null" : wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }
}
