/*
 * Loads the native library when the class loads, then initializes the ads SDK and Joda-Time on
 * start, and exposes a static instance. getJSONData parses the cipher string into a WilderCs
 * container and builds both keys from native methods through keysOnly. It then decrypts the text
 * and parses the result as JSON, returning null if decryption or parsing fails. Other getters pass
 * native values and a signature-derived string to callers.
 */
package org.bravilor.internetgratisandroid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

import net.danlew.android.joda.JodaTimeAndroid;

import org.json.JSONException;
import org.json.JSONObject;
import org.bravilor.internetgratisandroid.Util.WilderCs;

public class App extends Application {

    private static App instance;


    static {
        // The library must load before any native method below is called; if it is missing,
        // loading fails here when the class initializes.
        System.loadLibrary("native-lib");
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // Initialize Joda Time library
        JodaTimeAndroid.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public String getSignature() {
        String firma = null;
        try {
            PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(
                    instance.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is used, and only its hashCode, written as decimal text
            // before Base64 encoding.
            String sign = String.valueOf(packageInfo.signatures[0].hashCode());
            byte[] encryptionKeyByte = sign.getBytes("UTF-8");
            encryptionKeyByte = Base64.encode(encryptionKeyByte, Base64.NO_WRAP);
             firma = new String(encryptionKeyByte);

        } catch (Exception e) {
            // On any failure the error is logged and the method returns null.
            Log.e("Exception:", e.getMessage());
            e.printStackTrace();
        }
        return  firma;
    }

    public JSONObject getJSONData(String cipherDate){

        String decrypted = null;

        WilderCs.CipherTextIvMac cipherTextIvMac = new WilderCs.CipherTextIvMac(cipherDate);

        try {
            decrypted = WilderCs.decryptString(cipherTextIvMac, App.this.keysOnly());
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
            // A decryption failure yields null rather than an exception, so callers must check for
            // null.
            return null;
        }
        return strToJSON(decrypted);
    }

    private WilderCs.SecretKeys keysOnly(){
        // Order matters: the first entry becomes the confidentiality key and the second the
        // integrity key.
        String privateKey[] = {getConfidentialityKey(),getIntegrityKey()};
        SecretKeySpec confidentialityKey = null;
        SecretKeySpec integrityKey = null;
        int positionKey = 0;
        for (String strKey : privateKey){
            positionKey++;
            // Each key arrives as Base64 text and is decoded to raw bytes, and its full length is
            // wrapped as an AES key spec.
            byte[] confidentialityKeyBytes = Base64.decode(strKey, Base64.NO_WRAP);
            if (positionKey == 1 ){
                confidentialityKey = new SecretKeySpec( confidentialityKeyBytes , 0, confidentialityKeyBytes.length, "AES" );
            }else if (positionKey == 2 ){
                integrityKey = new SecretKeySpec( confidentialityKeyBytes , 0, confidentialityKeyBytes.length, "AES" );
            }
        }

        return new WilderCs.SecretKeys(confidentialityKey,integrityKey);

    }


    private JSONObject strToJSON(String JSONObjectStr){
        JSONObject object= null;
        try{
            object = new JSONObject(JSONObjectStr);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a valid JSON object also yields null.
            return null;
        }
        return object;
    }


    public static synchronized App getInstance(){
        return instance;
    }
    /*A native method that is implemented by the
     * 'native-lib' native library,
     * which is packaged with this application.
     */
    private native String getConfidentialityKey();
    private native String getIntegrityKey();
    private native String getLicenceKey();
    private native String getSubscriptionID();

    public String getLicePucharse(){
        return getLicenceKey();
    }
    public String getSubscription_ID(){
        return getSubscriptionID();
    }

}
