/*
 * Holds one static TaskProgress that any code may read or replace.
 */
package app.state;

import app.task.model.TaskProgress;

/**
 * 共享状态
 */
public final class SharedState {
    public static TaskProgress current;

  public static TaskProgress getCurrent() {
    return current;
  }
}
