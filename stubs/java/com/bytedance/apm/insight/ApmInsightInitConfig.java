// Stand-in for APMPlus (an outside monitoring service; see README, "Stand-ins"): which monitors
// run, for which app.
package com.bytedance.apm.insight;

import java.util.Map;
import java.util.TreeMap;

public class ApmInsightInitConfig {
    final String aid;
    final Map<String, Boolean> monitors;
    final IDynamicParams params;

    private ApmInsightInitConfig(Builder builder) {
        aid = builder.aid;
        monitors = builder.monitors;
        params = builder.params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        String aid;
        IDynamicParams params;
        final Map<String, Boolean> monitors = new TreeMap<>();

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        /**
         * The token is dropped in this stub, while the APMPlus builder keeps it for the SDK's
         * reports.
         */
        public Builder token(String token) {
            return this;
        }

        /**
         * The channel is dropped in this stub, unlike the APMPlus builder, which keeps it.
         */
        public Builder channel(String channel) {
            return this;
        }

        public Builder debugMode(boolean debug) {
            return monitor("debug", debug);
        }

        public Builder setDynamicParams(IDynamicParams params) {
            this.params = params;
            return this;
        }

        private Builder monitor(String name, boolean on) {
            monitors.put(name, on);
            return this;
        }

        public Builder blockDetect(boolean on) {
            return monitor("blockDetect", on);
        }

        public Builder seriousBlockDetect(boolean on) {
            return monitor("seriousBlockDetect", on);
        }

        public Builder fpsMonitor(boolean on) {
            return monitor("fpsMonitor", on);
        }

        public Builder memoryMonitor(boolean on) {
            return monitor("memoryMonitor", on);
        }

        public Builder batteryMonitor(boolean on) {
            return monitor("batteryMonitor", on);
        }

        public Builder cpuMonitor(boolean on) {
            return monitor("cpuMonitor", on);
        }

        public Builder diskMonitor(boolean on) {
            return monitor("diskMonitor", on);
        }

        public Builder trafficMonitor(boolean on) {
            return monitor("trafficMonitor", on);
        }

        public Builder operateMonitor(boolean on) {
            return monitor("operateMonitor", on);
        }

        public Builder startMonitor(boolean on) {
            return monitor("startMonitor", on);
        }

        public Builder pageMonitor(boolean on) {
            return monitor("pageMonitor", on);
        }

        public Builder netMonitor(boolean on) {
            return monitor("netMonitor", on);
        }

        public Builder enableLogRecovery(boolean on) {
            return monitor("enableLogRecovery", on);
        }

        public ApmInsightInitConfig build() {
            return new ApmInsightInitConfig(this);
        }
    }
}
