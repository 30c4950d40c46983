/*
 * Checks that DataBindingUtil, through the app's mapper, returns the generated binding type for a
 * layout. Each binding field must hold the very view that findViewById finds. This covers both
 * inflating through DataBindingUtil and binding a root that was inflated plainly.
 */
package app.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.Boot;
import com.zenvevio.free.lucky.step.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Layouts go through DataBindingUtil and the app's mapper to the binding type their users cast to. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
  @BeforeClass
  public static void server() throws Exception {
    // Started once for the whole class and not stopped here.
    BackendServer.start();
  }

  /** App's start fetches and stores in the background: let it end before the next test's prefs. */
  @After
  public void started() throws Exception {
    Boot.started();
    Boot.quiet();
  }

  /**
   * Built at construction from the Robolectric application, so both tests inflate with the
   * application context.
   */
  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void inflateBuildsTheScreensBindingWithItsViews() {
    ViewDataBinding b = DataBindingUtil.inflate(inflater, R.layout.activity_lottery_details, null, false);
    // The cast on the next line depends on this type check passing.
    assertTrue(b instanceof LotteryDetailBinding);
    LotteryDetailBinding details = (LotteryDetailBinding) b;
    assertSame(b.getRoot().findViewById(R.id.tv_lottery_redeem), details.tvLotteryRedeem);
    assertSame(b.getRoot().findViewById(R.id.rc_lottery_product_details), details.rcLotteryProductDetails);
    // The root keeps a null tag after inflate, yet getBinding still finds the binding from the
    // root.
    assertNull(b.getRoot().getTag());
    assertSame(b, DataBindingUtil.getBinding(b.getRoot()));
  }

  @Test
  public void bindFindsTheLayoutFromTheRootTag() {
    // As BaseBindingDialog does: inflate plainly, then bind the root.
    View root = inflater.inflate(R.layout.dialog_lottery_tip, null);
    // No layout id is passed, yet the result is a DialogLotteryTipBinding. Its fields must be the
    // very views the plain inflation created.
    DialogLotteryTipBinding b = DataBindingUtil.bind(root);
    assertSame(root.findViewById(R.id.progress_bar), b.progressBar);
    assertSame(root.findViewById(R.id.confirm_button), b.confirmButton);
  }
}
