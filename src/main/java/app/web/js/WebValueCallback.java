/*
 * Single shared ValueCallback. The received value must be a String or null, or the cast throws. It
 * reads WebViewConstants.bid into a local.
 */
package app.web.js;

import android.webkit.ValueCallback;

import com.welreno.youberup.base.view.YoutubeWebView;

public final class WebValueCallback implements ValueCallback {
    public static final WebValueCallback INSTANCE = new WebValueCallback();

    @Override
    public final void onReceiveValue(Object object) {
        String newName = (String) object;
        int value = YoutubeWebView.WebViewConstants.bid;
    }
}
