/*
 * Runs account login, account switching and third-party binding through the SDK's account
 * guideline, Facebook login and Google sign-in, and reports outcomes as JSON strings with a "code"
 * field to SdkCallback.onResultCallback. Most flows take two calls: a check step asks whether a
 * candidate account or binding exists, keeps the SDK result in a field and reports a code, then a
 * with-bind or without-bind method logs in from that kept state. Facebook and Google tokens arrive
 * asynchronously, and boolean flags set by the entry point decide whether a token binds, switches
 * or logs in.
 */
package com.jalletia.common;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDK.IGGDeviceIdInfo;
import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.R;
import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGLogin.IGGCheckAccountBindStateListener;
import com.syvitia.sdk.account.IGGLoginDelegate;
import com.syvitia.sdk.account.IGGLoginListener;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.IGGSession.IGGBindThirdPartyAccountListener;
import com.syvitia.sdk.account.bean.IGGGoogleAccountAuthenticationProfile;
import com.syvitia.sdk.account.bean.IGGGoogleAccountAuthenticationProfile.IGGGoogleAccountTokenType;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline.IGGAccountManagementGuidelineListener;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagerGuidelineCompatProxy;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGPassportBindingScene.IGGPassportBindingListener;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGThirdPartyAccountBindingScene.IGGThirdPartyAccountBindListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene.IGGGuestCreateAndLoginListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene.IGGGuestLoginCheckingListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene.IGGGuestLoginListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginContext;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginContext.IGGPassportCreateAndLoginListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginContext.IGGPassportLoginListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginResult;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginScene.IGGPassportLoginCheckListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountCreateAndLoginListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginCheckListener;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginListener;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.eventcollection.bean.IGGEventEscalation;
import com.syvitia.sdk.push.IGGFCMPushNotification;
import com.syvitia.util.DeviceUtil;
import com.jalletia.common.SdkImplement.GuestBindState;
import com.jalletia.common.SdkImplement.GuestBindType;
import com.unity3d.player.UnityPlayer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state between asynchronous steps, so a check and its follow-up must be called on the same
 * object. onInit must run before any Facebook login or bind, because only it registers the
 * Facebook result callback.
 */
class SdkAccountInfo {
    private static final String TAG = "SdkAccountInfo";
	
	/**
	 * Facebook login results reach the callback registered in onInit only through this manager,
	 * via onActivityResult.
	 */
	private CallbackManager callbackManager;
	/**
	 * Built lazily by the first Google login or bind and then reused, so its sign-in options are
	 * fixed at first creation; onDestroy drops it and the next call rebuilds it.
	 */
	private GoogleSignInClient googleSignInClient;
	/**
	 * Kept by the passport checkCandidate step of login or switch, and read by the four passport
	 * with-bind and without-bind methods, which return silently while it or its context is null.
	 */
	private IGGPassportLoginResult iggPassportLoginResult;
	/**
	 * Token profile kept by the third-party check step and reused by thirdAccountCreatAndLogin and
	 * thirdAccountLogin; each new check overwrites it.
	 */
	private IGGThirdPartyAuthorizationProfile thirdPartyAuthorizationProfile;

	/**
	 * Set by bindFacebookAccount and cleared by facebookAccountLogin or once bindByFacebookAccount
	 * has started its request; while set, a Facebook result goes to binding ahead of switch or
	 * login.
	 */
	private boolean isBindFacebookAccount = false;
	/**
	 * Set by the switch entry points and read when the third-party result arrives. It is cleared
	 * when a plain Google or Facebook login starts, or when thirdAccountCreatAndLogin or
	 * thirdAccountLogin completes, so it stays set across the whole check-then-login sequence.
	 */
	private boolean isSwitchThirdPartLogin = false;
	/**
	 * Set after the first successful remote loadUser; from then on loadUserInfo reads the SDK's
	 * cached profile instead of asking the server. A failed remote load leaves it false, so the
	 * next call retries remotely.
	 */
	private boolean isLoadUserinfoFromRemote = false;
	/**
	 * Set by _bindGoogleAccount and cleared by googleAccountLogin or after handleSignInResult
	 * starts a bind; it decides whether a Google ID token binds or logs in.
	 */
	private boolean isBindGoogleAccount = false;
	
