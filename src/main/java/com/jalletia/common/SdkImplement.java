/*
 * Acts as the single entry point a Unity game calls for platform SDK work: it resolves the game id
 * and secret key, starts the SDK, and forwards login, binding, agreement, payment, rating, event
 * and notification requests. Account, agreement and payment work goes to three helper objects
 * created in onInit, and each method that delegates to them checks for null, so before onInit
 * those calls do nothing. The hosting activity must relay onActivityResult, onResume, onNewIntent
 * and onDestroy here so results reach the right helper. sdkInit must run after onInit, and it
 * resolves gameId and secretKey before setupForIGGPlatform hands them to the SDK.
 */
package com.jalletia.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGURLBundle;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.apprating.IGGAppRating;
import com.syvitia.sdk.apprating.IGGDistributorAppStore;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.eventcollection.bean.IGGEventEscalation;
import com.syvitia.sdk.push.IGGMessageMarker;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkImplement {
    private static final String TAG = "SdkImplement";

    // 登录绑定类型
    public enum GuestBindType {
        NONE,
        BIND_GOODLE_PLAY,
        BIND_FACEBOOK,
        BIND_IGG_PASSPORT,
    }
    //登录绑定状态
    public enum  GuestBindState{
        NONE,
        BIND_CURRENT_DEVICE,
        BIND_NO_CURRENT_DEVICE
    }
    /**
     * Request codes that onActivityResult compares against to route each activity result to its
     * handler; they must stay distinct from each other and equal to the codes used when the
     * matching activities were launched.
     */
    private static final int REQ_BIND_IGG_PASSPORT_REQUIRED = 16642;
    private static final int REQ_LOGIN_IGG_PASSPORT_REQUIRED = 16641;
    /**
     * Package-private, unlike the other codes, so other classes in this package can read it.
     */
    static final int REQ_SELECT_GOOGLE_ACCOUNT_REQUIRED_BY_NEW_API = 55673;
    private static final int REQ_SIGN_IN_REQUIRED = 55664;
    private static final int REQ_APPSFLYER = 55680;
    private static final int REQ_FACEBOOK_REQUIRED = 64206;
    private static final int REQ_GOOGLEPLAY_PAY_REQUIRED = 53714;

    /**
     * Null until onInit runs; every delegating method below checks these before use.
     */
    private SdkAccountInfo sdkAccountInfo;
    private SdkAgreementInfo sdkAgreementInfo;
    private SdkPayInfo sdkPayInfo;
    /**
     * Filled by InitGameEnv and read by setupForIGGPlatform, so their values depend on sdkInit
     * calling them in that order.
     */
    private String gameId;
    private String secretKey;

    private static SdkImplement instance;
    /**
     * Lazily creates one shared instance; synchronized so two threads racing on the first call
     * cannot each build their own.
     */
    public static synchronized SdkImplement getInstance(){
        if(instance==null){
            instance = new SdkImplement();
        }
        return  instance;
    }

    /**
     * Counts launches of AppsflyerActivity whose following resume should be skipped. sdkInit
     * raises it to 1; when that activity closes and the game activity resumes, onResume lowers it
     * to 0 without reading the launch intent, and later resumes read it again.
     */
    private int m_afCount = 0;

    /**
     * Must run before any account, agreement or payment call; each helper is built and then has
     * its own onInit called before the next is created.
     */
    public void onInit(){
        sdkAccountInfo= new SdkAccountInfo();
        sdkAccountInfo.onInit();

        sdkAgreementInfo= new SdkAgreementInfo();
        sdkAgreementInfo.onInit();

        sdkPayInfo= new SdkPayInfo();
        sdkPayInfo.onInit();
    }

    public void onCreate(){
        // Passes the application context rather than the activity, so crash reporting does not
        // hold a reference tied to one activity's lifecycle.
        CrashReport.initCrashReport(UnityPlayer.currentActivity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Passport codes go straight to the SDK's binding or login scene, and Google account selection
     * goes to handleSignInResult whatever the result code. Sign-in results are handled only on
     * RESULT_OK, while Facebook and payment results are passed to their helper with any result
     * code. Unmatched codes are logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_BIND_IGG_PASSPORT_REQUIRED) {
            IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(UnityPlayer.currentActivity).getIGGPassportBindingScene().onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == REQ_LOGIN_IGG_PASSPORT_REQUIRED) {
            IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getIGGPassportLoginScene().onActivityResult(requestCode, resultCode, data);
            return;
        } else if(requestCode == REQ_SELECT_GOOGLE_ACCOUNT_REQUIRED_BY_NEW_API){
            //谷歌账号绑定
            handleSignInResult(data);
            return;
        }
        else if(requestCode==REQ_APPSFLYER){
            // Only logs; the skipped resume after this activity closes is handled by m_afCount in
            // onResume.
            if(resultCode== Activity.RESULT_OK) {
                Log.e(TAG,"Appsflyer activity close");
            }
        }else if(requestCode==REQ_SIGN_IN_REQUIRED){
            if(resultCode== Activity.RESULT_OK){
                if(sdkAccountInfo!=null){
                    sdkAccountInfo.showGoogleAccount(data);
                }
            }
            return;
        }
        else if (requestCode == REQ_FACEBOOK_REQUIRED) {
            if(sdkAccountInfo!=null){
                sdkAccountInfo.onActivityResult(requestCode,resultCode,data);
            }
        }else if(requestCode==REQ_GOOGLEPLAY_PAY_REQUIRED){
            if(sdkPayInfo!=null){
                sdkPayInfo.onActivityResult(requestCode, resultCode, data);
            }
        }
        else{
            Log.e(TAG,"requestCode not handle: "+requestCode);
        }
    }

    public void onNewIntent(Intent intent){
        Log.i(TAG,"onNewIntent");
        // Lets the push message marker update message state from an intent that re-entered the
        // already running activity.
        IGGMessageMarker.onMessageUpdateState(intent);
    }

    public  void  onResume()
    {
        // While a launched AppsflyerActivity is pending, this resume is consumed without touching
        // the intent; otherwise the activity's current intent is passed to the push message
        // marker.
        if(m_afCount>0){
            m_afCount--;
        }else{
            Intent intent = UnityPlayer.currentActivity.getIntent();
            IGGMessageMarker.onMessageUpdateState(intent);
        }
    }

    public void onDestroy(){
        // Each helper is checked separately, so calling this before onInit, or twice in a row,
        // does nothing for missing helpers.
        if(sdkAccountInfo!=null){
            sdkAccountInfo.onDestroy();
        }
        if(sdkPayInfo!=null){
            sdkPayInfo.onDestroy();
        }
        if(sdkAgreementInfo!=null){
            sdkAgreementInfo.onDestroy();
        }
    }


    /**
     * Looks up strGameEvn in the language map; on a hit, the game id and its key are taken from
     * the configuration maps and written back to SdkConfigure as the current pair. On a miss,
     * whatever pair SdkConfigure currently holds is reused.
     */
    void InitGameEnv(String strGameEvn){
        if(SdkConfigure.LANGUAGE_TO_GAMEID_MAP.containsKey(strGameEvn)){
            gameId=SdkConfigure.LANGUAGE_TO_GAMEID_MAP.get(strGameEvn);
            secretKey=SdkConfigure.GAMEID_TO_KEY_MAP.get(gameId);
            SdkConfigure.getInstance().setCurrentGameIdValue(gameId);
            SdkConfigure.getInstance().setCurrentGameSecretKey(secretKey);
        }
        else{
            gameId= SdkConfigure.getInstance().getCurrentGameIdValue();
            secretKey=SdkConfigure.getInstance().getCurrentGameSecretKey();
        }
    }


    public void sdkInit(String strGameEvn){
        Log.i(TAG,"Current Game env "+ strGameEvn);
        // Must come first, because setupForIGGPlatform reads gameId and secretKey.
        InitGameEnv(strGameEvn);
        Intent intent = new Intent(UnityPlayer.currentActivity,AppsflyerActivity.class);
        // Launched for a result and counted so that onResume skips the resume caused by its
        // closing; SDK setup continues right away without waiting for it.
        UnityPlayer.currentActivity.startActivityForResult(intent,REQ_APPSFLYER);
        m_afCount++;
        setupForIGGPlatform();
    }


    /**
     * Every setting is applied before initialize, which runs last and receives InitFinish as the
     * completion callback; the same secretKey is passed as both the secret key and the enhanced
     * secret key.
     */
    private void setupForIGGPlatform() {
        IGGSDK.sharedInstance().setGameDelegate(new GameDelegate());
        // use the https protocol to communicate with UMS
        IGGSDK.sharedInstance().setUMSTransportSecurityEnabled(true);
        IGGSDK.sharedInstance().setFamily(IGGSDKConstant.IGGFamily.IGG);
        IGGSDK.sharedInstance().setGameId(gameId);
        Log.i(TAG,"Current Game id is"+ gameId);
        IGGSDK.sharedInstance().setSecretKey(secretKey);
        IGGSDK.sharedInstance().setEnhancedSecretKey(secretKey);
        IGGSDK.sharedInstance().setPaymentKey("YOUR_PAYMENT_PUBLIC_KEY");
        IGGSDK.sharedInstance().setPushMessageCustomHandle(UnityPlayer.currentActivity.getApplication(), false);
        // 设置所有服务器的地区
        IGGSDK.sharedInstance().setRegionalCenter(IGGSDKConstant.IGGIDC.SND);
        // 设置账号和游戏的数据中心
        IGGSDK.sharedInstance().setDataCenter(IGGSDKConstant.IGGIDC.SND);
        IGGSDK.sharedInstance().setChinaMainland(false);

        IGGSDK.sharedInstance().setUseExternalStorage(false);
        IGGSDK.sharedInstance().setSwitchHttps(false);
        //  初始化SDK
        IGGSDK.sharedInstance().setApplication(UnityPlayer.currentActivity.getApplication());
        IGGSDK.sharedInstance().initialize(new InitFinish());
    }

    public void loadAppConfig(boolean isNeedLoad){
        SdkAppConfigHelper.getInstance().loadAppConfig(isNeedLoad);
    }

    /**
     * Builds the path external storage root + "/Android/obb/" + package name and returns it only
     * when storage is mounted and that path is an existing, writable directory. Any other outcome,
     * including an exception, yields an empty string, so callers should treat an empty result as
     * unavailable.
     */
    public String getObbDir(){
        String path="";
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                String storagePath =Environment.getExternalStorageDirectory().getPath();// 取到SD卡的目录
                String packageName = UnityPlayer.currentActivity.getPackageName();// 获取包名
                File obb = new File(storagePath+"/Android/obb/"+packageName);// 拿到了obb所在的目录
                if (obb.isDirectory()) { // 判断路径是否存在，而且判断是否为目录
                    if (obb.canWrite()) {// 判断obb包所在的路径是否可写
                        path=obb.getPath();
                    }
                }
            }
        } catch (Exception e) {
            Log.i("GetObbDir",e.toString());
            path="";
        }
        return path;
    }

    /**
     *  自动登陆
     */
    public void login(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.autoLogin();
        }
    }
    public void loginSessionInvalidate(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.loginSessionInvalidate();
        }
    }
    public void loadUserInfo(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.loadUserInfo();
        }
    }
    /**
     *  游客登陆
     */
    public void guestAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.guestAccountLogin();
        }
    }
    /**
     *  游客登陆（该账号切换后 再也不会出现）
     */
    public void guestAccountWithoutBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.guestAccountWithoutBindLogin();
        }
    }
    /**
     *  游客登陆（该账号切换后 依然会出现）
     */
    public void guestAccountWithBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.guestAccountWithBindLogin();
        }
    }
    /**
     * 帐号登录
     */
    public void iGGPassportLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.iGGPassportLogin();
        }
    }
    /**
     *  帐号登陆（该账号切换后 再也不会出现）
     */
    public void iGGPassportWithoutBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.iGGPassportWithoutBindLogin();
        }
    }
    /**
     *  帐号登陆（该账号切换后 依然会出现）
     */
    public void iGGPassportWithBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.iGGPassportWithBindLogin();
        }
    }
    /**
     * 谷歌帐号登录
     */
    public void googleAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.googleAccountLogin();
        }
    }

    // 切换谷歌帐号再登录
    public void switchGoogleAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchGoogleAccountLogin();
        }
    }
    // Facebook帐号登录
    public void facebookAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.facebookAccountLogin();
        }
    }
    // 切换Facebook帐号再登录
    public void switchfacebookAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchfacebookAccountLogin();
        }
    }
    /**
     * 第三方登入创建帐号
     */
    public void thirdAccountCreatAndLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.thirdAccountCreatAndLogin();
        }
    }

    /**
     * 第三方登入
     */
    public void thirdAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.thirdAccountLogin();
        }
    }
    /**
     * 谷歌绑定回调
     * @param data
     */
    public void handleSignInResult(Intent data){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.handleSignInResult(data);
        }
    }
    // 切换游客帐号再登录
    public void switchGuestAccountLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchGuestAccountLogin();
        }
    }
    // 切换游客帐号再登录（该账号切换后 再也不会出现）
    public void switchGuestAccountWithoutBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchGuestAccountWithoutBindLogin();
        }
    }
    // 切换游客帐号再登录（该账号切换后 依然会出现）
    public void switchGuestAccountWithBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchGuestAccountWithBindLogin();
        }
    }
    // 切换IGG帐号再登录
    public void switchIGGPassportLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchIGGPassportLogin();
        }
    }
    // 切换IGG帐号再登录（该账号切换后 再也不会出现）
    public void switchIGGPassportWithoutBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchIGGPassportWithoutBindLogin();
        }
    }
    // 切换IGG帐号再登录（该账号切换后 依然会出现）
    public void switchIGGPassportWithBindLogin(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.switchIGGPassportWithBindLogin();
        }
    }
    /**
     * 绑定IGG帐号
     */
    public void bindIGGPassport(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.bindIGGPassport();
        }
    }
    /**
     * 绑定谷歌帐号
     */
    public void bindGoogleAccount(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.bindGoogleAccount();
        }
    }
    /**
     * 绑定Facebook帐号
     */
    public void bindFacebookAccount(){
        if(sdkAccountInfo!=null){
            sdkAccountInfo.bindFacebookAccount();
        }
    }
    /**
     * 获取协议签署状态
     */
    public void requestAgreementSigningStatus(){
        if(sdkAgreementInfo!=null){
            sdkAgreementInfo.requestAgreementSigningStatus();
        }
    }
    /**
     * 协议详情
     */
    public void openPolicyDetail(int policyID){
        if(sdkAgreementInfo!=null){
            sdkAgreementInfo.openPolicyDetail(policyID);
        }
    }
    /**
     * 协议签署
     */
    public void signAgreement(){
        if(sdkAgreementInfo!=null){
            sdkAgreementInfo.signAgreement();
        }
    }

    /**
     * 申请签署全部协议
     */
    public void requestAssignedAgreements(){
        if(sdkAgreementInfo!=null){
            sdkAgreementInfo.requestAssignedAgreements();
        }
    }
    /**
     * 获取协议
     */
    public void requestAgreementInfo(int policyID){
        if(sdkAgreementInfo!=null){
            sdkAgreementInfo.requestAgreementInfo(policyID);
        }
    }
    /**
     * 调用客服
     */
    public void ticket(){
        // Opens the SDK's service URL with ACTION_VIEW, leaving the choice of app to Android; the
        // URL is logged at error level before parsing.
        String tUrl= IGGURLBundle.sharedInstance().serviceURL();
        Log.e(TAG,"serviceURL"+tUrl);
        Uri issueUri = Uri.parse(tUrl);
        //把地址放在Intent里面
        Intent issueIntent = new Intent(Intent.ACTION_VIEW,issueUri);
        //打开浏览器或者新Task
        UnityPlayer.currentActivity.startActivity(issueIntent);
    }
    /**
     * 跳转商店评分
     */
    public void presentAppRating(){
        IGGAppRating iggAppRating = new IGGAppRating();
        // The store lookup is asynchronous, so the store opens from the callback, not before this
        // method returns. When no store is returned, only the error code is logged, since
        // showToast writes to the log alone.
        iggAppRating.getDefaultDistributorAppStore(new IGGAppRating.IGGAppRatingListener() {
            @Override
            public void onFinish(IGGException error, IGGDistributorAppStore iggDistributorAppStore) {
                if (iggDistributorAppStore != null){
                    showToast("iggDistributorAppStore != null");
                    iggDistributorAppStore.openStore(UnityPlayer.currentActivity);
                } else {
                    showToast("iggDistributorAppStore == null" + "(" + error.getCode() + ")");
                }
            }
        });
    }
    /**
     * 跳转商店评分，引导用户评价
     */
    public void presentAppRatingWithConfirmation(){
        // Same flow as presentAppRating, except that the store is opened through
        // openStoreWithConfirmation.
        IGGAppRating iggAppRating = new IGGAppRating();
        iggAppRating.getDefaultDistributorAppStore(new IGGAppRating.IGGAppRatingListener() {
            @Override
            public void onFinish(IGGException error, IGGDistributorAppStore iggDistributorAppStore) {
                if (iggDistributorAppStore != null){
                    showToast("iggDistributorAppStore != null");
                    iggDistributorAppStore.openStoreWithConfirmation(UnityPlayer.currentActivity);
                } else {
                    showToast("iggDistributorAppStore == null" + "(" + error.getCode() + ")");
                }
            }
        });
    }
    /**
     * 事件数据发送接口:level: 0 -> NONE, 1 -> LEVEL_1, 2 -> LEVEL_2
     */
    public void sendEvent(String strEventName,String strEventData,int level)
    {
        try {
            // strEventData must be a JSON object text; malformed input is logged and the event is
            // dropped.
            JSONObject tObject=new JSONObject(strEventData);
            EventCollectionHelper tHelper=EventCollectionHelper.sharedInstance();
            // level selects the escalation: 2 pushes with LEVEL_2, while any value outside 0 to 2,
            // such as 3, parses the data but pushes nothing.
            if(level==0){
                tHelper.push(strEventName,tObject, IGGEventEscalation.NONE);
            }else if(level==1){
                tHelper.push(strEventName,tObject, IGGEventEscalation.LEVEL_1);
            }else if(level==2){
                tHelper.push(strEventName,tObject, IGGEventEscalation.LEVEL_2);
            }
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage());
        }
    }
    /**
     * 事件跟踪接口
     * @param eventName 事件标识
     * @param eventValues 自定义数据，没有可传空字符串
     */
    public void appsFlyerTrackEvent(String eventName, String eventValues){
        // An empty eventValues sends a map holding only userid; otherwise the JSON object is
        // converted by toMap and userid is added, replacing any userid key already in it.
        Map<String, Object> eventMap = new HashMap();
        try {
            if(eventValues.isEmpty()){
                eventMap.put("userid", IGGSession.currentSession.getIGGId());
            }else{
                JSONObject eventJSON = new JSONObject(eventValues);
                if(eventJSON!= JSONObject.NULL){
                    eventMap=toMap(eventJSON);
                    eventMap.put("userid", IGGSession.currentSession.getIGGId());
                }
            }
            // The event name is upper-cased before sending, so "level_up" is tracked as
            // "LEVEL_UP".
            AppsFlyerLib.getInstance().trackEvent(UnityPlayer.currentActivity, eventName.toUpperCase(), eventMap);
        } catch (JSONException e) {
            Log.e(TAG,"appsFlyerTrackEvent error:"+e.getMessage());
        }
    }

    public void loadGoodsItems(){
        if(sdkPayInfo!=null){
            // Delegates to the payment helper's getProduct; no-op before onInit.
            sdkPayInfo.getProduct();
        }
    }

    public void payProductItem(int productId){
        if(sdkPayInfo!=null) {
            // productId goes to the payment helper unchanged; no-op before onInit.
            sdkPayInfo.payProductItem(productId);
        }
    }

    public void loadWebView(String url){
        Log.i(TAG,"load webview url:"+url);
        try{
            // The URL reaches SdkWebView as the "Url" extra; a failure to start it is logged and
            // not rethrown.
            Intent intent = new Intent(UnityPlayer.currentActivity, SdkWebView.class);
            intent.putExtra("Url", url);
            UnityPlayer.currentActivity.startActivity(intent);
        }catch(Exception e){
            Log.e(TAG,e.getMessage());
        }
    }

    /**
     * Scheduling and cancelling are delegated to LocalNotificationAlarmHelper; this class keeps no
     * record of the ids passed in.
     */
    public  void  setLocalNotification(int id,String body,int hour){
        LocalNotificationAlarmHelper.getInstance().setAlarm(id,body,hour);
    }
    public  void  setTimeLocalNotification(int id,String body,int second){
        LocalNotificationAlarmHelper.getInstance().setTimeAfterAlarm(id,body,second);
    }
    public  void  cancelLocalNotification(int id){
        LocalNotificationAlarmHelper.getInstance().cancel(id);
    }
    public  void showToast(String msg){
         // Despite the name, only writes msg to the log at error level; nothing is shown on
         // screen.
         Log.e(TAG, msg);
    }

    //json转map的私有方法
    private Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Keeps element order and applies the same nesting rules as toMap, so arrays of arrays become
     * lists of lists.
     */
    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
}
