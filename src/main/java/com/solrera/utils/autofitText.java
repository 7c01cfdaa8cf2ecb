package com.solrera.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that bisects between the min and max sizes for the largest text size whose wrapped
 * height fits. If even the min size overflows, it ellipsizes.
 */
public class autofitText extends TextView {
    public static final float MAX_TEXT_SIZE = 500;
    public static final float MIN_TEXT_SIZE = 5;
    // Our ellipse string
    private static final String mEllipsis = "...";
    // Minimum text size for this text view
    private float mMinTextSize = MIN_TEXT_SIZE;
    // Interface for resize notifications
    private OnTextResizeListener mTextResizeListener;

    // Whether we should be resizing text
    private boolean mNeedsResize = false;

    // Text size that is set from code; restored when the text changes
    private float mTextSize;
    // Upper bound for the text size search
    private float mMaxTextSize = MAX_TEXT_SIZE;
    // Text view line spacing multiplier
    private float mSpacingMult = 1.0f;
    // Text view additional line spacing
    private float mSpacingAdd = 0.0f;
    // Add ellipsis to text that overflows at the smallest text size
    private boolean mAddEllipsis = true;

    public autofitText(Context context) {
        this(context, null);
    }

    public autofitText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public autofitText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Get the text view's raw text size
     mTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        mNeedsResize = true;
        // Restores mTextSize before the next fit, so new text is fitted starting from that size.
        resetTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only flags the resize; onLayout does the work.
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
        }
    }

    public void setOnResizeListener(OnTextResizeListener listener) {
        mTextResizeListener = listener;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels whatever unit was passed, so mTextSize is always in px.
        mTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mTextSize = getTextSize();




    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Kept so the off-screen StaticLayouts measure with the same spacing as the view.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }

    public float getMinTextSize() {
        return mMinTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public boolean getAddEllipsis() {
        return mAddEllipsis;
    }

    public void setAddEllipsis(boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }

    /**
     * Reset the text to the original size
     */
    public void resetTextSize() {
        // A size of 0 or less was never captured, so nothing is restored.
        if (mTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    /**
     * Resize the text size with default width and height
     */
    public void resizeText() {
        final int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
        final int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(widthLimit, heightLimit);
    }

    /**
     * Resize the text size with specified width and height
     */
    public void resizeText(int width, int height) {
        final CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text or if mTextSize has not been initialized
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || mTextSize == 0) {
            return;
        }

        // Get the text view's paint object
        final TextPaint textPaint = getPaint();
        // Store the current text size
        final float oldTextSize = textPaint.getTextSize();
        float targetTextSize;
        int textHeight;

        float maxSize = mMaxTextSize;
        float minSize = mMinTextSize;
        getTextHeight(text, textPaint, width, (minSize + maxSize) / 2);

        // Bisect between the min and max sizes for the largest size that fits the height
        int loopCount = 0;
        // Ends when the range is at most 1 px or after 29 rounds. For example, 5..500 spans 495
        // and drops below 1 after 9 halvings.
        while ((++loopCount < BISECTION_LOOP_WATCH_DOG) && (maxSize - minSize > 1)) {
            targetTextSize = (maxSize + minSize)/2;
            // Width fixes the line breaks, so only the height is compared.
            if (getTextHeight(text, textPaint, width, targetTextSize) > height) {
                maxSize = targetTextSize;
            }
            else {
                minSize = targetTextSize;
            }
        }
        // minSize only ever moves to a size that fit, so this is the largest tested size that
        // fits, to within 1 px.
        textHeight = getTextHeight(text, textPaint, width, minSize);
        targetTextSize = minSize;



        // If we had reached our minimum text size and still don't fit, append an ellipsis
        if (mAddEllipsis && targetTextSize == mMinTextSize && textHeight > height) {
            TextPaint ellipsisPaint = new TextPaint(textPaint);
            ellipsisPaint.setTextSize(targetTextSize);
            // Draw using a static layout
            StaticLayout layout = new StaticLayout(text, ellipsisPaint, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult,
                    mSpacingAdd, false);
            if (layout.getLineCount() > 0) {
                // Subtracting one drops the line cut by the bottom edge.
                int lastLine = layout.getLineForVertical(height) - 1;
                if (lastLine < 0) {
                    // Not even one whole line fits, so the text is cleared.
                    setText("");
                } else {
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = ellipsisPaint.measureText(mEllipsis);

                    // Trim characters off until we have enough room to draw the ellipsis
                    while (width < lineWidth + ellipseWidth) {
                        end--;
                        lineWidth = ellipsisPaint.measureText(text.subSequence(start, end + 1).toString());
                    }
                    // setText runs onTextChanged, which restores mTextSize and sets mNeedsResize.
                    // The size is applied just below, and the flag is cleared at the end.
                    setText(text.subSequence(0, end) + mEllipsis);
                }
            }
        }
        // Apply the found size and reset the line spacing
        setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        setLineSpacing(mSpacingAdd, mSpacingMult);
        // Notify the listener if registered
        if (mTextResizeListener != null) {
            mTextResizeListener.onTextResize(this, oldTextSize, targetTextSize);
        }
        // Reset force resize flag
        mNeedsResize = false;
    }

    // Set the text size of the text paint object and use a static layout to render text off screen before measuring
    private int getTextHeight(CharSequence source, TextPaint paint, int width, float textSize) {

        // Update the text paint object
        TextPaint textPaintCopy = new TextPaint(paint);
        // Works on a copy so trial sizes leave the view's own paint unchanged.
        textPaintCopy.setTextSize(textSize);
        // Draw using a static layout
        StaticLayout layout = new StaticLayout(source, textPaintCopy, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult,
                mSpacingAdd, true);
        return layout.getHeight();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || mNeedsResize) {
            // Compound padding also excludes drawable space, unlike resizeText(), which uses plain
            // padding.
            int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        // Runs after resizing so the new size is laid out in this same pass.
        super.onLayout(changed, left, top, right, bottom);
    }

    public interface OnTextResizeListener {

        public void onTextResize(TextView textView, float oldSize, float newSize);
    }


    /**
     * The loop pre-increments from 0, so at most 29 rounds run.
     */
    private static final int BISECTION_LOOP_WATCH_DOG = 30;


}
