package com.brataren.activitys.aa_ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.brataren.activitys.widget.LastInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of one-character boxes for a numeric verification code. Typing a digit moves focus to the
 * next box, and delete in an empty box clears the box before it and moves back there. Every change
 * is reported to the listener, and onComplete follows whenever every box holds a digit.
 */
public class VerificationInputView extends LinearLayout {

    /**
     * Number of boxes; the login code is 4 digits.
     */
    private static final int BOX_COUNT = 4;

    /**
     * Space between neighbouring boxes, in dp.
     */
    private static final int BOX_SPACING_DP = 12;

    private static final int TEXT_SIZE_SP = 24;

    /**
     * Receives the code as it is typed.
     */
    public interface Listener {
        /**
         * All boxes are filled. code is their digits in order.
         */
        void onComplete(String code);

        /**
         * Any box changed. codeString holds each box's text ("" for an empty box).
         */
        void onCodeChanged(String[] codeString, List<LastInputEditText> editTextList);
    }

    private final List<LastInputEditText> editTextList = new ArrayList<>();
    private Listener listener;
    /**
     * Set while setCode fills the boxes, so the watchers neither move focus nor report each digit.
     */
    private boolean fillingCode;

    public VerificationInputView(Context context) {
        this(context, null);
    }

    public VerificationInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initBoxes(context);
    }

    private void initBoxes(Context context) {
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOX_SPACING_DP,
                getResources().getDisplayMetrics());
        for (int i = 0; i < BOX_COUNT; i++) {
            LastInputEditText editText = new LastInputEditText(context);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (i > 0) {
                params.leftMargin = spacing;
            }
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            editText.setSingleLine(true);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            final int index = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index, s);
                }
            });
            editText.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onDeleteKey(index);
                }
                return false;
            });
            editTextList.add(editText);
            addView(editText);
        }
    }

    /**
     * A box holds one digit. Typing into a full box keeps only the new digit, which is the last
     * one because LastInputEditText keeps the cursor at the end.
     */
    private void onBoxChanged(int index, Editable s) {
        if (fillingCode) {
            return;
        }
        if (s.length() > 1) {
            // Replacing the text runs this method again with one character, which does the rest.
            s.replace(0, s.length(), s.subSequence(s.length() - 1, s.length()));
            return;
        }
        if (s.length() == 1 && index < editTextList.size() - 1) {
            editTextList.get(index + 1).requestFocus();
        }
        notifyCodeChanged();
    }

    /**
     * Delete in an empty box clears the previous box and moves focus there. In a box with a digit
     * the key is left to the EditText, which removes the digit.
     */
    private boolean onDeleteKey(int index) {
        LastInputEditText current = editTextList.get(index);
        if (current.length() > 0 || index == 0) {
            return false;
        }
        LastInputEditText previous = editTextList.get(index - 1);
        previous.requestFocus();
        previous.setText("");
        return true;
    }

    private void notifyCodeChanged() {
        if (listener == null) {
            return;
        }
        String[] codeString = new String[editTextList.size()];
        for (int i = 0; i < editTextList.size(); i++) {
            codeString[i] = editTextList.get(i).getText() == null ? "" : editTextList.get(i).getText().toString();
        }
        listener.onCodeChanged(codeString, getEditTextList());
        if (isComplete()) {
            listener.onComplete(getCode());
        }
    }

    private boolean isComplete() {
        for (LastInputEditText editText : editTextList) {
            if (editText.length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The digits typed so far, in box order; empty boxes add nothing.
     */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (LastInputEditText editText : editTextList) {
            if (editText.getText() != null) {
                code.append(editText.getText());
            }
        }
        return code.toString();
    }

    /**
     * Puts one digit in each box, for example from a pasted code. Boxes past the end of code are
     * emptied, focus moves to the box after the last digit (or the last box), and the listener is
     * told once; a full code also triggers onComplete.
     */
    public void setCode(int[] code) {
        fillingCode = true;
        try {
            for (int i = 0; i < editTextList.size(); i++) {
                String digit = code != null && i < code.length ? String.valueOf(code[i]) : "";
                editTextList.get(i).setText(digit);
            }
        } finally {
            fillingCode = false;
        }
        int filled = code == null ? 0 : Math.min(code.length, editTextList.size());
        editTextList.get(Math.min(filled, editTextList.size() - 1)).requestFocus();
        notifyCodeChanged();
    }

    /**
     * The boxes from left to right. The list cannot be changed.
     */
    public List<LastInputEditText> getEditTextList() {
        return Collections.unmodifiableList(editTextList);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
