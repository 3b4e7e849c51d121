package com.zallaro.stubserver;

import java.net.URLEncoder;

/**
 * Stands in for the H5 page whose links call the web view's runedu:// bridge (share, sign-in, sign-in code,
 * image upload and download, pay by WeChat or Alipay, open a page). The other home, business and live paths are
 * ApiRoutes'.
 */
public class HomeRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        s.route("GET", "h5/bridge.html", r -> StubServer.Reply.html(bridgePage(r.server.baseUrl())));
    }

    static String bridgePage(String base) throws Exception {
        String share = "{\"title\":\"机构服务\",\"description\":\"一起来看看\",\"image\":\"" + base + "img/share.png\","
                + "\"shareUrl\":\"" + base + "h5/bridge.html\"}";
        String order = "{\"freeOrder\":false,\"payParams\":{\"appid\":\"\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx-stub-1\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2BFD727A4\","
                + "\"mobileContent\":\"app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22stub-1%22%7D&sign=stub\"}}";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<meta name=\"runedu:share:switch\" content=\"1\">"
                + "<meta name=\"runedu:share:callback\" content=\"onShare\">"
                + "<meta name=\"runedu:share:site\" content=\"" + base + "h5/bridge.html\">"
                + "<meta name=\"runedu:share:title\" content=\"机构服务\">"
                + "<meta name=\"runedu:share:description\" content=\"一起来看看\">"
                + "<meta name=\"runedu:share:image\" content=\"" + base + "img/share.png\">"
                + "<title>机构服务</title></head><body><h1>机构服务</h1>"
                + link("share", "runedu://mod=share2&callback=onShare&shareObj=" + enc(share), "分享")
                + link("login", "runedu://mod=login2&callback=onLogin", "登录")
                + link("login-code", "runedu://mod=login-code2&callback=onLoginCode", "授权码")
                + link("upload", "runedu://mod=upload-img&callback=onUpload&type=1", "上传图片")
                + link("download", "runedu://mod=download-img&callback=onDownload&url=" + enc(base + "img/poster.png"), "保存图片")
                + link("pay-wechat", "runedu://mod=pay&callback=onPay&type=2&options=" + enc(order), "微信支付")
                + link("pay-alipay", "runedu://mod=pay&callback=onPay&type=1&options=" + enc(order), "支付宝支付")
                + link("open", "runedu://mod=open&url=" + enc(base + "service/index.html"), "服务中心")
                + "</body></html>";
    }

    private static String link(String id, String href, String text) {
        return "<p><a id=\"" + id + "\" href=\"" + href.replace("&", "&amp;") + "\">" + text + "</a></p>";
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
