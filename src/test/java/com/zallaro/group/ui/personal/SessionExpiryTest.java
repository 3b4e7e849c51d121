package com.zallaro.group.ui.personal;

import android.content.DialogInterface;

import com.zallaro.group.ui.personal.activity.BussinessCooperateActivity;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.activity.WalletActivity;
import com.zallaro.group.util.UserSession;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Issue 4, job 5: an answer with code 10 signs the user out; 16/17 send the user to the institution page. */
public class SessionExpiryTest extends PersonalTestCase {

    @Test
    public void expiredSessionLogsOutAndOpensSignIn() throws Exception {
        login();
        server.state().dropToken(UserSession.getInstance().getToken());
        open(WalletActivity.class);
        await(() -> dialog() != null && dialog().isShowing() && "用户信息已失效，请重新登录".equals(dialogMessage()));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void userWithoutInstitutionIsSentToTheInstitutionPage() throws Exception {
        signIn("13800000002");
        open(BussinessCooperateActivity.class);
        await(() -> dialog() != null && dialog().isShowing() && "您还没有加入商圈，请先加入或申请商圈".equals(dialogMessage()));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MyGroupActivity.class.getName(), nextStartedClass());
    }
}
