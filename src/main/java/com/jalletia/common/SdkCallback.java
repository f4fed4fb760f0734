/*
 * Forwards SDK result strings from Java into Unity through UnityPlayer.UnitySendMessage on the
 * scene object "Shell", using one lazily created shared instance. The one-argument overload passes
 * on any non-null string to SdkCallbackCustomizeEvent. The two-argument overload first filters by
 * result code and sends to IGGSdkCallbackCustomizeEvent. The integer constants define the codes
 * that callers pass as that second argument. The code itself is never sent to Unity, only the data
 * string and the choice of receiver method.
 */
package com.jalletia.common;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SdkCallback {

  /**
   * Codes 0 to 3 are generic results and IGG codes start at 100.
   */
  public static final int ACTION_RET_INIT_SUCCESS = 0;   // 初始化成功
  public static final int ACTION_RET_INIT_FAIL = 1;   // 初始化失败
  public static final int ACTION_RET_LOGIN_SUCCESS = 2;
  public static final int ACTION_RET_LOGIN_FAIL = 3;

  // igg
  public static final int ACTION_RET_IGG_INIT_SUCCESS = 100;
  public static final int ACTION_RET_IGG_LOGIN_SUCCESS = 101;
  public static final int ACTION_RET_IGG_LOGIN_FAIL = 102;
  public static final int ACTION_RET_IGG_SESSION_EXPIRED = 103;
  public static final int ACTION_RET_IGG_APPCONFIG_SUCCESS = 104;
  public static final int ACTION_RET_IGG_LOAD_USERINFO_SUCCESS = 105;
  public static final int ACTION_RET_IGG_BIND_IGGPASSPORT_SUCCESS = 106;
  public static final int ACTION_RET_IGG_BIND_IGGPASSPORT_FAIL = 107;
  public static final int ACTION_RET_IGG_SWITCH_ACCOUNT_SUCCESS = 108;
  public static final int ACTION_RET_IGG_SWITCH_ACCOUNT_FAIL = 109;
  public static final int ACTION_RET_IGG_AGREEMENT_SIGNING_SUCCESS = 110;
  public static final int ACTION_RET_IGG_AGREEMENT_DETAIL_INFO = 111;
  public static final int ACTION_RET_IGG_GUEST_LOGIN_WITHOUT_BIND = 112;
  public static final int ACTION_RET_IGG_GUEST_LOGIN_WITH_BIND = 113;
  public static final int ACTION_RET_IGG_PASSPORT_LOGIN_WITHOUT_BIND = 114;
  public static final int ACTION_RET_IGG_PASSPORT_LOGIN_WITH_BIND = 115;
  public static final int ACTION_RET_IGG_SWITCH_GUEST_LOGIN_WITHOUT_BIND = 116;
  public static final int ACTION_RET_IGG_SWITCH_GUEST_LOGIN_WITH_BIND = 117;
  public static final int ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITHOUT_BIND = 118;
  public static final int ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITH_BIND = 119;
  public static final int ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITH_BIND_SAME = 120;
  public static final int ACTION_RET_IGG_BIND_IGG_PASSPORT_FAIL_SAME = 121;   // 绑定igg通行证失败(已绑定igg通行证)(即该通行证信息与游戏内现有绑定信息一致,需要提示用户进行切号或者注销 切号给错误码123)
  public static final int ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITHOUT_BIND = 122;   // 使用第三方账号登录,第三方账号未绑定IGG通行证(错误信息中会返回第三方平台信息)
  public static final int ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITH_BIND_NOT_SAME = 123;   // 使用第三方账号登录,第三方账号已经绑定了其他IGG通行证(错误信息中会返回原绑定的IGG通行证ID,游戏内使用通行证需要提示,该通行证需要输入密码,游戏内部需要同步该内容)
  public static final int ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITH_BIND_SAME_ID_DIF_TYPE = 124;   // 使用第三方账号登录,第三方账号已经与现有通行证绑定(通行证id一致,平台不一致)(错误信息中会返回原绑定的IGG通行证ID,游戏内使用通行证需要提示,该第三方账号绑定现有账号,登录失败,提示用户绑定失败)
  public static final int ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITH_BIND_SAME_ID_SAME_TYPE = 125;   // 使用第三方账号登录,第三方账号已经与现有通行证绑定(通行证id一致,平台一致)(错误信息中会返回原绑定的IGG通行证ID,游戏内使用通行证需要提示,该第三方账号绑定现有账号,并且登录成功,提示用户绑定成功)
  public static final int ACTION_RET_IGG_BIND_THIRD_ACCOUNT_FAIL_RETRY = 126;   // 第三方账号绑定失败,需重试
  public static final int ACTION_RET_IGG_BIND_THIRD_ACCOUNT_FAIL_HAS_BIND = 127;   // 第三方账号绑定失败,已经绑定
  public static final int ACTION_RET_IGG_BIND_THIRD_ACCOUNT_SUCCESS = 128;   // 第三方账号绑定回调成功
  public static final int ACTION_RET_IGG_LOAD_GOODS_ITEMS_SUCCESS = 129;   // 加载商品成功
  public static final int ACTION_RET_IGG_PAY_GOODS_ITEM_SUCCESS = 130;   // 支付商品成功
  public static final int ACTION_RET_IGG_PAY_GOODS_ITEM_FAIL = 131;   // 支付商品失败
  public static final int ACTION_RET_IGG_PAY_LIMIT_INFO = 132;   // 限制支付
  public static final int ACTION_RET_IGG_REQUEST_ASSIGNED_AGREEMENTS = 133;   // 获取指定协议信息
  /**
   * The app-config failure code 134 sits apart from its success code 104. It is one of the three
   * codes the two-argument overload lets through.
   */
  public static final int ACTION_RET_IGG_APPCONFIG_FAILED = 134;

  /**
   * Codes 135 to 138 continue the sequence after 134. None of them passes the filter in the
   * two-argument overload, so data sent with them is dropped there.
   */
  public static final int ACTION_RET_IGG_THIRD_ACCOUNT_LOGIN_WITH_BIND = 135;   // 第三方账号登录成功,账号已经绑定
  public static final int ACTION_RET_IGG_THIRD_ACCOUNT_LOGIN_WITHOUT_BIND = 136;
  public static final int ACTION_RET_IGG_GAME_CENTER_LOGIN_WITH_BIND = 137;
  public static final int ACTION_RET_IGG_GAME_CENTER_LOGIN_WITHOUT_BIND = 138;

  /**
   * Built on the first getInstance call and reused afterwards. Nothing in this class clears or
   * replaces it.
   */
  private static SdkCallback instance;

  private static final String TAG = "SdkCallback";

  /**
   * Synchronized so that two threads calling at once cannot each build an instance. Every call
   * takes the lock, even after the instance exists.
   */
  public static synchronized SdkCallback getInstance() {
    if(instance == null) {
      instance = new SdkCallback();
    }
    return instance;
  }

  /**
   * Null data is ignored without a log. Any non-null string, the empty string included, is logged
   * at error level and delivered unchanged as the message argument.
   */
  public void onResultCallback(String data) {
    if (data != null) {
      Log.e(TAG, "onResultCallback: " + data);
      UnityPlayer.UnitySendMessage("Shell","SdkCallbackCustomizeEvent", data);
    }
  }

  // Only init and app-config results are forwarded to Unity
  public void onResultCallback(String data, int type) {
    // Every other code is dropped without a log.
    if (type == ACTION_RET_IGG_INIT_SUCCESS || type == ACTION_RET_IGG_APPCONFIG_SUCCESS || type == ACTION_RET_IGG_APPCONFIG_FAILED) {
      // Example: type 104 with non-null data is logged with " Code: 104" and delivered. Type 104
      // with null data is dropped, and so is type 101 with any data.
      if (data != null) {
        Log.e(TAG, "onResultCallback: " + data + " Code: " + type);
        // A different receiver method from the one-argument form lets Unity tell the two paths
        // apart, though the numeric code is not passed.
        UnityPlayer.UnitySendMessage("Shell","IGGSdkCallbackCustomizeEvent", data);
      }
    }
  }


}
