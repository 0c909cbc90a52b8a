/*
 * Holds the settings that HttpProxy.CreateRequest copies onto an HttpURLConnection; the defaults
 * describe a GET with no body, 60-second timeouts, no redirects and an uncompressed response.
 */
package jjs.torvitra.co.jp.httpandroid;

import java.util.HashMap;

public class HttpRequestData {
    /// コネクション生成時の設定値
    public boolean doOutput = false;
    public boolean doInput = true;

    // リクエスト時の設定値
    public String requestUrl = "";
    public String requestMethod = "GET";
    public boolean keepAlive = false;
    public boolean responseCompression = false;
    public int connectTimeout = 60000;
    public int readTimeout = 60000;
    public boolean allowAutoRedirect = false;
    /**
     * CreateRequest applies these after the fixed headers, so an entry with the same name replaces
     * them.
     */
    public HashMap<String, String> headers = new HashMap<String, String>();

    // コンテント情報の設定値
    public String userAgent = "";
    public String contentType = "text/plain";
    public int contentLength = 0;

    public HttpRequestData() {
    }
}
