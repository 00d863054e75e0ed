/*
 * Wraps ResultReceiver so that results arriving on the given Handler are handed to a listener. It
 * also offers two static helpers that build a Bundle and send it with result code 1 or 2.
 */
package com.yandex.metrica.impl.ob;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

@SuppressLint({"ParcelCreator"})
public class l1 extends ResultReceiver {

    private final a_2 listener;

    public static interface a_2 {

        void a(int resultCode, Bundle resultData);

    }

    public l1(Handler handler, a_2 listener) {
        super(handler);
        this.listener = listener;
    }

    public static void a(ResultReceiver receiver, vy payload, w0 extras) {
        // A null receiver makes this a no-op. Otherwise the Bundle is passed first to payload,
        // then to extras if present, and sent with code 2.
        if (receiver != null) {
            Bundle bundle = new Bundle();
            payload.b(bundle);
            if (extras != null) {
                extras.c(bundle);
            }
            receiver.send(2, bundle);
        }
    }

    public static void a(ResultReceiver receiver, w0 extras) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            extras.c(bundle);
            // Only extras gets the Bundle here, and the code is 1, so a receiver sees 1 from this
            // overload and 2 from the other.
            receiver.send(1, bundle);
        }
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // A missing Bundle is replaced with an empty one, so the listener never gets null.
        if (resultData == null) {
            resultData = new Bundle();
        }
        // The class loader is set before the listener reads the Bundle, so parceled values of
        // classes from that loader can be unpacked.
        resultData.setClassLoader(a40.class.getClassLoader());
        listener.a(resultCode, resultData);
    }

}
