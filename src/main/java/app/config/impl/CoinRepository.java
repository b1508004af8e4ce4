package app.config.impl;

import app.cache.db.ConfigEntry;
import app.cache.db.Product;
import app.cache.db.RecommendApp;
import app.cache.db.UpdateInfo;
import app.task.model.TaskProgress;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * <p>意图：仓库
 */
public interface CoinRepository {

  /**
   * Observers take Kotlin function types. A Java lambda passed here must return Unit.INSTANCE.
   */
  void observeTasks(Function1<? super ConfigEntry, Unit> one);

  void observeList(Function1<? super List<RecommendApp>, Unit> one);

  void observeNames(Function1<? super List<String>, Unit> one);

  void observeActions(Function1<? super UpdateInfo, Unit> many);

  /**
   * Receives two product lists on each call, in the declared order.
   */
  void observeLists(Function2<? super List<Product>, ? super List<Product>, Unit> many);

  void observeAction(Function1<? super UpdateInfo, Unit> one);

  boolean isVip();

  List<String> getNames();

  List<String> getTaskIds();

  int getLimit();

  boolean isLogin();

  String getUserId();

  String getSession();

  int getStatus();

  int getCount();

  int getVersion();

  /** Hours between two task checks of the notification work. */
  int taskInfoNotifyIntervalHours();

  boolean isReady();

  String getOrigin();

  String getKey(TaskProgress state);

  String getRecordKey(TaskProgress state);

  /**
   * Returns raw bytes built from the progress state and config entry.
   */
  byte[] encrypt(TaskProgress state, ConfigEntry config);

  void clear();
}
