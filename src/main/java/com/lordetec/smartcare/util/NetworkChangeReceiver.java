package com.lordetec.smartcare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards a connectivity change only when it contradicts the stored StartMode, at most once per
 * 15 seconds.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String startMode = Util.GetSharedPreferences(context, "StartMode");
		String curTime = getCurrentTime();
		String preTime = Util.GetSharedPreferences(context, "ChangeNetworkTime");
		long time = 100; //기본값 - 이전 발생 시각이 없을 때
		if(!"".equals(preTime)) {
			// Elapsed seconds, e.g. stored 1000000 and now 1012000 gives 12, which is ignored.
			time = (Long.valueOf(curTime)-Long.valueOf(preTime))/1000;
		}

		if(time<15) {
			return; //이전 발생 후 15초 미만이면 무시
		}

		boolean connected = Util.isOnline(context);
		if ("ON".equals(startMode)) { //online중 네트워크 변함
			if(!connected) { //상태 변화 : 연결 안됨
				Intent sendIntent = new Intent("com.lordetec.smartcare.webmain.changenetwork");
				context.sendBroadcast(sendIntent);
				// The time is stored only after a broadcast, so ignored events do not extend the
				// window.
				Util.SetSharedPreferences(context, "ChangeNetworkTime", getCurrentTime()); //발생 후
			}
		} else if ("OFF".equals(startMode)) { //offline... 네트워크 변함
			if(connected) { //상태 변화: 연결됨
				Intent sendIntent = new Intent("com.lordetec.smartcare.weboffline.changenetwork");
				context.sendBroadcast(sendIntent);
				Util.SetSharedPreferences(context, "ChangeNetworkTime", getCurrentTime()); //발생 후
			}
		}
	}

	public String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}
}
