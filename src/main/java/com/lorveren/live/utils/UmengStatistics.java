/*
 * Reports account, payment and live-room events to Umeng through MobclickAgent.onEvent, each under
 * a fixed event id. Every method first logs its own name through LogUtils.error with TAG. It then
 * builds a fresh attribute map when the event carries one.
 */
package com.lorveren.live.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengStatistics {
	private static final String TAG = "StatisticsUtils";

	public static void statisticsRegister(Context context, String id) {
		LogUtils.error(TAG, "umengStatisticsRegister");
		// A new HashMap on each call. The id is stored under the key userid exactly as given,
		// including null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", id);
		MobclickAgent.onEvent(context, "__register", map);
	}
	
	public static void statisticsLogin(Context context, String id) {
		LogUtils.error(TAG, "umengStatisticsLogin");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", id);
		MobclickAgent.onEvent(context, "__login", map);
	}
	
	/**
	 * Starting and finishing a payment send the same four attributes, userid, orderid, item and
	 * amount, and differ only in event id.
	 */
	public static void statisticsStartPay(Context context, String id, String orderid, String item, String amount) {
		LogUtils.error(TAG, "umengStatisticsStartPay");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", id);
		map.put("orderid", orderid);
		map.put("item", item);
		map.put("amount", amount);
		MobclickAgent.onEvent(context, "__submit_payment", map);
	}
	
	public static void statisticsPay(Context context, String id, String orderid, String item, String amount) {
		LogUtils.error(TAG, "umengStatisticsPay");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", id);
		map.put("orderid", orderid);
		map.put("item", item);
		map.put("amount", amount);
		MobclickAgent.onEvent(context,"__finish_payment", map);
	}
	
	/**
	 * The three custom events send only their event id, with no attribute map.
	 */
	public static void statisticsSendGift(Context context) {
		LogUtils.error(TAG, "umengStatisticsSendGift");
		MobclickAgent.onEvent(context, "__cust_event_1");
	}
	
	public static void statisticsStartLive(Context context) {
		LogUtils.error(TAG, "umengStatisticsStartLive");
		MobclickAgent.onEvent(context, "__cust_event_2");
	}

	public static void statisticsEnterLiveRoom(Context context) {
		LogUtils.error(TAG, "umengStatisticsEnterLiveRoom");
		MobclickAgent.onEvent(context, "__cust_event_3");
	}
}
