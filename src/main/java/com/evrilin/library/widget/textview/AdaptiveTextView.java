/*
 * Hard-wraps text to the view's content width by inserting line breaks between characters.
 * setAdaptiveText sets the raw text first. If the width inside the padding is positive, it
 * replaces that text with the result of adaptiveText. adaptiveText measures each line with the
 * view's Paint and breaks wherever the running glyph width would pass that width.
 */
package com.evrilin.library.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @Description: 自适应TextView
 * @PackageName: com.evrilin.library.widget.textview
 */
public class AdaptiveTextView extends AppCompatTextView {
    public AdaptiveTextView(Context context) {
        super(context);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdaptiveText(String text) {
        setText(text);
        // Before layout the width is 0, so the text stays as set and is not wrapped.
        if ((float) (getWidth() - getPaddingLeft() - getPaddingRight()) > 0) {
            setText(adaptiveText(this));
        }
    }

    private String adaptiveText(TextView textView) {
        String oldString = textView.getText().toString();
        Paint paint = textView.getPaint();
        float viewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        //将oldString中的回车符替换为空

        oldString = oldString.replaceAll("\r", "");
        // Carriage returns are stripped so that only \n splits lines. String.split drops trailing
        // empty strings, so trailing blank lines are lost.
        String[] textArray = oldString.split("\n");

        StringBuilder builder = new StringBuilder();
        for (String s : textArray) {
            float measureWord = paint.measureText(s);

            if (measureWord <= viewWidth) {
                builder.append(s);
            } else {
                float textSize = 0;
                for (int j = 0; j != s.length(); ++j) {
                    char chr = s.charAt(j);
                    float charSize = paint.measureText(String.valueOf(chr));
                    textSize += charSize;

                    // A character stays on the line if the total still fits, or if it is the first
                    // character on the line, so a glyph wider than the view still moves forward.
                    // Example with width 100 and 30-wide glyphs: "abcd" keeps a, b and c (90). At
                    // d the total reaches 120, so a break is added, j steps back and d starts the
                    // next line, giving "abc\nd".
                    if (textSize <= viewWidth || textSize == charSize) {
                        builder.append(chr);
                    } else {
                        builder.append("\n");
                        --j;
                        textSize = 0;
                    }
                }
            }
            builder.append("\n");
        }

        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

}
