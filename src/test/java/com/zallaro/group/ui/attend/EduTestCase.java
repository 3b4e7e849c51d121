package com.zallaro.group.ui.attend;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Steps the school-management tests share: a server in its seeded state, sign the seeded user in,
 * open a screen as the first page of a host activity, read the rows a list shows.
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
    protected <T extends Fragment> T open(SupportFragment page) throws Exception {
        login();
        host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, page);
        return waitForTop(host, (Class<T>) page.getClass());
    }

    /** The texts of the rows list shows, one string per row. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.isShown()) out.append(((android.widget.TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits until list shows a row with text. */
    protected static boolean waitForRow(final RecyclerView list, final String text) {
        return waitUntil(() -> rows(list).toString().contains(text));
    }
}
