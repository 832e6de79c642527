/*
 * Builds a six-digit entry in code: a row of six equal-width TextView boxes, with a transparent,
 * cursorless EditText stretched over them, so taps and keystrokes reach the EditText while the
 * boxes show its state. Each change to the text runs afterTextChanged, which redraws the dots and
 * the selected box and then passes the text to the OnResultListener. The clearing flag lets
 * clearText reset the entry without that listener call.
 */
package com.brivito.sebrowser.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivito.sebrowser.R;

/**
 * Six-digit entry: an EditText with invisible text lies over six boxes, each showing a dot per
 * typed digit; the box for the next digit is selected.
 */
public class PasswordView extends FrameLayout implements TextWatcher {
    private static final int LENGTH = 6;
    private final EditText mEditText;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnResultListener listener;
    /**
     * True only while clearText's setText runs; afterTextChanged still redraws during that time
     * but returns before the listener.
     */
    private boolean clearing;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            // Width 0 with weight 1 splits the row evenly among the six boxes; the height is 48
            // dp, for example 144 px at density 3.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * dp), 1);
            params.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
            row.addView(boxes[i], params);
        }
        addView(row);
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter stops input at six characters, so finish fires when the length reaches
        // exactly LENGTH.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mEditText.addTextChangedListener(this);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setInputBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bk_edit_password));
        // Draws the empty state once, so box 0 starts selected before anything is typed; the
        // listener is still null here, so nothing is reported.
        afterTextChanged(mEditText.getText());
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /** Empties the entry without calling the listener. */
    public void clearText() {
        clearing = true;
        mEditText.setText("");
        clearing = false;
    }

    /** Gives each box its own copy of the drawable. */
    public void setInputBackgroundDrawable(Drawable drawable) {
        for (TextView box : boxes) {
            // A Drawable instance holds its own state, so one shared instance would show a box's
            // selection on every box; newDrawable from the constant state gives separate
            // instances.
            box.setBackground(drawable.getConstantState().newDrawable());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Redraws the boxes, then reports the text through typing, and through finish at 6 digits. */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < text.length() ? "●" : "");
            // The selected box is the one at index text.length(): after three digits that is box
            // 3, and at six digits no box is selected.
            boxes[i].setSelected(i == text.length());
        }
        if (listener == null || clearing) return;
        listener.typing(text);
        // typing runs on every change, deletions included; finish follows it only at six digits.
        if (text.length() == LENGTH) listener.finish(text);
    }

    public interface OnResultListener {
        void finish(String result);

        void typing(String typing);
    }
}
