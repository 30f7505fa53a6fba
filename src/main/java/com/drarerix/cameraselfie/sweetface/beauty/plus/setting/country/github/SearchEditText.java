/*
 * Search box that acts as its own focus, key and text listener. While unfocused it shifts its
 * canvas so the left icon and hint are drawn centered. Once focused it draws them left-aligned and
 * shows a clear icon on the right whenever there is text. A tap released over that icon empties
 * the field, and an Enter key-down hides the soft keyboard and passes the text to the registered
 * SearchClickListener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SearchEditText extends EditText
        implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    private static final String TAG = "SearchEditText";
    /**
     * Chooses between centered and left-aligned drawing in onDraw. Once text is present, it keeps
     * its last value even if focus changes.
     */
    private boolean focused = false;
    /**
     * Set by onKey on each key event, true only for Enter, and read in onFocusChange.
     */
    private boolean enterPressed = false;
    /**
     * Read from the SearchEditText styleable. rightDrawable is either this or null, and it is the
     * icon a tap can hit.
     */
    private Drawable clearDrawable;
    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private Rect visibleRect;

    private SearchClickListener clickListener;

    private Drawable[] compoundDrawables;

    private int touchX;
    private int touchY;

    /**
     * Delegates to the two-argument constructor, which delegates to the three-argument one, so
     * loadAttributes and initListeners run from each level of the chain.
     */
    public SearchEditText(Context context) {
        this(context, null);
        initListeners();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        loadAttributes(context, attrs);
        initListeners();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initListeners();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);
        if (array != null) {
            // Index 0 is the first attribute of the SearchEditText styleable. Without it,
            // clearDrawable stays null and no clear icon is ever shown or tappable.
            clearDrawable = array.getDrawable(0);
            array.recycle();
        }
    }

    private void initListeners() {
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!enterPressed && TextUtils.isEmpty(getText()
                .toString())) {
            // 仅在输入为空且不是回车引起时记录焦点状态
            this.focused = hasFocus;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Recorded for every key event, so a later non-Enter key resets it. The search callback
        // fires only on Enter key-down, and returning false lets the default key handling proceed.
        enterPressed = keyCode == KeyEvent.KEYCODE_ENTER;
        if (enterPressed && clickListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            clickListener.onSearchClick(v, getText().toString());
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Takes effect at the next onDraw, which installs rightDrawable only in the focused
        // branch.
        if (length() < 1) {
            // 删除时, 重置
            rightDrawable = null;
        } else {
            rightDrawable = clearDrawable;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focused) {
            if (length() < 1) {
                rightDrawable = null;
            }
            // Setting the drawables here with intrinsic bounds swaps the clear icon in or out
            // before the text is drawn.
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
            super.onDraw(canvas);
        } else {
            // 缓存原始的Drawable[]
            if (compoundDrawables == null) {
                // Cached on the first unfocused draw, so the layout's left icon is kept even after
                // the focused branch replaces the compound drawables.
                compoundDrawables = getCompoundDrawables();
            }

            // 缓存left
            if (leftDrawable == null) {
                leftDrawable = compoundDrawables[0];
            }
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getHint()
                        .toString());

                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = leftDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts right by half the free width. A 600 px view with 20 px side padding, a
                // 100 px hint, a 40 px icon and 10 px drawable padding gives a body of 150 and a
                // shift of (600 - 150 - 40) / 2 = 205.
                canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
            }
            super.onDraw(canvas);
        }
    }

    public void setOnSearchClickListener(SearchClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();

            if (visibleRect == null) {
                visibleRect = new Rect();
            }
            // Raw touch coordinates are compared against the global visible rect, narrowed to its
            // rightmost strip one icon wide.
            this.getGlobalVisibleRect(visibleRect);
            // 清除按钮的矩形区域
            visibleRect.left = visibleRect.right - rightDrawable.getIntrinsicWidth();
            if (visibleRect.contains(touchX, touchY)) {
                // Emptying the text runs afterTextChanged, which drops rightDrawable so the icon
                // disappears; the event still reaches super afterwards.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Implemented by callers that react to Enter in the field and set through
     * setOnSearchClickListener. With no listener set, Enter gets only the default handling.
     */
    public interface SearchClickListener {

        /**
         * searchKey 被点击时, 回调
         *
         * @param v   当前view
         * @param key editText中的内容
         */
        void onSearchClick(View v, String key);

    }

}
