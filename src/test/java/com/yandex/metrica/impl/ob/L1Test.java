/*
 * Sends through l1 with each mix of payload, extras and null receiver, then checks, after the main
 * looper runs, which codes and bundle keys arrived and in what order.
 */
package com.yandex.metrica.impl.ob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class L1Test {

    @Test
    public void sendsCodesAndDeliversNonNullBundles() {
        List<String> received = new ArrayList<>();
        l1 receiver = new l1(new Handler(Looper.getMainLooper()), (code, data) -> {
            // Every delivered bundle must carry a40's class loader, even after the payload sets a
            // parentless URLClassLoader.
            assertSame(a40.class.getClassLoader(), data.getClassLoader());
            received.add(code + " " + new TreeSet<>(data.keySet()));
        });
        vy payload = bundle -> {
            bundle.putString("payload", "p");
            bundle.setClassLoader(new URLClassLoader(new URL[0], null));
        };
        w0 extras = bundle -> bundle.putString("extras", "e");

        l1.a(receiver, payload, extras);
        l1.a(receiver, payload, null);
        l1.a(receiver, extras);
        l1.a(null, payload, extras);
        l1.a(null, extras);
        receiver.send(5, null);
        ShadowLooper.idleMainLooper();
        // Expected are code 2 when a payload is passed, 1 for extras alone, nothing for a null
        // receiver, and the direct null send arriving as 5 with an empty bundle.
        assertEquals(List.of("2 [extras, payload]", "2 [payload]", "1 [extras]", "5 []"), received);
    }
}
