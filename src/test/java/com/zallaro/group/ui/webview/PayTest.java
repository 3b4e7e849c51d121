package com.zallaro.group.ui.webview;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * A page's pay call (runedu://mod=pay) goes to WeChat or Alipay through PayHelper; nothing can pay here, so
 * the page is told the payment did not go through (0).
 */
public class PayTest extends WebTestCase {

    @Test
    public void pageIsToldThePaymentDidNotGoThrough() throws Exception {
        login();
        Activity activity = open(server.baseUrl() + "h5/bridge.html").get();
        WebView web = web(activity);

        follow(web, ORIGIN, link("pay-wechat"));
        assertTrue(waitFor(() -> "javascript:window.onPay('0');".equals(lastUrl(web))));

        web.loadUrl("about:blank");
        follow(web, ORIGIN, link("pay-alipay"));
        assertTrue(waitFor(() -> "javascript:window.onPay('0');".equals(lastUrl(web))));
    }
}
