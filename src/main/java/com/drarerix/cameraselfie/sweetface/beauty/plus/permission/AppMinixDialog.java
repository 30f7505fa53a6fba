/*
 * Shows a full-screen, non-cancelable prompt with a message, a grant button and a later button,
 * and reports which button was pressed to an AppMinixDialogListener. The layout and view ids are
 * looked up by resource name when the dialog is created. Because of that, the text setters only
 * work once onCreate has run. show() makes the window background transparent and then stretches
 * the window to fill the screen.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppMinixDialog extends Dialog implements
        View.OnClickListener {

    private Button mGrantButton;
    private TextView mTextMessage;
    private int viewGrantId;
    private int viewLaterId;
    /**
     * Optional. When it is null, button clicks do nothing, and the dialog cannot be closed from
     * here because it is not cancelable.
     */
    private AppMinixDialogListener listener;

    public AppMinixDialog(Context context) {
        super(context);
    }

    public AppMinixDialog setListener(AppMinixDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resources are resolved by name through getIdentifier, which returns 0 for a name it
        // cannot find, so the layout must define appmix_dialog, grant_button, later_button and
        // text_message.
        setContentView(getContext().getResources().getIdentifier(
                "appmix_dialog", "layout", getContext().getPackageName()));

        viewGrantId = getContext().getResources().getIdentifier(
                "grant_button", "id", getContext().getPackageName());
        viewLaterId = getContext().getResources().getIdentifier(
                "later_button", "id", getContext().getPackageName());
        findViewById(viewGrantId).setOnClickListener(this);

        mGrantButton = (Button) findViewById(viewGrantId);
        mGrantButton.setOnClickListener(this);
        findViewById(viewLaterId).setOnClickListener(this);

        mTextMessage = (TextView) findViewById(getContext().getResources().
                getIdentifier("text_message", "id", getContext().getPackageName()));

        // Back presses and outside touches no longer close the dialog, so only the listener, by
        // calling dismiss, decides when it goes away.
        setCancelable(false);
    }

    /**
     * Call only after onCreate has assigned mTextMessage, which happens on the first show();
     * before that the field is null.
     */
    public AppMinixDialog setTextMessage(String textMessage) {
        mTextMessage.setText(textMessage);
        return this;
    }

    /**
     * Same precondition as setTextMessage: mGrantButton is assigned in onCreate.
     */
    public AppMinixDialog setGrantButtonMessage(String message) {
        mGrantButton.setText(message);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Matches against the ids resolved in onCreate, and any other clicked view is ignored.
        if (view.getId() == viewGrantId) {
            if (listener != null) {
                listener.onGrant(this);
            }
        } else if (view.getId() == viewLaterId) {
            if (listener != null) {
                listener.onLater(this);
            }
        }
    }

    @Override
    public void show() {
        // Each window tweak sits in its own try, so a failure is only printed and the dialog still
        // shows. The background is set before super.show() and the full-screen size after it.
        try{
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.show();
        try{
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }catch (Exception e){
            e.printStackTrace();

        }
    }
}
