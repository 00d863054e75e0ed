package com.teltavel.gunsmod2;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * As the Application subclass, its onCreate runs once per process, before any activity starts.
 */
public class AppMetrica extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Creating the library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("<APPMETRICA_API_KEY>").build();

        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);

        // Automatic tracking of activities.
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
