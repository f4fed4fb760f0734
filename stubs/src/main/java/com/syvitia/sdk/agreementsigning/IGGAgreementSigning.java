// Stand-in for the game platform SDK's agreement signing (see README.md): the agreements the
// platform assigns to the game come from agreements.json beside this class; the signatures are
// kept in the app's storage, a set for each player (IGG id).
package com.syvitia.sdk.agreementsigning;

import android.app.Application;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.util.LocalStorage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IGGAgreementSigning {
    /** The SDK is not initialised. */
    public static final String ERROR_NOT_INITIALIZED = "180201";
    /** Nothing to sign: no file was prepared. */
    public static final String ERROR_NO_FILE = "180202";

    /** The agreements not signed yet by the current player. */
    public void requestStatus(IGGStatusRequestListener listener) {
        LocalStorage storage = storage();
        if (storage == null) {
            listener.onResponse(IGGException.exception(ERROR_NOT_INITIALIZED), null);
            return;
        }
        JSONObject signed = signatures(storage);
        List<IGGAgreement> unsigned = new ArrayList<>();
        for (IGGAgreement agreement : assigned()) {
            if (!signed.has(String.valueOf(agreement.getId()))) {
                unsigned.add(agreement);
            }
        }
        JSONObject texts = data().optJSONObject("file");
        listener.onResponse(IGGException.noneException(), new IGGAgreementSigningStatus(unsigned,
                texts.optString("title"), texts.optString("caption"), texts.optString("action")));
    }

    /** Stores the current player's signature (the time) for every agreement in the file. */
    public void sign(IGGAgreementSigningFile file, IGGSigningListener listener) {
        LocalStorage storage = storage();
        if (storage == null || file == null) {
            listener.onSigned(IGGException.exception(storage == null ? ERROR_NOT_INITIALIZED : ERROR_NO_FILE));
            return;
        }
        JSONObject signed = signatures(storage);
        try {
            for (IGGAgreement agreement : file.getAgreements()) {
                signed.put(String.valueOf(agreement.getId()), System.currentTimeMillis() / 1000);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        storage.writeString(signer(), signed.toString());
        listener.onSigned(IGGException.noneException());
    }

    /** Every agreement the platform assigns to the game, signed or not. */
    public void requestAssignedAgreements(IGGAssignedAgreementsRequestListener listener) {
        if (storage() == null) {
            listener.onResponse(IGGException.exception(ERROR_NOT_INITIALIZED), null);
            return;
        }
        listener.onResponse(IGGException.noneException(), new IGGAssignedAgreements(assigned()));
    }

    private static LocalStorage storage() {
        Application application = IGGSDK.sharedInstance().getApplication();
        return application == null || !IGGSDK.sharedInstance().isInitialized()
                ? null : new LocalStorage(application, "igg_agreement_signing");
    }

    private static String signer() {
        return "signed_" + (IGGSession.currentSession == null ? "" : IGGSession.currentSession.getIGGId());
    }

    private static JSONObject signatures(LocalStorage storage) {
        String stored = storage.readString(signer());
        try {
            return stored == null ? new JSONObject() : new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static List<IGGAgreement> assigned() {
        JSONArray array = data().optJSONArray("agreements");
        List<IGGAgreement> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            list.add(new IGGAgreement(item.optInt("id"), item.optInt("type"), item.optString("title"),
                    item.optString("name"), item.optString("url")));
        }
        return list;
    }

    private static JSONObject data() {
        try (InputStream in = IGGAgreementSigning.class.getResourceAsStream("agreements.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
