package jjs.torvitra.co.jp.httpandroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpProxy {
    ///
    // @param HttpRequestData _requestData
    // @return HttpURLConnection
    ///
    public HttpURLConnection CreateRequest(HttpRequestData _requestData) throws IOException {
        // コネクションを生成
        URL url = new URL(_requestData.requestUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // リクエストを設定
        connection.setDoOutput(_requestData.doOutput);
        connection.setDoInput(_requestData.doInput);
        connection.setUseCaches(false);
        connection.setRequestMethod(_requestData.requestMethod);
        if (_requestData.keepAlive) connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setConnectTimeout(_requestData.connectTimeout);
        connection.setReadTimeout(_requestData.readTimeout);
        connection.setInstanceFollowRedirects(_requestData.allowAutoRedirect);

        // コンテントを設定
        connection.setRequestProperty("User-Agent", _requestData.userAgent);
        connection.setRequestProperty("Content-Type", _requestData.contentType);
        // Sent on every request, so a GET with the default also carries "0".
        connection.setRequestProperty("Content-Length", _requestData.contentLength + "");
        // When responseCompression is false, this asks for no encoding, so GetResponseData never
        // gets an encoding it rejects.
        connection.setRequestProperty("Accept-Encoding", _requestData.responseCompression ? "gzip" : "identity");
        // AddRequestHeaderで追加したヘッダー
        for (Map.Entry<String, String> header : _requestData.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        return connection;
    }

    ///
    // @param HttpRequestData _requestData
    // @param String _headerName
    // @param String _headerValue
    // @return none
    ///
    public void AddRequestHeader(HttpRequestData _requestData, String _headerName, String _headerValue) {
        // A repeated header name replaces the earlier value.
        _requestData.headers.put(_headerName, _headerValue);
    }

    ///
    // @param HttpURLConnection _connection
    // @param BufferData _requestBuffer
    // @return none
    ///
    public void SendRequestData(HttpURLConnection _connection, BufferData _requestBuffer) throws IOException {
        // Writes only the first GetBufferLength() bytes. Closing the stream completes the request
        // body, and a failed write closes it too.
        try (OutputStream out = _connection.getOutputStream()) {
            out.write(_requestBuffer.GetBuffer(), 0, _requestBuffer.GetBufferLength());
        }
    }

    ///
    // @param HttpURLConnection _connection
    // @param BufferData _responseBuffer
    // @return none
    ///
    public void GetResponseData(HttpURLConnection _connection, BufferData _responseBuffer) throws Exception {
        // getInputStream throws for error statuses, so the catch falls back to the error stream.
        // That stream is read as-is, with no gzip decoding.
        InputStream in;
        try {
            // エンコード
            String contentEncoding = _connection.getContentEncoding();
            if (contentEncoding != null && !"".equals(contentEncoding)) {
                // Only gzip is decoded. Any other encoding throws, and the catch below then reads
                // the error stream, or passes the exception on when there is none.
                if ("gzip".equals(contentEncoding)) {
                    in = new GZIPInputStream(_connection.getInputStream());
                } else {
                    throw new UnsupportedOperationException();
                }
            } else {
                in = _connection.getInputStream();
            }
        } catch (Exception e) {
            // 取得に失敗した場合はエラーストリームを読む
            in = _connection.getErrorStream();
            // No error body, as after a timeout or a failed connection: keep the real cause.
            if (in == null) throw e;
        }

        try {
            // レスポンスデータ
            byte[] buffer = new byte[10240];
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int bufferLength = 0;
            int readlength = 0;
            // Reads until end of stream (-1). A zero-byte read just loops again.
            do {
                readlength = in.read(buffer, 0, buffer.length);
                if (readlength > 0) {
                    out.write(buffer, 0, readlength);
                    // Running total equals out.size(). For example, reads of 10240 and 500 bytes
                    // give 10740.
                    bufferLength += readlength;
                }
            } while (readlength != -1);

            // バイト列を返す
            out.flush();
            _responseBuffer.Set(out.toByteArray(), bufferLength);
            out.close();

        } finally {
            try {
                // Close errors are ignored so they cannot hide the read result or exception.
                if (in != null) in.close();
            } catch (Exception e) {

            }
        }
    }
}
