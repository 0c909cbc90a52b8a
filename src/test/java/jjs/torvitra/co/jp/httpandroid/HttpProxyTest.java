/*
 * Drives HttpProxy against an in-process HTTP server bound to a loopback port. The server's
 * handler records the method, headers and body it received into fields, and it answers with the
 * status, body and optional Content-Encoding that each test sets beforehand. Each test calls
 * CreateRequest, then SendRequestData if it has a body, then GetResponseData. Only after that last
 * call do the recorded fields hold the request.
 */
package jjs.torvitra.co.jp.httpandroid;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpProxyTest {
    private final HttpProxy proxy = new HttpProxy();
    private HttpServer server;
    // What the server saw, and what it answers.
    private String seenMethod;
    private Headers seenHeaders;
    private byte[] seenBody;
    private int status = 200;
    private byte[] responseBody = "ok".getBytes(UTF_8);
    private String responseEncoding;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which request() reads back. A backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the request, reads the request body to its end, and replies with
        // whatever the current test placed in the fields.
        server.createContext("/", exchange -> {
            seenMethod = exchange.getRequestMethod();
            seenHeaders = exchange.getRequestHeaders();
            seenBody = exchange.getRequestBody().readAllBytes();
            if (responseEncoding != null) exchange.getResponseHeaders().set("Content-Encoding", responseEncoding);
            // Passing the exact length makes the server send a Content-Length header; a length of
            // 0 here would switch it to chunked encoding.
            exchange.sendResponseHeaders(status, responseBody.length);
            exchange.getResponseBody().write(responseBody);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    private HttpRequestData request() {
        HttpRequestData requestData = new HttpRequestData();
        // The URL carries the port bound in startServer. It stays reachable only while that server
        // runs, which the last test relies on.
        requestData.requestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return requestData;
    }

    /**
     * GetResponseData is what completes the exchange, so tests call this before asserting on
     * anything the server saw.
     */
    private BufferData response(HttpURLConnection connection) throws Exception {
        BufferData responseBuffer = new BufferData();
        proxy.GetResponseData(connection, responseBuffer);
        return responseBuffer;
    }

    @Test
    public void createRequestSendsTheConfiguredAndAddedHeaders() throws Exception {
        HttpRequestData requestData = request();
        requestData.requestMethod = "DELETE";
        requestData.userAgent = "game/1.0";
        requestData.contentType = "application/json";
        requestData.connectTimeout = 1234;
        requestData.readTimeout = 2345;
        // Adding the same header name twice keeps only the later value, as the single-element list
        // asserted below shows.
        proxy.AddRequestHeader(requestData, "X-Session", "old");
        proxy.AddRequestHeader(requestData, "X-Session", "new");
        proxy.AddRequestHeader(requestData, "X-Platform", "android");

        HttpURLConnection connection = proxy.CreateRequest(requestData);
        assertEquals(1234, connection.getConnectTimeout());
        assertEquals(2345, connection.getReadTimeout());
        // With redirects off, a 3xx reply would come back to the caller and not be followed.
        assertFalse(connection.getInstanceFollowRedirects());
        // Reading the response sends the request; until then seenMethod and seenHeaders are still
        // null.
        response(connection);

        assertEquals("DELETE", seenMethod);
        assertEquals("game/1.0", seenHeaders.getFirst("User-Agent"));
        assertEquals("application/json", seenHeaders.getFirst("Content-Type"));
        // Without responseCompression the request asks for identity, so replies arrive
        // uncompressed.
        assertEquals("identity", seenHeaders.getFirst("Accept-Encoding"));
        assertEquals(List.of("new"), seenHeaders.get("X-Session"));
        assertEquals("android", seenHeaders.getFirst("X-Platform"));
    }

    @Test
    public void sendRequestDataSendsOnlyTheValidBytes() throws Exception {
        HttpRequestData requestData = request();
        requestData.requestMethod = "POST";
        requestData.doOutput = true;
        HttpURLConnection connection = proxy.CreateRequest(requestData);
        BufferData requestBuffer = new BufferData();
        // Set is given the whole array but a valid length of 5, so only "hello" may go out on the
        // wire.
        requestBuffer.Set("hello, unused tail".getBytes(UTF_8), 5);
        proxy.SendRequestData(connection, requestBuffer);
        response(connection);

        assertEquals("hello", new String(seenBody, UTF_8));
    }

    @Test
    public void getResponseDataReadsABodyLongerThanOneRead() throws Exception {
        // 25000 bytes are meant to need more than one read, and the final 'y' catches a last chunk
        // that was dropped or shifted.
        responseBody = new byte[25000];
        Arrays.fill(responseBody, (byte) 'x');
        responseBody[24999] = 'y';
        BufferData responseBuffer = response(proxy.CreateRequest(request()));

        assertEquals(25000, responseBuffer.GetBufferLength());
        // assertArrayEquals also compares lengths, so GetBuffer must return an array exactly 25000
        // long, with no spare capacity.
        assertArrayEquals(responseBody, responseBuffer.GetBuffer());
    }

    @Test
    public void getResponseDataDecodesGzipWhenCompressionIsAsked() throws Exception {
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
            out.write("compressed reply".getBytes(UTF_8));
        }
        responseBody = gzipped.toByteArray();
        // The server labels the body as gzip. With responseCompression set, the request asks for
        // gzip and GetResponseData has to inflate it.
        responseEncoding = "gzip";
        HttpRequestData requestData = request();
        requestData.responseCompression = true;
        BufferData responseBuffer = response(proxy.CreateRequest(requestData));

        assertEquals("gzip", seenHeaders.getFirst("Accept-Encoding"));
        assertEquals("compressed reply",
                new String(responseBuffer.GetBuffer(), 0, responseBuffer.GetBufferLength(), UTF_8));
    }

    @Test
    public void getResponseDataGivesTheErrorBodyForAnErrorStatus() throws Exception {
        // For a 4xx status HttpURLConnection's getInputStream throws, so this body can only come
        // from the error stream.
        status = 404;
        responseBody = "no such page".getBytes(UTF_8);
        HttpURLConnection connection = proxy.CreateRequest(request());
        BufferData responseBuffer = response(connection);

        assertEquals(404, connection.getResponseCode());
        assertEquals("no such page",
                new String(responseBuffer.GetBuffer(), 0, responseBuffer.GetBufferLength(), UTF_8));
    }

    @Test(expected = ConnectException.class)
    public void getResponseDataPassesOnAFailedConnection() throws Exception {
        HttpRequestData requestData = request();
        // Stopping the server first leaves the port closed, so the connection is refused and the
        // ConnectException has to propagate out of GetResponseData.
        server.stop(0);
        response(proxy.CreateRequest(requestData));
    }
}
