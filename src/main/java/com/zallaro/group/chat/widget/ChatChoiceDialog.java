/*
 * Dialog for the IM sign-in. show refills the account ("grp" plus the stored group id) and the
 * stored password each time it opens. Pressing login with a non-empty password dismisses the
 * dialog and hands both values to OnLoginListener; cancel just dismisses.
 */
package com.zallaro.group.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.util.PrefUtils;

/**
 * Asks for the sign-in to IM: the institution's chat account ("grp" + its id) and its password (the last one used
 * is filled in); the listener then signs in with them.
 */
public class ChatChoiceDialog extends Dialog implements View.OnClickListener {
    private final OnLoginListener listener;
    private final TextView accountView;
    private final EditText passwordEdit;

    public ChatChoiceDialog(Context context, OnLoginListener listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, since Android only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_choice);
        accountView = (TextView) findViewById(R.id.chat_account);
        passwordEdit = (EditText) findViewById(R.id.chat_password);
        findViewById(R.id.chat_cancel).setOnClickListener(this);
        findViewById(R.id.chat_login).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Filled on every show rather than in the constructor, so stored values changed since
        // construction appear.
        accountView.setText("grp" + PrefUtils.getString(getContext(), "group_id"));
        passwordEdit.setText(PrefUtils.getString(getContext(), "im_p"));
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_login) {
            String password = passwordEdit.getText().toString();
            // An empty password marks the field with an error and keeps the dialog open. The
            // password is not trimmed, so a single space is accepted.
            if (TextUtils.isEmpty(password)) {
                passwordEdit.setError(getContext().getString(R.string.chat_password_hint));
                return;
            }
            // The dialog closes before the listener starts the sign-in.
            dismiss();
            listener.onLogin(accountView.getText().toString(), password);
        } else {
            // Cancel is the only other view with this listener, so it just closes.
            dismiss();
        }
    }

    public interface OnLoginListener {
        void onLogin(String username, String password);
    }
}
