package app.net.callback;

/**
 * <p>意图：完成时通知
 */
public interface CompleteCallback extends ErrorCallback {
	/**
	 * Signals success with no value. Failures go through the inherited onError.
	 */
	void onComplete();
}
