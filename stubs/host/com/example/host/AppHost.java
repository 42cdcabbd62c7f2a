/*
 * Stand-in for the Android device that hosts the app, over Robolectric: it starts the app's
 * server stand-in and points HttpClient at it, gives the device a location, launches activities
 * as Android does, starts the services and the activities that the app asks for, runs the main
 * looper while answers come from other threads, and shows what is on the screen (its visible
 * texts, and a PNG). The app's own code does everything else.
 */
package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.easemob.chatuidemo.ChatSDKHelper;
import com.example.httpclient.HttpClient;
import com.example.server.MxServer;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.mx.alrevo.BaseActivity;
import com.mx.alrevo.BaseApp;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

public class AppHost {
    public final MxServer server = new MxServer();
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();
    /** The activities covered by another one, to be resumed when they are on top again. */
    private final List<ActivityController<? extends Activity>> paused = new ArrayList<ActivityController<? extends Activity>>();
    /** The activities started for a result, and who waits for it. */
    private final Map<Activity, Activity> requesters = new HashMap<Activity, Activity>();
    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

    /**
     * A new process of the app: nobody logged in yet. Starts the server stand-in on a free port of
     * 127.0.0.1 and points the app's client at it.
     */
    public AppHost() throws IOException {
        BaseApp.localUser = null;
        BaseApp.loginToken = null;
        BaseApp.isLogin = false;
        BaseApp.isLoginSns = false;
        BaseApp.Lat = 0;
        BaseApp.Lnt = 0;
        BaseApp.hxSDKHelper = new ChatSDKHelper();
        // the device has its storage in, for the pictures that its camera takes
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String[] type : new String[][] { { "png", "image/png" }, { "jpg", "image/jpeg" }, { "mp4", "video/mp4" }, { "3gp", "video/3gpp" } }) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
        // the device's first picture is decoded here, on the main thread: in NATIVE graphics, two threads decoding
        // their first picture at once can abort the VM ("Class not found: java/nio/FloatBuffer")
        BitmapFactory.decodeFile(addPicture("first").getAbsolutePath());
        DevicePictures.paths.clear();
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        server.start(0);
        try {
            // a new process: the client's connections are its own, none left from an earlier one
            java.lang.reflect.Field client = HttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, new com.loopj.android.http.AsyncHttpClient() {
                // the library runs all requests in one shared context, where one request can read another's released
                // connection ("Connection has been shut down"): each request gets a child context of its own. It also adds
                // the client's headers when a request runs, not when it is made, so a later request's removeAllHeaders
                // could strip an earlier one's token: each request takes them when it is made
                private final Map<String, String> headers = new HashMap<String, String>();

                @Override
                public void addHeader(String header, String value) {
                    headers.put(header, value);
                }

                @Override
                public void removeHeader(String header) {
                    headers.remove(header);
                }

                @Override
                public void removeAllHeaders() {
                    headers.clear();
                }

                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                        String contentType, ResponseHandlerInterface responseHandler, Context context) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        uriRequest.addHeader(header.getKey(), header.getValue());
                    }
                    return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BaseActivity.MxHttpClient = HttpClient.getHttpClient(app);
        BaseActivity.MxHttpClient.setHttpUrl(server.url());
    }

    /** Switches the device off: what is due runs, the requests still on their way are dropped. */
    /** A picture taken with the device, that the album now shows. */
    public File addPicture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File picture = new File(dir, name + ".png");
        writePicture(picture);
        DevicePictures.paths.add(0, picture.getAbsolutePath());
        return picture;
    }

    private static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The camera that the activity asked for last takes a picture into the file that it was
     * given, and the activity gets its result.
     */
    public void takePicture(Activity activity) throws IOException {
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** The device's media store: the pictures on the device, newest first. */
    public static class DevicePictures extends ContentProvider {
        static final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            for (String path : paths) {
                cursor.addRow(new Object[] { path });
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public void stop() {
        settle();
        BaseActivity.MxHttpClient.cancelAllRequest();
        server.stop();
    }

    /** The device knows where it is, from the network. */
    public void giveLocation(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /** Starts the manifest's launcher, as a tap on the app's icon does. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Starts an activity as Android does, then what it starts in turn. */
    public <T extends Activity> T launch(Class<T> activityClass) {
        return activityClass.cast(start(new Intent(app, activityClass)));
    }

    /** Starts the activity that the intent names, with its extras. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = controllerOf(top());
            if (below != null && !paused.contains(below)) {
                below.pause();
                paused.add(below);
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            started.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    /** The activity on top: the last one started that has not finished. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isFinishing()) {
                return started.get(i).get();
            }
        }
        return null;
    }

    /** Runs the main looper, the services and the activities the app starts, until done holds. */
    public void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; on screen: " + screenText() + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            settle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the device run for a while, as a user does who waits for an answer that shows nothing. */
    public void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Runs what is due on the main looper, starts the services the app asked for, and hands the
     * result of an activity that finished to the one that started it for that result.
     */
    @SuppressWarnings("unchecked")
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> top = controllerOf(top());
        if (top != null && paused.remove(top)) {
            top.resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Activity finished : new ArrayList<Activity>(requesters.keySet())) {
            if (finished.isFinishing()) {
                Activity requester = requesters.remove(finished);
                shadowOf(requester).receiveResult(requests.remove(finished), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(c, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the activity of the app that the app asked for last, as Android would, and returns it.
     * What it asked of other apps (a picker, the dialer, the browser) is passed over.
     */
    public Activity follow() {
        settle();
        Activity caller = top();
        Intent next = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                next = i;
            }
        }
        ShadowActivity.IntentForResult forResult = null;
        for (ShadowActivity.IntentForResult r; caller != null && (r = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            forResult = r;
        }
        if (next == null) {
            throw new AssertionError("the app started no activity; on screen: " + screenText());
        }
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Activity existing = clearTop(next);
            if (existing != null) {
                return existing;
            }
        }
        Activity activity = start(next);
        if (forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(next)) {
            requesters.put(activity, caller);
            requests.put(activity, forResult.intent);
        }
        return activity;
    }

    /**
     * CLEAR_TOP, as Android does it: the activities above the one asked for finish; a singleTop one
     * gets the intent in onNewIntent and resumes at once, any other finishes too, to be started anew (null is
     * answered then).
     */
    private Activity clearTop(Intent intent) {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && activity.getComponentName().equals(intent.getComponent())) {
                for (int j = started.size() - 1; j > i; j--) {
                    started.get(j).get().finish();
                }
                try {
                    if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                        started.get(i).newIntent(intent);
                        if (paused.remove(started.get(i))) {
                            started.get(i).resume();
                        }
                        settle();
                        return activity;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                activity.finish();
                return null;
            }
        }
        return null;
    }

    /** The texts on the screen of the top activity, one a line. */
    public String screenText() {
        StringBuilder texts = new StringBuilder();
        Activity top = top();
        if (top != null) {
            collect(top.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the top activity's window into target/NAME.png. */
    public File screenshot(String name) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
