/*
 * Static networking helpers for JSON API calls and file downloads. request picks an OkHttp client
 * by URL scheme, appends a cached access token as a query parameter unless the path is exempt,
 * attaches any JSON body, and turns a 200 reply into a JSONObject, retrying when the reply carries
 * DetailErrorCode 808. The token is static state shared by all threads, fetched lazily through
 * getToken and dropped by clearToken, with setToken, getToken and clearToken synchronized on the
 * class. downloadFile chains openStream and saveStreamToFile, writing to a .tmp file and renaming
 * it into place only after a complete copy.
 */
package com.obvolin.xuerenmusic.util;

import android.util.Log;
import android.view.animation.AnimationUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.hyphenate.util.NetUtils;
import com.obvolin.xuerenmusic.SnowManApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class HttpHelper {
    /**
     * Used for any URL not starting with "https"; httpsClient below serves the rest, and both are
     * shared by every call.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final OkHttpClient httpsClient = ClientFactory.createHttpsClient();

    private static final MediaType jsonType = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * Cached token shared by all requests; it is read and replaced only inside the synchronized
     * setToken, getToken and clearToken.
     */
    private static AccessToken token = null;
    private static String logTag = "cy";
    /**
     * Numbers each request call; the number prefixes every log line of that call so the lines of
     * concurrent calls can be told apart.
     */
    private static AtomicLong requestCounter = new AtomicLong(0);
    /**
     * Compared for exact equality with the URL path in shouldAppendToken; a request to any of
     * these paths goes out without a token parameter.
     */
    private static String[] noTokenPaths = new String[] { "/login", "/users",
            "/token", "/verifycode/register", "/verifycode/resetPwd",
            "/verifycode/verify", "/resetPassword", "/proc/checkpassport",
            "/thirdparty/authAndLogin" };

    public static HttpResult get(String url) throws IOException {
        return request(url, (String) null, "GET");
    }

    /**
     * HTTP error statuses are returned, not thrown. A non-200 reply leaves json null with that
     * status; a 200 body of "null" or unparsable text leaves json null with status 200; a JSON
     * body holding DetailErrorCode gets that code as statusCode while json is still set.
     */
    public static HttpResult request(String url, String jsonString,
            String method) throws IOException {
        long count = requestCounter.incrementAndGet();

        Log.i(logTag, count + " url = " + url);
        Log.i(logTag, count + " json length = " + (jsonString == null ? 0 : jsonString.length()));

        // A case-sensitive prefix test on the raw URL string picks the client.
        OkHttpClient client = (url.startsWith("https")) ? httpsClient : httpClient;
        HttpResult result = new HttpResult();
        // Counts 808 replies: the first and second clear the token and loop again, the third ends
        // with statusCode 808, so at most three attempts are made.
        int tokenReenterCount = 0;

        for (;;) {
            // Rebuilt on every pass so a retry after clearToken carries a freshly fetched token,
            // not the rejected one.
            String requestUrl = url;
            if (shouldAppendToken(url)) {
                // May call RemoteApi.requestAccessToken; because getToken is synchronized,
                // concurrent requests wait for one refresh at a time.
                String token = getToken();

                if (url.contains("?"))
                    requestUrl = url + "&token=" + token;
                else
                    requestUrl = url + "?token=" + token;
            }

            Request.Builder builder = (new Request.Builder().url(requestUrl));

            // Methods other than POST, DELETE and PATCH add no body and leave the builder's
            // default GET.
            attachBody(method, builder, jsonString);

            Response response = client.newCall(builder.build()).execute();
            result.statusCode = response.code();

            Log.i(logTag, count + " resp=" + result.statusCode);

            if (result.statusCode == 200) {
                byte[] bytes = response.body().bytes();
                String string = new String(bytes, "UTF-8");

                try {
                    // The literal body "null" counts as no data: json stays null and statusCode
                    // stays 200.
                    if (!"null".equals(string)) {
                        string = unescapeAmpersand(string);

                        JSONObject obj = new JSONObject(string);
                        if (obj.has("DetailErrorCode")) {
                            int code = obj.getInt("DetailErrorCode");
                            // an expired token: drop it and retry with a fresh one
                            if (code == 808) {
                                tokenReenterCount++;
                                if (tokenReenterCount < 3) {
                                    clearToken();
                                    continue;
                                }
                            }
                            // Any other DetailErrorCode, or 808 once the retries are used up,
                            // replaces the HTTP 200, so callers check one field for both kinds of
                            // failure.
                            result.statusCode = code;
                        }
                        result.json = obj;
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Non-200 bodies are only closed, never read.
                response.body().close();
            }

            // Every case except an 808 retry leaves the loop here.
            break;
        }

        return result;
    }

    /**
     * Copies inputStream into tmpFile in 1 KB chunks and returns the file's absolute path, or null
     * when there is no network or an IOException occurs, deleting a writable partial file in that
     * case. The input stream is left open; downloadFile closes it.
     */
    public static String saveStreamToFile(InputStream inputStream,
            String tmpFile) {
        if (!isNetworkAvailable()) {
            return null;
        }

        File file = null;
        FileOutputStream output = null;
        try {
            file = new File(tmpFile);
            output = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                output.write(b, 0, len);
            }
            // Closed before the path is returned so all data is written; the second close in
            // finally is harmless.
            output.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.d("SnowMan", "readStreamToFile error");
            e.printStackTrace();
            if (file != null && file.exists() && file.canWrite()) {
                if (!file.delete()) {
                    Log.i("SnowMan", "readStreamToFile");
                }
                return null;
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        return NetUtils.hasNetwork(SnowManApp.getInstance());
    }

    /**
     * Returns true at once if path already exists, without downloading. Otherwise data goes to
     * path + ".tmp" and is renamed to path only after a full copy, so an interrupted download
     * never sits under the final name. Returns false on a null uri, no network, a failed
     * connection or a failed copy.
     */
    public static boolean downloadFile(String uri, String path) {
        boolean result = true;
        File downloadFile = null;

        Log.i("SnowMan", "filename=" + path);
        Log.i("SnowMan", "filepath="
                + FileUtil.getFilePath(path + ".tmp"));

        if (FileUtil.fileExists(path)) {
            return true;
        }

        String tmpFilename = path + ".tmp";

        // is url null?
        if (null == uri) {
            return false;
        }

        // net work not available?
        if (!isNetworkAvailable()) {
            return false;
        }

        // Creates missing directories for the path FileUtil.getFilePath yields; a failed mkdirs is
        // only logged and the download still proceeds.
        downloadFile = new File(FileUtil.getFilePath(tmpFilename));
        if (downloadFile != null && !downloadFile.exists()) {
            if (!downloadFile.mkdirs()) {
                Log.i("SnowMan", "downloadSingleFile");
            }
        }

        // download from server
        InputStream stream = null;
        stream = HttpHelper.openStream(uri);
        if (stream != null) {
            if (HttpHelper.saveStreamToFile(stream, tmpFilename) != null) {
                FileUtil.renameFile(tmpFilename, path);
            } else {
                result = false;
            }
        } else {
            return false;
        }

        // Closed here because saveStreamToFile leaves its input stream open.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
                Log.e("SnowMan", "downloadSingleFile e ==" + ex.toString());
            }
        }

        return result;
    }

    /**
     * Trims the uri, sends a GET with a 6 s connect and 90 s read timeout, and returns the body
     * stream for status 200 or 302, otherwise null. Any exception, such as a malformed URL or a
     * timeout, is logged and also yields null.
     */
    public static InputStream openStream(String uri) {
        InputStream stream = null;
        if (uri != null) {
            try {
                URL source = new URL(uri.trim());
                HttpURLConnection connection = (HttpURLConnection) source
                        .openConnection();
                if (connection == null) {
                    return stream;
                }
                connection.setConnectTimeout(6000);
                connection.setReadTimeout(90000);
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    stream = connection.getInputStream();
                }
            } catch (Exception e) {
                Log.e("SnowMan", "downloadSingleFile failed");
                e.printStackTrace();
            }
        }
        return stream;
    }

    public static synchronized void setToken(AccessToken accessToken) {
        Log.i("tt", "token=" + (accessToken == null ? "null" : "set"));
        token = accessToken;
    }

    /**
     * Refreshes the cache through RemoteApi.requestAccessToken when it is null or when expireAt
     * times 1000 is below AnimationUtils.currentAnimationTimeMillis(), so expireAt is read as
     * seconds: an expireAt of 1000 compares as 1,000,000 ms.
     */
    private static synchronized String getToken() {
        Log.i("tt", "stoken=" + (token == null ? "null" : "set"));
        if (token == null
                || token.expireAt * 1000L < AnimationUtils.currentAnimationTimeMillis()) {
            if (token == null)
                Log.i("tt", "stoken1=" + token);
            else
                Log.i("tt", "stoken2=expired");

            token = RemoteApi.requestAccessToken();
            return token.accessToken;
        }
        Log.i("tt", "stoken3=valid");
        return token.accessToken;
    }

    /**
     * Makes the next getToken call fetch a new token; request calls this after an 808 reply.
     */
    private static synchronized void clearToken() {
        Log.i("tt", "token in=" + (token == null ? "null" : "set"));
        token = null;
    }

    /**
     * Only the URL path is compared, so query strings are ignored, and matching is exact:
     * "/login/" or "/api/login" still get a token. A URL that fails to parse gets no token.
     */
    private static boolean shouldAppendToken(String url) {
        try {
            URL u = new URL(url);
            String path = u.getPath();
            for (String notAppend : noTokenPaths) {
                LogHelper.logFormatted("NetworkUtils",
                        "string notAppend=%s, path=%s", notAppend, path);
                if (path.equals(notAppend)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LogHelper.logError("NetworkUtils", e, "urlShouldAppendToken ");
        }
        return false;
    }

    /**
     * Adds json as an application/json UTF-8 body for POST, DELETE and PATCH; DELETE without json
     * uses the bodyless form.
     */
    private static void attachBody(String method, Request.Builder builder, String json) {
        RequestBody body = null;

        if (json != null)
            body = RequestBody.create(jsonType, json);

        if ("POST".equals(method)) {
            builder.post(body);
        } else if ("DELETE".equals(method)) {
            if (body != null)
                builder.delete(body);
            else
                builder.delete();
        } else if ("PATCH".equals(method)) {
            builder.patch(body);
        }
    }

    /**
     * Replaces the six-character literal sequence backslash-u0026 with & in the raw response text
     * before it is parsed as JSON.
     */
    private static String unescapeAmpersand(String str) {
        return str.replace("\\u0026", "&");
    }

}
