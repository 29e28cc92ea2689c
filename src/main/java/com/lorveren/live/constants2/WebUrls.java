/*
 * Collects web page names and full H5 URLs as interface string constants. The page entries are
 * bare file names with no host. The absolute URLs are fixed. The anchor introduction URL holds
 * three %s slots for String.format, filled in order with noticeId, userId and other_userid.
 */
package com.lorveren.live.constants2;

public interface WebUrls {

    /**
     * 帮助中心
     */
    String PAGE_HELP = "help-live.html";

    /**
     * 关于我们
     */
    String PAGE_ABOUT_US = "aboutus-live.html";

    /**
     * 用户协议
     */
    String PAGE_USER_PROTOCOL = "user-protocol-live.html";

    /**
     * 主播协议
     */
    String PAGE_ANCHOR_PROTOCOL = "anchor-protocol-live.html";

    /**
     * 主播协议
     */
    String PAGE_ANCHOR_PROTOCOL_ALT = "anchor-protocol-live.html";

    /**
     * 用户协议
     */
    String PAGE_USER_PROTOCOL_ALT = "user-protocol-live.html";

    /**
     * 直播间规约
     */
    String PAGE_LIVE_CONVENTION = "live-convention-live.html";

    /**
     * H5URL：钱包
     */
    String URL_QBEANS = "https://m.stream-app.example/wap/user-qbeans.htm";

    /**
     * H5URL：主播介绍
     */
    String URL_ANCHOR_INTRO = "https://m.stream-app.example/wap/anchorIntro-live.html?type=app&noticeId=%s&userId=%s&other_userid=%s";

    /**
     * H5URL:充值授权
     */
    String URL_QBAO_PAY_AUTHORIZE = "https://m.stream-app.example/v1/gold/pay/authorize/route.htm";
}
