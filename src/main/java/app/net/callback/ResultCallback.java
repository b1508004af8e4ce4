package app.net.callback;

/**
 * <p>意图：带结果的接口回调
 */
public interface ResultCallback<T> extends ErrorCallback{
 /**
  * Inherits onError, so implementers must handle both success and failure.
  */
 void onResult(T result);
}
