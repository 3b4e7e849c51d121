package com.zallaro.group.ui.setting;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.group.R;
import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the school app's tests share: sign in on the real screen, open the workbench with the
 * organs the sign-in handed over, find and click views of the page on top, read toasts.
 */
public abstract class SchoolTestCase extends AppTestCase {

    protected static final String MANAGER = "13900000001";

    /** Idles the main looper until condition holds; fails the test after 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) {
        assertTrue("waited 10 s in vain", AppTestCase.waitUntil(condition));
        return true;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted delays run out. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected LoginActivity openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Types the account and password on the sign-in screen and taps 登录. */
    protected void submitLogin(LoginActivity activity, String account, String password) {
        type(activity.findViewById(R.id.login_input_phone2), account);
        type(activity.findViewById(R.id.login_input_pass), password);
        activity.findViewById(R.id.login_btn).performClick();
        idle();
    }

    /** Signs in as the user would and returns the intent that opens the workbench. */
    protected Intent signIn(String account, String password) {
        final LoginActivity activity = openLogin();
        submitLogin(activity, account, password);
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Signs in and opens the workbench with the intent the sign-in made. */
    protected WorkBenchMainActivity openWorkbench(String account) {
        Intent intent = signIn(account, "abc123");
        WorkBenchMainActivity activity = Robolectric.buildActivity(WorkBenchMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits until the page on top of the activity's stack is of the given class. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForTop(final SupportActivity activity, final Class<T> page) {
        waitUntil(() -> page.isInstance(top(activity)) && top(activity).getView() != null);
        settle();
        return (T) top(activity);
    }

    protected Fragment top(SupportActivity activity) {
        return activity.getTopFragment();
    }

    protected void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    protected void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    /** Clicks the first list row (or the view with id inside it) that shows text. */
    protected void clickRow(RecyclerView list, String text, int id) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** True when the view or one of its children shows text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The text of the last toast (the app shows its own toast view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        StringBuilder out = new StringBuilder();
        collect(toast.getView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

}
