/*
 * Holds the string ids of tracked button clicks, grouped by screen through their prefixes, and one
 * static method that turns an id into a RequestEvent and uploads it. Callers pass one of these
 * constants and a Context to sendEvent. The upload runs on an RxJava IO thread, and each response
 * comes back on the Android main thread to handleResult. No state is kept between calls, so events
 * can be sent from any screen in any order.
 */
package com.lorveren.live.utils;

import android.content.Context;

import com.lorveren.live.beans.request.RequestEvent;
import com.lorveren.live.factory.ServiceFactory;

public class ClickEventIds {
	/**
	 * Each value is the constant's name in lower case, except in the I_ group, whose values keep
	 * the capital I. The value, not the name, is what sendEvent hands to RequestEvent.get, so
	 * editing a string changes the id that is sent.
	 */
	public static final String LIVE_IN_SHARE_WECHAT_BUTTON_CLICK_ID = "live_in_share_wechat_button_click_id";
	public static final String LIVE_IN_MESSAGE_BUTTON_CLICK_ID = "live_in_message_button_click_id";
	public static final String LIVE_IN_SEND_MESSAGE_BUTTON_CLICK_ID = "live_in_send_message_button_click_id";
	/*直播完成界面关注*/
	public static final String LIVE_FINISH_FOLLOW_BUTTON_CLICK_ID = "live_finish_follow_button_click_id";
	/*直播完成界面推荐关注*/
	public static final String LIVE_FINISH_RECOMMEND_BUTTON_CLICK_ID = "live_finish_recommend_button_click_id";
	/*直播结束界面允许回放*/
	public static final String LIVE_FINISH_ALLOW_PLAYBACK_BUTTON_CLICK_ID = "live_finish_allow_playback_button_click_id";
	/*直播结束界面 分享按钮*/
	public static final String LIVE_PLAYBACK_SHARE_BUTTON_CLICK_ID = "live_playback_share_button_click_id";
	/*分享给朋友圈*/
	public static final String LIVE_PLAYBACK_SHARE_FRIENDS_CIRCLE_BUTTON_CLICK_ID = "live_playback_share_friends_circle_button_click_id";
	/*直播结束界面 分享QQ*/
	public static final String LIVE_PLAYBACK_SHARE_QQ_BUTTON_CLICK_ID = "live_playback_share_qq_button_click_id";
	/*直播结束界面 分享微信*/
	public static final String LIVE_PLAYBACK_SHARE_WECHAT_BUTTON_CLICK_ID = "live_playback_share_wechat_button_click_id";

	/**
	 * Part of the LIVE_IN_ group of live-room clicks, although it is declared apart from the rest
	 * of that group.
	 */
	public static final String LIVE_IN_NETWORK_ANOMALY_BUTTON_CLICK_ID = "live_in_network_anomaly_button_click_id";

	/**
	 * The PERSON_ fans ranking ids have matching I_ ids further down with the same suffixes. The
	 * two sets differ only in prefix, so keep them in step when adding a ranking tab.
	 */
	public static final String PERSON_HOME_PAGE_FOLLOW_BUTTON_CLICK_ID = "person_home_page_follow_button_click_id";
	public static final String PERSON_TA_LIVE_BUTTON_CLICK_ID = "person_ta_live_button_click_id";
	public static final String PERSON_PERSONAL_INFORMATION_BUTTON_CLICK_ID = "person_personal_information_button_click_id";
	/*主播个人中心粉丝排行*/
	public static final String PERSON_FANS_RANKING_BUTTON_CLICK_ID = "person_fans_ranking_button_click_id";
	/**
	 * The day, week and month variants differ from the ranking id and from each other only in the
	 * period word, one id per period.
	 */
	public static final String PERSON_FANS_DAY_RANKING_BUTTON_CLICK_ID = "person_fans_day_ranking_button_click_id";
	public static final String PERSON_FANS_WEEK_RANKING_BUTTON_CLICK_ID = "person_fans_week_ranking_button_click_id";
	public static final String PERSON_FANS_MONTH_RANKING_BUTTON_CLICK_ID = "person_fans_month_ranking_button_click_id";

