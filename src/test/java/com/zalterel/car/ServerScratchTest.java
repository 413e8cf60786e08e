package com.zalterel.car;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.car.stub.StubServer;
import cz.msebera.android.httpclient.Header;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerScratchTest {
    static String enc(Context c, String text) throws Exception {
        StringBuffer sb = new StringBuffer();
        for (android.content.pm.Signature s : c.getPackageManager().getPackageInfo(c.getPackageName(), 64).signatures) {
            MessageDigest d = MessageDigest.getInstance("SHA-256"); d.update(s.toByteArray());
            sb.append(Base64.encodeToString(d.digest(), 0));
        }
        String k = sb.toString().trim().substring(0, 16);
        Cipher ci = Cipher.getInstance("AES/CBC/PKCS5Padding");
        ci.init(1, new SecretKeySpec(k.getBytes(), "AES"), new IvParameterSpec(k.getBytes()));
        return new String(Base64.encode(ci.doFinal(text.getBytes()), 0)).replace('+', '-').replace('/', '_');
    }
    @Test public void smoke() throws Exception {
        StubServer.ensureStarted();
        Context c = RuntimeEnvironment.getApplication();
        StubServer.installCertificate(c);
        final Object[] got = new Object[2];
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://127.0.0.1:8765/i/en/" + enc(c, "n2"), null, new JsonHttpResponseHandler() {
            @Override public void onSuccess(int s, Header[] h, JSONArray r) { got[0] = r; }
            @Override public void onSuccess(int s, Header[] h, JSONObject r) { got[0] = r; }
            @Override public void onFailure(int s, Header[] h, String r, Throwable t) { got[0] = "fail " + s + r + t; }
            @Override public void onFailure(int s, Header[] h, Throwable t, JSONObject r) { got[0] = "fail " + s + r + t; }
        });
        client.addHeader("user_token", enc(c, "0123456789abcdef0123456789abcdef-uuid"));
        client.addHeader("is_pro_active", "true");
        client.get("http://127.0.0.1:8765/dl/en", null, new JsonHttpResponseHandler() {
            @Override public void onSuccess(int s, Header[] h, JSONObject r) { got[1] = r; }
            @Override public void onFailure(int s, Header[] h, String r, Throwable t) { got[1] = "fail " + s + r + t; }
        });
        assertTrue(StubServer.await(() -> got[0] != null && got[1] != null, 10000));
        System.out.println("GOT " + got[0] + "\nGOT " + got[1] + "\n" + enc(c, "n2"));
    }
}
