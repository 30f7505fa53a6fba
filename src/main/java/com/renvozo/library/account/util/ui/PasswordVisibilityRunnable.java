/*
 * A UI-thread task that switches a password field between masked and visible text. It uses the
 * toggle image's selected state as the record of which mode is active.
 */
package com.renvozo.library.account.util.ui;

import android.graphics.Typeface;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.renvozo.library.account.widget.AccountSdkClearEditText;

final class PasswordVisibilityRunnable implements Runnable
{
    final ImageView toggleView;
    final AccountSdkClearEditText editText;

    PasswordVisibilityRunnable( final ImageView toggleView, final AccountSdkClearEditText editText )
    {
        this.toggleView = toggleView;
        this.editText = editText;
    }

    @Override
    public void run()
    {
        // Selected means the text is currently visible, so this branch masks it again and clears
        // the selection.
        if( this.toggleView.isSelected() )
        {
            this.toggleView.setSelected( false );
            this.editText.setInputType( EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD );
            // Changing the input type can move the cursor, so it is put back at the end of the
            // current text.
            this.editText.setSelection( this.editText.getText().toString().length() );
            // Resets the typeface after the input-type change so both modes use the default font.
            this.editText.setTypeface( Typeface.DEFAULT );
        }
        else
        {
            this.toggleView.setSelected( true );
            this.editText.setInputType( EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
            this.editText.setSelection( this.editText.getText().toString().length() );
            this.editText.setTypeface( Typeface.DEFAULT );
        }
    }
}
