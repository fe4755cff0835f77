/*
 * Draws each payment-page deduction option (points, rights or coupon), chosen by the row's pay
 * channel. When another row is chosen, it deselects the one chosen before. convert draws a row
 * from its item's flags and amounts and sets click handlers. A tap either toggles the row directly
 * or, for coupons and the multi-rights block, opens a web page. That page's callback returns a
 * JSON list that setCouponData or setRightsData writes back into the item. mLastPosition holds the
 * last chosen row across these paths, and mOrderId goes into every page URL. Each change ends with
 * notifyDataSetChanged and an EventBus post describing the current choice.
 */
package com.evrilin.chargemap.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.CouponBean;
import com.evrilin.chargemap.bean.OrderDeductionBean;
import com.evrilin.chargemap.bean.PayRightsListBean;
import com.evrilin.chargemap.bean.RightsBean;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.web.UrlUtils;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.normelio.basework.utils.JsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 支付页选择权益适配器
 */
public class PayRightsAdapter extends BaseQuickAdapter<PayRightsListBean.PayRightsListItem, BaseViewHolder> {
    public PayRightsAdapter() {
        // Every row inflates the same layout; convert switches its content by the item's pay
        // channel.
        super(R.layout.hhny_cm_adapter_pay_rights_item);
    }

    /**
     * The channel constants are matched with equals against getPayChannel, so they must equal the
     * item's payChannel value exactly.
     */
    private static final String COUPON = "COUPON";
    private static final String RIGHTS = "RIGHTS";
    private static final String ZEEKR_POINT = "ZEEKER";
    /**
     * Adapter position of the row most recently chosen by a tap or a web callback, -1 before any
     * choice; used to deselect that row when a different one is chosen.
     */
    private int mLastPosition = -1;
    /**
     * Order id passed into the coupon and rights page URLs, so it needs to be set before the user
     * taps a row.
     */
    public String mOrderId;
    public String rightsRiskWarn;
    public boolean rightsRiskTag;

