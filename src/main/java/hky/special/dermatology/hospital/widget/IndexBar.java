/*
 * Configure the bar with the chainable setters: the hint TextView, the layout manager, and
 * setNeedRealIndex before setmSourceDatas, because that flag is read only there. The source list
 * is shared with whatever shows it and is reordered in place. onTouchEvent maps a y position to a
 * letter using the same slot height as onDraw, and onIndexPressed searches that sorted list for
 * the letter's first item.
 */
package hky.special.dermatology.hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import hky.special.dermatology.hospital.bean.BaseIndexPinyinBean;

/**
 * Vertical letter index for a list of BaseIndexPinyinBean. setmSourceDatas tags every item with
 * the first letter of its target (Chinese characters by their pinyin, anything else "#") and sorts
 * the list by it; touching a letter scrolls the list to the first item with that tag and shows the
 * letter in the hint view.
 */
public class IndexBar extends View {

    /**
     * 27 entries with "#" last, so sorting by position in this array puts the "#" group after Z.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * The first GB2312 area-position code of each pinyin initial in PINYIN_INITIALS; the common
     * characters (areas 16 to 55) are ordered by pinyin there.
     */
    private static final int[] PINYIN_BOUNDARY = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * 23 initials; I, U and V are missing because no standard pinyin syllable begins with them.
     * getInitial reads PINYIN_BOUNDARY[i + 1], so that table must hold exactly one more entry than
     * this string, with its last value closing the Z range.
     */
    private static final String PINYIN_INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The full alphabet until setmSourceDatas replaces it.
     */
    private List<String> mIndexDatas = Arrays.asList(INDEX_STRING);
    /**
     * Read only inside setmSourceDatas, so it has to be set before the data.
     */
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * The same list object the caller passed, sorted in place.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#777777"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        // Null is stored, but tags, order and letters stay as they were and nothing is redrawn.
        if (mSourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            String tag = getInitial(bean.getTarget());
            // Both fields get the same single letter; no full pinyin is computed.
            bean.setBaseIndexPinyin(tag);
            bean.setBaseIndexTag(tag);
        }
        // Collections.sort is stable, so within one letter items keep the order they arrived in;
        // e.g. targets "Bai", "123", "an" sort to "an" (A), "Bai" (B), "123" (#). Callers showing
        // this list must refresh their adapter afterwards.
        Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                // Tags come only from getInitial, so indexOf is always 0 to 26 and the subtraction
                // never meets -1 or overflows.
                return INDEX_STRING_LIST.indexOf(a.getBaseIndexTag()) - INDEX_STRING_LIST.indexOf(b.getBaseIndexTag());
            }
        });
        if (isNeedRealIndex) {
            // Collected from the already sorted list, so the letters come out in index order
            // without duplicates.
            List<String> tags = new ArrayList<>();
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                if (!tags.contains(bean.getBaseIndexTag())) {
                    tags.add(bean.getBaseIndexTag());
                }
            }
            mIndexDatas = tags;
        } else {
            mIndexDatas = INDEX_STRING_LIST;
        }
        // The letter set may have changed, so the bar is redrawn.
        invalidate();
        return this;
    }

    private static final List<String> INDEX_STRING_LIST = Arrays.asList(INDEX_STRING);

    /**
     * "A".."Z" for a target starting with a latin letter or a common Chinese character, "#"
     * otherwise.
     */
    static String getInitial(String target) {
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        // Leading spaces are skipped; only the first remaining character decides the tag.
        char c = target.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        // ASCII characters encode to one byte, and a character GB2312 cannot map is replaced by a
        // one-byte substitute, so both end as "#".
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length < 2) {
            return "#";
        }
        // Each byte minus 160 gives the area and the position, packed as area*100 + position; e.g.
        // bytes 0xB0 0xA1 give 16*100 + 1 = 1601, the first boundary, so the tag is "A".
        int code = ((gb[0] & 0xff) - 160) * 100 + ((gb[1] & 0xff) - 160);
        for (int i = 0; i < PINYIN_INITIALS.length(); i++) {
            // Ranges are half-open; codes below 1601, or at 5590 and above, match none and fall
            // through to "#".
            if (code >= PINYIN_BOUNDARY[i] && code < PINYIN_BOUNDARY[i + 1]) {
                return String.valueOf(PINYIN_INITIALS.charAt(i));
            }
        }
        return "#";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot of the padded height; e.g. 540px with no padding and 27
        // letters gives 20px each.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // fm.top is negative, so (gap - bottom - top) / 2 centers the text box in its slot;
            // e.g. gap 20, top -12 and bottom 3 give a baseline 14.5 below the slot's top.
            float baseLine = getPaddingTop() + gap * i + (gap - fm.bottom - fm.top) / 2;
            // With Align.CENTER the x value marks the text's middle, so each letter is centered
            // horizontally.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseLine, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when there are no letters.
        if (mIndexDatas.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Same slot height as onDraw, so a touch maps to the letter drawn under it.
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                // A view with no height gives a gap of 0, so index 0 is used instead of dividing
                // by it.
                int index = gap <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / gap);
                // Clamps drags past either end, e.g. y 600 with gap 20 gives 30, clamped to 26,
                // the last of 27 letters.
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                onIndexPressed(mIndexDatas.get(index));
                break;
            // Up, cancel and any other action hide the hint.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true after ACTION_DOWN keeps the MOVE events coming to this view.
        return true;
    }

    /**
     * Shows the letter and scrolls to the first item tagged with it; a letter no item has leaves
     * the list where it is.
     */
    void onIndexPressed(String text) {
        // The hint shows even when no list is attached.
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // The list is sorted by tag, so the first match is the start of that letter's group.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (text.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // An offset of 0 puts that item at the very top.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
