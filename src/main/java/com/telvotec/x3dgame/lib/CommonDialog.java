/*
 * The setters only store text and return the dialog so calls can be chained. onCreate copies that
 * text into the layout views, and it runs once, when the dialog is first shown, so text set after
 * that never reaches the screen. Neither button dismisses the dialog by itself.
 */
package com.telvotec.x3dgame.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvotec.x3dgame.R;

/**
 * Dialog with a title, a message and two buttons; each button hands the dialog and whether it
 * was the positive one to the OnCloseListener, which decides whether to dismiss.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final OnCloseListener mListener;
    private String mTitle;
    private String mMessage;
    private String mPositiveName;
    private String mNegativeName;

    public CommonDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        mListener = listener;
    }

    /**
     * Overloads Dialog.setTitle for String arguments without calling it, so the window title stays
     * unset and the text goes only to the layout's title view.
     */
    public CommonDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        mPositiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name) {
        mNegativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the four ids looked up below. A title or message that was never
        // set stays null, which TextView shows as empty.
        setContentView(R.layout.common_dialog);
        ((TextView) findViewById(R.id.common_dialog_title)).setText(mTitle);
        ((TextView) findViewById(R.id.common_dialog_message)).setText(mMessage);
        Button positive = findViewById(R.id.common_dialog_positive);
        Button negative = findViewById(R.id.common_dialog_negative);
        // An empty name keeps the layout's own button text.
        if (mPositiveName != null && !mPositiveName.isEmpty()) {
            positive.setText(mPositiveName);
        }
        if (mNegativeName != null && !mNegativeName.isEmpty()) {
            negative.setText(mNegativeName);
        }
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // Any click on a view other than the positive button counts as negative. With no
            // listener, clicks do nothing and the dialog stays open.
            mListener.onClick(this, view.getId() == R.id.common_dialog_positive);
        }
    }
}