	/**
	 * 忽略未读
	 */
	public static final String MESSAGE_IGNORE_UNREAD_BUTTON_CLICK_ID = "message_ignore_unread_button_click_id";
	/**
	 * 删除消息
	 */
	public static final String MESSAGE_DELETE_MESSAGE_BUTTON_CLICK_ID = "message_delete_message_button_click_id";
	/*我 头像编辑资料*/
	public static final String I_HEAD_PORTRAIT_EDIT_INFORMATION_BUTTON_CLICK_ID = "I_head_portrait_edit_information_button_click_id";
	/*个人中心粉丝排行*/
	public static final String I_FANS_RANKING_BUTTON_CLICK_ID = "I_fans_ranking_button_click_id";
	/**
	 * Same day, week and month split as the PERSON_ ranking ids above, under the I_ prefix.
	 */
	public static final String I_FANS_DAY_RANKING_BUTTON_CLICK_ID = "I_fans_day_ranking_button_click_id";
	public static final String I_FANS_WEEK_RANKING_BUTTON_CLICK_ID = "I_fans_week_ranking_button_click_id";
	public static final String I_FANS_MONTH_RANKING_BUTTON_CLICK_ID = "I_fans_month_ranking_button_click_id";
	/*充值-我的*/
	public static final String I_TOP_UP_BUTTON_CLICK_ID = "I_top_up_button_click_id";
	/*注册*/
	public static final String REGISTER_BUTTON_CLICK_ID = "register_button_click_id";
	/*实名认证*/
	public static final String I_REAL_NAME_AUTHENTICATION_BUTTON_CLICK_ID = "I_real_name_authentication_button_click_id";
	/*推荐的 我的关注*/
	public static final String I_MY_FOLLOW_BUTTON_CLICK_ID = "I_my_follow_button_click_id";
	/*设置的 帮助*/
	public static final String I_HELP_BUTTON_CLICK_ID = "I_help_button_click_id";
	/*立即下载qbao*/
	public static final String I_DOWNLOAD_QBAO_BUTTON_CLICK_ID = "I_download_qbao_button_click_id";
	/*个人中心编辑资料*/
	public static final String I_EDIT_INFORMATION_BUTTON_CLICK_ID = "I_edit_information_button_click_id";
	/*消息免打扰*/
	public static final String I_MESSAGE_NO_DISTURBING_BUTTON_CLICK_ID = "I_message_no_disturbing_button_click_id";
	/*我 切换*/
	public static final String I_SWITCH_BUTTON_CLICK_ID = "I_switch_button_click_id";
	/*搜索*/
	public static final String SEARCH_LIVE_IN_ICON_BUTTON_CLICK_ID = "search_live_in_icon_button_click_id";
	/**
	 * The SEARCH_ ids are distinct strings from MAIN_SEARCH_BUTTON_CLICK_ID and
	 * MAIN_SEARCH_FINISH_BUTTON_CLICK_ID below, so sending one never counts as the other.
	 */
	public static final String SEARCH_RECOMMEND_LIVE_BUTTON_CLICK_ID = "search_recommend_live_button_click_id";
	/*主页点击   推荐的关注*/
	public static final String MAIN_RECOMMEND_FOLLOW_BUTTON_CLICK_ID = "main_recommend_follow_button_click_id";
	/*主页推荐的 跳过*/
	public static final String MAIN_SKIP_BUTTON_CLICK_ID = "main_skip_button_click_id";
	/*新手教学  最新*/
	public static final String MAIN_GUIDE_NEWEST_CLASSIFY_BUTTON_CLICK_ID = "main_guide_newest_classify_button_click_id";
	/*新手教学  新关注*/
	public static final String MAIN_GUIDE_NEWEST_FOLLOW_CLASSIFY_BUTTON_CLICK_ID = "main_guide_newest_follow_classify_button_click_id";
	/*新手教学  爆分*/
	public static final String MAIN_GUIDE_BAOFEN_CLASSIFY_BUTTON_CLICK_ID = "main_guide_baofen_classify_button_click_id";
	/*新手教学  星播*/
	public static final String MAIN_GUIDE_STAR_CLASSIFY_BUTTON_CLICK_ID = "main_guide_star_classify_button_click_id";
	/*点击排行*/
	public static final String MAIN_RANKING_BUTTON_CLICK_ID = "main_ranking_button_click_id";
	/*主页排行  明星*/
	public static final String MAIN_RANKING_STAR_BUTTON_CLICK_ID = "main_ranking_star_button_click_id";
	/*主页排行 大神*/
	public static final String MAIN_RANKING_POWERFUL_BUTTON_CLICK_ID = "main_ranking_powerful_button_click_id";
	/*主播分类 开始直播*/
	public static final String MAIN_START_LIVE_BUTTON_CLICK_ID = "main_start_live_button_click_id";
	/*主播分类 消息*/
	public static final String MAIN_MESSAGE_BUTTON_CLICK_ID = "main_message_button_click_id";
	/*主播分类 我*/
	public static final String MAIN_MY_BUTTON_CLICK_ID = "main_my_button_click_id";
	/*搜索*/
	public static final String MAIN_SEARCH_BUTTON_CLICK_ID = "main_search_button_click_id";
	/*搜索 完成*/
	public static final String MAIN_SEARCH_FINISH_BUTTON_CLICK_ID = "main_search_finish_button_click_id";
	/*分享给朋友圈点击*/
	public static final String LIVE_BEFORE_SHARE_FRIENDS_CIRCLE_BUTTON_CLICK_ID = "live_before_share_friends_circle_button_click_id";
	/**
	 * The LIVE_BEFORE_ share ids parallel the LIVE_IN_ and LIVE_PLAYBACK_ share ids for friends
	 * circle, QQ and WeChat, so the same share target is recorded under a different id before,
	 * during and after a live.
	 */
	public static final String LIVE_BEFORE_SHARE_QQ_BUTTON_CLICK_ID = "live_before_share_qq_button_click_id";
	public static final String LIVE_BEFORE_SHARE_WECHAT_BUTTON_CLICK_ID = "live_before_share_wechat_button_click_id";
	public static final String LIVE_CHANGE_COVER_BUTTON_CLICK_ID = "live_change_cover_button_click_id";
	public static final String LIVE_GIVE_UP_LIVE_BUTTON_CLICK_ID = "live_give_up_live_button_click_id";
	public static final String LIVE_IN_DELIVERY_INFO_BUTTON_CLICK_ID = "live_in_delivery_info_button_click_id";
	public static final String LIVE_IN_ACCOUNT_PICTURE_BUTTON_CLICK_ID = "live_in_account_picture_button_click_id";
	public static final String LIVE_IN_FOLLOW_ANCHOR_BUTTON_CLICK_ID = "live_in_follow_anchor_button_click_id";
	public static final String LIVE_IN_SHARE_BUTTON_CLICK_ID = "live_in_share_button_click_id";
	public static final String LIVE_IN_SHARE_FRIENDS_CIRCLE_BUTTON_CLICK_ID = "live_in_share_friends_circle_button_click_id";
	public static final String LIVE_IN_SHARE_QQ_BUTTON_CLICK_ID = "live_in_share_qq_button_click_id";

	/**
	 * 发送该事件
	 * @param eventId 需要发送的事件id
	 */
	public static void sendEvent(Context context, String eventId){
		// The catch only covers failures thrown while the request is built or the chain is set up.
		// Errors raised during the upload itself go to the subscriber's onError instead.
		try {
			RequestEvent requestEvent = RequestEvent.get(context, eventId);
			// subscribeOn moves the upload onto the IO scheduler, so the calling thread is not
			// blocked. observeOn delivers onNext, onCompleted and onError on the main thread.
			ServiceFactory.createEventService(context).uploadEvent(requestEvent)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new rx.Subscriber() {

						@Override
						public void onNext(Object o) {
							// The subscriber is raw, so each emitted item arrives as Object and is
							// cast to String. An item of any other type would throw at this cast.
							handleResult((String) o);
						}

						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called once for each emitted response, on the main thread.
	 */
	private static void handleResult(String response) {}
}
