package com.zallaro.group.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.group.R;
import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.personal.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the tests of the sign-in and "mine" screens: open a screen, find a view in the
 * page on top, click, type, and read what the screen shows.
 */
public abstract class PersonalTestCase extends AppTestCase {

    protected <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void await(java.util.function.BooleanSupplier condition) {
        if (!waitUntil(condition)) throw new AssertionError("the screen did not get there in 10 s");
    }

    /** Lets posted delays and animations run out. */
    protected void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Signs in with the password screen, as the user would. */
    protected void signIn(String mobile) {
        LoginActivity a = open(LoginActivity.class);
        shadowOf(a).clickMenuItem(R.id.item_pass_login);
        idle();
        type(a, R.id.phone_edit, mobile);
        type(a, R.id.pass_edit, "abc123");
        click(a, R.id.login_btn);
        await(a::isFinishing);
    }

    /** The page on top of a page's own child stack. */
    protected Fragment topChild(Fragment parent) {
        List<Fragment> fragments = parent.getChildFragmentManager().getFragments();
        if (fragments == null) return null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isAdded() && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Clicks the list row that shows text (in a view with that id when id is not 0). */
    protected void clickRow(RecyclerView list, String text, int id) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static <V extends View> V firstOf(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The message of the last dialog, which must be a support AlertDialog. */
    protected String dialogMessage() {
        TextView message = (TextView) dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected void dialogButton(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** The page on top of the activity's fragment stack. */
    protected Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isAdded() && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** A view of the page on top (pages below it hold views with the same ids). */
    @SuppressWarnings("unchecked")
    protected <V extends View> V find(FragmentActivity activity, int id) {
        Fragment page = top(activity);
        View view = page != null && page.getView() != null ? page.getView().findViewById(id) : null;
        return (V) (view != null ? view : activity.findViewById(id));
    }

    protected void click(FragmentActivity activity, int id) {
        find(activity, id).performClick();
        idle();
    }

    protected void type(FragmentActivity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }

    protected String text(FragmentActivity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils shows its own layout). */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null && toast.getView().findViewById(R.id.message) != null) {
            return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String nextStartedClass() {
        Intent intent = nextStarted();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
