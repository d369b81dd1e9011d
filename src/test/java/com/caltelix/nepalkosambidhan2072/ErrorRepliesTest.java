/*
 * Replaces the API server with a local JDK HttpServer; each test sets its status, optional
 * "message" header and body through answer. The tests then drive HomeDataModel and
 * NewsDataRepository and check the error text each result carries. setUp points ApiManager at the
 * local server, and tearDown restores the previous address, so later tests keep using the server
 * AppTestSupport started. Results arrive as LiveData from other threads, so reply and error run
 * the main looper until a value appears.
 */
package com.caltelix.nepalkosambidhan2072;

import static com.caltelix.nepalkosambidhan2072.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import com.caltelix.nepalkosambidhan2072.apicall.home.HomeDataModel;
import com.caltelix.nepalkosambidhan2072.apimanager.ApiManager;
import com.caltelix.nepalkosambidhan2072.entity.versioncheck.VersionCheck;
import com.caltelix.nepalkosambidhan2072.ui.news_portable.models.NewsDataRepository;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The error replies that the launch, the home screen, its paging and the news rest on, from a
 * server that answers as each case needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorRepliesTest {
    /**
     * The server's handler thread reads these on each request, so answer must run before the call
     * it shapes.
     */
    private HttpServer server;
    private String standIn;
    private int code;
    private String message;
    private String body;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        standIn = System.getProperty(ApiManager.SERVER_PROPERTY);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A null message sends no header at all, so the test can see how a reply without one
            // is reported.
            if (message != null) {
                exchange.getResponseHeaders().set("message", message);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length is given up front, so every reply has a fixed-length body, error
            // statuses included.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Port 0 above lets the system pick a free port. The chosen port is read back here, and
        // ApiManager then resolves both base paths against this server.
        System.setProperty(ApiManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Puts back the address AppTestSupport set, which it only sets when none exists. Otherwise
        // later tests would point at a server that has been stopped.
        System.setProperty(ApiManager.SERVER_PROPERTY, standIn);
    }

    private void answer(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /**
     * Returns the first non-null value, so a LiveData that still holds an older value would return
     * it at once; error clears its LiveData first for this reason.
     */
    private static <T> T reply(LiveData<T> liveData) {
        waitFor(() -> liveData.getValue() != null);
        return liveData.getValue();
    }

    @Test
    public void versionCheckErrors() throws IOException {
        HomeDataModel model = HomeDataModel.getInstance();
        answer(503, "Down for maintenance", "{}");
        // With a "message" header, the header text is reported as it is. Without one, the test
        // expects fixed texts for 404 and 500. For other codes it expects the body's "error"
        // field, or "Response Exception" when the body is not JSON. Each of these has the code in
        // brackets in front.
        assertEquals("Down for maintenance", reply(model.performVersionCheck("2.0")).getError());
        answer(404, null, "{}");
        assertEquals("[404]Error: Not Found", reply(model.performVersionCheck("2.0")).getError());
        answer(500, null, "{}");
        assertEquals("[500]Error: Internal server error", reply(model.performVersionCheck("2.0")).getError());
        answer(403, null, "{\"error\":\"Forbidden\"}");
        assertEquals("[403]Forbidden", reply(model.performVersionCheck("2.0")).getError());
        answer(403, null, "<html>");
        assertEquals("[403]Response Exception", reply(model.performVersionCheck("2.0")).getError());

        // Once the server is stopped, the call fails before any HTTP reply arrives. The test
        // expects response code 800 and LinkConfig.NO_INTERNET.
        server.stop(0);
        VersionCheck failed = reply(model.performVersionCheck("2.0"));
        assertEquals(800, failed.getResponseCode());
        assertEquals(LinkConfig.NO_INTERNET, failed.getError());
    }

    @Test
    public void homeDataAndPageErrors() {
        HomeDataModel model = HomeDataModel.getInstance();
        answer(503, "Down", "{}");
        assertEquals("Down", reply(model.getHomeData(7)).getError());
        answer(404, null, "{}");
        assertEquals("[404]Error: Not Found", reply(model.getHomeData(7)).getError());
        answer(500, null, "{}");
        assertEquals("[500]Error: Internal server error", reply(model.getHomeData(7)).getError());
        answer(401, null, "{\"error\":\"Bad key\"}");
        assertEquals("[401]Bad key", reply(model.getHomeData(7)).getError());

        // Paging requests take a full URL, so it is built on the local server and the same answers
        // apply.
        String page = System.getProperty(ApiManager.SERVER_PROPERTY) + "/api/v1/sambhidhan/home/news?page=2";
        answer(503, "Down", "{}");
        assertEquals("Down", reply(model.getNewsPaginatedData(page)).getError());
        answer(404, null, "{}");
        assertEquals("[404]Error: Not Found", reply(model.getNewsPaginatedData(page)).getError());
        answer(500, null, "{}");
        assertEquals("[500]Error: Internal server error", reply(model.getNewsPaginatedData(page)).getError());
        answer(401, null, "{\"error\":\"Bad key\"}");
        assertEquals("[401]Bad key", reply(model.getNewsPaginatedData(page)).getError());
    }

    @Test
    public void newsRepositoryErrorsAndFailures() {
        NewsDataRepository repository = new NewsDataRepository();
        answer(403, null, "{\"error\":\"Forbidden\"}");
        assertEquals("[403]Forbidden", error(repository, () -> repository.getNewsData(1)));
        answer(404, null, "<html>");
        // For the repository, a non-JSON 404 body gives "Something went wrong." rather than the
        // model's "Error: Not Found".
        assertEquals("[404]Something went wrong.", error(repository, repository::getNewsCategory));

        server.stop(0);
        // With the server stopped, the connection is refused, and the repository reports 503 with
        // its generic text.
        assertEquals("[503]Something went wrong.", error(repository, () -> repository.getSelectedNews(List.of("sports"), 1)));
        // An unresolvable host instead gives the no-internet text, still with 503. A new
        // repository is built after the address changes.
        System.setProperty(ApiManager.SERVER_PROPERTY, "http://no-such-host.invalid");
        NewsDataRepository offline = new NewsDataRepository();
        assertEquals("[503]No Internet Connection !!!", error(offline, () -> offline.getNewsData(1)));
    }

    private static String error(NewsDataRepository repository, Runnable request) {
        // Clears the last error, so reply waits for the error this request produces and not an
        // older one.
        repository.getErrorLiveData().setValue(null);
        request.run();
        return reply(repository.getErrorLiveData()).getMessage();
    }
}
