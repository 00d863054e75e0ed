/*
 * A single-method callback; L1Test passes a lambda that puts one extras string.
 */
package com.yandex.metrica.impl.ob;

import android.os.Bundle;

/**
 * Extras that write themselves into the bundle that l1 sends.
 */
public interface w0 {

    void c(Bundle bundle);

}
