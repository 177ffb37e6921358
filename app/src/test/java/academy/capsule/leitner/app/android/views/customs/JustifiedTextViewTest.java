/*
 * Lays out a JustifiedTextView 20 pixels wide, draws it onto a shadow canvas and checks the text
 * and x position of every recorded draw call. The sample has a left-to-right paragraph that wraps
 * onto two lines and a right-to-left paragraph of two words.
 */
package academy.capsule.leitner.app.android.views.customs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** Legacy graphics measure a text as one pixel a character, so the positions are exact. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class JustifiedTextViewTest {

    @Test
    public void fullLinesSpanTheWidthLastLinesKeepToTheirSideAndRightToLeftRunsFromTheRight() {
        JustifiedTextView view = new JustifiedTextView(RuntimeEnvironment.getApplication(), null);
        // The first line takes four words, 19 characters, because a fifth would make 24. Its 16
        // letter pixels leave 4 spread over 3 gaps, so words start at 0, 16/3, 32/3 and 16. The
        // paragraph's last line stays at 0. The right-to-left line is 9 wide and set against the
        // right edge, so its first word starts at 20 − 4 = 16 and its second at 16 − 1 − 4 = 11.
        view.setText("aaaa bbbb cccc dddd eeee\nسلام دنیا");
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 20, view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(20, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        ShadowCanvas shadow = shadowOf(canvas);
        String[] words = {"aaaa", "bbbb", "cccc", "dddd", "eeee", "سلام", "دنیا"};
        float[] xs = {0, 16f / 3, 32f / 3, 16, 0, 16, 11};
        // Seven events means each word is drawn by a call of its own.
        assertEquals(words.length, shadow.getTextHistoryCount());
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], shadow.getDrawnTextEvent(i).text);
            assertEquals(words[i], xs[i], shadow.getDrawnTextEvent(i).x, 0.01f);
        }
    }
}
