package com.lorvono.landroids.acts.support;

/** The part of the remote config that applies to this install: the one of its channel. */
public final class ConfigSegment {
    public static final ConfigSegment INSTANCE = new ConfigSegment();

    public final String getSegment() {
        return ChannelConfigReader.INSTANCE.getChannel();
    }
}