	/**
	 * Must run before facebookAccountLogin, switchfacebookAccountLogin or bindFacebookAccount,
	 * because the single callback registered here receives all of their results.
	 */
	void onInit() {

        callbackManager = CallbackManager.Factory.create();
		
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
             @Override
             public void onSuccess(LoginResult loginResult) {
				 // Captured before the Graph request, so the token string survives the logOut done
				 // once the profile id arrives.
				 final String token = loginResult.getAccessToken().getToken();
				 Log.e(TAG, "token received");
				 
				 // Fetches the user's own profile to confirm the token yields a non-empty id
				 // before handing it to the SDK; a Graph error, a non-200 response or an empty id
				 // sends nothing.
				 GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback(){
					 @Override
					 public void onCompleted(JSONObject me, GraphResponse response) {
						 try  {
							 if (response.getError() != null) {
								 Log.e(TAG, "getErrorMessage: " + response.getError().getErrorMessage());
								 return;
							 } 
							 if (response.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
								 String accountID = me.getString("id");
								 // Ends the Facebook session as soon as the id is known; the token
								 // is already held in a local, so the SDK still receives it.
								 LoginManager.getInstance().logOut();
								 if (!TextUtils.isEmpty(accountID)) {
									 IGGThirdPartyAuthorizationProfile p = new IGGThirdPartyAuthorizationProfile();
									 p.setPlatform("facebook");
									 p.setToken(token);
									 // When flags are set together, bind wins over switch and
									 // switch over plain login. For example
									 // switchfacebookAccountLogin leaves bind false and switch
									 // true, so the token goes to switchLoginByThirdAccount.
									 if (isBindFacebookAccount) {
										 bindByFacebookAccount(p);
									 }else if (isSwitchThirdPartLogin) {
										 switchLoginByThirdAccount(p, IGGLoginType.FACEBOOK);
									 }else {
										 loginByThirdAccount(p, IGGLoginType.FACEBOOK);
									 }
									
								 }
							 }
						 } catch (Exception ex) {
							 // A response without an "id" field makes getString throw
							 // JSONException, which lands here and is only logged.
							 Log.e(TAG, ex.getMessage());
						 }
					 }
				 });
				 // Runs the Graph call asynchronously; onCompleted fires later, so onSuccess
				 // returns before any login or bind starts.
				 request.executeAsync();
             }
             @Override
             public void onCancel() {
                 // A cancelled or failed Facebook login sends no code, only a log or a toast, so
                 // the caller gets no result for that attempt.
                 Log.e(TAG, "facebook_account_oauth_Cancel");
             }
             @Override
             public void onError(FacebookException error) {
                 Log.e(TAG, "FacebookException: " + error);
                 SdkImplement.getInstance().showToast("facebook_account_oauth_Error");
             }
         });
    }
	
	/**
	 * Passes each activity result to the Facebook manager; after onDestroy the manager is null and
	 * results are skipped.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}	
	
	/**
	 * After this the passport and third-party follow-up methods return early until a new check
	 * runs, the Google client is rebuilt on next use, and Facebook results are skipped until
	 * onInit runs again.
	 */
	void onDestroy() {
		callbackManager = null;
		iggPassportLoginResult = null;
		thirdPartyAuthorizationProfile = null;
		googleSignInClient = null;
	}

	/**
	 * Resumes a saved session: returns with a toast when offline, otherwise installs a
	 * session-expiry delegate and starts IGGLogin with a listener that maps the outcome to
	 * loginSuccess or loginFailed.
	 */
	void autoLogin() {
		Log.e(TAG, "begin autoLogin");
		Activity activity = UnityPlayer.currentActivity;
		boolean isNetConnected = DeviceUtil.isNetworkConnected(activity);
		if (!isNetConnected) {
			SdkImplement.getInstance().showToast("network disconnected");
			return;
		}
		// The delegate stays installed after this call, so any later session expiry sends the
		// expiry code together with the expired session's login type value.
		IGGLogin.sharedInstance().setLoginDelegate(new IGGLoginDelegate(){
			@Override
			public void onSessionExpired(IGGSession session) {
				Log.e(TAG, "session expired");
				JSONObject jobj = new JSONObject();
				try {
					jobj.put("code", SdkCallback.ACTION_RET_IGG_SESSION_EXPIRED);
					
					IGGLoginType loginType = session.getLoginType();
					jobj.put("last_login_type", IGGLoginType.getLoginTypeValue(loginType));
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				}
				SdkCallback.getInstance().onResultCallback(jobj.toString());
			}
		});
		
		IGGLoginListener listener = new IGGLoginListener(){
			@Override
			public void onLoginFinished(IGGException error, IGGSession session) {
				Log.e(TAG, "onLoginFinished: " + error.isOccurred());
				// An error wins over any session; with no error, a session that is not valid sends
				// nothing at all.
				if (error.isOccurred()) {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				} else if (session != null){
					if (session.isValid()) {
						loginSuccess(session);
					}
				} else {
					// No error and no session still counts as a failure, reported in the same code
					// format and followed by a toast.
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
					SdkImplement.getInstance().showToast("request failed");
				}
			}
		};
		try {
			// Exceptions thrown synchronously by start are only logged, so no result code is sent
			// for them.
			IGGLogin.sharedInstance().start(listener);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	void loginSessionInvalidate() {
		IGGSession.invalidateCurrentSession();
	}

	/**
	 * The first call loads the user from the server through the account guideline; once that has
	 * succeeded, later calls use the SDK's cached profile via loadLocalUserInfo. Both paths end in
	 * getAccountInfo, which sends the binding summary.
	 */
	void loadUserInfo() {
		if (isLoadUserinfoFromRemote) {
			loadLocalUserInfo();
		} else {
            // Hands the guideline the current session and the four login types it may offer,
            // guest, Facebook, Google Play and passport, in that order.
            IGGAccountManagerGuidelineCompatProxy proxy = new IGGAccountManagerGuidelineCompatProxy() {
                @Override
                public IGGSession getIGGSession() {
                    return IGGSession.currentSession;
                }

                @Override
                public List<String> getSupportedLoginTypes() {
                    List<String> list = new ArrayList<String>();
                    list.add(IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST));
                    list.add(IGGLoginType.getLoginTypeValue(IGGLoginType.FACEBOOK));
                    list.add(IGGLoginType.getLoginTypeValue(IGGLoginType.GOOGLE_PLAY));
                    list.add(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT));
                    return list;
                }
            };
            // Installed on every remote attempt and before loadUser, so the guideline already has
            // the session and type list when it loads.
            IGGAccountManagementGuideline.sharedInstance().setCompatProxy(proxy);

            IGGAccountManagementGuidelineListener listener = new IGGAccountManagementGuidelineListener(){
                @Override
                public void onComplete(IGGException error, IGGUserProfile profile) {
                    if (error.isNone()) {
			            isLoadUserinfoFromRemote = true;
                        getAccountInfo(profile);
                    }else {
                        // On failure only a toast appears and the flag stays false, so the next
                        // call goes to the server again.
                        SdkImplement.getInstance().showToast("error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                    }
                }
            };
            IGGAccountManagementGuideline.sharedInstance().loadUser(listener);
		}
	}

	/**
	 * Checks for an existing guest account and only reports the result; the caller must then call
	 * guestAccountWithBindLogin when a candidate was found or guestAccountWithoutBindLogin when
	 * not.
	 */
	void guestAccountLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getGuestLoginScene().checkCandidate(new IGGGuestLoginCheckingListener(){
			@Override
			public void onComplete(IGGException error, boolean candidateFound, String iggId) {
				if (error.isNone()) {
					if (!candidateFound) {
						createAndLoginWithGuestAccount(false);
					}else {
						loginWithGuestAccount(iggId, false);
					}
				}else { 
					// A check error shows a toast only; no code is sent.
					SdkImplement.getInstance().showToast(" error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                }
			}
		});
	}

	/**
	 * Second step after a guest check found no candidate: creates a guest account and logs in. A
	 * session that is not valid sends nothing.
	 */
	void guestAccountWithoutBindLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getGuestLoginScene().createAndLogin(new IGGGuestCreateAndLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
						loginSuccess(session);
					} 
				} else {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Second step after a guest check found a candidate: logs in to that existing guest account.
	 */
	void guestAccountWithBindLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getGuestLoginScene().login(new IGGGuestLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
						loginSuccess(session);
					} 
				} else {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Opens the passport login in the browser, stores the check result for the follow-up methods
	 * and reports whether the passport is already bound; a check failure only shows a toast
	 * through onSwitchLoginByIGGPassportFailed.
	 */
	void iGGPassportLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getIGGPassportLoginScene()
		.setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser)
		.setGameAudting(SdkConfigure.getInstance().isIGGPassportAudting())
		.checkCandidate(UnityPlayer.currentActivity, new IGGPassportLoginCheckListener(){
			@Override
			public void onComplete(IGGException error, IGGPassportLoginResult result) {
				if (error.isOccurred()) {
					onSwitchLoginByIGGPassportFailed(error);
					return;
				}
				
				boolean isBind = result.isHasBound();
				// Stored before any code is reported, so a follow-up call made in response to that
				// code finds it.
				iggPassportLoginResult = result;
				
				// An unbound passport reports that an account must be created; a bound one reports
				// the IGG id it already maps to.
				if (!isBind) {
					createAndLoginWithIGGPassport(result.getContext(), false);
				} else {
					loginWithIGGPassport(result.getIGGId(), false);
				}
			}
		});
	}

	/**
	 * Creates an account for the unbound passport from the stored check context; with no stored
	 * check it returns without sending any result.
	 */
	void iGGPassportWithoutBindLogin() {
		if (iggPassportLoginResult == null || iggPassportLoginResult.getContext() == null) {
			return;
		}
		iggPassportLoginResult.getContext().createAndLogin(new IGGPassportCreateAndLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						loginSuccess(session);
					} 
				} else {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Logs in with the stored context of a passport the check found bound; with no stored check it
	 * returns without sending any result.
	 */
	void iGGPassportWithBindLogin(){
		if (iggPassportLoginResult == null || iggPassportLoginResult.getContext() == null) {
			return;
		}
		iggPassportLoginResult.getContext().login(new IGGPassportLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						loginSuccess(session);
					} 
				} else {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Resets both flags so an earlier bind or switch cannot reroute this token, then launches
	 * Google sign-in; the token arrives later through handleSignInResult.
	 */
	void googleAccountLogin() {
		isBindGoogleAccount = false;
		isSwitchThirdPartLogin = false;

		String clientId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
		// Only the first call builds the client, asking for an ID token for the web client id and
		// for the email scope.
		if (googleSignInClient == null) {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(clientId)
				.requestEmail()
				.build();
			googleSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);
		}
		
		Intent signInIntent = googleSignInClient.getSignInIntent();
		// _bindGoogleAccount uses the same request code, so isBindGoogleAccount is the only thing
		// that tells handleSignInResult which of the two started the sign-in.
		UnityPlayer.currentActivity.startActivityForResult(signInIntent, SdkImplement.REQ_SELECT_GOOGLE_ACCOUNT_REQUIRED_BY_NEW_API);
	}

	/**
	 * The switch flag must be set after googleAccountLogin, which clears it; the sign-in result
	 * comes back asynchronously, so the flag is already set when handleSignInResult runs.
	 */
	void switchGoogleAccountLogin() {
		googleAccountLogin();
		isSwitchThirdPartLogin = true;
	}

	/**
	 * Reads the ID token from the sign-in result intent and routes it to binding or to login or
	 * switch. getResult throws ApiException for a failed or cancelled sign-in, which is only
	 * logged, so nothing is reported.
	 */
	void handleSignInResult(Intent data) {
		try {
			GoogleSignInAccount acc = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
			String idToken = acc.getIdToken();
			Log.d(TAG, "idToken received");
			if (googleSignInClient != null) {
				// Signs out of the Google client once the token is read, so the next sign-in
				// intent asks for an account again instead of reusing this one.
				googleSignInClient.signOut();
			}
			if (isBindGoogleAccount) {
				bindByGoogleAccount(idToken, IGGGoogleAccountTokenType.ID_TOKEN);
				// Cleared right after the bind starts, so a later plain sign-in is not taken as a
				// bind.
				isBindGoogleAccount = false;
			}else {
				switchLoginByGoogleAccount(idToken, IGGGoogleAccountTokenType.ID_TOKEN);
			}
			
        } catch (ApiException apiException) {
			Log.w(TAG, "signInResult:failed code=" + apiException.getStatusCode());
        }
	}


	/**
	 * Wraps a Google token as a "googleplus" profile of the given token type and sends it into the
	 * shared third-party check, as a switch when isSwitchThirdPartLogin is set and as a plain
	 * login otherwise.
	 */
	private void switchLoginByGoogleAccount(String token, IGGGoogleAccountTokenType type) {
		IGGGoogleAccountAuthenticationProfile profile = new IGGGoogleAccountAuthenticationProfile();
		profile.setPlatform("googleplus");
		profile.setToken(token);
		profile.setTokenType(type);
		if (isSwitchThirdPartLogin) {
			switchLoginByThirdAccount(profile, IGGLoginType.GOOGLE_PLAY);
		}else {
			loginByThirdAccount(profile, IGGLoginType.GOOGLE_PLAY);
		}
	}

	/**
	 * Starts a Facebook read-permission login for public_profile only; the result comes back
	 * through the callback registered in onInit.
	 */
	void facebookAccountLogin() {
		isBindFacebookAccount = false;
		isSwitchThirdPartLogin = false;
       	LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, Collections.singletonList("public_profile")); 
	}

	/**
	 * Same order rule as switchGoogleAccountLogin: the switch flag is set only after
	 * facebookAccountLogin has cleared it.
	 */
	void switchfacebookAccountLogin() {
		isBindFacebookAccount = false; 
		facebookAccountLogin();
		isSwitchThirdPartLogin = true;
	}

	private void loginByThirdAccount(IGGThirdPartyAuthorizationProfile profile, IGGLoginType type) {
		// Keeps the profile for thirdAccountCreatAndLogin and thirdAccountLogin, then reports only
		// the check. No candidate sends 136. A found candidate sends 135 with the id.
		IGGThirdPartyAccountLoginScene scene = IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getThirdPartyAccountLoginScene();
		
		// Overwritten before the check starts, so the follow-up methods use the token from the
		// most recent check.
		thirdPartyAuthorizationProfile = profile;
		scene.checkCandidate(profile, new IGGThirdPartyAccountLoginCheckListener(){
			@Override
			public void onComplete(IGGException error, boolean candidateFound, String iggid) {
				// A check error shows a toast with the readable and underlying codes and sends no
				// code; the stored profile stays in place.
				if (error.isOccurred()) {
					SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Failed)
					+ " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
					return;
				}
				JSONObject jobj = new JSONObject();
				if (!candidateFound) {
					try {
						jobj.put("code", SdkCallback.ACTION_RET_IGG_THIRD_ACCOUNT_LOGIN_WITHOUT_BIND);
					} catch (JSONException e) {
						Log.e(TAG, error.getMessage());
					}
				} else {
					try {
						jobj.put("code", SdkCallback.ACTION_RET_IGG_THIRD_ACCOUNT_LOGIN_WITH_BIND);
						jobj.put("iggId", iggid);
					} catch (JSONException e) {
						Log.e(TAG, error.getMessage());
					}
				}
				SdkCallback.getInstance().onResultCallback(jobj.toString());
			}
		});
	}
	
	/**
	 * Like loginByThirdAccount, but a found candidate is compared with the current user profile,
	 * both by IGG id and by login type, and the outcome picks one of three switch codes.
	 */
	private void switchLoginByThirdAccount(IGGThirdPartyAuthorizationProfile profile, IGGLoginType type) {
		IGGThirdPartyAccountLoginScene scene = IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getThirdPartyAccountLoginScene();
		thirdPartyAuthorizationProfile = profile;
		scene.checkCandidate(profile, new IGGThirdPartyAccountLoginCheckListener(){
			@Override
			public void onComplete(IGGException error, boolean candidateFound, String iggid) {
				if (error.isOccurred()) {
					SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Failed)
					+ " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
					return;
				}
				
				// The cached profile of the current login is the reference for the comparison
				// below.
				IGGUserProfile userProfile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
				JSONObject jobj = new JSONObject();
				if (!candidateFound) { 
					try {
						jobj.put("code", SdkCallback.ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITHOUT_BIND);
					} catch (JSONException e) {
						Log.e(TAG, error.getMessage());
					}
				} else {
					// The three checks are disjoint, so exactly one code is set: a different id
					// sends NOT_SAME with the id, the same id and type sends SAME_ID_SAME_TYPE,
					// and the same id with another type sends SAME_ID_DIF_TYPE with the id. For
					// example, a current guest login with id X switching to a Facebook account
					// bound to X gets SAME_ID_DIF_TYPE.
					if (!iggid.equals(userProfile.getIGGID())) {
						try {
							jobj.put("code", SdkCallback.ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITH_BIND_NOT_SAME);
							jobj.put("iggId", iggid);
						} catch (JSONException e) {
							Log.e(TAG, error.getMessage());
						}
					}
					// The requested type is compared as the string from getLoginTypeValue, because
					// the profile's login type is compared as a string.
					if (iggid.equals(userProfile.getIGGID()) && userProfile.getLoginType().equals(IGGLoginType.getLoginTypeValue(type))) {
						try {
							jobj.put("code", SdkCallback.ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITH_BIND_SAME_ID_SAME_TYPE);
						} catch (JSONException e) {
							Log.e(TAG, error.getMessage());
						}
					}
					if (iggid.equals(userProfile.getIGGID()) && !userProfile.getLoginType().equals(IGGLoginType.getLoginTypeValue(type))) {
						try {
							jobj.put("code", SdkCallback.ACTION_RET_IGG_THIRD_ACCOUNT_SWITCH_WITH_BIND_SAME_ID_DIF_TYPE);
							jobj.put("iggId", iggid);
						} catch (JSONException e) {
							Log.e(TAG, error.getMessage());
						}
					}
				}
				SdkCallback.getInstance().onResultCallback(jobj.toString());
			}
		});
	}
	/**
	 * Second step when the check found no candidate: creates an account from the stored token
	 * profile. The switch flag picks switch or login reporting and is cleared once a result is
	 * reported; a session that is not valid reports nothing and leaves the flag set, and with no
	 * stored profile the call returns silently.
	 */
	void thirdAccountCreatAndLogin() {
		if (thirdPartyAuthorizationProfile == null) {
			return;
		}
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getThirdPartyAccountLoginScene().
		createAndLogin(thirdPartyAuthorizationProfile, new IGGThirdPartyAccountCreateAndLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
						if (isSwitchThirdPartLogin) {
							switchAccountSuccess(session);
							isSwitchThirdPartLogin = false;
						}else {
							loginSuccess(session);
						}
					} 
				} else if (isSwitchThirdPartLogin) {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
					isSwitchThirdPartLogin = false;
				} else {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Second step when the check found a bound account: logs in with the stored profile, reporting
	 * and clearing the switch flag the same way as thirdAccountCreatAndLogin.
	 */
	void thirdAccountLogin() {
		if (thirdPartyAuthorizationProfile == null) {
			return;
		}
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getThirdPartyAccountLoginScene().
		login(thirdPartyAuthorizationProfile, new IGGThirdPartyAccountLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
						if (isSwitchThirdPartLogin) {
							switchAccountSuccess(session);
							isSwitchThirdPartLogin = false;
						}else {
							loginSuccess(session);
						}
					} 
				}else if (isSwitchThirdPartLogin) {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
					isSwitchThirdPartLogin = false;
				} else {
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					loginFailed(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Switch counterpart of guestAccountLogin: reports the switch variants of the guest codes, and
	 * here a check error is sent through switchAccountFail rather than shown only as a toast.
	 */
	void switchGuestAccountLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getGuestLoginScene().checkCandidate(new IGGGuestLoginCheckingListener(){
			@Override
			public void onComplete(IGGException error, boolean candidateFound, String iggid) {
				if (error.isNone()) {
					if (!candidateFound) {
						createAndLoginWithGuestAccount(true);
					}else {
						loginWithGuestAccount(iggid, true);
					}
				}else { 
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
                }
			}
		});
	}

	/**
	 * Creates a guest account and switches to it; success and failure go through the switch
	 * reporters instead of loginSuccess and loginFailed.
	 */
	void switchGuestAccountWithoutBindLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getGuestLoginScene().createAndLogin(new IGGGuestCreateAndLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
						switchAccountSuccess(session);
					} 
				} else {
					
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Switches to the guest account the check found; a session that is not valid sends nothing.
	 */
	void switchGuestAccountWithBindLogin() {
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getGuestLoginScene().login(new IGGGuestLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
						switchAccountSuccess(session);
					} 
				} else {
					
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Switch counterpart of iGGPassportLogin. A bound passport is compared with the current
	 * profile: the same id with passport as the current login type sends the SAME code, while a
	 * different id, or the same id reached through another login type, sends the plain WITH_BIND
	 * code with the id.
	 */
	void switchIGGPassportLogin(){
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(UnityPlayer.currentActivity).getIGGPassportLoginScene()
		.setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser)
		.setGameAudting(SdkConfigure.getInstance().isIGGPassportAudting())
		.checkCandidate(UnityPlayer.currentActivity, new IGGPassportLoginCheckListener(){
			@Override
			public void onComplete(IGGException error, IGGPassportLoginResult result) {
				if (error.isOccurred()) {
					onSwitchLoginByIGGPassportFailed(error);
					return;
				}
				
				boolean isBind = result.isHasBound();
				iggPassportLoginResult = result;
				
				IGGUserProfile userProfile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
				if (!isBind) {
					createAndLoginWithIGGPassport(result.getContext(), true);
				} else {
					String iggid = result.getIGGId();
					if (!iggid.equals(userProfile.getIGGID())) {
						onSwitchLoginByIGGPassportBindDifIGGID(iggid);
					} else if (iggid.equals(userProfile.getIGGID()) && userProfile.getLoginType().equals(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT))) {
						onSwitchLoginByIGGPassportBindSameIGGID(iggid);
					} else if (iggid.equals(userProfile.getIGGID()) && !userProfile.getLoginType().equals(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT))) {
						onSwitchLoginByIGGPassportBindDifIGGID(iggid);
					}
				}
			}
		});
	}

	/**
	 * Second step of a switch to an unbound passport, from the stored check context; returns
	 * silently when no check is stored.
	 */
	void switchIGGPassportWithoutBindLogin(){
		if (iggPassportLoginResult == null || iggPassportLoginResult.getContext() == null) {
			return;
		}
		iggPassportLoginResult.getContext().createAndLogin(new IGGPassportCreateAndLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						switchAccountSuccess(session);
					} 
				} else {
					
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Second step of a switch to a bound passport, reporting through the switch success and
	 * failure codes.
	 */
	void switchIGGPassportWithBindLogin() {
		if (iggPassportLoginResult == null || iggPassportLoginResult.getContext() == null) {
			return;
		}
		iggPassportLoginResult.getContext().login(new IGGPassportLoginListener(){
			@Override
			public void onComplete(IGGException error, IGGSession session) {
				if (error.isNone()) {
					if (session.isValid()) {
						Log.d(TAG, session.getIGGId() + "===>" + session.getLoginType());
						switchAccountSuccess(session);
					} 
				} else {
					
					String code = error.getReadableUniqueCode();
					String underlyingCode = error.getUnderlyingException().getCode();
					switchAccountFail(code, underlyingCode);
				}
			}
		});
	}

	/**
	 * Binds a passport to the current account through the browser flow; a failure that carries a
	 * non-empty IGG id is reported with that id, any other failure by code and toast.
	 */
	void bindIGGPassport(){
		IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(UnityPlayer.currentActivity).getIGGPassportBindingScene().setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser).bind(UnityPlayer.currentActivity, new IGGPassportBindingListener(){
			@Override
			public void onComplete(IGGException error, String iggId) {
				if (error.isOccurred()) {
					Log.e(TAG, "bindIGGPassport" + error.getCode());
					onBindIGGPassportFailed(error, iggId);
				} else {
					onBindIGGPassportSuccess();
				}
			}
		});
	}

	/**
	 * Starts Google sign-in in bind mode: the flag makes handleSignInResult pass the ID token to
	 * bindByGoogleAccount instead of the login path.
	 */
	void _bindGoogleAccount() {
		isBindGoogleAccount = true;
		String clientId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
		if (googleSignInClient == null) {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(clientId)
				.requestEmail()
				.build();
			googleSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);
		}
		
		Intent signInIntent = googleSignInClient.getSignInIntent();
		UnityPlayer.currentActivity.startActivityForResult(signInIntent, SdkImplement.REQ_SELECT_GOOGLE_ACCOUNT_REQUIRED_BY_NEW_API);
	}

	/**
	 * Entry point for Google binding: asks the current session for its "googleplus" binding
	 * profiles and starts sign-in only when there are none. An existing binding only logs and an
	 * error does nothing, so no code is sent in those cases.
	 */
	void bindGoogleAccount() {
		IGGSession.currentSession.requestBindingProfile("googleplus", new IGGSession.CheckBoundResultListener(){
			@Override
			public void onComplete(IGGException error, List<String> result) {
				if (error.isNone()) {
					if (result != null && result.size() > 0) {
						Log.e(TAG, "has Bound");
					} else {
						Log.e(TAG, "no Bound");
						// Starting a bind needs a current session, so without one the flow stops
						// here with nothing reported.
						if (IGGSession.currentSession == null) {
							return;
						}
						_bindGoogleAccount();
					}
				}
			}
		});
	}
	/**
	 * Reads the chosen account name from the result intent's KEY_ACCOUNT_NAME extra and binds that
	 * account through an access token; a null intent is ignored.
	 */
	void showGoogleAccount(Intent data) {
		if (data != null) {
			String emailSelected = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			bindToGooglePlay(emailSelected);
		}
	}
				
	private void bindToGooglePlay(final String emailSelected) {
		// GoogleAuthUtil.getToken blocks and must not run on the main thread, so the work runs on
		// a new thread; bindByGoogleAccount and the toast are therefore reached from that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "bindToGooglePlay");
				String token = null;
				try {
					Log.i(TAG, "email: " + emailSelected);
					// Requests an OAuth2 access token for the profile and email scopes of the
					// chosen account.
					token = GoogleAuthUtil.getToken(UnityPlayer.currentActivity, emailSelected, "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email");
					Log.i(TAG, "get google play account token");
					// This will invalidate access token
					GoogleAuthUtil.invalidateToken(UnityPlayer.currentActivity, token);
					Log.i(TAG, "GoogleAuthUtil.invalidateToken");
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
				
				// The token is removed from GoogleAuthUtil's cache, but the string already fetched
				// is still sent; if getToken threw, token stays null and only a toast is shown.
				if (!TextUtils.isEmpty(token)) {
					bindByGoogleAccount(token, IGGGoogleAccountTokenType.ACCESS_TOKEN);
				} else { 
					SdkImplement.getInstance().showToast("check bind state fail."); 
				}
			}
		}).start();
	}

	/**
	 * Binds a Google token in two stages: checkThirdPartyAccountHasBind first, then
	 * bindToThirdPartyAccount on the current session only if the account is free. The profile is
	 * final because the inner listener uses it after this method has returned.
	 */
	private void bindByGoogleAccount(String token, IGGGoogleAccountTokenType type) {
		IGGLogin login = IGGLogin.sharedInstance();
		final IGGGoogleAccountAuthenticationProfile profile = new IGGGoogleAccountAuthenticationProfile();
		profile.setPlatform("googleplus");
		profile.setToken(token);
		profile.setTokenType(type);
		IGGCheckAccountBindStateListener listener = new IGGCheckAccountBindStateListener() {
			@Override
			public void onComplete(IGGException error, String iggid, boolean isBound, boolean isDidError) {
				if (error.isOccurred()) {
					SdkImplement.getInstance().showToast("check bind state fail.");
					return;
				}
				// A Google account already bound elsewhere gets a toast and is reported with the
				// IGG id it is bound to.
				if (isBound) {
					SdkImplement.getInstance().showToast("this google account has bound to iggid.");
					onBindThirdAccountFailHasBind(iggid);
				} else {
					IGGBindThirdPartyAccountListener listener = new IGGBindThirdPartyAccountListener() {
						@Override
						public void onComplete(IGGException error, String boundIggId, IGGUserBindingProfile bindingProfile) {
			    			// The bind result splits on the returned id: an error with an empty id
			    			// means retry with the error code, an error with an id means the
			    			// account is taken, and no error means success, which also sends a
			    			// binding summary.
			    			if (error.isOccurred() && boundIggId.equals("")) {
								 OnBindThirdAccountFailRetry(error.getCode());
							} else if (error.isOccurred() && !boundIggId.equals("")) {
								onBindThirdAccountFailHasBind(boundIggId);
							} else if (error.isNone()) {
								OnBindThirdAccountSuccess();
							}
						}
					};
					IGGSession.currentSession.bindToThirdPartyAccount(profile,listener);
				}
			}
		};
		login.checkThirdPartyAccountHasBind(profile, listener);
	}

	/**
	 * Flags the next Facebook result as a bind, then starts the same Facebook login used for plain
	 * login; the callback registered in onInit routes the token to bindByFacebookAccount.
	 */
	void bindFacebookAccount() {
		isBindFacebookAccount = true;
		LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, Collections.singletonList("public_profile"));
	}

	/**
	 * Binds a Facebook token through the guideline's binding scene. The flag is cleared as soon as
	 * the request starts, before its result, so later Facebook logins go back to login or switch.
	 */
	private void bindByFacebookAccount(IGGThirdPartyAuthorizationProfile profile) {
		IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(UnityPlayer.currentActivity).getThirdPartyAccountBindingScene().bind(profile, new IGGThirdPartyAccountBindListener(){
			@Override
			public void onComplete(IGGException error, String iggid) {
				Log.e(TAG, "bindByFacebookAccount");
				// Same split as the Google bind: an error with a non-empty id is reported as
				// already bound, any other error as retry with its code, and no error as success.
				if (error.isOccurred() && !iggid.equals("")) { 
					onBindThirdAccountFailHasBind(iggid);
				}else if (error.isOccurred()) {
					OnBindThirdAccountFailRetry(error.getCode());
				} else { 
					OnBindThirdAccountSuccess();
				}
			}
		});
		isBindFacebookAccount = false;
	}
	
	/**
	 * Reports a completed login: first the AppsFlyer and event-collection events, then the code
	 * with id, access key, login type value and bind flag, and last FCM initialization with the
	 * IGG id.
	 */
	private void loginSuccess(IGGSession session) {
		// report
		AppsFlyerHelper.getInstance().appsFlyerSignUp();
		AppsFlyerHelper.getInstance().appsFlayerLaunchEvent();
		EventCollectionHelper.sharedInstance().push("connect_sdk", new JSONObject(), IGGEventEscalation.NONE);
		
		String iggid = session.getIGGId();
		String accesskey = session.getAccesskey();
		IGGLoginType loginType = session.getLoginType();
		String lastLoginType = IGGLoginType.getLoginTypeValue(loginType);
		
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_LOGIN_SUCCESS);
			jobj.put("iggId", iggid);
			jobj.put("accesskey", accesskey);
			jobj.put("last_login_type", lastLoginType);
			jobj.put("hasBind", session.isHasBind());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
		
		// fcm
		IGGFCMPushNotification.sharedInstance().initialize(iggid);
	}
	
	/**
	 * Sends the failure code with a combined errorCode of readable code, underscore, underlying
	 * code, so a readable code R1 with underlying code U2 becomes "R1_U2".
	 */
	private void loginFailed(String code, String underlyingCode) {
		
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_LOGIN_FAIL);
			jobj.put("errorCode", code + "_" + underlyingCode);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}
	
	/**
	 * Like loginSuccess but without the tracking events or hasBind, and FCM is initialized before
	 * the result is sent rather than after.
	 */
	private void switchAccountSuccess(IGGSession session) {
		String iggid = session.getIGGId();
		String accesskey = session.getAccesskey();
		IGGLoginType loginType = session.getLoginType();
		String lastLoginType = IGGLoginType.getLoginTypeValue(loginType);

		// fcm
		IGGFCMPushNotification.sharedInstance().initialize(iggid);
		
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_ACCOUNT_SUCCESS);
			jobj.put("iggId", iggid);
			jobj.put("accesskey", accesskey);
			jobj.put("last_login_type", lastLoginType);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}
	
	/**
	 * Same errorCode format as loginFailed, under the switch-failure code.
	 */
	private void switchAccountFail(String code, String underlyingCode) {
		
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_ACCOUNT_FAIL);
			jobj.put("errorCode", code + "_" + underlyingCode);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}

	/**
	 * Scans every profile and keeps the last one whose type string equals the given login type's
	 * value; returns null for an empty list or no match.
	 */
	private IGGUserBindingProfile getBindMessage(List<IGGUserBindingProfile> profiles, IGGLoginType thirdType) {
		IGGUserBindingProfile p = null;
		for (int j = 0; j < profiles.size(); j++) {
			IGGUserBindingProfile candidate = profiles.get(j);
			if (candidate.getType().equals(IGGLoginType.getLoginTypeValue(thirdType))) {
				p = candidate;
			}
		}
		return p;
	}

	/**
	 * Builds the user-info result from a profile: a guest binding state, one binding type, and a
	 * three-slot array of display names for Google Play, Facebook and passport bindings.
	 */
	private void getAccountInfo(IGGUserProfile profile) {
		
		GuestBindState guestBindState = GuestBindState.NONE;
		
		List<IGGUserBindingProfile> profiles = profile.getBindingProfiles();
		// Any guest binding whose key contains this device's gaid or uuid gives
		// BIND_CURRENT_DEVICE; null ids are skipped, so contains is never called with null.
		for (int i = 0; i < profiles.size(); i++) {
			IGGUserBindingProfile p = profiles.get(i);
			if (p.getType().equals("guest")) {
				String account = p.getKey();
				IGGDeviceIdInfo deviceInfo = IGGSDK.sharedInstance().getDeviceRegisterId();
				if ((deviceInfo.gaid != null && account.contains(deviceInfo.gaid)) || (deviceInfo.uuid != null && account.contains(deviceInfo.uuid))) {
					guestBindState = GuestBindState.BIND_CURRENT_DEVICE;
				}
			}
		}
	
		// Only when no guest key matched: any guest binding at all gives BIND_NO_CURRENT_DEVICE,
		// and no guest binding leaves NONE.
		if (guestBindState == GuestBindState.NONE) {
			for (int i = 0; i < profiles.size(); i++) {
				IGGUserBindingProfile p = profiles.get(i);
				if (p.getType().equals("guest")) {
					guestBindState = GuestBindState.BIND_NO_CURRENT_DEVICE;
				}
			}
		}
		
		// Bindings are checked in the order Google Play, Facebook, passport, each match
		// overwriting the last, so the type sent is the last bound one in that order; for example
		// Google Play plus Facebook gives BIND_FACEBOOK.
		GuestBindType guestBindType = GuestBindType.NONE;
		JSONArray jarray = new JSONArray();
			
		try {
			IGGUserBindingProfile userbindprofile = getBindMessage(profiles, IGGLoginType.GOOGLE_PLAY);
			String bindAccountinfo = "";
			if (userbindprofile != null) {
				guestBindType = GuestBindType.BIND_GOODLE_PLAY;
				Log.e(TAG, "profile.getAccount():" + userbindprofile.getDisplayName());
				bindAccountinfo = userbindprofile.getDisplayName();
				if (bindAccountinfo == null) {
					bindAccountinfo = UnityPlayer.currentActivity.getResources().getString(R.string.MainScene_LoginInfo_Action_Binded);
				}
			}
			// Slots are fixed: 0 is Google Play, 1 Facebook and 2 passport, each an empty string
			// when unbound and the bound-label resource string when the display name is null.
			jarray.put(0, bindAccountinfo);
				
			userbindprofile = getBindMessage(profiles, IGGLoginType.FACEBOOK);
			bindAccountinfo = "";
			if (userbindprofile != null) {
				guestBindType = GuestBindType.BIND_FACEBOOK;
				bindAccountinfo = userbindprofile.getDisplayName();
				if (bindAccountinfo == null) {
					bindAccountinfo = UnityPlayer.currentActivity.getResources().getString(R.string.MainScene_LoginInfo_Action_Binded);
				}
			}
			jarray.put(1, bindAccountinfo);
				
			userbindprofile = getBindMessage(profiles, IGGLoginType.IGG_PASSPORT);
			bindAccountinfo = "";
			if (userbindprofile != null) {
				guestBindType = GuestBindType.BIND_IGG_PASSPORT;
				bindAccountinfo = userbindprofile.getDisplayName();
				if (bindAccountinfo == null) {
					bindAccountinfo = UnityPlayer.currentActivity.getResources().getString(R.string.MainScene_LoginInfo_Action_Binded);
				}
			}
			jarray.put(2, bindAccountinfo);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}

		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_LOAD_USERINFO_SUCCESS);
			jobj.put("iggId", profile.getIGGID());
			jobj.put("loginType", profile.getLoginType());
			// Enum ordinals are sent, so reordering the GuestBindState or GuestBindType constants
			// changes the numbers the receiver gets.
			jobj.put("bindState", guestBindState.ordinal());
			jobj.put("bindType", guestBindType.ordinal());
			jobj.put("bindAccountInfos", jarray);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}

	/**
	 * Picks a toast by SDK error code: the two listed codes get the Common_Prompt_Action_Cancel
	 * string and an auth-error prompt, any other shows the readable and underlying codes; nothing
	 * is sent to the callback.
	 */
	private void onSwitchLoginByIGGPassportFailed(IGGException error) {
	
		if ("114103".equals(error.getCode())) {
			SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Action_Cancel));  // 取消
		} else if ("114104".equals(error.getCode())) {
			SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Failed) + ": auth error"); // 授权失败
		} else {
			SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Failed) + " error code: " + error.getReadableUniqueCode() 
				+ " " + error.getUnderlyingException().getCode());
		}
	}

	/**
	 * Only reports that no guest candidate exists, under the login or switch variant of the code;
	 * the account is created later by the matching without-bind method.
	 */
	private void createAndLoginWithGuestAccount(boolean isSwitch) {
		if (!isSwitch) { 
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_GUEST_LOGIN_WITHOUT_BIND);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}else{
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_GUEST_LOGIN_WITHOUT_BIND);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());

		}
	}
	
	/**
	 * Reports the found guest IGG id under the login or switch variant of the with-bind code.
	 */
	private void loginWithGuestAccount(String iggid, boolean isSwitch) {
		if (!isSwitch) {
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_GUEST_LOGIN_WITH_BIND);
				jobj.put("iggId", iggid);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}else{
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_GUEST_LOGIN_WITH_BIND);
				jobj.put("iggId", iggid);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());

		}
	}

	/**
	 * The context is only checked here, since the follow-up methods read it from
	 * iggPassportLoginResult; a null context returns without sending any code.
	 */
	private void createAndLoginWithIGGPassport(IGGPassportLoginContext context, boolean isSwitch) {
		if (context == null) {
			Log.e(TAG, "IGGPassportLoginContext is null!");
			return;
		}
		
		if (!isSwitch) {
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_PASSPORT_LOGIN_WITHOUT_BIND);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}else{
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITHOUT_BIND);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}
	}
	
	/**
	 * Reports a bound passport's IGG id under the login or switch variant of the with-bind code.
	 */
	private void loginWithIGGPassport(String iggid, boolean isSwitch) {
		if (!isSwitch) { 
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_PASSPORT_LOGIN_WITH_BIND);
				jobj.put("iggId", iggid);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}else{
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITH_BIND);
				jobj.put("iggId", iggid);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}
	}

	/**
	 * Sends the same code and id as loginWithIGGPassport with isSwitch true.
	 */
	private void onSwitchLoginByIGGPassportBindDifIGGID(String iggid) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITH_BIND);
			jobj.put("iggId", iggid);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}
	
	/**
	 * Used only when the passport's IGG id and the passport login type both match the current
	 * profile.
	 */
	private void onSwitchLoginByIGGPassportBindSameIGGID(String iggid) {
			JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_SWITCH_PASSPORT_LOGIN_WITH_BIND_SAME);
			jobj.put("iggId", iggid);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}

	/**
	 * A non-empty iggid sends FAIL_SAME with that id and no toast; otherwise the plain failure
	 * code is sent, followed by the same code-based toast as onSwitchLoginByIGGPassportFailed.
	 */
	private void onBindIGGPassportFailed(IGGException error, String iggid){
		if(!TextUtils.isEmpty(iggid)){
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_BIND_IGG_PASSPORT_FAIL_SAME);
				jobj.put("iggId", iggid);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());
		}else{
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("code", SdkCallback.ACTION_RET_IGG_BIND_IGGPASSPORT_FAIL);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
			SdkCallback.getInstance().onResultCallback(jobj.toString());

			if ("114103".equals(error.getCode())) {
				SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Action_Cancel));  // 取消
			} else if ("114104".equals(error.getCode())) {
				SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Failed) + ": auth error"); // 授权失败
			} else {
				SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.Common_Prompt_Failed) + " error code: " + error.getReadableUniqueCode() 
					+ " " + error.getUnderlyingException().getCode());
			}
		}
	}

	/**
	 * Uses the SDK's cached profile; when none is cached, nothing is sent.
	 */
	private void loadLocalUserInfo() {
		IGGUserProfile profile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
		if (profile != null) {
			getAccountInfo(profile);
		}
	}

	/**
	 * After the toast and the success code, a binding summary built from the cached profile
	 * follows.
	 */
	private void onBindIGGPassportSuccess() {
		SdkImplement.getInstance().showToast(UnityPlayer.currentActivity.getResources().getString(R.string.BindingScene_ThirdPartyAccount_Prompt_Success));
	
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_BIND_IGGPASSPORT_SUCCESS);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
		loadLocalUserInfo();
	}

	/**
	 * The success code is followed by a binding summary built from the cached profile.
	 */
	private void OnBindThirdAccountSuccess() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_BIND_THIRD_ACCOUNT_SUCCESS);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
		loadLocalUserInfo();
	}

	/**
	 * The key here is lowercase errorcode and holds only the SDK code, unlike the combined
	 * errorCode sent by loginFailed.
	 */
	private void OnBindThirdAccountFailRetry(String code){
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_BIND_THIRD_ACCOUNT_FAIL_RETRY);
			jobj.put("errorcode", code);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}

	/**
	 * Reports the IGG id returned by the bind check or the bind failure, under the already-bound
	 * code.
	 */
	private void onBindThirdAccountFailHasBind(String iggid) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("code", SdkCallback.ACTION_RET_IGG_BIND_THIRD_ACCOUNT_FAIL_HAS_BIND);
			jobj.put("iggId", iggid);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		SdkCallback.getInstance().onResultCallback(jobj.toString());
	}
}
