package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QMUI window-inset copy: a keyboard-high bottom inset goes to the parent, the rest to its children. */
@RunWith(RobolectricTestRunner.class)
public class LibcopyQmuiTest {

    @Test
    public void keyboardInsetPadsTheParentAndMarksItUntilTheKeyboardHides() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View child = new View(context);
        child.setFitsSystemWindows(true);
        root.addView(child, new FrameLayout.LayoutParams(-1, -1));
        View skipped = new View(context);
        skipped.setPadding(1, 1, 1, 1);
        root.addView(skipped, new FrameLayout.LayoutParams(-1, -1));
        KeyboardInsetHandler handler = new KeyboardInsetHandler(root, null);

        handler.dispatchRectInsets(root, new Rect(0, 50, 0, 600));
        assertEquals(600, root.getPaddingBottom());
        assertEquals(50, child.getPaddingTop());
        assertEquals(0, child.getPaddingBottom());
        assertEquals(1, skipped.getPaddingTop());
        assertSame(root, KeyboardInsetHandler.findKeyboardConsumer(child));

        // a navigation bar is no keyboard: the child takes it
        handler.dispatchRectInsets(root, new Rect(0, 50, 0, 40));
        assertEquals(0, root.getPaddingBottom());
        assertEquals(40, child.getPaddingBottom());
        assertNull(KeyboardInsetHandler.findKeyboardConsumer(child));
    }
}
