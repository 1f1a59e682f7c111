/*
 * An EditText whose right compound drawable acts as a clear button.
 */
package br.com.tordevex.app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import br.com.tordevex.app.R;

/**
 * An EditText with a clear icon at its right end; touching the icon empties the text.
 */
public class ClearableEditText extends AppCompatEditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_search, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, set in the constructor.
        Drawable clear = getCompoundDrawables()[2];
        // The hit test runs on lift only: with width 400, right padding 16 and a 48 px icon, any x
        // ≥ 336 clears the text. Returning true keeps the edit text from handling that lift.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
