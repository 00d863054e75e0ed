package com.yandex.metrica.impl.ob;

/**
 * Its class loader is the one that l1 sets on every bundle it receives.
 */
public class a40 {
}
