/*
 * Text view that, when constructed, puts the bullet_asterisk_layer drawable with a 5-pixel gap in
 * front of its text, through a DrawableMarginSpan on the first character. Only the text present at
 * construction gets the span; text set later is shown plain.
 */
package hky.special.dermatology.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DrawableMarginSpan;
import android.util.AttributeSet;

import hky.special.dermatology.R;

public class BulletAsteriskTextView extends AppCompatTextView {


    public BulletAsteriskTextView(Context context) {
        super(context);
        init();
    }

    public BulletAsteriskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BulletAsteriskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable drawable = getResources().getDrawable(R.drawable.bullet_asterisk_layer);
        // In the attribute constructors the superclass has already applied any XML text, so
        // getText returns it here.
        SpannableString content = new SpannableString(getText());

        //将一个* DrawableMarginSpan 放进SpannableString 中
        content.setSpan(new DrawableMarginSpan(drawable, 5), 0, 1, Spanned.SPAN_COMPOSING);

        setText(content);
    }

}
