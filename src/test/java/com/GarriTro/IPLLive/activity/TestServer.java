package com.GarriTro.IPLLive.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The app's server from stubs/ on this machine, reached through the proxy setting, with helpers to wait for it. */
public final class TestServer {

    private static File data;

    /** Starts the server once, with an empty data folder for each test. */
    public static File start() throws IOException {
        if (data == null) {
            data = Files.createTempDirectory("appserver").toFile();
            AppServer server = new AppServer(0, data);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        for (File file : data.listFiles()) {
            assertTrue(file.delete());
        }
        return data;
    }

    public static void put(String name, String json) throws IOException {
        Files.write(new File(data, name + ".json").toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    public static String tokens() throws IOException {
        File file = new File(data, "tokens.txt");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
