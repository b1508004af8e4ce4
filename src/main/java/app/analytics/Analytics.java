package app.analytics;

import android.app.Application;

import app.analytics.upload.AnalyticsManager;

import java.util.Map;

/**
 * <p>意图：统计分析接口
 */
public interface Analytics {
	/**
	 * Fields in an interface are implicitly public static final. PROVIDERS is the same single
	 * Providers object.
	 */
	Providers PROVIDERS = Providers.instance;

	/** The same single implementation, Providers.noop, under the names callers use. */
	Analytics instance = Providers.noop;

	Analytics noop = Providers.noop;

	static Analytics getInstance() {
		return Providers.noop;
	}

	void init(Application application, boolean foreground, boolean oversea, Map<String, String> config, String channel, Map<String, String> definitions);

	void setTimestamp(long timestamp);

	void flush();

	void reset();

	void setUserId(String name);

	void logEvent(String event);

	void setLevel(int level);

	void setGender(int sex);

	void logError(Throwable e);

	void logScreen(String name);

	void onTimeSpent(long time);

	void event(String name);

	String getCountryCode(boolean telephony);

	String getCountry(boolean telephony);

	void initTracker();

	final class Providers {
		public static final Providers instance = new Providers();
		/**
		 * Created once when Providers loads and shared by every caller of logEvent, including
		 * AutoPlayListener.
		 */
		public static final Analytics noop = new AnalyticsManager();
	}
}
