/*
 * Stand-in for Walle's ChannelInfo (Walle is not served by the registries here): the channel and
 * the extra key-value pairs written into an APK's signing block.
 */
package com.meituan.android.walle;

import java.util.Map;

public final class ChannelInfo {
  private final String channel;
  private final Map<String, String> extraInfo;

  public ChannelInfo(String channel, Map<String, String> extraInfo) {
    this.channel = channel;
    this.extraInfo = extraInfo;
  }

  public String getChannel() {
    return channel;
  }

  public Map<String, String> getExtraInfo() {
    return extraInfo;
  }
}
