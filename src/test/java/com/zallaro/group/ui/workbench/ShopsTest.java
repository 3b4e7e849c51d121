/*
 * Works on the main group's shops as MANAGER. Each test opens the workbench, picks 星辰教育集团 in
 * GroupWorkFragment, and goes from its SuperGroupManagerFragment row to the manage, claim or edit
 * screen; waitForTop waits until a given fragment is on top. All checks on the server read
 * server.state() under its lock. The state persists from test to test, so the add test deletes the
 * shop it creates. Without that deletion, the claim test's count of three shops filling three
 * slots would no longer hold.
 */
package com.zallaro.group.ui.workbench;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.zallaro.group.R;
import com.zallaro.group.ui.reward.view.ViewPicUpload;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.ChainEditFragment;
import com.zallaro.group.ui.workbench.fragment.ChainManageFragment;
import com.zallaro.group.ui.workbench.fragment.ClaimChainFragment;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main group's shops: list, search, claim an unjoined shop while slots last, remove, edit and add a shop. */
public class ShopsTest extends SchoolTestCase {

    /**
     * Clicks the organ row itself (view id 0), then the manage view inside the main group's row,
     * and returns the shop list screen once it is on top.
     */
    private ChainManageFragment openShops(WorkBenchMainActivity activity) {
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        SuperGroupManagerFragment main = waitForTop(activity, SuperGroupManagerFragment.class);
        clickRow((RecyclerView) main.getView().findViewById(R.id.myRecyclerView), "星辰教育集团", R.id.chain_manage_tv);
        return waitForTop(activity, ChainManageFragment.class);
    }

    @Test
    public void aShopIsClaimedUntilTheSlotsRunOut() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        ChainManageFragment manage = openShops(activity);
        RecyclerView list = manage.getView().findViewById(R.id.rv);
        // The main group starts with two shops.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 2));
        type(manage.getView().findViewById(R.id.search_edit), "西城");
        click(manage, R.id.search_btn);
        // Searching 西城 narrows the list to one shop. That search stays active until it is
        // cancelled further down.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        click(manage, R.id.auth_add_chain_v);
        // The claim button on the manage screen opens the search for shops no organ has joined.
        ClaimChainFragment claim = waitForTop(activity, ClaimChainFragment.class);
        type(claim.getView().findViewById(R.id.search_edit), "星光");
        click(claim, R.id.search_btn);
        settle(); // the search starts through a delayed auto refresh
        RecyclerView found = claim.getView().findViewById(R.id.rcv);
        // Two 星光 shops have no organ yet.
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        // Clicking a row's info view claims that shop directly, with no dialog.
        clickRow(found, "星光舞蹈(海淀店)", R.id.row_info_tv);
        waitUntil(() -> "认领网店成功".equals(toast()));
        synchronized (server.state()) {
            // Shop 301 now belongs to organ 1, the main group.
            assertEquals(1, server.state().find("school", "chains", "id", 301).get("organId").getAsInt());
        }

        // three shops now fill the three slots: the next claim is refused
        ChainManageFragment again = waitForTop(activity, ChainManageFragment.class);
        click(again, R.id.auth_add_chain_v);
        ClaimChainFragment second = waitForTop(activity, ClaimChainFragment.class);
        type(second.getView().findViewById(R.id.search_edit), "星光");
        click(second, R.id.search_btn);
        settle();
        RecyclerView rest = second.getView().findViewById(R.id.rcv);
        // Shop 301 is taken, so only one unjoined 星光 shop is left.
        waitUntil(() -> rest.getAdapter().getItemCount() == 1);
        clickRow(rest, "星光书法(丰台店)", R.id.row_info_tv);
        waitUntil(() -> "网店名额不足，请先增加名额".equals(toast()));
        synchronized (server.state()) {
            // The refused claim leaves shop 302 with organId 0.
            assertEquals(0, server.state().find("school", "chains", "id", 302).get("organId").getAsInt());
        }
        // After the refusal the claim screen stays on top, which the identity check confirms.
        assertTrue(top(activity) == second);

