package com.obteno.game.bomber.classic.config;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.obteno.game.bomber.classic.game.GameListener;
import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** A config server on 127.0.0.1 for bomber.config; close() waits for the fetch, then restores the property and the static fields. */
final class Remote implements AutoCloseable {
    final List<URI> asked = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String property = System.getProperty("bomber.config");
    private final Map<Field, Object> saved = new HashMap<>();

    Remote(String json, String path) throws Exception {
        for (Class<?> type : new Class<?>[] {AdsManager.class, DebugLog.class, GameListener.class, OneSignal.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    saved.put(field, field.get(null));
                }
            }
        }
        OneSignal.tags = new JSONObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI());
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("bomber.config", "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    static Object field(Object owner, String name, Object... value) {
        try {
            Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            Object target = owner instanceof Class ? null : owner;
            if (value.length > 0) {
                field.set(target, value[0]);
            }
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("not done in 10 s");
    }

    void stop() {
        server.stop(0);
    }

    @Override
    public void close() throws Exception {
        server.stop(0);
        // A fetch still applying its config would set the fields after they are restored
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        if (property == null) {
            System.clearProperty("bomber.config");
        } else {
            System.setProperty("bomber.config", property);
        }
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }
}
