// Stands in for the "support-common" TextCheck text helper.
package com.support.common.util.text;

public class TextCheck {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
