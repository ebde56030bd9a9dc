// The host's part that runs MainActivity under Robolectric (test-only): surface, frames, touch and keys.
package com.obteno.game.bomber.classic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.obteno.game.bomber.classic.game.GameListener;

import java.lang.reflect.Field;
import java.time.Duration;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    public static final long FRAME_MS = 16;

    private static final Field LAST_FRAME_TIME = lastFrameTime();

    public final MainActivity activity;
    private final GL10 gl10 = DeviceGL.gl10();
    private AndroidGraphics graphics;

    private Device(MainActivity activity) {
        this.activity = activity;
    }

    /** Starts MainActivity, creates its surface (WIDTH x HEIGHT) and draws the first frame. */
    public static Device start() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Device device = new Device(Robolectric.buildActivity(MainActivity.class).setup().get());
        device.graphics = (AndroidGraphics) Gdx.graphics;
        device.graphics.onSurfaceCreated(device.gl10, null);
        device.graphics.setGL20(DeviceGL.gl20());
        device.graphics.onSurfaceChanged(device.gl10, WIDTH, HEIGHT);
        device.frames(1);
        return device;
    }

    /**
     * Draws n frames without waiting: each moves the UI thread's clock on by FRAME_MS (running the posts
     * due by then) and backdates libGDX's last frame by FRAME_MS, so getDeltaTime() is FRAME_MS / 1000.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            try {
                LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - FRAME_MS * 1_000_000L);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(gl10);
        }
    }

    public View view() {
        return graphics.getView();
    }

    /** A finger down at screen pixels (x, y), y down from the top; the game sees it on the next frame. */
    public void touchDown(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void touchUp(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A finger down on the middle of an on-screen button (one of Level.getControls()), where GameListener draws it. */
    public void touchDown(Vector2 button) {
        touch(MotionEvent.ACTION_DOWN, button);
    }

    public void touchUp(Vector2 button) {
        touch(MotionEvent.ACTION_UP, button);
    }

    /** A second finger down (ACTION_POINTER_DOWN) or up (ACTION_POINTER_UP) on a button while the first holds another. */
    public void secondFinger(int action, Vector2 first, Vector2 second) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {at(first), at(second)};
        MotionEvent event = MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Down on a button, a frame, up, a frame. */
    public void tap(Vector2 button) {
        touchDown(button);
        frames(1);
        touchUp(button);
        frames(1);
    }

    /** Down, a frame, up, a frame. */
    public void tap(float x, float y) {
        touchDown(x, y);
        frames(1);
        touchUp(x, y);
        frames(1);
    }

    /** The BACK key, down and up, through the window as a device sends it; then a frame. */
    public void back() {
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        frames(1);
    }

    private static Field lastFrameTime() {
        try {
            Field field = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    private void touch(int action, Vector2 button) {
        MotionEvent.PointerCoords at = at(button);
        touch(action, at.x, at.y);
    }

    /** The middle of an on-screen button in screen pixels, where GameListener draws it. */
    private static MotionEvent.PointerCoords at(Vector2 button) {
        float size = HEIGHT * 0.15f;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = button.x * WIDTH + size / 2;
        at.y = HEIGHT - (button.y * HEIGHT - GameListener.bannerOffset + size / 2);
        return at;
    }

    private void key(int action, int code) {
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(now, now, action, code, 0));
    }
}