        // removing the claimed shop frees its slot
        activity.onBackPressed();
        ChainManageFragment back = waitForTop(activity, ChainManageFragment.class);
        click(back, R.id.input_cancle); // the search for 西城 is still on
        RecyclerView shops = back.getView().findViewById(R.id.rv);
        settle();
        waitUntil(() -> shows(shops, "星光舞蹈(海淀店)"));
        // Removing a shop asks for confirmation first, and the positive button below carries it
        // out.
        clickRow(shops, "星光舞蹈(海淀店)", R.id.chain_remove_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !shows(shops, "星光舞蹈(海淀店)"));
        synchronized (server.state()) {
            // organId goes back to 0, so the main group has a free slot again.
            assertEquals(0, server.state().find("school", "chains", "id", 301).get("organId").getAsInt());
        }
    }

    @Test
    public void aShopIsEditedWithAUniqueNameAndItsPictures() throws Exception {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        RecyclerView shops = openShops(activity).getView().findViewById(R.id.rv);
        // Shop 101 is edited, and the form fills from the server before its fields are read.
        waitUntil(() -> shows(shops, "星辰教育(东城校区)"));
        clickRow(shops, "星辰教育(东城校区)", R.id.chain_edit_tv);
        ChainEditFragment edit = waitForTop(activity, ChainEditFragment.class);
        View form = edit.getView();
        waitUntil(() -> "东城区".equals(((TextView) form.findViewById(R.id.chain_address_area_2)).getText().toString()));
        assertEquals("少儿英语", ((TextView) form.findViewById(R.id.chain_main_tag_et)).getText().toString());

        // This name belongs to another shop, so saving shows the uniqueness error under the name
        // field.
        type(form.findViewById(R.id.chain_name_et), "星辰教育(西城校区)");
        click(edit, R.id.chain_add_btn);
        TextView nameErr = (TextView) form.findViewById(R.id.chain_name_err_tv);
        waitUntil(() -> nameErr.isShown() && "平台中唯一".equals(nameErr.getText().toString()));
        // The same save also fails on the empty logo, so one click shows both errors.
        assertEquals("网店LOGO不能为空", ((TextView) form.findViewById(R.id.chain_logo_err_tv)).getText().toString());

        // the area picker and both pictures, picked from the gallery and uploaded
        click(edit, R.id.chain_address_area_1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The area picker is confirmed with its default choice and then both pictures are
        // uploaded; the server later stores regionId 1101 for that choice.
        pictures(activity, form);

        type(form.findViewById(R.id.chain_name_et), "星辰教育(和平里校区)");
        click(edit, R.id.chain_add_btn);
        // A unique name passes the uniqueness check, so the save succeeds.
        waitUntil(() -> "编辑网点成功".equals(toast()));
        // the form loads the shop again: its logo is kept by file name and answered as the picture's URL
        ViewPicUpload logo = (ViewPicUpload) form.findViewById(R.id.chain_logo_vpu);
        // After the save the form reloads, and the logo's local path becomes a URL on the server.
        assertTrue(waitUntil(() -> logo.getResult().size() == 1 && logo.getResult().get(0).localPath.startsWith(server.baseUrl())));
        String name;
        synchronized (server.state()) {
            JsonObject chain = server.state().find("school", "chains", "id", 101);
            assertEquals("星辰教育(和平里校区)", chain.get("name").getAsString());
            assertEquals("1101", chain.get("regionId").getAsString());
            name = chain.get("logo").getAsString();
        }
        // remotePath is the bare file name the server stores, and localPath is baseUrl + "files/"
        // + that name, which the server answers with 200.
        assertEquals(name, logo.getResult().get(0).remotePath);
        assertEquals(server.baseUrl() + "files/" + name, logo.getResult().get(0).localPath);
        assertEquals(200, ((HttpURLConnection) new URL(logo.getResult().get(0).localPath).openConnection()).getResponseCode());
        assertEquals("星辰教育(和平里校区)", ((TextView) form.findViewById(R.id.chain_name_et)).getText().toString());

        // saved again with the pictures as loaded, the shop keeps its logo
        type(form.findViewById(R.id.chain_name_et), "星辰教育(和平里)");
        click(edit, R.id.chain_add_btn);
        assertTrue(waitUntil(() -> {
            synchronized (server.state()) {
                JsonObject chain = server.state().find("school", "chains", "id", 101);
                return "星辰教育(和平里)".equals(chain.get("name").getAsString()) && name.equals(chain.get("logo").getAsString());
            }
        }));
    }

    @Test
    public void aShopIsAddedWithItsPictures() throws Exception {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        SuperGroupManagerFragment main = waitForTop(activity, SuperGroupManagerFragment.class);
        // The create view on the main group's row opens the same edit fragment as an empty form.
        clickRow((RecyclerView) main.getView().findViewById(R.id.myRecyclerView), "星辰教育集团", R.id.chain_create_tv);
        ChainEditFragment add = waitForTop(activity, ChainEditFragment.class);
        View form = add.getView();
        type(form.findViewById(R.id.chain_name_et), "星辰教育(朝阳校区)");
        type(form.findViewById(R.id.chain_main_tag_et), "少儿美术");
        type(form.findViewById(R.id.chain_intro_et), "朝阳区的新校区");
        type(form.findViewById(R.id.chain_address_specific_et), "朝阳路1号");
        type(form.findViewById(R.id.chain_phone_et), "010-66666666");
        click(add, R.id.chain_address_area_1);
        // The cast on the next line needs the latest dialog to be the picker's support
        // AlertDialog, so the test waits for it first.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pictures(activity, form);

        click(add, R.id.chain_add_btn);
        waitUntil(() -> "新增网点成功".equals(toast()));
        // the form starts over for the next shop
        assertTrue(waitUntil(() -> ((TextView) form.findViewById(R.id.chain_name_et)).getText().length() == 0
                && ((ViewPicUpload) form.findViewById(R.id.chain_logo_vpu)).getResult().isEmpty()));
        // the new shop is listed as waiting for review
        activity.onBackPressed();
        clickRow((RecyclerView) waitForTop(activity, SuperGroupManagerFragment.class).getView().findViewById(R.id.myRecyclerView),
                "星辰教育集团", R.id.chain_manage_tv);
        RecyclerView shops = waitForTop(activity, ChainManageFragment.class).getView().findViewById(R.id.rv);
        assertTrue(waitUntil(() -> shows(shops, "星辰教育(朝阳校区)")));
        for (int i = 0; i < shops.getChildCount(); i++) {
            View row = shops.getChildAt(i);
            if (shows(row, "星辰教育(朝阳校区)")) {
                // The status text is checked only on rows showing the new shop.
                assertEquals("待审核", ((TextView) row.findViewById(R.id.chain_status_tv)).getText().toString());
            }
        }
        synchronized (server.state()) {
            JsonObject chain = server.state().find("school", "chains", "name", "星辰教育(朝阳校区)");
            // The new shop belongs to organ 1, and its logo is stored as a bare .jpg file name
            // with no path.
            assertEquals(1, chain.get("organId").getAsInt());
            assertTrue(chain.get("logo").getAsString().matches("[^/]+\\.jpg"));
            server.state().list("school", "chains").remove(chain); // frees the slot the claim test counts on
        }
    }

    /** Picks the logo and the cover from the gallery and waits for their upload. */
    private void pictures(WorkBenchMainActivity activity, View form) throws Exception {
        // For each picture view: tap its add image, choose sheet item 1, answer the resulting
        // activity-for-result with a file Uri, and wait for the upload result.
        for (int id : new int[]{R.id.chain_logo_vpu, R.id.chain_cover_vpu}) {
            form.findViewById(id).findViewById(R.id.img_add).performClick();
            ShadowAlertDialog sheet = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
            sheet.clickOnItem(1);
            // Idling lets the sheet's item click start the pick, so the started
            // activity-for-result is there to read.
            idle();
            File picture = File.createTempFile("pic", ".jpg");
            // Any bytes will do: the three-byte .jpg file is only uploaded, never read as an image
            // here.
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ViewPicUpload upload = (ViewPicUpload) form.findViewById(id);
            waitUntil(() -> upload.getResult().size() == 1);
        }
    }
}
