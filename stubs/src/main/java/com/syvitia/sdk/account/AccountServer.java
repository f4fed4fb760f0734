// Stand-in for the game platform's account server (see README.md): accounts, their bindings and
// the last session, kept in the app's storage so that results follow from earlier calls.
// An account is an IGG id, an access key and bindings (type as IGGLoginType gives it, key,
// display name).
package com.syvitia.sdk.account;

import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.bean.IGGGoogleAccountAuthenticationProfile;
import com.syvitia.sdk.account.bean.IGGGoogleAccountAuthenticationProfile.IGGGoogleAccountTokenType;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.util.LocalStorage;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final LocalStorage storage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "igg_account_server");

    public static AccountServer get() {
        return new AccountServer();
    }

    private JSONObject accounts() {
        try {
            String stored = storage.readString("accounts");
            return stored == null ? new JSONObject() : new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Makes an account bound to (type, key) and returns its new IGG id. */
    public String createAccount(String type, String key, String displayName) {
        JSONObject accounts = accounts();
        String iggId;
        do {
            iggId = String.valueOf(100000000L + (long) (RANDOM.nextDouble() * 900000000L));
        } while (accounts.has(iggId));
        try {
            JSONObject account = new JSONObject();
            account.put("accesskey", String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong()));
            account.put("bindings", new JSONArray());
            accounts.put(iggId, account);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        storage.writeString("accounts", accounts.toString());
        addBinding(iggId, type, key, displayName);
        return iggId;
    }

    /** The IGG id of the account that (type, key) is bound to, or null. */
    public String findByBinding(String type, String key) {
        JSONObject accounts = accounts();
        Iterator<String> ids = accounts.keys();
        while (ids.hasNext()) {
            String iggId = ids.next();
            for (IGGUserBindingProfile binding : bindings(iggId)) {
                if (binding.getType().equals(type) && binding.getKey().equals(key)) {
                    return iggId;
                }
            }
        }
        return null;
    }

    public boolean exists(String iggId) {
        return iggId != null && accounts().has(iggId);
    }

    public List<IGGUserBindingProfile> bindings(String iggId) {
        List<IGGUserBindingProfile> list = new ArrayList<>();
        JSONObject account = accounts().optJSONObject(iggId);
        JSONArray bindings = account == null ? new JSONArray() : account.optJSONArray("bindings");
        for (int i = 0; i < bindings.length(); i++) {
            JSONObject binding = bindings.optJSONObject(i);
            list.add(new IGGUserBindingProfile(binding.optString("type"), binding.optString("key"),
                    binding.isNull("name") ? null : binding.optString("name")));
        }
        return list;
    }

    /** Binds (type, key) to the account; returns the IGG id that already holds it, else null. */
    public String addBinding(String iggId, String type, String key, String displayName) {
        String owner = findByBinding(type, key);
        if (owner != null) {
            return owner;
        }
        JSONObject accounts = accounts();
        try {
            JSONObject binding = new JSONObject();
            binding.put("type", type);
            binding.put("key", key);
            binding.put("name", displayName == null ? JSONObject.NULL : displayName);
            accounts.getJSONObject(iggId).getJSONArray("bindings").put(binding);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        storage.writeString("accounts", accounts.toString());
        return null;
    }

    /** Takes (type, key) off the account that holds it, if one does. */
    public void removeBinding(String type, String key) {
        String owner = findByBinding(type, key);
        if (owner == null) {
            return;
        }
        JSONObject accounts = accounts();
        JSONArray bindings = accounts.optJSONObject(owner).optJSONArray("bindings");
        for (int i = bindings.length() - 1; i >= 0; i--) {
            JSONObject binding = bindings.optJSONObject(i);
            if (binding.optString("type").equals(type) && binding.optString("key").equals(key)) {
                bindings.remove(i);
            }
        }
        storage.writeString("accounts", accounts.toString());
    }

    /** Whether the session is still valid and its account is known here. */
    public boolean live(IGGSession session) {
        return session != null && session.isValid() && exists(session.getIGGId());
    }

    /**
     * Who a third-party sign-in is: {identity, display name}, or null when the token can't be
     * read. A Google token carries its account ("sub", "email") in its payload; a Facebook token
     * is asked of the Graph API.
     */
    public static String[] identity(IGGThirdPartyAuthorizationProfile profile) {
        String token = profile.getToken();
        if (token == null || token.isEmpty()) {
            return null;
        }
        final String[] found = new String[2];
        if (IGGLoginType.getLoginTypeValue(IGGLoginType.GOOGLE_PLAY).equals(profile.getPlatform())) {
            String[] parts = token.split("\\.");
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
                // An id token names its audience ("aud"), an access token its scope; each is read
                // only under its own token type.
                if (profile instanceof IGGGoogleAccountAuthenticationProfile && claims.has("aud")
                        != (((IGGGoogleAccountAuthenticationProfile) profile).getTokenType() == IGGGoogleAccountTokenType.ID_TOKEN)) {
                    return null;
                }
                found[0] = claims.optString("sub", null);
                found[1] = claims.optString("email", null);
            } catch (Exception e) {
                return null;
            }
        } else if (IGGLoginType.getLoginTypeValue(IGGLoginType.FACEBOOK).equals(profile.getPlatform())) {
            GraphRequest.newMeRequest(new AccessToken(token, null), (me, response) -> {
                if (response.getError() == null) {
                    found[0] = me.optString("id", null);
                }
            }).executeAsync();
        }
        return found[0] == null ? null : found;
    }

    public static IGGException noSession() {
        return IGGException.exception("120001", "no signed-in session", "401");
    }

    public static IGGException noAccount() {
        return IGGException.exception("120002", "no account for this sign-in", "404");
    }

    public static IGGException boundElsewhere() {
        return IGGException.exception("120003", "already bound to an account", "409");
    }

    public static IGGException unreadable() {
        return IGGException.exception("120004", "sign-in not accepted", "401");
    }

    /** The user closed the passport sign-in. */
    public static IGGException cancelled() {
        return IGGException.exception("114103", "sign-in cancelled", "");
    }

    /** Starts a session for the account, reached through the given login type, and keeps it. */
    public IGGSession login(String iggId, IGGLoginType loginType) {
        boolean hasBind = false;
        for (IGGUserBindingProfile binding : bindings(iggId)) {
            hasBind |= !binding.getType().equals(IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST));
        }
        IGGSession session = new IGGSession(iggId, accounts().optJSONObject(iggId).optString("accesskey"), loginType, hasBind);
        storage.writeString("session", iggId + " " + IGGLoginType.getLoginTypeValue(loginType));
        IGGSession.currentSession = session;
        return session;
    }

    /** The kept session, started again, or null when there is none. */
    public IGGSession restore() {
        String stored = storage.readString("session");
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        String[] parts = stored.split(" ");
        return exists(parts[0]) ? login(parts[0], IGGLoginType.fromValue(parts[1])) : null;
    }

    public void endSession() {
        storage.writeString("session", "");
    }

    /** The device's guest key: its uuid. */
    public static String deviceKey() {
        return IGGSDK.sharedInstance().getDeviceRegisterId().uuid;
    }
}
