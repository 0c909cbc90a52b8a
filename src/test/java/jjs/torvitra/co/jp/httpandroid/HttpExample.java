package jjs.torvitra.co.jp.httpandroid;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.HttpURLConnection;

/**
 * Example: does the calling game's part for the HTTP helper, and prints the response code and body.
 * Arguments: URL [BODY ['Name: value' ...]]; a BODY that is not empty is POSTed.
 */
public class HttpExample {
    public static void main(String[] args) throws Exception {
        HttpProxy proxy = new HttpProxy();
        HttpRequestData requestData = new HttpRequestData();
        requestData.requestUrl = args[0];
        byte[] body = args.length > 1 ? args[1].getBytes(UTF_8) : new byte[0];
        if (body.length > 0) {
            requestData.requestMethod = "POST";
            requestData.doOutput = true;
            requestData.contentLength = body.length;
        }
        for (int i = 2; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            proxy.AddRequestHeader(requestData, args[i].substring(0, colon).trim(), args[i].substring(colon + 1).trim());
        }

        HttpURLConnection connection = proxy.CreateRequest(requestData);
        if (body.length > 0) {
            BufferData requestBuffer = new BufferData();
            requestBuffer.Set(body, body.length);
            proxy.SendRequestData(connection, requestBuffer);
        }
        BufferData responseBuffer = new BufferData();
        proxy.GetResponseData(connection, responseBuffer);
        System.out.println(connection.getResponseCode());
        System.out.println(new String(responseBuffer.GetBuffer(), 0, responseBuffer.GetBufferLength(), UTF_8));
    }
}
