/*
 * Covers the referral-code pages: adding a code with pictures of both sides of an ID card, the add
 * page's checks on its fields, and opening the uses of a past week's code. Fields are filled
 * through fill(), and pictures are handed straight to the add page's onActivityResult, as a
 * gallery pick would, each followed by a wait for its upload. Outcomes are checked in the toasts,
 * in the lists the pages reload, and in the referralCodes records of the stub server's state.
 */
package com.zallaro.group.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.reward.fragment.ReferralCodeAddFragment;
import com.zallaro.group.ui.reward.fragment.ReferralCodeListFragment;
import com.zallaro.group.ui.reward.fragment.ReferralCodePastRewardFragment;
import com.zallaro.group.ui.reward.fragment.ReferralCodeUseFragment;
import com.zallaro.group.ui.reward.view.ViewPicUpload;

import com.zallaro.group.ui.order.BizTestCase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Referral codes, adding one with its ID card, the uses of a past week's code. */
public class ReferralCodeTest extends BizTestCase {

    @Test
    public void aCodeIsAddedWithBothSidesOfTheIdCard() throws Exception {
        ReferralCodeListFragment page = open(ReferralCodeListFragment.newInstance());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(list, "T1001"));
        // The add button is in the list's row that shows the add text; its own view is clicked
        // through its id.
        clickRow(list, "新增推荐码", R.id.referral_add);
        ReferralCodeAddFragment add = waitForTop(ReferralCodeAddFragment.class);

        fill(add, "王小二", "13688889999", "110105199202020022");
        // Two picks, one for each side of the card; each makes its own temp file, so the two
        // entries differ.
        pickPicture(add);
        pickPicture(add);
        click(add, R.id.referral_code_add_add_btn);
        // The success toast comes after the server replies, so it is awaited, and the page then
        // pops back to the list.
        assertTrue(waitUntil(() -> "新增推荐码成功".equals(toast())));
        waitForTop(ReferralCodeListFragment.class);
        assertTrue(waitForRow(list, "王小二"));
        // The stored record is found by the new phone, and its ID number must match what was
        // typed.
        assertEquals("110105199202020022", server.state().find("biz", "referralCodes", "mobile", "13688889999").get("idcardNo").getAsString());
    }

    @Test
    public void theAddScreenChecksNamePhoneAndIdNumber() throws Exception {
        // Opens the add page directly with a null argument, with no list page under it.
        ReferralCodeAddFragment add = open(ReferralCodeAddFragment.newInstance(null));
        // Each refusal below is checked before any request, so the toast is read right after the
        // click.
        fill(add, "", "13688889999", "110105199202020022");
        click(add, R.id.referral_code_add_add_btn);
        assertEquals("请输入姓名", toast());
        fill(add, "王小二", "1368888", "110105199202020022");
        click(add, R.id.referral_code_add_add_btn);
        assertEquals("请输入11位手机号", toast());
        // Eleven digits that still fail the phone check because of the leading digit.
        fill(add, "王小二", "23688889999", "110105199202020022");
        click(add, R.id.referral_code_add_add_btn);
        assertEquals("请输入合法的手机号码", toast());
        // Ten digits, neither fifteen nor eighteen long.
        fill(add, "王小二", "13688889999", "1101051992");
        click(add, R.id.referral_code_add_add_btn);
        assertEquals("身份证号码必须是15或者18位", toast());
        // The seeded three codes are still the only ones, so none of the refused attempts reached
        // the server.
        assertEquals(3, server.state().list("biz", "referralCodes").size());
    }

    @Test
    public void aPastWeeksRowOpensThatCodesUses() throws Exception {
        ReferralCodePastRewardFragment past = open(ReferralCodePastRewardFragment.newInstance());
        RecyclerView list = (RecyclerView) past.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(list, "T1002"));
        // Id 0 clicks the whole row of the past week's code.
        clickRow(list, "T1002", 0);
        ReferralCodeUseFragment uses = waitForTop(ReferralCodeUseFragment.class);
        RecyclerView used = (RecyclerView) uses.getView().findViewById(R.id.referral_rcv);
        assertTrue(waitForRow(used, "儿童水彩画班"));
        // The first use row shows the user's name and the code together.
        assertTrue(rows(used).get(0).contains("刘洋  T1002"));
    }

    private void fill(ReferralCodeAddFragment add, String name, String phone, String idNumber) {
        // Sets each field through the base class's type on the page's own views; an empty name is
        // passed as an empty string.
        type(add.getView().findViewById(R.id.referral_code_add_name_et), name);
        type(add.getView().findViewById(R.id.referral_code_add_phone_et), phone);
        type(add.getView().findViewById(R.id.referral_code_add_identification_card_num_et), idNumber);
    }

    /** Hands the screen a picture as the gallery would, and waits for its upload. */
    private void pickPicture(ReferralCodeAddFragment add) throws Exception {
        // A fresh temp file with a few bytes, so the page gets a real local path to upload.
        final File picture = File.createTempFile("idcard", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final ViewPicUpload pictures = (ViewPicUpload) add.getView().findViewById(R.id.referral_code_add_identification_card_pic_vpu);
        // Passes the picture as the data of a RESULT_OK result, the way the gallery hands it back.
        add.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick is done once the picture view's result list has an item whose local path is
        // this file.
        assertTrue(waitUntil(() -> {
            for (ViewPicUpload.PicItem item : pictures.getResult()) {
                if (picture.getAbsolutePath().equals(item.localPath)) return true;
            }
            return false;
        }));
    }
}
