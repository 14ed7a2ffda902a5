/*
 * Drives the app under Robolectric the way a device and its user would. install grants the
 * permissions, registers MediaScanner under the MediaStore authority and starts WalletServer;
 * tests then open activities, follow the intents they start, tap and drag views, and read toasts
 * and text. Network replies arrive on real threads while the main looper runs on Robolectric's
 * paused clock, so until, settle and reply alternate short looper runs with real sleeps until the
 * answer lands. The camera and crop helpers need the activity to have started its capture request
 * first: the camera result goes back first, then the crop request it returns is answered.
 * pictureCode and smsCode read what WalletServer draws and logs, using its own layout constants.
 */
package com.lanrirel.littleborrowmc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.WalletServer;

/** Test helper: runs the app's screens as a user's device would, and reads what they show. */
public final class Screens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Screens() {
    }

    /**
     * Plays the installer's part for a fresh install (the manifest's permissions granted, as for an
     * app that targets SDK 22) and brings the stand-in backend up with its seed data.
     */
    public static WalletServer install() {
        // Granted up front, so the app's checks for these permissions report granted without any
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaScanner as the provider for the MediaStore authority, so calls made to
        // that authority reach it instead of finding no provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The running server is returned so tests can inspect its state, such as a merchant's
        // stored password.
        return WalletServer.start();
    }

    /**
     * The system media scanner's part: Android hands a camera request's file to it before the
     * camera opens (apps that target SDK 29 or lower); it answers with the file's own URI.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        /**
         * Reports a successful start so the provider stays registered.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining operations are unused in this role: queries return no cursor, and writes
         * report no rows changed.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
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

    /** The text of the latest toast, or "" before the first. */
    public static String toast() {
        // Robolectric gives null when no toast has been shown; mapping that to "" lets callers use
        // equals, contains or startsWith without a null check.
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    /** Lets the main looper run for the given time, and background replies land. */
    public static void idle(long millis) {
        // Advances only the main looper's paused clock and runs the tasks due in that window; it
        // does not wait in real time, so work on other threads may still be pending afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main looper run, 50 ms of its clock at a time, while the stand-in's replies come in
     * on real time, until the condition holds or ten seconds of real time have passed.
     */
    public static boolean until(BooleanSupplier condition) {
        return until(condition, 10000);
    }

    /** The same, giving up after the given real time. */
    public static boolean until(BooleanSupplier condition, long realMillis) {
        // The deadline is in real nanoseconds, e.g. 10000 ms gives 10,000,000,000 ns from now; the
        // looper clock moves separately, 50 ms per round.
        long deadline = System.nanoTime() + realMillis * 1000000L;
        while (System.nanoTime() < deadline) {
            idle(50);
            // Checked only after each looper run, so even a condition already true on entry costs
            // one 50 ms advance.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep gives the background HTTP threads time to post their replies
                // before the next looper run picks them up.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption ends the test instead of letting the loop spin on without
                // sleeping.
                throw new IllegalStateException(e);
            }
        }
        // Callers that ignore a false result fall through to their own assertion, which then
        // reports what was actually seen.
        return false;
    }

    /** Lets the screen's own requests land. */
    public static void settle() {
        // Thirty rounds of 50 ms looper time and 30 ms real sleep: 1.5 s on the looper clock and
        // at least 0.9 s real, with no condition to stop early.
        for (int i = 0; i < 30; i++) {
            idle(50);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sends a request the way the app does and returns the reply, or "failed <code>". */
    public static String reply(Consumer<RequestCallBack<String>> request) {
        // A one-element array lets the anonymous callback set a value the enclosing method reads;
        // it stays null until either callback runs.
        final String[] reply = new String[1];
        request.accept(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                reply[0] = responseInfo.result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure keeps only the exception code, e.g. an HTTP 401 becomes "failed 401",
                // which tests compare against.
                reply[0] = "failed " + error.getExceptionCode();
            }
        });
        // If neither callback fires within ten seconds, the method returns null.
        until(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Signs in against the stand-in and stores the encrypted name and token the way LoginActivity
     * does, so that the next launch finds a signed-in merchant.
     */
    public static void signIn(String phone, String password) {
        // Uses the same NetUtils login call as the app; the reply's data object must carry
        // username and token.
        String reply = reply(callBack -> NetUtils.login(phone, password, callBack));
        try {
            JSONObject data = new JSONObject(reply).getJSONObject("data");
            // The first-run flag and both encrypted values are written through SharedPrefUtil,
            // where the app's screens and NetUtils read them.
            SharedPrefUtil.setIsFirstRun(false);
            SharedPrefUtil.setLittleBorrow(UtilsEncryption.encrypt(data.getString("username")));
            SharedPrefUtil.setToken(UtilsEncryption.encrypt(data.getString("token")));
        } catch (JSONException e) {
            // A reply that is not JSON or lacks those fields becomes an assertion error carrying
            // the reply text.
            throw new AssertionError("sign-in refused: " + reply, e);
        }
    }

    /** Whether the screen has started another one that the test has not followed yet. */
    public static boolean hasStarted(Activity from) {
        // peek leaves the intent queued, so a later follow or getNextStartedActivity still
        // receives it.
        return shadowOf(from).peekNextStartedActivity() != null;
    }

    /** Opens the screen the intent names, as the system would: created, started, resumed, laid out. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The class is loaded from the intent's component name, so the intent must be
            // explicit; an implicit intent has a null component and fails here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, post-create, resume and visible, so the screen comes back
            // laid out.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs whatever was posted during setup at the current looper time.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the given one started last, or returns null when it started none. */
    public static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second follow opens the
        // next started screen, not the same one again.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : Screens.<T>open(next);
    }

    /** The code the picture shows, read off its seven-segment digits the way a pair of eyes would. */
    public static String pictureCode(Bitmap picture) {
        StringBuilder code = new StringBuilder();
        // Four digit cells, left to right; in each, every segment's midpoint is sampled and the
        // lit segments are named by letter, 'a' for segment 0.
        for (int cell = 0; cell < 4; cell++) {
            StringBuilder lit = new StringBuilder();
            for (int s = 0; s < WalletServer.SEGMENTS.length; s++) {
                int[] r = WalletServer.SEGMENTS[s];
                // Each segment r is x, y, width, height in unscaled units; its centre r[0]+r[2]/2
                // is shifted by the cell's offset and then scaled, e.g. if CELL_X were 10,
                // CELL_STEP 20, SCALE 3 and r {2, 0, 8, 2}, cell 1 samples x = (10+20+2+4)*3 =
                // 108.
                int x = (WalletServer.CELL_X + cell * WalletServer.CELL_STEP + r[0] + r[2] / 2) * WalletServer.SCALE;
                int y = (WalletServer.CELL_Y + r[1] + r[3] / 2) * WalletServer.SCALE;
                // A segment counts as lit when its red channel is below 128; the green and blue
                // channels are not looked at.
                if (Color.red(picture.getPixel(x, y)) < 0x80) {
                    lit.append((char) ('a' + s));
                }
            }
            // The lit-letter string is looked up in DIGITS, whose index is the digit; a pattern
            // not in the list appends -1, so a misread cell shows as "-1" in the code.
            code.append(Arrays.asList(WalletServer.DIGITS).indexOf(lit.toString()));
        }
        return code.toString();
    }

    /** The last SMS code the stand-in sent to the phone, read from its log as the phone would. */
    public static String smsCode(String phone) throws IOException {
        // Returns null when the log file is absent or no line matches.
        String code = null;
        if (!WalletServer.LOG.exists()) {
            return null;
        }
        for (String line : Files.readAllLines(WalletServer.LOG.toPath(), StandardCharsets.UTF_8)) {
            // The phone number goes into the regex unquoted, so it must hold no regex
            // metacharacters; the group captures the six digits after the fixed marker text.
            Matcher matcher = Pattern.compile("SMS to " + phone + ": .*验证码是(\\d{6})").matcher(line);
            if (matcher.find()) {
                // Later matches overwrite earlier ones, so the last code sent to that phone is
                // returned.
                code = matcher.group(1);
            }
        }
        return code;
    }

    /**
     * Plays the camera's and then the crop screen's part for a picture the activity asked for: each
     * writes a solid picture of the colour where EXTRA_OUTPUT points and answers RESULT_OK. Returns
     * the bytes the crop wrote.
     */
    public static byte[] takePicture(Activity activity, int colour) throws IOException {
        // The camera step returns the crop request, which the crop step then answers; the bytes
        // are those the crop step wrote.
        return takePictureFromCrop(activity, takePictureWithCamera(activity, colour), colour);
    }

    /** Plays the camera's part for the picture the activity asked for. Returns the crop request that follows. */
    private static Intent takePictureWithCamera(Activity activity, int colour) throws IOException {
        // Takes the activity's next started intent, which must be an image-capture request;
        // anything else fails the test and shows the intent.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new AssertionError("no camera asked for: " + camera);
        }
        // The file is written before the result is delivered, so it already exists when the
        // activity receives RESULT_OK.
        writePicture(camera, colour);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Takes and returns whatever the activity started in response to the result, or null if it
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Plays the camera's part for a picture the activity asked for, and then the crop screen's,
     * left with the back key: it writes nothing and answers RESULT_CANCELED.
     */
    public static void cancelCrop(Activity activity, int colour) throws IOException {
        // The crop is answered RESULT_CANCELED with no data and no file written; settle then lets
        // any request the activity makes in response complete.
        shadowOf(activity).receiveResult(takePictureWithCamera(activity, colour), Activity.RESULT_CANCELED, null);
        settle();
    }

    /** Plays the crop screen's part for the crop request. Returns the bytes it wrote. */
    public static byte[] takePictureFromCrop(Activity activity, Intent crop, int colour) throws IOException {
        // Only the crop action string is accepted; any other request fails here with the intent
        // shown.
        if (!"com.android.camera.action.CROP".equals(crop.getAction())) {
            throw new AssertionError("no crop asked for: " + crop);
        }
        byte[] cropped = writePicture(crop, colour);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        return cropped;
    }

    private static byte[] writePicture(Intent request, int colour) throws IOException {
        // EXTRA_OUTPUT must be a file URI, because its path is opened as a local file.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 48x48 bitmap of one colour; PNG ignores the quality argument and is lossless, so every
        // pixel keeps the exact colour.
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reading the file back returns exactly the bytes on disk rather than the in-memory
        // bitmap.
        return Files.readAllBytes(new File(output.getPath()).toPath());
    }

    /** Fetches a URL the stand-in serves. */
    public static byte[] fetch(String url) throws IOException {
        // readAllBytes reads until the server closes the stream; the stream is closed even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A tap, as a finger gives it: down and up on the middle of the view. */
    public static void tap(View view) {
        // Both events share one down time; the up comes 50 ms later in event time, well short of a
        // long press.
        long now = SystemClock.uptimeMillis();
        // The centre in the view's own coordinates, e.g. a 200x100 view is touched at (100, 50).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets any click handling the view posted run before the caller checks.
        idle(0);
    }

    /** A finger's drag on the view from one point to another, in its own coordinates. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Ten MOVE events at evenly spaced points 20 ms apart, e.g. from (0, 0) to (100, 50) step
        // 3 is (30, 15) at +60 ms; the UP at +220 ms follows the last MOVE at +200 ms.
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10;
            float y = fromY + (toY - fromY) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(0);
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group drops its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are left out; the walk is depth first, a parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file under target/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The size is the decor view's current layout, so the activity must already be laid out; a
        // zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, target/ must already exist, and a file of
        // the same name is overwritten.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
