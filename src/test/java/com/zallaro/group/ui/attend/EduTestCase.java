package com.zallaro.group.ui.attend;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the school-management tests share: a server in its seeded state, sign the seeded school
 * account in on the school app's sign-in screen, open a screen as the first page of a host activity,
 * click and read its views and lists, read toasts.
 */
public abstract class EduTestCase extends SchoolTestCase {
    protected SupportActivity host;

    /** Each test starts from the seeded state (the tests add, sign and remove). */
    @Before
    public void freshServer() {
        int port = server.port();
        server.stop();
        server = StubServer.start(port);
    }

    /** Signs in and opens page; returns it once its view is up. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T open(SupportFragment page) throws Exception {
        signIn(MANAGER, "abc123");
        host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, page);
        return waitForTop(host, (Class<T>) page.getClass());
    }

    /**
     * Like AppTestCase.waitUntil, but the main looper's clock moves on while waiting, so the delayed first
     * loads of pages that come up late (the lists' 100 ms autoRefresh) run too.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        return AppTestCase.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the page on top of the activity's stack is of the given class. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForTop(final SupportActivity activity, final Class<T> page) {
        waitUntil(() -> page.isInstance(activity.getTopFragment()) && activity.getTopFragment().getView() != null);
        settle();
        return (T) activity.getTopFragment();
    }

    /** Clicks the first list row (or the view with id inside it) that shows text. */
    protected void clickRow(RecyclerView list, String text, int id) {
        settle();
        int position = 0;
        for (String row : rows(list)) {
            if (row.contains(text)) break;
            position++;
        }
        list.scrollToPosition(position);
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    /** The text of the last toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        StringBuilder out = new StringBuilder();
        collect(toast.getView(), out, false);
        return out.length() > 0 ? out.toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the rows of list's adapter, one string per row. */
    @SuppressWarnings("unchecked")
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            collect(holder.itemView, row, true);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder out, boolean separate) {
        if (view == null || separate && view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
            if (separate) out.append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, separate);
        }
    }

    /** Waits until list shows a row with text. */
    protected static boolean waitForRow(final RecyclerView list, final String text) {
        return waitUntil(() -> rows(list).toString().contains(text));
    }
}
