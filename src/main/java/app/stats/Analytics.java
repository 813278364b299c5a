/*
 * Gathers app and device identifiers once, then sends usage events as HTTP GET requests to a
 * configured domain. init must run first, because the report methods read the fields it fills.
 * Each report builds a signed query with buildSignedQuery, scrambles it with encode and sends it
 * as the single sc parameter; responses and failures are ignored. boxedClass is a separate utility
 * that maps Kotlin primitive classes to their Java wrapper classes.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import app.stats.core.http.HttpClient;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Analytics {

    public static String alias ,appId, fromChannel, appVersion , deviceId;
    public static String domain;
    public static Context appContext;

    /**
     * 对数据进行Base64编码后做简单混淆：
     * 1. 反转字符串 2. 逐个字符替换（'=' 保持不变）
     * @param str 待编码的串，按平台默认编码拆分成字节流
     */
    public static String encode(String str){
        char extraChar;
        // Bytes come from the platform default charset, and NO_WRAP keeps newlines out of the
        // Base64 output.
        String res = str == null ? null : Base64.encodeToString(str.getBytes(),Base64.NO_WRAP);
        if(!TextUtils.isEmpty(res) && res.length()!=1){
            char[] temp = res.toCharArray();
            for(int i=0, j=res.length()-1; i<j; i++, j--){
                extraChar = temp[i];
                temp[i] = temp[j];
                temp[j] = extraChar;
            }
            res = new String(temp);
        }
        char[] temp = res.toCharArray();
        // Example: "hi" gives Base64 "aGk=", which reverses to "=kGa" and shifts to "=lHb";
        // Uri.encode then turns '=' into %3D, giving "%3DlHb".
        for (int i=0; i<temp.length; i++){
            if(temp[i]=='Z')
                temp[i] = 'a';
            else if (temp[i]=='z')
                temp[i] = '0';
            else if (temp[i]=='9')
                temp[i] = 'A';
            else if (temp[i]=='=') continue;
            else
                temp[i] ++;
        }
        res = new String(temp);
        return Uri.encode(res);
    }

    public static void init(
            Context context
            , String defaultAppId
            , String defaultAlias
            , String defaultFrom
            , String defaultDomain
    ) {
        // Only the first call takes effect; later calls keep the values already loaded, even if
        // they pass other defaults.
        if(appContext != null) return;
        appContext = context.getApplicationContext();
        // Values stored in the lbstat preferences override the passed defaults, and an empty
        // stored string also falls back to the default.
        SharedPreferences lbstat = context.getSharedPreferences("lbstat", Context.MODE_PRIVATE);
        appId = lbstat.getString("appid", null);

        if (TextUtils.isEmpty(appId)) {
            appId = defaultAppId;
        }

        alias = lbstat.getString("alias", null);
        if (TextUtils.isEmpty(alias)) {
            alias = defaultAlias;
        }

        fromChannel = lbstat.getString("from", null);
        if (TextUtils.isEmpty(fromChannel)) {
            fromChannel = defaultFrom;
        }

        domain = lbstat.getString("domain", null);
        if (TextUtils.isEmpty(domain)) {
            domain = defaultDomain;
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version is reported as 1.0.
            appVersion = "1.0";
            e.printStackTrace();
        }

        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID, or the one listed value, is replaced by Build.SERIAL.
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("9774d56d682e549c")) {
            deviceId = Build.SERIAL;
        }

    }

    public static void reportStartup() {
        String url = "http://" + domain + "/count.do?" + "sc=" + encode(buildSignedQuery("startup"));
        HttpClient.request(url, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSucceed(Object response) {

            }
        });
    }

    public static void reportActive() {
        String url = "http://" + domain + "/count.do?" + "sc=" + encode(buildSignedQuery("active"));
        HttpClient.request(url, new HttpClient.ResponseCallback() {

            @Override
            public void onSucceed(Object response) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public static void reportCollect(String collectType, String collectContent) {
        // The collect fields are URI-encoded and appended inside the payload given to encode, so
        // they are scrambled together with the signed part rather than sent as separate
        // parameters.
        String url = "http://" + domain + "/count.do?sc=" + encode(buildSignedQuery("collect")
                + "&collect_type=" + Uri.encode(collectType)
                + "&collect_content=" + Uri.encode(collectContent));
        HttpClient.request(url, new HttpClient.ResponseCallback() {

            @Override
            public void onSucceed(Object response) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public static String buildSignedQuery(String type) {
        // Time is in whole seconds.
        long time = System.currentTimeMillis() / 1000L;
        String rnd = UUID.randomUUID().toString();
        String query = "app=" + appId + "&alias=" + alias + "&version=" + appVersion + "&from=" + fromChannel + "&sn=" + deviceId + "&time=" + time + "&rnd=" + rnd + "&token=";
        // The token hashes the same values as the query, in the same order, followed by a fixed
        // suffix that never appears in the query.
        String token = appId + alias + appVersion + fromChannel + deviceId + time + rnd + "TOKEN_SALT_PLACEHOLDER";
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(token.getBytes(), 0, token.getBytes().length);
            byte[] hash = digest.digest();
            if (hash == null || hash.length == 0) {
                token = null;
            } else {
                char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < hash.length; ++i) {
                    // Shifting and masking pick the high and low nibble even for negative bytes:
                    // 0xAB (-85) gives (-85 >> 4) & 15 = 10 and -85 & 15 = 11, so "ab". The 16 MD5
                    // bytes yield 32 hex characters.
                    builder.append(hexChars[hash[i] >> 4 & 15]);
                    builder.append(hexChars[hash[i] & 15]);
                }

                token = builder.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // The query already ends in "token=", so the token fills that slot and type comes last.
        query = query + token + "&type=" + type;
        return query;
    }

    public static final <T> Class<T> boxedClass(KClass<T> kClass) {
        if (kClass == null) {
            // A null argument throws a NullPointerException naming kClass.
            Intrinsics.throwJavaNpe("kClass");
            throw null;
        }
        // The cast expects a ClassReference. A primitive class is replaced by its wrapper, so int
        // becomes Integer.class, and any other class is returned unchanged.
        Class type = ((ClassReference)kClass).getJClass();
        if(!type.isPrimitive()) return type;
        switch(type.getName()) {
            case "boolean":
                type = Boolean.class;
                break;
            case "byte":
                type = Byte.class;
                break;
            case "char":
                type = Character.class;
                break;
            case "double":
                type = Double.class;
                break;
            case "float":
                type = Float.class;
                break;
            case "int":
                type = Integer.class;
                break;
            case "long":
                type = Long.class;
                break;
            case "short":
                type = Short.class;
                break;
            case "void":
                type = Void.class;
        }
        return type;
    }
}
