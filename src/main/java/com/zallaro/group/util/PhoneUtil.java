package com.zallaro.group.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * The school app's names for the form checks of Validator and ValidateUtil, plus e-mail and a
 * no-space input filter.
 */
public class PhoneUtil extends ValidateUtil {

    public static boolean isValidSmsCode(String subject) {
        return isValidNumericCode(subject);
    }

    public static boolean isPhoneNumber(String subject) {
        return isMobile(subject);
    }

    public static boolean isVerifyCode(String subject) {
        return isValidNumericCode(subject);
    }

    public static boolean isEmail(String subject) {
        return subject.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Spaces typed or pasted into the field are dropped.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        }});
    }
}
