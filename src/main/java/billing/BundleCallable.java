/*
 * Abstract Callable typed to return a Bundle, declaring nothing further.
 */
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public abstract class BundleCallable implements Callable<Bundle> {

}
