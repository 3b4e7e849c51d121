/*
 * Builds the code request from the phone field and passes the answer to SmsCodeCallback, which
 * closes the dialog and starts the countdown or shows the error.
 */
package com.zallaro.group.ui.fragment;

import android.content.DialogInterface;

import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.widget.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The first choice of the sheet asks for the code by a voice call (smsType 2) instead of an SMS.
 */
class VoiceCodeSheetListener implements ActionSheetDialog.OnItemClickListener {
    private final SmsLoginFragment fragment;

    VoiceCodeSheetListener(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other choice of the sheet sends nothing.
        if (which != 0) return;
        Map<String, String> params = new HashMap<>();
        // The number goes out as typed, with no check here.
        params.put("mobile", fragment.phoneEdit.getText().toString());
        params.put("type", "9");
        params.put("role", "3");
        params.put("smsType", "2");
        ApiRequest request = new ApiRequest();
        request.setCallBack(new SmsCodeCallback(fragment));
        request.sendRequestWithOption(fragment.getActivity(), 1, 0, "/sms/getcode", params, "vocie", 1);
    }
}
