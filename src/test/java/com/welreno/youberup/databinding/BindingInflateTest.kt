/*
 * Checks that each generated binding listed below can inflate its layout under the app theme and
 * bind every view it declares to the class it casts to. Each class's static
 * inflate(LayoutInflater, ViewGroup, boolean) is found by reflection and invoked with attach set
 * to true into a new FrameLayout. Any throwable, such as a missing method, a failed assertion or a
 * bad cast inside the binding, becomes one line naming the binding and its cause. All lines are
 * gathered and compared with an empty string at the end, so a single run reports every broken
 * binding instead of stopping at the first.
 */
package com.welreno.youberup.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.syretor.android.framework.TestApplication
import com.welreno.youberup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every binding finds its views, with the classes it casts to, in the layout it inflates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BindingInflateTest {
    /**
     * Each entry must have the static three-argument inflate method; one without it fails with
     * NoSuchMethodException and is reported like any other failure. The order only sets the order
     * of lines in the failure report.
     */
    private val bindings = listOf(
        ActivityAboutBinding::class.java,
        ActivityBadTokenTipBinding::class.java,
        ActivityCashBuyBinding::class.java,
        ActivityChangePwdBinding::class.java,
        ActivityContributorBinding::class.java,
        ActivityForgetPasswordBinding::class.java,
        ActivityLoginBinding::class.java,
        ActivityLuckyDrawBinding::class.java,
        ActivityLuckyDrawTitleLayoutBinding::class.java,
        ActivityMainBinding::class.java,
        ActivityPrivacyPolicyBinding::class.java,
        ActivityPrivacyPolicyTitleLayoutBinding::class.java,
        ActivityRegisterBinding::class.java,
        ActivitySearchBinding::class.java,
        ActivitySettingBinding::class.java,
        ActivityYoutubeLoginBinding::class.java,
        AdapterContributorItemBinding::class.java,
        AdapterUpdateDescLayoutBinding::class.java,
        BuyFragmentBinding::class.java,
        CoinFragmentBinding::class.java,
        CustomTabItemBinding::class.java,
        DialogCongratulationLayoutBinding::class.java,
        DialogLotteryLayoutBinding::class.java,
        DialogMakeUpRewardLayoutBinding::class.java,
        DialogRateUsLayoutBinding::class.java,
        DialogUpdateLayoutBinding::class.java,
        DoLikeTaskFragmentBinding::class.java,
        DoSubTaskFragmentBinding::class.java,
        DoTaskActionLayoutBinding::class.java,
        DoTaskSecondFragmentBinding::class.java,
        DoTaskVideoLayoutBinding::class.java,
        HeadSearchBinding::class.java,
        HeadSubBinding::class.java,
        HeadViewLikeBinding::class.java,
        ItemFootLayoutBinding::class.java,
        ItemRecommendAppLayoutBinding::class.java,
        MainHeaderLayoutBinding::class.java,
        ProductCashItemBinding::class.java,
        ProductCoinItemBinding::class.java,
        RecordFragmentBinding::class.java,
        RecordSecondFragmentBinding::class.java,
        SlideLayoutBinding::class.java,
        StoreFragmentBinding::class.java,
        StoreProductItemBinding::class.java,
        TaskListItemViewBinding::class.java,
        TelriTraFragmentBinding::class.java,
        WelcomeActivityLayoutBinding::class.java,
        YoutubeLoginHeaderBinding::class.java,
        YoutubeUserItemViewBinding::class.java,
        YoutubeVideoItemViewBinding::class.java,
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        // Theme attribute references in the layouts resolve against AppTheme through this wrapper,
        // not against the application's own theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = bindings.mapNotNull { type ->
            try {
                // A new parent for each binding, so childCount below reflects only this one
                // inflation.
                val parent = FrameLayout(context)
                // javaPrimitiveType gives the primitive boolean that the generated signature
                // declares; the boxed Boolean class would not match and getMethod would throw.
                val inflate = type.getMethod("inflate", LayoutInflater::class.java,
                    android.view.ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                // The receiver is null because inflate is static. Method.invoke wraps the
                // binding's own exception in InvocationTargetException, which is why the catch
                // reports e.cause when present.
                val binding = inflate.invoke(null, inflater, parent, true) as ViewBinding
                // Passes when the root was attached straight to the container or, failing that,
                // the container gained at least one child.
                assertTrue(binding.root.parent === parent || parent.childCount > 0)
                // Null marks success, so mapNotNull keeps only the failure lines.
                null
            } catch (e: Throwable) {
                "${type.simpleName}: ${(e.cause ?: e)}"
            }
        }
        // Comparing with "" puts every failure in the assertion message, one line each; two broken
        // bindings give two lines joined by a newline.
        assertEquals("", failures.joinToString("\n"))
    }
}
