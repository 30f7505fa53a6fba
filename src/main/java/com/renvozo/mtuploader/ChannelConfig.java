/*
 * Holds one upload channel name, built through a nested builder that takes the name up front.
 * setChannel can replace it before build copies the value, and later builder changes leave configs
 * already built unchanged.
 */
package com.renvozo.mtuploader;

/**
 * 上传渠道配置
 */
public class ChannelConfig {

    public static final String DEFAULT_CHANNEL = "main";

    private String channel;


    private ChannelConfig(ChannelConfigBuilder builder) {
        this.channel = builder.channel;
    }

    public String getChannel() {
        return channel;
    }

    public static class ChannelConfigBuilder {

        private String channel;

        public ChannelConfigBuilder(String channel) {
            this.channel = channel;
        }

        public ChannelConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ChannelConfig build() {
            return new ChannelConfig(this);
        }
    }
}
