/*
 * Static helpers used around OkHttp requests: RSA public-key encryption of text, rewriting a
 * request's host, request nonces, random codes, MD5 hex, asset reading and app version lookup.
 * Host rewriting runs through three methods. The three-argument exchangerHost calls
 * exchangerHostChanger, which calls the four-argument exchangerHost. That method reads the shared
 * CommonOpenApi config and a stored host configuration JSON, and its result's host replaces the
 * request's host. The String encryptByPublicKey wraps the byte[] version, and
 * encryptByTSPPublicKey wraps that with a key from JniUtils. getNonce(String) uses getRandomNum
 * and records each nonce per key in BaseConfig.nonceMap, with the static nonceIndex counting
 * retries.
 */
package com.dalvotia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.crypto.Base64Encoder;
import jalnovia.jalnovia.jalnovia.jalnovia.StringBuilderHelper;

import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.dalvotia.base.BaseConfig;
import com.dalvotia.entity.HostConfigBean;
import com.digitalkey.jnilib.JniUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ComUtils {

    /**
     * True only for a non-null array with at least one element; the elements themselves are not
     * checked.
     */
    public static boolean checkList(String[] list) {
        return list != null && list.length > 0;
    }

    /**
     * True for any non-null, non-empty string; a string of spaces still counts as set.
     */
    public static boolean checkString(String paramString) {
        return paramString != null && paramString.length() > 0;
    }

    /**
     * Decodes the Base64 key text into X.509 SubjectPublicKeyInfo bytes and builds an RSA public
     * key. It then encrypts data with PKCS#1 v1.5 padding block by block and joins the cipher
     * blocks. A bad key or cipher error is thrown to the caller.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKeyText)
            throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyText.getBytes(), Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // i is the total length, j the offset of the next block and k the count of blocks done; j
        // is recomputed as k * 117 rather than incremented.
        int i = data.length;
        int j = 0;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int k = 0;
        // RSA 分段加密，每段最多 117 字节
        for (; ; ) {
            byte[] block;
            // m is the bytes still to encrypt. Example: 300 bytes encrypt as 117, 117 and 66
            // bytes, giving three cipher blocks joined in order. Empty data goes straight to
            // returning an empty array.
            int m = i - j;
            if (m > 0) {
                if (m > 117) {
                    block = cipher.doFinal(data, j, 117);
                } else {
                    block = cipher.doFinal(data, j, i - j);
                }
                outputStream.write(block, 0, block.length);
                k += 1;
                j = k * 117;
            } else {
                // Closing a ByteArrayOutputStream has no effect, so the bytes taken just before it
                // stay valid.
                byte[] result = outputStream.toByteArray();
                outputStream.close();
                return result;
            }
        }
    }

    /**
     * 公钥加密
     *
     * @param plainTextData 明文数据
     * @param publicKeyText 公钥
     */
    public static String encryptByPublicKey(String plainTextData, String publicKeyText) {
        String data = "";
        // Null or empty input comes back unchanged, so null stays null, and the key is never
        // touched.
        if (TextUtils.isEmpty(plainTextData)) {
            return plainTextData;
        }
        // Text is encrypted as UTF-8 bytes and the cipher output is passed to Base64Encoder. Any
        // exception, including a bad key, is logged and leaves the result as the empty string, so
        // callers see failure only as an empty return.
        try {
            byte[] publicKeyBytes = encryptByPublicKey(plainTextData.getBytes("utf-8"), publicKeyText);
            data = Base64Encoder.encodeToString(publicKeyBytes);
        } catch (Exception e) {
            CommonLogUtils.e("公钥加密异常：" + e.getMessage());
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Encrypts with the key text supplied by JniUtils; a failure in either step leaves result
     * empty. The result is written to the debug log before being returned.
     */
    public static String encryptByTSPPublicKey(String text) {
        String result = "";
        try {
            result = encryptByPublicKey(text, JniUtils.getInstance().getTspPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("X-SIGN:  ", result);
        return result;
    }

    /**
     * Takes the cross-service flag from CommonOpenApi and returns the request URL, possibly with
     * its host swapped.
     */
    public static HttpUrl exchangerHost(Request request, Request.Builder builder, String env) {
        return exchangerHostChanger(request, builder, env, CommonOpenApi.getInstance().getServiceIndependent());
    }

    /**
     * 根据传入的参数，构造对应的域名
     *
     * @param isServiceIndependent 是否跨服务
     */
    public synchronized static HttpUrl exchangerHostChanger(Request request, Request.Builder builder, String env, Boolean isServiceIndependent) {
        // Holds the class-level lock, so concurrent callers run one at a time. Only the host part
        // of the computed value is copied onto the old URL; the request's scheme, port, path and
        // query stay. The computed value must parse as a full URL with a scheme for HttpUrl.parse
        // to yield it. An empty result returns the original URL untouched.
        HttpUrl oldHttpUrl = request.url();
        String host = exchangerHost(request, builder, env, isServiceIndependent);
        if (checkString(host)) {
            HttpUrl.Builder httpUrlBuilder = oldHttpUrl.newBuilder();
            HttpUrl newHttpUrl = HttpUrl.parse(host);
            httpUrlBuilder.host(newHttpUrl.host());
            return httpUrlBuilder.build();
        }
        return oldHttpUrl;
    }

    /**
     * Computes two candidate base URLs: host from the stored host configuration JSON and newHost
     * from fixed per-region rules. Both are always computed and compared in the log.
     */
    public static String exchangerHost(Request request, Request.Builder builder, String env, Boolean isServiceIndependent) {

        String host = "";

        // Region, operator and mutual-auth flag all come from the shared CommonOpenApi config and
        // drive every branch below.
        String areaType = CommonOpenApi.getInstance().getCommonConfig().getAreaType();
        String operator = CommonOpenApi.getInstance().getCommonConfig().getOperator();
        boolean https = CommonOpenApi.getInstance().getCommonConfig().isHttpsMutualAuth();


        //获取头部信息
        List<String> headerValueList = request.headers("urlname");
        String urlname = null;
        if (headerValueList.size() > 0) {
            builder.removeHeader("urlname");
            urlname = headerValueList.get(0);
        }
        //Gen(N-1)不同
        boolean specialServiceChina = Arrays.asList(BaseConfig.HOST_KEY).contains(urlname) && "CN".equals(areaType);


        /*----公共云动态域名-提供类型提供域名----BEGIN----*/
        CommonOpenApi commonOpenApi = CommonOpenApi.getInstance();
        // The stored JSON maps each env to an env fragment under envType. Under areaType it maps
        // region, then operator or default, to a HostConfigBean JSON string.
        String hostConfig = commonOpenApi.getString("host_config_key", "");
        if (checkString(hostConfig)) {
            try {
                JSONObject envTypeJson = null;
                String envTypeValue = "";
                JSONObject jsonObject = new JSONObject(hostConfig);

                // getJSONObject throws JSONException on a missing key, so a missing envType or
                // region entry jumps to the catch and leaves host empty. An env absent from
                // envType only leaves envTypeValue empty.
                envTypeJson = jsonObject.getJSONObject("envType");
                if (envTypeJson != null) {
                    if (envTypeJson.has(env)) {
                        envTypeValue = envTypeJson.getString(env);
                    }
                }

                JSONObject areaTypeJson = jsonObject.getJSONObject("areaType");
                if (areaTypeJson != null) {
                    JSONObject areaTypeValue = areaTypeJson.getJSONObject(areaType);
                    if (areaTypeValue != null) {
                        // Uses the operator-specific entry if present, else the region's default
                        // entry.
                        String hostConfigJson = areaTypeValue.has(operator) ? areaTypeValue.getString(operator) : areaTypeValue.getString("default");
                        HostConfigBean hostConfigBean = new Gson().fromJson(hostConfigJson, HostConfigBean.class);
                        // The gen2 fields are chosen when gen2SingleAuthPrefix is set and either
                        // gen1SingleAuthPrefix is unset or the call is cross-service. Failing
                        // that, the private fields are chosen under the same test, and failing
                        // both, gen1. Each host is prefix, then the env fragment when the matching
                        // EnvTrends flag is true, then the first non-empty suffix from
                        // getValidValue. Example: prefix P, env fragment -e, an empty own suffix
                        // and shared suffix .s give P-e.s.
                        if (
                                checkString(hostConfigBean.gen2SingleAuthPrefix) &&
                                        (!checkString(hostConfigBean.gen1SingleAuthPrefix) || isServiceIndependent)) {

                            //第三代签单域名
                            if (https) {
                                //第三代mutual认证域名
                                if ("api-sdk".equals(urlname)) {
                                    // Mutual auth with urlname api-sdk uses the Cert fields. It
                                    // falls back to the single-auth prefix, and to the single-auth
                                    // or shared suffix.
                                    host = getValidValue(hostConfigBean.gen2CertPrefix, hostConfigBean.gen2SingleAuthPrefix)
                                            + (hostConfigBean.gen2CertEnvTrends ? envTypeValue : "") +
                                            getValidValue(hostConfigBean.gen2CertSuffix, hostConfigBean.gen2SingleAuthSuffix, hostConfigBean.suffix);
                                } else {
                                    // Other mutual-auth requests take the MutualAuth prefix with
                                    // no fallback; only the suffix falls back.
                                    host = hostConfigBean.gen2MutualAuthPrefix + (hostConfigBean.gen2MutualAuthEnvTrends ? envTypeValue : "") +
                                            getValidValue(hostConfigBean.gen2MutualAuthSuffix, hostConfigBean.gen2SingleAuthSuffix, hostConfigBean.suffix);
                                }
                            } else {
                                //第三代单向认证域名
                                host = hostConfigBean.gen2SingleAuthPrefix + (hostConfigBean.gen2SingleAuthEnvTrends ? envTypeValue : "") +
                                        getValidValue(hostConfigBean.gen2SingleAuthSuffix, hostConfigBean.suffix);
                            }

                        } else if (
                                checkString(hostConfigBean.privateSingleAuthPrefix) &&
                                        (!checkString(hostConfigBean.gen1SingleAuthPrefix) || isServiceIndependent)) {

                            //第二代签单域名
                            if (https) {
                                //第二代mutual认证域名
                                if ("api-sdk".equals(urlname)) {
                                    // Same rule as the gen2 api-sdk case, using the private
                                    // fields.
                                    host = getValidValue(hostConfigBean.privateCertPrefix, hostConfigBean.privateSingleAuthPrefix) +
                                            (hostConfigBean.privateCertEnvTrends ? envTypeValue : "") +
                                            getValidValue(hostConfigBean.privateCertSuffix, hostConfigBean.privateSingleAuthSuffix, hostConfigBean.suffix);
                                } else {
                                    host = hostConfigBean.privateMutualAuthPrefix + (hostConfigBean.privateMutualAuthEnvTrends ? envTypeValue : "") +
                                            getValidValue(hostConfigBean.privateMutualAuthSuffix, hostConfigBean.privateSingleAuthSuffix, hostConfigBean.suffix);
                                }
                            } else {
                                //第二代单向认证域名
                                host = hostConfigBean.privateSingleAuthPrefix + (hostConfigBean.privateSingleAuthEnvTrends ? envTypeValue : "") +
                                        getValidValue(hostConfigBean.privateSingleAuthSuffix, hostConfigBean.suffix);
                            }

                        } else {

                            //第一代签单域名
                            if (https) {
                                //第一代mutual认证域名
                                if ("api-sdk".equals(urlname)) {
                                    // Gen1 with urlname api-sdk uses the Cert fields with
                                    // single-auth fallbacks, as in the other sets.
                                    host = getValidValue(hostConfigBean.gen1CertPrefix, hostConfigBean.gen1SingleAuthPrefix) +
                                            (hostConfigBean.gen1CertEnvTrends ? envTypeValue : "") +
                                            getValidValue(hostConfigBean.gen1CertSuffix, hostConfigBean.gen1SingleAuthSuffix, hostConfigBean.suffix);
                                } else {
                                    // specialServiceChina means urlname is listed in
                                    // BaseConfig.HOST_KEY and the region is CN. It switches to the
                                    // CN prefix and always inserts the env fragment, whatever the
                                    // EnvTrends flag says. In the single-auth case below it also
                                    // appends urlname right after the CN prefix.
                                    host = (specialServiceChina ? hostConfigBean.gen1MutualAuthCNPrefix : hostConfigBean.gen1MutualAuthPrefix)
                                            + (specialServiceChina || hostConfigBean.gen1MutualAuthEnvTrends ? envTypeValue : "") +
                                            getValidValue(hostConfigBean.gen1MutualAuthSuffix, hostConfigBean.gen1SingleAuthSuffix, hostConfigBean.suffix);
                                }
                            } else {
                                //第一代单向认证域名
                                host = (specialServiceChina ? hostConfigBean.gen1SingleAuthCNPrefix + urlname : hostConfigBean.gen1SingleAuthPrefix)
                                        + (specialServiceChina || hostConfigBean.gen1SingleAuthEnvTrends ? envTypeValue : "")
                                        + getValidValue(hostConfigBean.gen1SingleAuthSuffix, hostConfigBean.suffix);
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed configuration ends here with host possibly still empty. Returned as
                // is, an empty host makes exchangerHostChanger keep the request's own host.
                e.printStackTrace();
            }
        }
        /*----公共云动态域名-提供类型提供域名----END----*/
        String newHost = "";
        // Builds the fixed-rule candidate per region. Each branch maps env to a fragment through
        // parallel arrays: env's index in BaseConfig.HOST_ENV_KEY picks the same index of
        // HOST_ENV_VALUE. An unlisted env gives an empty fragment.
        if ("EU".equals(areaType)) {
            String envValue = "";
            if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
            }
            //双向认证（非api-sdk）使用 apis 前缀
            String apiPrefix = "https://api";
            // EU reads the mutual-auth flag from config again, the same value as https. Mutual
            // auth for anything but api-sdk takes an apis prefix picked by operator. Otherwise the
            // default api prefix stays, except for two operators with their own.
            if (CommonOpenApi.getInstance().getCommonConfig().isHttpsMutualAuth() && !"api-sdk".equals(urlname)) {
                if ("LOTUS".equals(operator)) {
                    apiPrefix = "https://apis-a";
                } else if ("ZEEKR".equals(operator)) {
                    apiPrefix = "https://apis-b";
                } else if ("VOLVO-GLOBAL".equals(operator)) {
                    apiPrefix = "https://apis-c";
                } else {
                    apiPrefix = "https://apis";
                }
            } else {
                if ("ZEEKR".equals(operator)) {
                    apiPrefix = "https://api-b";
                } else if ("VOLVO-GLOBAL".equals(operator)) {
                    apiPrefix = "https://api-c";
                }
            }
            newHost = apiPrefix + envValue + ".region-one.example";

        } else if ("APAC".equals(areaType)) {
            String envValue = "";
            if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
            }
            //双向认证（非api-sdk）使用 apis 前缀
            String apiPrefix = "https://api";
            // APAC first sets a partner prefix for one operator. The mutual-auth check after it
            // overrides that prefix for non-api-sdk requests and keeps the partner distinction.
            if ("RENAULT".equals(operator)) {
                apiPrefix = "https://partner-api";
            }
            if (https && !"api-sdk".equals(urlname)) {
                if ("RENAULT".equals(operator)) {
                    apiPrefix = "https://partner-apis";
                } else {
                    apiPrefix = "https://apis";
                }
            }
            newHost = apiPrefix + envValue + ".region-two.example";

        } else if ("NA".equals(areaType)) {
            String envValue = "";
            if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
            }
            String apiPrefix = "https://api";
            // NA only switches between the api and apis prefixes, based on mutual auth and
            // urlname.
            if (https && !"api-sdk".equals(urlname)) {
                apiPrefix = "https://apis";
            }
            newHost = apiPrefix + envValue + ".region-three.example";
        } else {
            // Any other region, including CN and an unset region, uses the gateway rules. Later
            // assignments override earlier ones, so order matters. In mutual auth the api-sdk
            // check comes last and wins over the operator override.
            if (CommonOpenApi.getInstance().getCommonConfig().isHttpsMutualAuth()) {
                //默认双向认证域名
                if (Arrays.asList(BaseConfig.HOST_KEY).contains(urlname)) {
                    String envValue = "";
                    if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                        envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                    }
                    //https域名
                    newHost = "https://g-apis" + envValue + ".gateway.example";
                } else {
                    //https域名
                    newHost = "https://tls-api.gateway.example";
                }


                // One operator replaces the gateway host with an env-aware host on its own domain.
                if ("LOTUS".equals(operator)) {
                    String envValue = "";
                    if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                        envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                    }
                    newHost = "https://apis" + envValue + ".brand-one.example";
                }


                // api-sdk requests get a dedicated host. For that same operator it is instead an
                // env-aware api host on the operator's domain.
                if ("api-sdk".equals(urlname)) {
                    String envValue = "";

                    if ("LOTUS".equals(operator)) {
                        //特殊运营商域名处理，适配动态域名
                        if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                            envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                        }
                        newHost = "https://api" + envValue + ".brand-one.example";

                    } else {
                        newHost = "https://api-sdk.gateway.example";
                    }
                }

            } else {
                //默认单向认证域名
                if (Arrays.asList(BaseConfig.HOST_KEY).contains(urlname)) {
                    String envValue = "";
                    if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                        envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                    }
                    // Single auth puts urlname itself before the env fragment, so urlname u and
                    // fragment -e give u-e as the leftmost label. Unlisted names use the plain api
                    // host.
                    newHost = "https://" + urlname + envValue + ".gateway.example";

                } else {
                    newHost = "https://api.gateway.example";
                }

                // Operator overrides apply last. The two cross-service cases apply only when
                // isServiceIndependent is true. They match the operator value exactly, so a
                // different value, such as the one the EU branch tests, keeps the gateway host.
                if ("LOTUS".equals(operator)) {
                    String envValue = "";
                    if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                        envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                    }
                    newHost = "https://api" + envValue + ".brand-one.example";

                    //特殊处理域名
                } else if (isServiceIndependent && "ZEEKR".equals(operator)) {
                    String envValue = "";
                    if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                        envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                    }
                    newHost = "https://api" + envValue + ".brand-two.example";

                } else if (isServiceIndependent && "VOLVO".equals(operator)) {
                    String envValue = "";
                    if (Arrays.asList(BaseConfig.HOST_ENV_KEY).contains(env)) {
                        envValue = BaseConfig.HOST_ENV_VALUE[Arrays.asList(BaseConfig.HOST_ENV_KEY).indexOf(env)];
                    }
                    newHost = "https://apiv2" + envValue + ".gateway.example";
                }
            }
        }
        // Logs whether both candidates match, plus their lengths, so the configuration-driven
        // result can be compared with the fixed rules.
        CommonLogUtils.e(StringBuilderHelper.create("动态域名 是否相同:").append(host.equals(newHost)).append("\n老方法host长度：").append(newHost.length()).append("\n新方法host长度：").append(host.length()).toString());
        // The choice depends only on whether a configuration string is stored, not on whether host
        // came out non-empty.
        return checkString(hostConfig) ? host : newHost;
    }

    /**
     * Returns the first argument that is non-null and non-empty, else the empty string, which also
     * covers no arguments. Example: ("", null, ".s") returns ".s".
     */
    public static String getValidValue(String... strings) {
        List<String> strings_t = Arrays.asList(strings);
        for (String string_t : strings_t) {
            if (string_t != null && string_t.length() > 0) {
                return string_t;
            }
        }
        return "";
    }


    /**
     * A server answer that succeeded (code 1000) and carries its data.
     */
    public static boolean isResponseSuccess(BaseResult<?> result) {
        // Needs a non-null result that reports success and carries non-null data; success without
        // data counts as failure.
        return result != null && result.isSuccess() && result.getData() != null;
    }

    public static String getClientId() {
        // Delegates to the shared config on every call; nothing is cached here.
        return CommonOpenApi.getInstance().getCommonConfig().getClientId();
    }

    /**
     * Reads an asset as text in the default charset and joins lines with no separator, so line
     * breaks are dropped. On an IOException, including a missing file, it logs and returns
     * whatever was read, often the empty string.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            CommonLogUtils.e(StringBuilderHelper.create("动态域名 解析本地域名配置异常 ：\n").append(Log.getStackTraceString(e)).toString());
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public synchronized static String getNonce() {
        // Returns a 36-character random UUID string, under the same class lock as the other
        // synchronized static methods.
        return UUID.randomUUID().toString();
    }

    /**
     * Builds a string of the given length from A-Z and 0-9, each character drawn uniformly with
     * repetition. A zero or negative length gives an empty string. nextInt(36) already returns 0
     * to 35, so the abs and range check always pass and each pass appends one character.
     */
    public static String getRandomNum(int length) {
        //36个候选字符
        char[] str = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        };
        StringBuffer sb = new StringBuffer("");   //保存生成的字符串，初始为空
        Random r = new Random();     //定义随机数
        int k = 0;             //定义获取的随机数
        while (sb.length() < length) {
            k = Math.abs(r.nextInt(str.length));
            if (k >= 0 && k < str.length) {
                sb.append(str[k]);  //将随机数k作为下标获取字符，并保存到sb中
            }
        }
        return sb.toString();
    }


    /*版本号*/
    public static int getVersionCode(Context context) {
        // Falls back to 1 if the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 1;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }



    /*版本名*/
    public static String getVersionName(Context context) {
        // Falls back to the empty string if the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Retry counter for getNonce(String): raised on every call and reset to 0 once a nonce is
     * stored. In this class it changes only inside that synchronized method.
     */
    public static int nonceIndex = 0;

    /**
     * Makes a 36-character nonce and records it as the latest one for key in BaseConfig.nonceMap.
     * The raw value is a UUID, 7 random characters and the current milliseconds. Keeping the last
     * 36 characters keeps the time and the random tail. Example: 36 + 7 + 13 digits = 56
     * characters, so the first 20 UUID characters are dropped.
     */
    public synchronized static String getNonce(String key) {
        ++nonceIndex;
        String accessNonce = UUID.randomUUID().toString() + getRandomNum(7) + System.currentTimeMillis();
        if (checkString(accessNonce) && accessNonce.length() > 36) {
            accessNonce = accessNonce.substring(accessNonce.length() - 36);
        }

        if (checkString(key)) {
            //重复验签随机数，重新获取。
            if (accessNonce.equals(BaseConfig.nonceMap.get(key)) && nonceIndex < 4) {
                CommonLogUtils.e(StringBuilderHelper.create("验签随机数已重复，重新获取，index=").append(nonceIndex).toString());
                return getNonce(key);
            }
        }
        // Stored even for a null or empty key, since the check above gates only the retry.
        BaseConfig.nonceMap.put(key, accessNonce);
        nonceIndex = 0;
        return accessNonce;
    }


    /**
     * Hashes the string's default-charset bytes with MD5 and returns 32 lowercase hex characters,
     * or null if MD5 is unavailable. A null string throws NullPointerException.
     */
    public static String toMd5(String string) {
        byte[] hash;
        String md5Hex = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(string.getBytes());
            hash = digest.digest();
            if (hash != null) {
                md5Hex = toHexString(hash, "");
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5Hex;
    }

    /**
     * Masking with 0xFF turns a signed byte into 0 to 255, and single digits get a leading 0, so
     * each byte becomes two lowercase hex characters. The separator follows every byte, including
     * the last. Example: {0x0A, -1} with ":" gives 0a:ff:.
     */
    public static String toHexString(byte[] b, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hexString.append(StringBuilderHelper.create("0").append(hex).toString()).append(separator);
            } else {
                hexString.append(hex).append(separator);
            }
        }
        return hexString.toString();
    }
}
