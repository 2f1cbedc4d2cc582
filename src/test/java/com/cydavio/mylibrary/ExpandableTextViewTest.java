/*
 * Fills an ExpandableTextView with forty short notes, far more than three lines can hold at 600
 * pixels wide. It checks that the cut text is a prefix of the record ending in the expand link,
 * and that pressing the link shows the full text with the collapse link on a new line. It also
 * checks that a second press restores the cut text and that short text is shown unchanged.
 */
package com.cydavio.mylibrary;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.view.ExpandableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The treatment notes in the case lists: long text is cut to its lines with 展开, and 展开 shows it all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandableTextViewTest {

    /**
     * Finds the single clickable span in the current text, failing if there is not exactly one,
     * and calls it the way a tap would.
     */
    private static void press(ExpandableTextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }

    @Test
    public void longTextIsCutAndExpandsOnPress() {
        StringBuilder record = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            record.append("第").append(i).append("天外用药膏，每日两次。");
        }
        ExpandableTextView view = new ExpandableTextView(RuntimeEnvironment.getApplication());
        // as the case-history adapters set it up
        view.initWidth(600);
        view.setMaxLines(3);
        // With animation off, each press swaps the text at once, so the new text can be read
        // immediately afterward.
        view.setHasAnimation(false);
        view.setCloseInNewLine(true);
        view.setOriginalText(record);

        String shown = view.getText().toString();
        assertTrue(shown.endsWith("... 展开"));
        assertTrue(shown.length() < record.length());
        assertTrue(record.toString().startsWith(shown.substring(0, shown.length() - "... 展开".length())));

        press(view);
        assertEquals(record + "\n 收起", view.getText().toString());

        press(view);
        assertEquals(shown, view.getText().toString());

        view.setOriginalText("短文本");
        assertEquals("短文本", view.getText().toString());
    }
}
