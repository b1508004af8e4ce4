/*
 * Stand-in for TalkingData's TCAgent, which no registry here serves. It records the events it is
 * given instead of sending them.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TCAgent {
  private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

  private TCAgent() {
  }

  public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
    EVENTS.add(eventId + "|" + label + "|" + params);
  }

  public static List<String> getEvents() {
    return new ArrayList<>(EVENTS);
  }
}
