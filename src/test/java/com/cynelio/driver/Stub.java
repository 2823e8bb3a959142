package com.cynelio.driver;

import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelio.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: the stub server for a test, waiting on the main looper for a reply, a shown text's view, a finger's tap. */
public final class Stub {

    private Stub() {
    }

    public static StubServer start() {
        try {
            // FileProvider keeps each authority's roots in a static cache, while Robolectric gives every test new folders
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            // a fresh EventBus: screens left alive by an earlier test must not answer this test's events
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            return StubServer.start();
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view in v's tree that shows exactly this text, or null. */
    public static View find(View v, String text) {
        // Depth-first, so the first match in child order wins. The text must be equal, not merely
        // contained.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps v as a finger would: scrolled into view, it must be shown at a non-zero size on the screen and say what it
     * is (a text, or an image; a button's own frame is no image); else the test fails where performClick() alone would pass.
     */
    public static void tap(View v) {
        // Pending layout runs before and after the scroll, so the visible rect reflects the
        // scrolled position.
        ShadowLooper.idleMainLooper();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            fail("not shown at a non-zero size: " + v);
        }
        // An empty TextView still counts if it has a hint. An ImageView without a drawable counts
        // through its background, but never when it is an ImageButton.
        if (v instanceof TextView && ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() == null
                || v instanceof ImageView && ((ImageView) v).getDrawable() == null && (v instanceof ImageButton || v.getBackground() == null)) {
            fail("says nothing: " + v);
        }
        v.performClick();
    }

    /** The row at position p of a list, scrolled into view as a finger would. */
    public static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        // Rows are bound only after layout; this waits until the holder exists.
        until(() -> rv.findViewHolderForAdapterPosition(p) != null);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads); 10 s at most. */
    public static void until(BooleanSupplier condition) {
        // A 10 s wall-clock limit, polling every 20 ms while replies come in from other threads.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without checking, so the caller's next
                // assertion decides.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting on the main looper");
    }
}
