/*
 * Sends a JSON string to the server as a DES-encrypted, Base64, URL-encoded POST body and returns
 * the decrypted response text. postRequest first calls encryptPayload, then buildSignedUrl, which
 * signs that same ciphertext together with a fresh random nonce and puts the signature, nonce, app
 * version and device id in the query string. Subclasses pick an endpoint under baseUrl and pass a
 * string made by toJsonString. The checked exceptions that postRequest catches are printed and
 * leave the result null.
 */
package com.valrebex.adwork.easywork.api;

import android.content.Context;

import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.NetworkUtil;
import com.valrebex.adwork.easywork.device.Signer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONObject;

/**
 * API基类
 */
public class BaseApi {
    /**
     * Root for endpoint paths; subclasses append a relative path such as adks/v1/behavior.
     */
    public static String baseUrl = "http://c.interface.service.example/";

    private static final String UTF_8 = "UTF-8";
    private String salt = "";

    /**
     * 本部分为网络请求代码，主要实现POST的数据发送和数据接收
     */
    public String postRequest(Context context, String args, String url) {
    	String result = null;
        // Returns null without any network call when args is null or empty or when no network is
        // available.
        if (args != null && !"".equals(args) && NetworkUtil.isNetworkAvailable(context)) {
            HttpURLConnection conn = null;
            try {
                // encryptPayload returns an empty string when the cipher throws, and the next
                // check uses that to skip the request.
                String baseargs = encryptPayload(args, true);
                if (!"".equals(baseargs)) {
                    // The signature is computed before URL encoding, so it covers the Base64
                    // ciphertext itself, not its percent-encoded form.
                    String urlRequest = buildSignedUrl(baseargs, url, context);
                    String requestArgs64 = URLEncoder.encode(baseargs, UTF_8);
                    String requestArgs = "" + requestArgs64;

                    conn = NetworkUtil.openConnection(context, urlRequest, "POST");
                    OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), UTF_8);
                    String req = requestArgs.replaceAll("\n", "");
                    osw.write(req);
                    osw.flush();
                    osw.close();

                    // Only a 200 response is read; any other status leaves result null.
                    if (conn != null && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line = null;
                        StringBuilder response = new StringBuilder();
                        // readLine drops line breaks, so a Base64 response split over several
                        // lines is joined into one string before decryption.
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        String resp = response.toString();
                        result = DesCipher.getInstance().decrypt(resp);
                    }

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whenever a connection was opened, including after an exception.
                if (conn != null) conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns null for null input, which postRequest then treats as nothing to send.
     */
    public String toJsonString(Context context, JSONObject jsonParams) {
        String param = null;
        if (jsonParams != null) {
            try {
                param = jsonParams.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    /**
     * A new random UUID on each call makes every signed URL different, even for the same body. The
     * key parameter is the nonce, the version string and the device id run together with no
     * separator.
     */
    public String buildSignedUrl(String baseargs, String url, Context context) {
        String nonce = UUID.randomUUID().toString();
        String signStr = baseargs + nonce + salt;
        String sign = Signer.sign(signStr.replaceAll("\n", ""));
        String params = "sign=" + sign + "&key=" + nonce + "" + AppInfoUtils.getVersionWithBuild(context) + "" + AppInfoUtils.getDeviceId(context);

        return url + "?" + params;
    }

    /**
     * Returns the Base64 DES ciphertext of args, or an empty string if the cipher throws one of
     * the caught exceptions. With repairContent true, the line breaks that Base64.DEFAULT inserts
     * every 76 characters are removed, so the value stays on one line in both the body and the
     * signed string.
     */
    public String encryptPayload(String args, boolean repairContent) {
        String baseargs = "";
        try {
            baseargs = DesCipher.getInstance().encrypt(args);
            if (repairContent) baseargs = baseargs.replaceAll("\n", "");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return baseargs;
    }
}
