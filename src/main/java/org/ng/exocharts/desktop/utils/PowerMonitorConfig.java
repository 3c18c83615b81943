package org.ng.exocharts.desktop.utils;

import java.time.Duration;

/**
 * A wake-up is reported once a check overruns checkInterval by more than wakeThreshold: 3 s total
 * by default, 1.5 s aggressive.
 */
public record PowerMonitorConfig(Duration checkInterval, Duration wakeThreshold) {
    // Обычный режим: проверяем раз в секунду
    public static final PowerMonitorConfig DEFAULT = new PowerMonitorConfig(
            Duration.ofSeconds(1),
            Duration.ofSeconds(2)
    );

    // Агрессивный режим: проверяем каждые 500 мс
    public static final PowerMonitorConfig AGGRESSIVE = new PowerMonitorConfig(
            Duration.ofMillis(500),
            Duration.ofSeconds(1)
    );
}
