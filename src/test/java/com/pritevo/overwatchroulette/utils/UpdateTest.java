/*
 * Robolectric tests that run UpdateService against the UpdateServer class over local HTTP and
 * check what ends up in files/DB.json. Each test serves chosen content on a free port, routes the
 * app's HTTP through it with proxy properties, runs one update and waits for its background task.
 */
package com.pritevo.overwatchroulette.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    final Context context = RuntimeEnvironment.getApplication();
    final File db = new File(context.getFilesDir(), "DB.json");

    /** Starts the stand-in serving a file that holds dbContent, and points the proxy at it. */
    static File startServer(String key, String dbContent) throws Exception {
        File served = File.createTempFile("served", ".json");
        Files.write(served.toPath(), dbContent.getBytes("UTF-8"));
        int port;
        // Port 0 lets the OS choose a free port; the socket is closed so the server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Its HttpServer keeps serving on its own threads after main returns.
        Class.forName("UpdateServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] {"" + port, key, served.getPath()});
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        return served;
    }

    /** Runs the service, then waits (bounded) until its AsyncTask has ended. */
    static void runUpdate() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits for the completed count to rise past this value, giving up after 200 sleeps of 50
        // ms, about 10 seconds.
        long done = pool.getCompletedTaskCount();
        Robolectric.buildService(UpdateService.class).create().get().onHandleIntent(null);
        for (int i = 0; i < 200 && pool.getCompletedTaskCount() == done; i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Reset so later tests do not see a finished update.
        UpdateService.updateDone = false;
    }

    @Test
    public void updateReplacesTheDbOnceADay() throws Exception {
        File served = startServer("YOUR_SIGNING_KEY", DbLoaderTest.dbWith("Sombra", "Hack Attack"));
        runUpdate();
        assertEquals(Arrays.asList("Hack Attack"), DbLoaderTest.names(new DbLoader(context, 0).find("Sombra", false)));

        // The server now offers other content, yet an immediate second run leaves the first
        // download in place byte for byte.
        Files.write(served.toPath(), DbLoaderTest.dbWith("Ana", "Sleep Dart").getBytes("UTF-8"));
        runUpdate();
        assertEquals(DbLoaderTest.dbWith("Sombra", "Hack Attack"), new String(Files.readAllBytes(db.toPath()), "UTF-8"));
    }

    @Test
    public void wrongSignatureIsRefusedAndTheDbStays() throws Exception {
        startServer("another key", DbLoaderTest.dbWith("Sombra", "Hack Attack"));
        runUpdate();
        // With a different key the server answers 403, and no DB file is written.
        assertFalse(db.exists());
        // Checks HmacSigner against a fixed digest for a known text and key, data first and key
        // second as in UpdateServer.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                HmacSigner.hmacSha256("The quick brown fox jumps over the lazy dog", "key"));
    }
}
