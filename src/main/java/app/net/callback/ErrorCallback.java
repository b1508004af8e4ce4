package app.net.callback;

/**
 * <p>意图：错误回调
 */
public interface ErrorCallback {
 /**
  * Both the code and the message are plain strings.
  */
 void onError(String errorCode, String errorMessage);
}
