/*
 * A single-method callback, so a lambda can fill the bundle, as L1Test does.
 */
package com.yandex.metrica.impl.ob;

import android.os.Bundle;

/**
 * A payload that writes its fields into the bundle that l1 sends.
 */
public interface vy {

    void b(Bundle bundle);

}
