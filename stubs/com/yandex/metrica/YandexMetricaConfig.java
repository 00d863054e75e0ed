/*
 * YandexMetrica.activate reads the package-private apiKey for its log line.
 */
package com.yandex.metrica;

/**
 * Stand-in for the AppMetrica SDK's config, whose served build refuses the app's placeholder key.
 * It only keeps the key that the app hands in.
 */
public final class YandexMetricaConfig {

    final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {

        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
