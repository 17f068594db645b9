package com.brataren.activitys.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose cursor always sits after the last character: a tap or a selection inside the
 * text is moved back to the end, so typing always appends and delete always removes the last
 * character. Selecting a range is not possible.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Also called from the TextView constructor, before any text exists.
        Editable text = getText();
        if (text == null) {
            return;
        }
        int end = text.length();
        // setSelection calls back into this method, which then finds the cursor already at the
        // end and stops.
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }
}
