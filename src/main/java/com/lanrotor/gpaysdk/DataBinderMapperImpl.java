/*
 * Maps layout resource ids and tag strings to binding objects for the androidx data binding
 * library. getDataBinder looks the layout resource id up in INTERNAL_LAYOUT_ID_LOOKUP to get a
 * local number from 1 to 17. It then checks that the root view's tag equals the expected
 * "layout/<name>_0" string before building the matching binding class. getLayoutId does the
 * reverse, turning a tag string back into a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString turns BR ids back into property names. All tables are static and filled
 * once, so they must be kept in step with each other and with BR.
 */
package com.lanrotor.gpaysdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.databinding.ActGpaySdkBindingImpl;
import com.lanrotor.gpaysdk.databinding.ActivityGpayPosQrCodeBindingImpl;
import com.lanrotor.gpaysdk.databinding.ActivityGpayTelegraphBindingImpl;
import com.lanrotor.gpaysdk.databinding.ActivityGpayTelegraphSucBindingImpl;
import com.lanrotor.gpaysdk.databinding.DialogBankLayoutBindingImpl;
import com.lanrotor.gpaysdk.databinding.DialogBlueGpaySdkBindingImpl;
import com.lanrotor.gpaysdk.databinding.DialogGpaySdkBindingImpl;
import com.lanrotor.gpaysdk.databinding.FragCommonPayLayoutBindingImpl;
import com.lanrotor.gpaysdk.databinding.FragFlashPayLayoutBindingImpl;
import com.lanrotor.gpaysdk.databinding.FragMultiPayLayoutBindingImpl;
import com.lanrotor.gpaysdk.databinding.GpayPayChannelCheckBoxBindingImpl;
import com.lanrotor.gpaysdk.databinding.InRemittanceLayoutBindingImpl;
import com.lanrotor.gpaysdk.databinding.InRemittanceLayoutInvisableBindingImpl;
import com.lanrotor.gpaysdk.databinding.ItemChannelNewGpaySdk2BindingImpl;
import com.lanrotor.gpaysdk.databinding.ItemChannelNewGpaySdkBindingImpl;
import com.lanrotor.gpaysdk.databinding.ItemChannelPayBankBindingImpl;
import com.lanrotor.gpaysdk.databinding.ItemInstallmentRvGpaySdkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That makes 0
   * mean "not one of these layouts", and the "> 0" tests in both getDataBinder methods depend on
   * it.
   */
  private static final int LAYOUT_ACTGPAYSDK = 1;

  private static final int LAYOUT_ACTIVITYGPAYPOSQRCODE = 2;

  private static final int LAYOUT_ACTIVITYGPAYTELEGRAPH = 3;

  private static final int LAYOUT_ACTIVITYGPAYTELEGRAPHSUC = 4;

  private static final int LAYOUT_DIALOGBANKLAYOUT = 5;

  private static final int LAYOUT_DIALOGBLUEGPAYSDK = 6;

  private static final int LAYOUT_DIALOGGPAYSDK = 7;

  private static final int LAYOUT_FRAGCOMMONPAYLAYOUT = 8;

  private static final int LAYOUT_FRAGFLASHPAYLAYOUT = 9;

  private static final int LAYOUT_FRAGMULTIPAYLAYOUT = 10;

  private static final int LAYOUT_GPAYPAYCHANNELCHECKBOX = 11;

  private static final int LAYOUT_INREMITTANCELAYOUT = 12;

  private static final int LAYOUT_INREMITTANCELAYOUTINVISABLE = 13;

  private static final int LAYOUT_ITEMCHANNELNEWGPAYSDK = 14;

  private static final int LAYOUT_ITEMCHANNELNEWGPAYSDK2 = 15;

  private static final int LAYOUT_ITEMCHANNELPAYBANK = 16;

  private static final int LAYOUT_ITEMINSTALLMENTRVGPAYSDK = 17;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the capacity of 17
   * matches the 17 layouts listed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Adding a layout needs four matching changes: a new local constant, an entry here, a switch
    // case in getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_gpay_sdk, LAYOUT_ACTGPAYSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gpay_pos_qr_code, LAYOUT_ACTIVITYGPAYPOSQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gpay_telegraph, LAYOUT_ACTIVITYGPAYTELEGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gpay_telegraph_suc, LAYOUT_ACTIVITYGPAYTELEGRAPHSUC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bank_layout, LAYOUT_DIALOGBANKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blue_gpay_sdk, LAYOUT_DIALOGBLUEGPAYSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gpay_sdk, LAYOUT_DIALOGGPAYSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_common_pay_layout, LAYOUT_FRAGCOMMONPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_flash_pay_layout, LAYOUT_FRAGFLASHPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_multi_pay_layout, LAYOUT_FRAGMULTIPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gpay_pay_channel_check_box, LAYOUT_GPAYPAYCHANNELCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_remittance_layout, LAYOUT_INREMITTANCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_remittance_layout_invisable, LAYOUT_INREMITTANCELAYOUTINVISABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_new_gpay_sdk, LAYOUT_ITEMCHANNELNEWGPAYSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_new_gpay_sdk2, LAYOUT_ITEMCHANNELNEWGPAYSDK2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_pay_bank, LAYOUT_ITEMCHANNELPAYBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_installment_rv_gpay_sdk, LAYOUT_ITEMINSTALLMENTRVGPAYSDK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table yields 0, so the if below is skipped and the method
    // returns null without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout is known, a tag is required; a null tag is reported as an error rather
      // than treated as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, its layout's "_0" string, and throws
      // IllegalArgumentException naming the layout and the received tag for anything else, such as
      // the tag of a different layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTGPAYSDK: {
          // equals is called on the string literal, so a tag of another type simply fails the
          // match and reaches the throw below instead of causing a ClassCastException.
          if ("layout/act_gpay_sdk_0".equals(tag)) {
            return new ActGpaySdkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_gpay_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGPAYPOSQRCODE: {
          if ("layout/activity_gpay_pos_qr_code_0".equals(tag)) {
            return new ActivityGpayPosQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gpay_pos_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGPAYTELEGRAPH: {
          if ("layout/activity_gpay_telegraph_0".equals(tag)) {
            return new ActivityGpayTelegraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gpay_telegraph is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGPAYTELEGRAPHSUC: {
          if ("layout/activity_gpay_telegraph_suc_0".equals(tag)) {
            return new ActivityGpayTelegraphSucBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gpay_telegraph_suc is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBANKLAYOUT: {
          if ("layout/dialog_bank_layout_0".equals(tag)) {
            return new DialogBankLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bank_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBLUEGPAYSDK: {
          if ("layout/dialog_blue_gpay_sdk_0".equals(tag)) {
            return new DialogBlueGpaySdkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_blue_gpay_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGPAYSDK: {
          if ("layout/dialog_gpay_sdk_0".equals(tag)) {
            return new DialogGpaySdkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gpay_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCOMMONPAYLAYOUT: {
          if ("layout/frag_common_pay_layout_0".equals(tag)) {
            return new FragCommonPayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_common_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGFLASHPAYLAYOUT: {
          if ("layout/frag_flash_pay_layout_0".equals(tag)) {
            return new FragFlashPayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_flash_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMULTIPAYLAYOUT: {
          if ("layout/frag_multi_pay_layout_0".equals(tag)) {
            return new FragMultiPayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_multi_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GPAYPAYCHANNELCHECKBOX: {
          if ("layout/gpay_pay_channel_check_box_0".equals(tag)) {
            return new GpayPayChannelCheckBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gpay_pay_channel_check_box is invalid. Received: " + tag);
        }
        case  LAYOUT_INREMITTANCELAYOUT: {
          if ("layout/in_remittance_layout_0".equals(tag)) {
            return new InRemittanceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_remittance_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INREMITTANCELAYOUTINVISABLE: {
          if ("layout/in_remittance_layout_invisable_0".equals(tag)) {
            return new InRemittanceLayoutInvisableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_remittance_layout_invisable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELNEWGPAYSDK: {
          if ("layout/item_channel_new_gpay_sdk_0".equals(tag)) {
            return new ItemChannelNewGpaySdkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_new_gpay_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELNEWGPAYSDK2: {
          if ("layout/item_channel_new_gpay_sdk2_0".equals(tag)) {
            return new ItemChannelNewGpaySdk2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_new_gpay_sdk2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELPAYBANK: {
          if ("layout/item_channel_pay_bank_0".equals(tag)) {
            return new ItemChannelPayBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_pay_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSTALLMENTRVGPAYSDK: {
          if ("layout/item_installment_rv_gpay_sdk_0".equals(tag)) {
            return new ItemInstallmentRvGpaySdkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_installment_rv_gpay_sdk is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP, since every local
    // number that table holds has a case above that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // For the array form, a null or empty array and an unknown layout id all give null before any
    // view is touched, so view[0] below is never read from an empty array.
    if(view == null || view.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked; a null tag there throws, as in the single-view form.
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A known layout whose first view has a tag still gets null, because this method builds no
    // binding for any of the 17 layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers only need to test for 0.
    if (tag == null) {
      return 0;
    }
    // The lookup result is checked before returning because unboxing a null Integer would throw
    // NullPointerException. For example, "layout/dialog_gpay_sdk_0" gives
    // R.layout.dialog_gpay_sdk, and an unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids from 0 to 5 return the matching BR name, for example 3 gives "payStyle"; any other id
    // returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding one new mapper instance is built on each call; the capacity of 1 fits
    // that single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested class, this table is built on its first use by convertBrIdToString, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Each key and name must match a BR constant exactly. If BR changes without a matching
      // change here, convertBrIdToString returns a wrong name or null.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "payInfo");
      sKeys.put(3, "payStyle");
      sKeys.put(4, "remit");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that the switch in getDataBinder checks, so this table and the
     * switch must list the same 17 layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Values are full resource ids, the same kind INTERNAL_LAYOUT_ID_LOOKUP takes as keys. A tag
      // therefore round-trips: getLayoutId turns "layout/act_gpay_sdk_0" into
      // R.layout.act_gpay_sdk, and getDataBinder maps that to local number 1 and accepts the same
      // tag.
      sKeys.put("layout/act_gpay_sdk_0", com.lanrotor.gpaysdk.R.layout.act_gpay_sdk);
      sKeys.put("layout/activity_gpay_pos_qr_code_0", com.lanrotor.gpaysdk.R.layout.activity_gpay_pos_qr_code);
      sKeys.put("layout/activity_gpay_telegraph_0", com.lanrotor.gpaysdk.R.layout.activity_gpay_telegraph);
      sKeys.put("layout/activity_gpay_telegraph_suc_0", com.lanrotor.gpaysdk.R.layout.activity_gpay_telegraph_suc);
      sKeys.put("layout/dialog_bank_layout_0", com.lanrotor.gpaysdk.R.layout.dialog_bank_layout);
      sKeys.put("layout/dialog_blue_gpay_sdk_0", com.lanrotor.gpaysdk.R.layout.dialog_blue_gpay_sdk);
      sKeys.put("layout/dialog_gpay_sdk_0", com.lanrotor.gpaysdk.R.layout.dialog_gpay_sdk);
      sKeys.put("layout/frag_common_pay_layout_0", com.lanrotor.gpaysdk.R.layout.frag_common_pay_layout);
      sKeys.put("layout/frag_flash_pay_layout_0", com.lanrotor.gpaysdk.R.layout.frag_flash_pay_layout);
      sKeys.put("layout/frag_multi_pay_layout_0", com.lanrotor.gpaysdk.R.layout.frag_multi_pay_layout);
      sKeys.put("layout/gpay_pay_channel_check_box_0", com.lanrotor.gpaysdk.R.layout.gpay_pay_channel_check_box);
      sKeys.put("layout/in_remittance_layout_0", com.lanrotor.gpaysdk.R.layout.in_remittance_layout);
      sKeys.put("layout/in_remittance_layout_invisable_0", com.lanrotor.gpaysdk.R.layout.in_remittance_layout_invisable);
      sKeys.put("layout/item_channel_new_gpay_sdk_0", com.lanrotor.gpaysdk.R.layout.item_channel_new_gpay_sdk);
      sKeys.put("layout/item_channel_new_gpay_sdk2_0", com.lanrotor.gpaysdk.R.layout.item_channel_new_gpay_sdk2);
      sKeys.put("layout/item_channel_pay_bank_0", com.lanrotor.gpaysdk.R.layout.item_channel_pay_bank);
      sKeys.put("layout/item_installment_rv_gpay_sdk_0", com.lanrotor.gpaysdk.R.layout.item_installment_rv_gpay_sdk);
    }
  }
}
