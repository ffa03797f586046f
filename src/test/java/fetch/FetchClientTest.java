/*
 * Tests FetchClient against a local HTTP server by running scripts through Example.run, so script
 * continuations run on the calling test thread. The handler records the method, X-Test header and
 * body in seen, then answers 201 with the body "ok".
 */
package fetch;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FetchClientTest {
    HttpServer server;
    volatile String seen;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when building the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on a server thread, hence volatile; a missing header concatenates
            // as "null".
            seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + " "
                    + new String(exchange.getRequestBody().readAllBytes());
            // Length 2 is the byte count of "ok".
            exchange.sendResponseHeaders(201, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    // Gives status, body and the continuation's thread, or 'thrown'.
    String fetch(String options) throws Exception {
        return Example.run("let r; try { r = await client.fetch('http://127.0.0.1:" + server.getAddress().getPort()
                + "/', client.getFetchOptions()" + options + "); } catch (e) { return 'thrown'; } return r.statusCode()"
                + " + ' ' + r.body() + ' ' + Java.type('java.lang.Thread').currentThread().getName();").asString();
    }

    @Test
    public void awaitGivesResponseOnMainThread() throws Exception {
        // The matching thread name shows the continuation ran on the thread draining MAIN_THREAD.
        assertEquals("201 ok " + Thread.currentThread().getName(), fetch(""));
        assertEquals("GET null ", seen);
    }

    @Test
    public void optionsReachServer() throws Exception {
        fetch(".setMethod('PUT').setHeaders(['X-Test', 'yes']).setBody('data')");
        assertEquals("PUT yes data", seen);
    }

    @Test
    public void failedRequestThrowsInScript() throws Exception {
        // With the server stopped the request fails, so the script's catch returns 'thrown'.
        server.stop(0);
        assertEquals("thrown", fetch(""));
    }
}
