/*
 * Maps Android layout resource ids and view tags to the binding classes that wrap inflated
 * layouts, for thirty layouts. The static initializer fills layoutIdToIndex, which turns a
 * resource id into a small case number from 1 to 30. getDataBinder uses that number to choose a
 * branch, checks the root view's tag against one expected string, and only then builds the binding
 * for that layout. getLayoutId works the other way, going from a tag string to a resource id
 * through InnerLayoutIdLookup. The three tables and the switch must list the same thirty layouts
 * for both directions to agree.
 */
package com.zenvevio.free.lucky.step;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityCashOutBindingImpl;
import app.databinding.ActivityCashOutMoneyBindingImpl;
import app.databinding.ActivityWebBinding;
import app.databinding.BalanceCardBindingImpl;
import app.databinding.DialogConfirmAccountBinding;
import app.databinding.DialogConfirmMoneyAccountBinding;
import app.databinding.DialogEditAccountBinding;
import app.databinding.DialogEditMoneyAccountBinding;
import app.databinding.DialogLotteryTipBinding;
import app.databinding.DialogSavingPotBindingImpl;
import app.databinding.FragCardCdBinding;
import app.databinding.FragStepBindingImpl;
import app.databinding.FragTaskBindingImpl;
import app.databinding.FragmentDebugBinding;
import app.databinding.FragmentMiniGameChildBinding;
import app.databinding.GameNameBinding;
import app.databinding.LayoutFragStepCard1Binding;
import app.databinding.LayoutFragStepCard2Binding;
import app.databinding.LayoutFragStepCard3Binding;
import app.databinding.LayoutFragStepCardGameCenterBinding;
import app.databinding.LayoutScratchCardBindingImpl;
import app.databinding.LayoutScratchRewardBinding;
import app.databinding.LotteryDetailBindingImpl;
import app.databinding.LotteryFragmentBindingImpl;
import app.databinding.MiniGameFragmentBindingImpl;
import app.databinding.MoneySuccessBinding;
import app.databinding.RedeemedRecordBindingImpl;
import app.databinding.ScratchCardBindingImpl;
import app.databinding.TaskListViewBindingImpl;
import app.databinding.WithdrawRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup depends on static tables that are filled once when the class loads, and no method
 * here changes them afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. A
   * result of 0 can then only mean a layout this mapper does not know. Each of the thirty values
   * must stay distinct, or two layouts would fall into the same switch branch.
   */
  private static final int LAYOUT_ACTIVITYCASHOUT = 1;

  private static final int LAYOUT_ACTIVITYCASHOUTMONEY = 2;

  private static final int LAYOUT_ACTIVITYCASHOUTRECORD = 3;

  private static final int LAYOUT_ACTIVITYLOTTERYDETAILS = 4;

  private static final int LAYOUT_ACTIVITYREDEEMEDRECORD = 5;

  private static final int LAYOUT_ACTIVITYSCRATCHCARD = 6;

  private static final int LAYOUT_ACTIVITYWEB = 7;

  private static final int LAYOUT_DIALOGCONFIRMACCOUNT = 8;

  private static final int LAYOUT_DIALOGCONFIRMMONEYACCOUNT = 9;

  private static final int LAYOUT_DIALOGEDITACCOUNT = 10;

  private static final int LAYOUT_DIALOGEDITMONEYACCOUNT = 11;

  private static final int LAYOUT_DIALOGLOTTERYTIP = 12;

  private static final int LAYOUT_DIALOGMONEYSUCCESS = 13;

  private static final int LAYOUT_DIALOGSAVINGPOT = 14;

  private static final int LAYOUT_FRAGCARDCD = 15;

  private static final int LAYOUT_FRAGLOTTERY = 16;

  private static final int LAYOUT_FRAGMINIGAME = 17;

  private static final int LAYOUT_FRAGSTEP = 18;

  private static final int LAYOUT_FRAGTASK = 19;

  private static final int LAYOUT_FRAGMENTDEBUG = 20;

  private static final int LAYOUT_FRAGMENTMINIGAMECHILD = 21;

  private static final int LAYOUT_LAYOUTFRAGSTEPCARD1 = 22;

  private static final int LAYOUT_LAYOUTFRAGSTEPCARD2 = 23;

  private static final int LAYOUT_LAYOUTFRAGSTEPCARD3 = 24;

  private static final int LAYOUT_LAYOUTFRAGSTEPCARDGAMECENTER = 25;

  /**
   * The binding built for this number is GameNameBinding, not a class named after the layout. The
   * pairing comes from the switch, not from the constant's name.
   */
  private static final int LAYOUT_LAYOUTFRAGSTEPCARDGAMEDRAW = 26;

  private static final int LAYOUT_LAYOUTSCRATCHCARD = 27;

  private static final int LAYOUT_LAYOUTSCRATCHREWARD = 28;

  private static final int LAYOUT_LAYOUTTITLEBARCARD = 29;

  private static final int LAYOUT_VIEWTASKLIST = 30;

  /**
   * The initial capacity of 30 matches the thirty entries put in the static block below, so the
   * array should not need to grow while it is filled.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(30);

  static {
    // Each layout resource id is paired with the case number that getDataBinder switches on. A
    // layout left out of this block makes getDataBinder return null for it even if a switch case
    // exists.
    layoutIdToIndex.put(R.layout.activity_cash_out, LAYOUT_ACTIVITYCASHOUT);
    layoutIdToIndex.put(R.layout.activity_cash_out_money, LAYOUT_ACTIVITYCASHOUTMONEY);
    layoutIdToIndex.put(R.layout.activity_cash_out_record, LAYOUT_ACTIVITYCASHOUTRECORD);
    layoutIdToIndex.put(R.layout.activity_lottery_details, LAYOUT_ACTIVITYLOTTERYDETAILS);
    layoutIdToIndex.put(R.layout.activity_redeemed_record, LAYOUT_ACTIVITYREDEEMEDRECORD);
    layoutIdToIndex.put(R.layout.activity_scratch_card, LAYOUT_ACTIVITYSCRATCHCARD);
    layoutIdToIndex.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    layoutIdToIndex.put(R.layout.dialog_confirm_account, LAYOUT_DIALOGCONFIRMACCOUNT);
    layoutIdToIndex.put(R.layout.dialog_confirm_money_account, LAYOUT_DIALOGCONFIRMMONEYACCOUNT);
    layoutIdToIndex.put(R.layout.dialog_edit_account, LAYOUT_DIALOGEDITACCOUNT);
    layoutIdToIndex.put(R.layout.dialog_edit_money_account, LAYOUT_DIALOGEDITMONEYACCOUNT);
    layoutIdToIndex.put(R.layout.dialog_lottery_tip, LAYOUT_DIALOGLOTTERYTIP);
    layoutIdToIndex.put(R.layout.dialog_money_success, LAYOUT_DIALOGMONEYSUCCESS);
    layoutIdToIndex.put(R.layout.dialog_saving_pot, LAYOUT_DIALOGSAVINGPOT);
    layoutIdToIndex.put(R.layout.frag_card_cd, LAYOUT_FRAGCARDCD);
    layoutIdToIndex.put(R.layout.frag_lottery, LAYOUT_FRAGLOTTERY);
    layoutIdToIndex.put(R.layout.frag_mini_game, LAYOUT_FRAGMINIGAME);
    layoutIdToIndex.put(R.layout.frag_step, LAYOUT_FRAGSTEP);
    layoutIdToIndex.put(R.layout.frag_task, LAYOUT_FRAGTASK);
    layoutIdToIndex.put(R.layout.fragment_debug, LAYOUT_FRAGMENTDEBUG);
    layoutIdToIndex.put(R.layout.fragment_mini_game_child, LAYOUT_FRAGMENTMINIGAMECHILD);
    layoutIdToIndex.put(R.layout.layout_frag_step_card1, LAYOUT_LAYOUTFRAGSTEPCARD1);
    layoutIdToIndex.put(R.layout.layout_frag_step_card2, LAYOUT_LAYOUTFRAGSTEPCARD2);
    layoutIdToIndex.put(R.layout.layout_frag_step_card3, LAYOUT_LAYOUTFRAGSTEPCARD3);
    layoutIdToIndex.put(R.layout.layout_frag_step_card_game_center, LAYOUT_LAYOUTFRAGSTEPCARDGAMECENTER);
    layoutIdToIndex.put(R.layout.layout_frag_step_card_game_draw, LAYOUT_LAYOUTFRAGSTEPCARDGAMEDRAW);
    layoutIdToIndex.put(R.layout.layout_scratch_card, LAYOUT_LAYOUTSCRATCHCARD);
    layoutIdToIndex.put(R.layout.layout_scratch_reward, LAYOUT_LAYOUTSCRATCHREWARD);
    layoutIdToIndex.put(R.layout.layout_title_bar_card, LAYOUT_LAYOUTTITLEBARCARD);
    layoutIdToIndex.put(R.layout.view_task_list, LAYOUT_VIEWTASKLIST);
  }

  /**
   * Returns a one-element list holding the base-adapters mapper from the androidx data binding
   * library. The data binding framework can consult that mapper for ids this class does not
   * handle. A new list is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the name for a binding-variable id in InnerBrLookup. Only id 0 is registered, mapping
   * to "_all". SparseArray.get returns null for any other id, so callers must handle a null name.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    return InnerBrLookup.sKeys.get(localizedId);
  }

  /**
   * Builds the binding for a single-root layout. It returns null for an unknown layout id, throws
   * RuntimeException when the root has no tag, and throws IllegalArgumentException when the tag
   * does not match the layout. Any exception is raised before a binding object is constructed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0. That skips the whole branch and falls through to the
    // final return null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view of an unknown layout may have no tag at
      // all without causing an error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string of the form layout/<name>_0. For example,
      // with frag_step the lookup gives 18, and a tag equal to "layout/frag_step_0" yields a
      // FragStepBindingImpl. Any other tag, including a non-String object, ends in
      // IllegalArgumentException with the received value in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCASHOUT: {
          if ("layout/activity_cash_out_0".equals(tag)) {
            return new ActivityCashOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_out is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHOUTMONEY: {
          if ("layout/activity_cash_out_money_0".equals(tag)) {
            return new ActivityCashOutMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_out_money is invalid. Received: " + tag);
        }
        // The cash-out record layout is bound by WithdrawRecordBindingImpl. The class is chosen by
        // this case, not by matching file names.
        case  LAYOUT_ACTIVITYCASHOUTRECORD: {
          if ("layout/activity_cash_out_record_0".equals(tag)) {
            return new WithdrawRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_out_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOTTERYDETAILS: {
          if ("layout/activity_lottery_details_0".equals(tag)) {
            return new LotteryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottery_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEEMEDRECORD: {
          if ("layout/activity_redeemed_record_0".equals(tag)) {
            return new RedeemedRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redeemed_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRATCHCARD: {
          if ("layout/activity_scratch_card_0".equals(tag)) {
            return new ScratchCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scratch_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMACCOUNT: {
          if ("layout/dialog_confirm_account_0".equals(tag)) {
            return new DialogConfirmAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMMONEYACCOUNT: {
          if ("layout/dialog_confirm_money_account_0".equals(tag)) {
            return new DialogConfirmMoneyAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_money_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITACCOUNT: {
          if ("layout/dialog_edit_account_0".equals(tag)) {
            return new DialogEditAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITMONEYACCOUNT: {
          if ("layout/dialog_edit_money_account_0".equals(tag)) {
            return new DialogEditMoneyAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_money_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOTTERYTIP: {
          if ("layout/dialog_lottery_tip_0".equals(tag)) {
            return new DialogLotteryTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lottery_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMONEYSUCCESS: {
          if ("layout/dialog_money_success_0".equals(tag)) {
            return new MoneySuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_money_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVINGPOT: {
          if ("layout/dialog_saving_pot_0".equals(tag)) {
            return new DialogSavingPotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_saving_pot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCARDCD: {
          if ("layout/frag_card_cd_0".equals(tag)) {
            return new FragCardCdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_card_cd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGLOTTERY: {
          if ("layout/frag_lottery_0".equals(tag)) {
            return new LotteryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_lottery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMINIGAME: {
          if ("layout/frag_mini_game_0".equals(tag)) {
            return new MiniGameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_mini_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSTEP: {
          if ("layout/frag_step_0".equals(tag)) {
            return new FragStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGTASK: {
          if ("layout/frag_task_0".equals(tag)) {
            return new FragTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUG: {
          if ("layout/fragment_debug_0".equals(tag)) {
            return new FragmentDebugBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINIGAMECHILD: {
          if ("layout/fragment_mini_game_child_0".equals(tag)) {
            return new FragmentMiniGameChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mini_game_child is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGSTEPCARD1: {
          if ("layout/layout_frag_step_card1_0".equals(tag)) {
            return new LayoutFragStepCard1Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_frag_step_card1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGSTEPCARD2: {
          if ("layout/layout_frag_step_card2_0".equals(tag)) {
            return new LayoutFragStepCard2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_frag_step_card2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGSTEPCARD3: {
          if ("layout/layout_frag_step_card3_0".equals(tag)) {
            return new LayoutFragStepCard3Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_frag_step_card3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGSTEPCARDGAMECENTER: {
          if ("layout/layout_frag_step_card_game_center_0".equals(tag)) {
            return new LayoutFragStepCardGameCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_frag_step_card_game_center is invalid. Received: " + tag);
        }
        // A tag of "layout/layout_frag_step_card_game_draw_0" produces a GameNameBinding. The
        // layout's name and the class's name differ, so the pairing has to be read from this case.
        case  LAYOUT_LAYOUTFRAGSTEPCARDGAMEDRAW: {
          if ("layout/layout_frag_step_card_game_draw_0".equals(tag)) {
            return new GameNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_frag_step_card_game_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCRATCHCARD: {
          if ("layout/layout_scratch_card_0".equals(tag)) {
            return new LayoutScratchCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_scratch_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCRATCHREWARD: {
          if ("layout/layout_scratch_reward_0".equals(tag)) {
            return new LayoutScratchRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_scratch_reward is invalid. Received: " + tag);
        }
        // The title-bar-card layout is bound by BalanceCardBindingImpl. As in the other cases, the
        // binding class is decided here and does not need to share the layout's name.
        case  LAYOUT_LAYOUTTITLEBARCARD: {
          if ("layout/layout_title_bar_card_0".equals(tag)) {
            return new BalanceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTASKLIST: {
          if ("layout/view_task_list_0".equals(tag)) {
            return new TaskListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_task_list is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is unknown, because every known case either returns
    // a binding or throws. No switch branch falls through to this line for a listed layout.
    return null;
  }

  /**
   * Turns a view tag back into a layout resource id. It returns 0 for a null tag and for any tag
   * not among the thirty keys. For example, "layout/frag_task_0" gives R.layout.frag_task, while
   * "layout/frag_task_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check runs first so the method answers 0 directly without querying the map.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. The ternary on the next line keeps that null
    // from being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts inflated with several root views. It returns null for a null or empty array,
   * for an unknown layout id, and for every known layout once the first view's tag is present. So
   * this method never produces a binding for any of the thirty layouts listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes before views[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as in the single-view method is used, so unknown ids skip the tag check and
    // return null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. A missing tag there throws RuntimeException, and
      // the tags of the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers of this overload get null and must use
    // the single-view overload to obtain a binding.
    return null;
  }

  /**
   * Holds the table that convertBrIdToString reads. The private constructor keeps the holder from
   * being instantiated, so it serves only as a static table.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so any other binding-variable id has no name here.
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Holds the tag-to-resource-id table read by getLayoutId. It is the reverse of the
   * layoutIdToIndex pairing and must list the same thirty layouts. A tag missing from this table
   * makes getLayoutId return 0 even when getDataBinder accepts that tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The map is public and mutable, so code elsewhere can call put on it. Any put that does so
     * changes what getLayoutId returns for every caller.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must be exactly the string that the matching getDataBinder case compares against.
      // If a key and its case string drift apart, getLayoutId and getDataBinder stop agreeing
      // about the same view.
      sKeys.put("layout/activity_cash_out_0", R.layout.activity_cash_out);
      sKeys.put("layout/activity_cash_out_money_0", R.layout.activity_cash_out_money);
      sKeys.put("layout/activity_cash_out_record_0", R.layout.activity_cash_out_record);
      sKeys.put("layout/activity_lottery_details_0", R.layout.activity_lottery_details);
      sKeys.put("layout/activity_redeemed_record_0", R.layout.activity_redeemed_record);
      sKeys.put("layout/activity_scratch_card_0", R.layout.activity_scratch_card);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_confirm_account_0", R.layout.dialog_confirm_account);
      sKeys.put("layout/dialog_confirm_money_account_0", R.layout.dialog_confirm_money_account);
      sKeys.put("layout/dialog_edit_account_0", R.layout.dialog_edit_account);
      sKeys.put("layout/dialog_edit_money_account_0", R.layout.dialog_edit_money_account);
      sKeys.put("layout/dialog_lottery_tip_0", R.layout.dialog_lottery_tip);
      sKeys.put("layout/dialog_money_success_0", R.layout.dialog_money_success);
      sKeys.put("layout/dialog_saving_pot_0", R.layout.dialog_saving_pot);
      sKeys.put("layout/frag_card_cd_0", R.layout.frag_card_cd);
      sKeys.put("layout/frag_lottery_0", R.layout.frag_lottery);
      sKeys.put("layout/frag_mini_game_0", R.layout.frag_mini_game);
      sKeys.put("layout/frag_step_0", R.layout.frag_step);
      sKeys.put("layout/frag_task_0", R.layout.frag_task);
      sKeys.put("layout/fragment_debug_0", R.layout.fragment_debug);
      sKeys.put("layout/fragment_mini_game_child_0", R.layout.fragment_mini_game_child);
      sKeys.put("layout/layout_frag_step_card1_0", R.layout.layout_frag_step_card1);
      sKeys.put("layout/layout_frag_step_card2_0", R.layout.layout_frag_step_card2);
      sKeys.put("layout/layout_frag_step_card3_0", R.layout.layout_frag_step_card3);
      sKeys.put("layout/layout_frag_step_card_game_center_0", R.layout.layout_frag_step_card_game_center);
      sKeys.put("layout/layout_frag_step_card_game_draw_0", R.layout.layout_frag_step_card_game_draw);
      sKeys.put("layout/layout_scratch_card_0", R.layout.layout_scratch_card);
      sKeys.put("layout/layout_scratch_reward_0", R.layout.layout_scratch_reward);
      sKeys.put("layout/layout_title_bar_card_0", R.layout.layout_title_bar_card);
      sKeys.put("layout/view_task_list_0", R.layout.view_task_list);
    }

    private InnerLayoutIdLookup() {}
  }
}
