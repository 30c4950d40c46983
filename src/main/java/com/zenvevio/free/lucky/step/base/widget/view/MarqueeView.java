/*
 * Single-line text that scrolls when it does not fit. The constructor sets marquee ellipsizing
 * with endless repeat, and setContent sets the text and selects the view so the scroll starts.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways for ever while it is wider than the view.
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is the framework's value for repeating without end.
        setMarqueeRepeatLimit(-1);
    }

    public void setContent(String content) {
        setText(content);
        // A marquee only runs on a selected view.
        setSelected(true);
    }
}
