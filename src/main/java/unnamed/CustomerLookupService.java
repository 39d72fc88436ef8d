/*
 * A lazily created shared instance passes TXN to StatusCodeRequester as the code it reports on
 * success. readData turns the reply's remitter object into a UserProfile and stores it in both the
 * session and AppDataStore. It then rebuilds the beneficiary list from the optional beneficiary
 * array.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks a remitter up by mobile ("Login~mobile", envelope B). On TXN the remitter is saved to the
 * session (SessionPrefs.saveUser) and made AppDataStore.currentUser, its verified flag goes to
 * AppDataStore.remitterVerified and its beneficiaries to AppState.beneficiaries; "TXN" is then reported.
 * RNF (not found), ERR and other codes are passed through with the server's text.
 */
public class CustomerLookupService extends StatusCodeRequester {
    /**
     * Shared across callers, and the Context from the first getInstance call is the one kept.
     */
    public static CustomerLookupService instance;

    public CustomerLookupService(Context context) {
        super(context, "TXN");
    }

    public static CustomerLookupService getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerLookupService(context);
        }
        return instance;
    }

    @Override
    public void readData(String json) throws Exception {
        // Every remitter key is read with getString, so a missing key throws before the session is
        // touched, and the exception leaves readData.
        JSONObject data = new JSONObject(json);
        JSONObject remitter = data.getJSONObject("remitter");
        UserProfile profile = new UserProfile();
        profile.setAccountId(remitter.getString("id"));
        profile.setName(remitter.getString("name"));
        profile.setMobile(remitter.getString("mobile"));
        profile.setAddress(remitter.getString("address"));
        profile.setPincode(remitter.getString("pincode"));
        profile.setCity(remitter.getString("city"));
        profile.setState(remitter.getString("state"));
        profile.setKycStatus(remitter.getString("kycstatus"));
        profile.setConsumedLimit(remitter.getString("consumedlimit"));
        profile.setRemainingLimit(remitter.getString("remaininglimit"));
        session.saveUser(profile);
        AppDataStore.currentUser = profile;
        AppDataStore.remitterVerified.setValue(remitter.getString("verified"));

        List<Beneficiary> beneficiaries = new ArrayList<>();
        // A reply without beneficiary yields an empty list, which still replaces the previous
        // AppState.beneficiaries. A missing key inside an item throws and leaves the old list in
        // place, though the profile has already been saved by then.
        JSONArray array = data.has("beneficiary") ? data.getJSONArray("beneficiary") : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Beneficiary beneficiary = new Beneficiary();
            beneficiary.setBencode(item.getString("bencode"));
            beneficiary.setAccountName(item.getString("acname"));
            beneficiary.setAccountNumber(item.getString("acno"));
            beneficiary.setIfsc(item.getString("ifsc"));
            beneficiary.setBank(item.getString("bank"));
            // The beneficiary's mobile field is filled from the orgackno key.
            beneficiary.setMobile(item.getString("orgackno"));
            beneficiary.setStatus(item.getString("status"));
            beneficiaries.add(beneficiary);
        }
        AppState.beneficiaries = beneficiaries;
    }
}
