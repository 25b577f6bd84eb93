// Stand-in for the Hyphenate chat SDK: the offline push channels that are switched on. No push
// service runs here; the config only records them.
package com.hyphenate.push;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

public class EMPushConfig {
    private final Set<EMPushType> enabledPushTypes;

    private EMPushConfig(Set<EMPushType> enabledPushTypes) {
        this.enabledPushTypes = enabledPushTypes;
    }

    public Set<EMPushType> getEnabledPushTypes() {
        return enabledPushTypes;
    }

    public static class Builder {
        private final Set<EMPushType> types = EnumSet.noneOf(EMPushType.class);

        public Builder(Context context) {
        }

        public Builder enableVivoPush() {
            types.add(EMPushType.VIVOPUSH);
            return this;
        }

        /**
         * This stub drops the Mi and Oppo credentials passed here and below, whereas the SDK's
         * config keeps them for registering with those push services.
         */
        public Builder enableMiPush(String appId, String appKey) {
            types.add(EMPushType.MIPUSH);
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            types.add(EMPushType.OPPOPUSH);
            return this;
        }

        public Builder enableHWPush() {
            types.add(EMPushType.HMSPUSH);
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(EnumSet.copyOf(types.isEmpty() ? EnumSet.of(EMPushType.NORMAL) : types));
        }
    }
}
