/*
 * Single shared ValueCallback. onReceiveValue requires a String or null, otherwise the cast throws
 * ClassCastException, and it reads LoginWebViewClient.bid into a local.
 */
package app.web.js;

import android.webkit.ValueCallback;

import com.welreno.youberup.base.view.YoutubeLoginView;

final public class LoginValueCallback implements ValueCallback {
    public static final LoginValueCallback INSTANCE = new LoginValueCallback();

    @Override
    public final void onReceiveValue(Object object) {
        String newName = (String) object;
        int value = YoutubeLoginView.LoginWebViewClient.bid;
    }
}