    @Override
    protected void convert(BaseViewHolder helper, PayRightsListBean.PayRightsListItem item) {
        final TextView mSelectedBox = helper.getView(R.id.tv_selected);
        // Mirrors the item's selection in the check view's selected state, which its background
        // drawable can react to.
        mSelectedBox.setSelected(item.isSelected());
        // The deduction badge gets corner radius 1 when ChannelUtils reports the radar channel and
        // 5 otherwise.
        helper.getView(R.id.tv_deduction_info).setBackground(new DrawableUtils(getContext())
                .setCornerRadii(ChannelUtils.INSTANCE.isRadar() ? 1 : 5)
                .setBackgroundColor(R.color.hhny_cm_c_t_deduction_info).build());
        if (ZEEKR_POINT.equals(item.getPayChannel())) {
            helper.setGone(R.id.ll_multi_rights, true);
            mSelectedBox.setAlpha(1.0f);
            helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_zeekr_point));
            helper.getView(R.id.tv_selected).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_rights_checked_sel));
            // Any points channel status other than 1 shows the fetch-failed text and disables the
            // container, without a deduction badge.
            if (item.getChannlStatus() != 1) {
                setAlpha(helper, 1.0f);
                helper.setText(R.id.tv_name, item.getPayChannelDesc());
                helper.setVisible(R.id.tv_content, true);
                helper.setText(R.id.tv_content, R.string.hhny_chargemap_zeekr_score_get_failed);
                helper.setVisible(R.id.tv_selected, true);
                helper.setGone(R.id.tv_deduction_info, true);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.common_text_color_99));
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_main));
                helper.getView(R.id.cl_container).setEnabled(false);
            } else {
                // Points are usable only when availableStatus is also 1; any other value falls to
                // the no-points state dimmed to half opacity.
                if (item.getChannlStatus() == 1 && item.getAvailableStatus() == 1) {
                    setAlpha(helper, 1.0f);
                    helper.setText(R.id.tv_name, item.getPayChannelDesc());
                    helper.setVisible(R.id.tv_selected, true);
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_main));
                    helper.getView(R.id.cl_container).setEnabled(true);
                    //chosen
                    if (item.isSelected()) {
                        helper.setGone(R.id.tv_deduction_info, true);
                        // The deduction line needs both a use quantity and a deduction amount; if
                        // either is empty the content line is hidden.
                        if (!TextUtils.isEmpty(item.getUseQuantity()) && !TextUtils.isEmpty(item.getDeductionAmount())) {
                            helper.setVisible(R.id.tv_content, true);
                            helper.setText(R.id.tv_content, getContext().getString(R.string.hhny_chargemap_use_zeekr_point_to_deduct, item.getDeductionAmount()));
                            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_deduction_info));

                        } else {
                            helper.setGone(R.id.tv_content, true);
                        }
                    } else {//unchecked
                        helper.setGone(R.id.tv_deduction_info, true);
                        helper.setVisible(R.id.tv_content, true);
                        helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_second));
                        // An unchosen usable points row shows the available quantity in the
                        // secondary color instead of an amount.
                        helper.setText(R.id.tv_content, getContext().getString(R.string.hhny_chargemap_can_deduct_for_zeekr_point, item.getAvailableQuantity()));
                    }
                } else {
                    helper.setVisible(R.id.tv_selected, true);
                    helper.setGone(R.id.tv_deduction_info, true);
                    helper.setText(R.id.tv_name, item.getPayChannelDesc());
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_main));
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_second));
                    helper.setText(R.id.tv_content, R.string.hhny_cm_null_zeekr_point_to_use);
                    helper.getView(R.id.cl_container).setEnabled(false);
                    // Dims logo, name, badge, content and check together so the disabled row reads
                    // as unavailable.
                    setAlpha(helper, 0.5f);
                }
            }

        } else if (RIGHTS.equals(item.getPayChannel())) {
            //权益的处理
            helper.setGone(R.id.tv_deduction_info, true);
            helper.setText(R.id.tv_name, item.getPayChannelDesc());
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_main));
            helper.getView(R.id.tv_selected).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_rights_checked_sel));
            helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_zeekr_rights));
            // Rows are reused, so stale content text is cleared first; setMultiRights only writes
            // this view when the rights count is 0.
            helper.setText(R.id.tv_content, "");
            setMultiRights(helper, item);
        } else if (COUPON.equals(item.getPayChannel())) {
            helper.setGone(R.id.ll_multi_rights, true);
            setAlpha(helper, 1.0f);
            helper.setText(R.id.tv_name, item.getPayChannelDesc());
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_main));
            helper.setVisible(R.id.tv_selected, true);
            // Coupon rows show an arrow instead of a check because tapping opens the coupon page
            // rather than toggling.
            helper.getView(R.id.tv_selected).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_order_detail_right_arrow));
            helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_coupon));
            //优惠券的处理
            if (!item.isSelected()) {
                // An unchosen coupon row with coupons shows the count in the badge, e.g. a count
                // of 3 formats the usage string with "3"; with none it shows the no-coupon text in
                // grey.
                if (item.getCouponCount() > 0) {
                    helper.setGone(R.id.tv_content, true);
                    helper.setVisible(R.id.tv_deduction_info, true);
                    helper.setText(R.id.tv_deduction_info, getContext().getString(R.string.hhny_chargemap_coupon_usage_count, "" + item.getCouponCount()));
                } else {
                    helper.setGone(R.id.tv_deduction_info, true);
                    helper.setVisible(R.id.tv_content, true);
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.common_text_color_99));
                    helper.setText(R.id.tv_content, getContext().getString(R.string.hhny_chargemap_no_coupon_usage));
                }
            } else {
                helper.setVisible(R.id.tv_content, true);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_t_deduction_info));
                // A chosen coupon shows its deduction amount only when one is set, and the badge
                // shows the type label written by setCouponData.
                if (!TextUtils.isEmpty(item.getDeductionAmount())) {
                    helper.setText(R.id.tv_content, getContext().getString(R.string.hhny_chargemap_right_deduction, item.getDeductionAmount()));
                }
                helper.setVisible(R.id.tv_deduction_info, true);
                helper.setText(R.id.tv_deduction_info, item.getCouponType());
            }
        }

        // Set on every bind, so a reused row view always carries the handler for its current item.
        helper.itemView.setOnClickListener(v -> {
            if (COUPON.equals(item.getPayChannel())) {
                //优惠券的处理
                WebViewActivity.Companion.show(getContext(), UrlUtils.getCouponUrl(mOrderId, item.getCouponId()), map -> {
                    HHLog.e("PayRightsAdapter", "WebViewActivity----onCallback");
                    if (map != null && "couponInfo".equals(map.get("key")) && map.get("value") instanceof String) {
                        String resultStr = (String) map.get("value");
                        List<CouponBean> mCouponList = JsonUtils.fromJsonString(resultStr, new TypeToken<ArrayList<CouponBean>>() {
                        }.getType());
                        // The position is read when the callback fires; setCouponData treats a
                        // null or empty list as clearing the coupon.
                        setCouponData(helper.getLayoutPosition(), mCouponList, item);
                    }
                }, true, "");
            } else {

                if (RIGHTS.equals(item.getPayChannel())) {
                    // With no rights at all the tap opens the rights page with an empty account id
                    // and leaves selection unchanged.
                    if (item.getRightsCount() == 0) {
                        WebViewActivity.Companion.show(getContext(), UrlUtils.getRightsUrl(mOrderId, ""));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A rights row with no chosen account cannot be toggled; the user must pick
                    // one through the multi-rights block first.
                    if (TextUtils.isEmpty(item.getRightsAccountId())) {
                        ToastManager.buildManager().showToast("请先选择权益");
                        // Each early return calls the tracker first, so every tap is tracked once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                int position = helper.getLayoutPosition();
                PayRightsListBean.PayRightsListItem payRightsListItem = getData().get(position);
                // Toggles the tapped row, so tapping a chosen row again deselects it.
                payRightsListItem.setSelected(!item.isSelected());
                if (mLastPosition != -1) {
                    PayRightsListBean.PayRightsListItem lastItem = getData().get(mLastPosition);
                    // Example: coupon row 0 is chosen and the user taps points row 1; row 1
                    // becomes chosen, row 0 is deselected and its coupon id, type and denomination
                    // are cleared, and mLastPosition becomes 1.
                    if (mLastPosition != position) {
                        //选择了另外的item
                        if (lastItem.isSelected()) {//上一个列表项是选择项目
                            lastItem.setSelected(!lastItem.isSelected());
                            lastItem.setCouponId("");
                            lastItem.setCouponType("");
                            lastItem.setDenomination("");
                        }
                    }
                }
                mLastPosition = position;
                // Rebinds every row so both the newly chosen and the deselected row redraw.
                notifyDataSetChanged();
                // Posts the tapped item's state; when the tap deselected it, the event carries a
                // null pay channel.
                postEvent(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //权益控件设置listener
        if (RIGHTS.equals(item.getPayChannel())) {
            //如果是权益
            if (item.getRightsCountTotal() > 1) {
                // Only rows with more than one rights in total get the picker; single-rights rows
                // have no handler on this block.
                helper.getView(R.id.ll_multi_rights).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the rights page with the current account id; the callback acts
                        // only on the key "euqityInfo" with a String value holding a JSON array of
                        // RightsBean.
                        WebViewActivity.Companion.show(getContext(), UrlUtils.getRightsUrl(mOrderId, item.getRightsAccountId()), new NativeCallbackStack.NativeResultCallback() {
                            @Override
                            public void onCallback(HashMap<String, Object> map) {
                                if (map != null && "euqityInfo".equals(map.get("key")) && map.get("value") instanceof String) {
                                    String resultStr = (String) map.get("value");
                                    HHLog.e("PayRightsAdapter", resultStr);
                                    List<RightsBean> mRightsList = JsonUtils.fromJsonString(resultStr, new TypeToken<ArrayList<RightsBean>>() {
                                    }.getType());
                                    // Position is read when the callback fires, not when the
                                    // listener was set.
                                    int position = helper.getLayoutPosition();
                                    setRightsData(mRightsList, item, position);
                                    // Posted after setRightsData even for an empty list, so the
                                    // cleared choice is reported too.
                                    postEvent(item);
                                }
                            }
                        }, true, "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Applies the coupon page's result to the coupon item and makes it the only chosen row. Only
     * the first coupon is used, and its type maps to a label, e.g. "REDUCTION" becomes 满减券 and any
     * unlisted type becomes 其他.
     */
    private void setCouponData(int position, List<CouponBean> mCouponList, PayRightsListBean.PayRightsListItem item) {
        // A null or empty result means no coupon was chosen, so the item is deselected and its id
        // and denomination cleared.
        if (mCouponList == null || mCouponList.isEmpty()) {
            item.setSelected(false);
            item.setCouponId("");
            item.setDenomination("");
        } else {
            CouponBean couponBean = mCouponList.get(0);
            item.setCouponId(couponBean.getId());
            String type = couponBean.getType();
            switch (type) {
                case "DISCOUNT":
                    item.setCouponType("折扣券");
                    break;
                case "NO_THRESHOLD_DISCOUNT":
                    item.setCouponType("无门槛折扣券");
                    break;
                case "NO_THRESHOLD_REDUCTION":
                    item.setCouponType("无门槛立减券");
                    break;
                case "REDUCTION":
                    item.setCouponType("满减券");
                    break;
                default:
                    item.setCouponType("其他");
                    break;
            }
            item.setSelected(true);
        }

        // The size check keeps a stale mLastPosition from indexing past the current data list.
        if (mLastPosition != -1 && getData().size() > mLastPosition) {
            PayRightsListBean.PayRightsListItem lastItem = getData().get(mLastPosition);
            if (mLastPosition != position) {
                //选择了另外的item
                if (lastItem.isSelected()) {//上一个列表项是选择项目
                    lastItem.setSelected(!lastItem.isSelected());
                }
            }
        }
        // The coupon row becomes the remembered choice even when it was just deselected.
        mLastPosition = position;
        notifyDataSetChanged();
        postEvent(item);
    }

    /**
     * Copies the first returned rights account into the item and makes it the chosen row; the
     * caller posts the event afterwards.
     */
    private void setRightsData(List<RightsBean> rightsList, PayRightsListBean.PayRightsListItem item, int position) {
        if (rightsList != null && !rightsList.isEmpty()) {
            RightsBean rightsBean = rightsList.get(0);
            item.setRightsAccountId(rightsBean.getRightsAccountId());
            item.setVinCode(rightsBean.getVinCode());
            item.setRightsNameShort(rightsBean.getRightsNameShort());
            // The account's available amount is stored as the available quantity shown as "N度可用"
            // while unchosen.
            item.setAvailableQuantity(rightsBean.getAvailableAmount());
            item.setRightsAccountType(rightsBean.getRightsAccountType());
            item.setSelected(true);
            // Same rule as a tap: a different previously chosen row is deselected.
            if (mLastPosition != -1) {
                PayRightsListBean.PayRightsListItem lastItem = getData().get(mLastPosition);
                if (mLastPosition != position) {
                    //选择了另外的item
                    if (lastItem.isSelected()) {//上一个列表项是选择项目
                        lastItem.setSelected(!lastItem.isSelected());
                    }
                }
            }
            mLastPosition = position;
            notifyDataSetChanged();
        } else {
            // An empty result clears the chosen account; type -1 keeps the type-2 tag hidden, and
            // mLastPosition is left unchanged.
            item.setRightsAccountId("");
            item.setVinCode("");
            item.setRightsAccountType(-1);
            item.setRightsNameShort("");
            item.setSelected(false);
            item.setDeductionAmount("");
            notifyDataSetChanged();
        }

    }

    /**
     * Builds the event payload that reports the current deduction choice under event type 27.
     */
    private void postEvent(PayRightsListBean.PayRightsListItem item) {
        PostTypeEvent event = new PostTypeEvent();
        event.type = 27;
        OrderDeductionBean orderDeductionBean = new OrderDeductionBean();
        // The channel is sent only for a chosen item, so null means no deduction channel; coupon
        // and rights ids are copied either way and may be empty strings.
        orderDeductionBean.payChannel = item.isSelected() ? item.getPayChannel() : null;
        orderDeductionBean.couponId = item.getCouponId();
        orderDeductionBean.rightsAccountId = item.getRightsAccountId();
        event.data = orderDeductionBean;
        EventBus.getDefault().post(event);
    }

    /**
     * Applies one opacity to the five row views that show state, so enabled and dimmed rows stay
     * consistent.
     */
    private void setAlpha(BaseViewHolder helper, float alphaValue) {
        helper.getView(R.id.iv_logo).setAlpha(alphaValue);
        helper.getView(R.id.tv_name).setAlpha(alphaValue);
        helper.getView(R.id.tv_deduction_info).setAlpha(alphaValue);
        helper.getView(R.id.tv_content).setAlpha(alphaValue);
        helper.getView(R.id.tv_selected).setAlpha(alphaValue);
    }

    /**
     * Lays out the rights block in one of three forms: no rights, one rights in total, or several
     * to choose from.
     */
    private void setMultiRights(BaseViewHolder helper, PayRightsListBean.PayRightsListItem item) {
        // With no rights, the block is hidden and the row shows an arrow and the no-rights text in
        // grey.
        if (item.getRightsCount() == 0) {
            //权益数量为0
            helper.setGone(R.id.ll_multi_rights, true);
            helper.getView(R.id.tv_selected).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_order_detail_right_arrow));
            helper.setText(R.id.tv_content, R.string.hhny_cm_no_rights_usage);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.common_text_color_99));
        } else if (item.getRightsCount() == 1 && item.getRightsCountTotal() == 1) {
            //权益数量为1
            //设置单一型的权益
            helper.setGone(R.id.tv_rights_choose, true);
            // Exactly one rights in total: the switch label is hidden and that rights is shown
            // directly with a check.
            helper.getView(R.id.tv_selected).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_rights_checked_sel));
            helper.setVisible(R.id.ll_multi_rights, true);
            helper.getView(R.id.ll_multi_rights).setBackground(new DrawableUtils(getContext())
                    .setBackgroundColor(R.color.common_bg_color_f9)
                    .setCornerRadii(2).build());

            // Title is the short name plus the VIN suffix, e.g. name "A" and VIN ending "3456"
            // gives "A(VIN**3456)".
            helper.setText(R.id.tv_rights_title, item.getRightsNameShort() + getFormatVinCode(item.getVinCode()));
            item.setRightsAccountId(item.getRightsAccountId());
            // Account type 2 shows the tag, drawn with different corner radii than in the
            // multi-rights form.
            if (2 == item.getRightsAccountType()) {
                helper.getView(R.id.tv_rights_tag).setBackground(new DrawableUtils(getContext())
                        .setCornerRadii(new float[]{6, 6, 6, 6, 0, 0, 6, 6})
                        .setBackgroundColor(R.color.hhny_chargemap_color_FF8A4C).build());
                helper.setVisible(R.id.tv_rights_tag, true);
            } else {
                helper.setGone(R.id.tv_rights_tag, true);
            }
            //到底是设置抵扣
            if (item.isSelected()) {
                // A chosen rights shows its deduction, e.g. amount "12.5" gives "抵扣¥12.5"; an
                // unchosen one shows availability, e.g. "30" gives "30度可用"; an empty value hides
                // the line.
                if (!TextUtils.isEmpty(item.getDeductionAmount())) {
                    helper.setText(R.id.tv_rights_count, "抵扣¥" + item.getDeductionAmount());
                    helper.setVisible(R.id.tv_rights_count, true);
                } else {
                    helper.setGone(R.id.tv_rights_count, true);
                }

            } else {
                //到底是设置可用度
                if (!TextUtils.isEmpty(item.getAvailableQuantity())) {
                    helper.setText(R.id.tv_rights_count, item.getAvailableQuantity() + "度可用");
                    helper.setVisible(R.id.tv_rights_count, true);


                } else {
                    helper.setGone(R.id.tv_rights_count, true);
                }
            }

        } else {
            // Reached when there are several rights, or when the rights count and total differ.
            if (2 == item.getRightsAccountType()) {
                helper.getView(R.id.tv_rights_tag)
                        .setBackground(new DrawableUtils(getContext())
                                .setCornerRadii(new float[]{12, 12, 12, 12, 12, 12, 0, 0})
                                .setBackgroundColor(R.color.hhny_chargemap_color_FF8A4C).build());
                helper.setVisible(R.id.tv_rights_tag, true);
            } else {
                helper.setGone(R.id.tv_rights_tag, true);
            }
            helper.setVisible(R.id.ll_multi_rights, true);
            helper.getView(R.id.ll_multi_rights).setBackground(new DrawableUtils(getContext()).setBackgroundColor(R.color.common_bg_color_f9).setCornerRadii(2).build());
            helper.setTextColor(R.id.tv_rights_choose, ContextCompat.getColor(getContext(), R.color.hhny_cm_c_rights_change));
            // Without a chosen account the title shows the rights count, the switch label prompts
            // a choice, and the count line is blanked.
            if (TextUtils.isEmpty(item.getRightsAccountId())) {
                //未选中具体权益
                helper.setText(R.id.tv_rights_title, getContext().getString(R.string.hhny_cm_rights_title_unchecked, "" + item.getRightsCount()));
                helper.setText(R.id.tv_rights_choose, R.string.hhny_cm_rights_to_choose);
                helper.setText(R.id.tv_rights_count, "");
            } else {
                //选中了具体权益

                helper.setText(R.id.tv_rights_title, item.getRightsNameShort() + getFormatVinCode(item.getVinCode()));
                //到底是设置抵扣
                if (item.isSelected()) {
                    if (!TextUtils.isEmpty(item.getDeductionAmount())) {
                        helper.setText(R.id.tv_rights_count, "抵扣¥" + item.getDeductionAmount());
                        helper.setVisible(R.id.tv_rights_count, true);
                    } else {
                        helper.setGone(R.id.tv_rights_count, true);
                    }

                } else {
                    //到底是设置可用度
                    if (!TextUtils.isEmpty(item.getAvailableQuantity())) {
                        helper.setText(R.id.tv_rights_count, item.getAvailableQuantity() + "度可用");
                        helper.setVisible(R.id.tv_rights_count, true);
                    } else {
                        helper.setGone(R.id.tv_rights_count, true);
                    }
                }
                // Once an account is chosen, the switch label changes so the user can pick another
                // through the picker.
                helper.setText(R.id.tv_rights_choose, "切换");
            }
        }
    }

    /**
     * Formats the last four VIN characters for display: "LABC123456" gives "(VIN**3456)", a
     * shorter VIN such as "AB" is shown whole as "(VIN**AB)", and null or empty gives "".
     */
    private String getFormatVinCode(String vinCode) {
        if (TextUtils.isEmpty(vinCode)) {
            return "";
        }
        if (vinCode.length() < 4) {
            return "(VIN**" + vinCode + ")";//对于位数不足的车架号
        }
        return "(VIN**" + vinCode.substring(vinCode.length() - 4) + ")";
    }
}
