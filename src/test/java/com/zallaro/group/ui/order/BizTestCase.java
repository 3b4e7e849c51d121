package com.zallaro.group.ui.order;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.attend.EduTestCase;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests of the school app's course, order, renewal and referral screens share: those of the
 * school-management tests (seeded server, signed-in user, a screen opened in a host activity), with the rows of a
 * list and the last toast read from what the screen shows.
 */
public abstract class BizTestCase extends EduTestCase {

    protected <T extends Fragment> T waitForTop(final Class<T> page) {
        return waitForTop(host, page);
    }

    /** Clicks the first row that shows text, or the view with id inside it. */
    @Override
    protected void clickRow(RecyclerView list, String text, int id) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, true).contains(text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the rows a list shows, one string per row. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), true));
        }
        return rows;
    }

    /** As AppTestCase's, but lets the screens' posted delays (a refresh started 150 ms later) run out too. */
    public static boolean waitUntil(BooleanSupplier condition) {
        return AppTestCase.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    protected static boolean waitForRow(final RecyclerView list, final String text) {
        return waitUntil(() -> rows(list).toString().contains(text));
    }

    /** The text of the last toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), false).trim();
    }

    /** The texts of view and its children, of the visible ones only when shownOnly. */
    private static String text(View view, boolean shownOnly) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && (!shownOnly || view.isShown())) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i), shownOnly));
        }
        return out.toString();
    }
}
