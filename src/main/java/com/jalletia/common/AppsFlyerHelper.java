/*
 * Records three attribution events through the AppsFlyer SDK for a Unity game: a one-time sign-up,
 * a retention event on the calendar day after sign-up, and a launch event at most once per
 * calendar day. A lazily created singleton holds a LocalStorage file named "ad_event_file", whose
 * flags and "yyyy-MM-dd HH:mm:ss" timestamps remember which events were already sent. init()
 * configures the SDK and must run before any event is tracked; it sets the customer user id to a
 * JSON object holding the current game id. appsFlyerSignUp stores the sign-up time on its first
 * call and hands every later call to checkDay2, which compares that stored time with today.
 */
package com.jalletia.common;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.util.LocalStorage;
import com.unity3d.player.UnityPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerHelper {

    private static final String TAG = AppsFlyerHelper.class.getSimpleName();

    private static String AF_SIGN_UP = "SIGN_UP";
    private static String AF_IGG_LAUNCH = "IGG_LAUNCH";
    private static String AF_DAY2_RETENTION = "DAY2_RETENTION";
    private LocalStorage storage;

    private static AppsFlyerHelper instance;

    /**
     * Synchronized so that concurrent first calls build only one instance; its storage stays null
     * until an event method needs it.
     */
    public static synchronized AppsFlyerHelper getInstance() {
        if (instance == null) {
            instance = new AppsFlyerHelper();
        }
        return instance;
    }

    /**
     * Reads UnityPlayer.currentActivity, so a Unity activity must be running; the listener
     * callbacks are empty, so conversion and attribution data are ignored.
     */
    public void init() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {

            }

            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        };
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, UnityPlayer.currentActivity.getApplicationContext());
        // If building the JSON fails, this empty string is kept and still passed as the customer
        // user id.
        String userParams = "";
        JSONObject object = new JSONObject();
        try {
            object.put("g_id", SdkConfigure.getInstance().getCurrentGameIdValue());
            userParams = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, userParams);
        AppsFlyerLib.getInstance().setCustomerUserId(userParams);
        AppsFlyerLib.getInstance().startTracking(UnityPlayer.currentActivity.getApplication());
    }

    public void appsFlyerSignUp() {
        // Each method that touches storage creates it lazily the same way, so they can be called
        // in any order.
        if (storage == null) {
            storage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "ad_event_file");
        }
        boolean signUpFlag = storage.readBoolean("signUpFlag");
        if (!signUpFlag) {
            // The flag is written before the event is sent, so SIGN_UP is tracked at most once per
            // storage file even if the call after it fails.
            storage.writeBoolean("signUpFlag", true);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStamp = format.format(new Date());
            storage.writeString("signUpStamp", timeStamp);
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userid", IGGSession.currentSession.getIGGId());
            Log.e(TAG, "AppsFlyer_traceEvent_SIGN_UP");
            AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity, AF_SIGN_UP, eventValue);
        } else {
            checkDay2(IGGSession.currentSession.getIGGId());
        }

    }

    private void checkDay2(String IGGid) {
        if (storage == null) {
            storage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "ad_event_file");
        }
        // Once the retention event has been sent, every later call stops here.
        boolean day2Flag = storage.readBoolean("day2Flag");
        if (day2Flag) {
            return;
        }
        String timeStamp = storage.readString("signUpStamp");
        // Without a stored sign-up time there is nothing to compare, so nothing is sent.
        if (timeStamp == null || timeStamp.equals("")) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(timeStamp);
            Calendar last = Calendar.getInstance();
            last.setTime(date);
            Calendar now = Calendar.getInstance();

            if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                int lastDayOfYear = last.get(Calendar.DAY_OF_YEAR);
                int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
                // Example: sign-up on day-of-year 45, now day 46 gives 1 and the event is sent; on
                // day 45 or day 47 nothing is sent, and from day 47 on it never will be.
                if (nowDayOfYear - lastDayOfYear == 1) {
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("userid", IGGid);
                    Log.e(TAG, "AppsFlyer_traceEvent_DAY2_RETENTION");
                    AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity, AF_DAY2_RETENTION, eventValue);
                    storage.writeBoolean("day2Flag", true);
                }
            } else {
                // Different year: only day 1 of the current year qualifies, after a sign-up on the
                // last day of the year before.
                int nowDay = now.get(Calendar.DAY_OF_YEAR);
                last.add(Calendar.DAY_OF_YEAR, 1);
                // A sign-up two or more years back also fails here, because adding one day leaves
                // last in an older year than now.
                if (nowDay == 1 && last.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("userid", IGGid);
                    Log.e(TAG, "AppsFlyer_traceEvent_DAY2_RETENTION");
                    AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity, AF_DAY2_RETENTION, eventValue);
                    storage.writeBoolean("day2Flag", true);
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error, is only logged; day2Flag stays unset, so the
            // next sign-up call checks again.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The first call stores the time and sends IGG_LAUNCH. Later calls resend only when the
     * calendar date differs from the stored time's date, and then store the new time.
     */
    public void appsFlayerLaunchEvent() {
        if (storage == null) {
            storage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "ad_event_file");
        }
        String timeStamp = storage.readString("APPSFLYER_LAUNCH_TIME");
        // First launch ever: the time is stored and the event is sent unconditionally.
        if (timeStamp == null || timeStamp.equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeStamp = format.format(new Date());
            storage.writeString("APPSFLYER_LAUNCH_TIME", timeStamp);
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userid", IGGSession.currentSession.getIGGId());
            AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity, AF_IGG_LAUNCH, eventValue);
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date lastTime = format.parse(timeStamp);
                Date nowTime = new Date();

                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Comparing formatted dates compares local calendar days, not 24-hour spans: a
                // launch at 23:59 and another at 00:01 send two events, while launches at 00:01
                // and 23:59 of one day send one.
                if (!dayFormat.format(nowTime).equals(dayFormat.format(lastTime))) {
                    // The new time is stored before sending, so later calls on the same day find a
                    // matching date and do nothing.
                    storage.writeString("APPSFLYER_LAUNCH_TIME", format.format(nowTime));
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("userid", IGGSession.currentSession.getIGGId());
                    Log.e(TAG, "AppsFlyer_traceEvent_IGG_LAUNCH");
                    AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity, AF_IGG_LAUNCH, eventValue);
                }
            } catch (ParseException ex) {
                // An unparseable stored time is only logged and left unchanged, so no launch event
                // is sent on this call.
                Log.e(TAG, ex.getMessage());
            }
        }
    }


}
