/*
 * Maps a PayStyle value to the colours, drawables, visibility flags and checkbox settings that
 * theme the payment screens, and passes checkbox attributes set in layouts on to GPayCheckBox.
 * Most methods are one when over the style: some styles get their own branch, and an else branch
 * repeats the LIGHT result, so a style without its own branch looks like LIGHT. Each resource is
 * looked up again on every call through ContextCompat, using the Context that Utils.getApp()
 * returns. Nothing is cached or kept between calls. getChannelIcon first picks an icon by the
 * channel's pay method code and only then looks at the style.
 */
package com.lanrotor.gpaysdk.utils

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.service.models.GPayChannel
import com.lanrotor.gpaysdk.view.widgets.GPayCheckBox
import kotlin.jvm.JvmStatic

object DatabindUtil {
    /**
     * Handles the is_hollowed layout attribute. Data binding calls this static method with the
     * bound Boolean each time that value changes. isHollowed below gives a value for this
     * attribute from a style.
     */
    @JvmStatic
    @BindingAdapter("is_hollowed")
    fun setHollowed(cb: GPayCheckBox, hollowed: Boolean) {
        cb.setHollowed(hollowed)
    }

    /**
     * Handles the color_checked attribute. The Int from the layout goes to the widget unchanged,
     * with no resource lookup or conversion here.
     */
    @JvmStatic
    @BindingAdapter("color_checked")
    fun setCheckedColor(cb: GPayCheckBox, resource: Int) {
        cb.setmCheckedColor(resource)
    }

    /**
     * Handles color_unchecked in the same way: the bound Int goes straight to the widget's
     * unchecked-colour setter.
     */
    @JvmStatic
    @BindingAdapter("color_unchecked")
    fun setUnCheckedColor(cb: GPayCheckBox, resource: Int) {
        cb.setmUnCheckedColor(resource)
    }

    /**
     * Handles color_tick. The Int passes through unchanged, as in the other checkbox adapters.
     */
    @JvmStatic
    @BindingAdapter("color_tick")
    fun setTickColor(cb: GPayCheckBox, resource: Int) {
        cb.setmTickColor(resource)
    }

    /**
     * The color_unchecked_stroke attribute goes to setmFloorColor, not to a setter named after
     * stroke. A search of the widget for the attribute name will not find where it lands.
     */
    @JvmStatic
    @BindingAdapter("color_unchecked_stroke")
    fun setUnCheckedStroke(cb: GPayCheckBox, resource: Int) {
        cb.setmFloorColor(resource)
    }

    /**
     * 标题文字颜色
     * LIGHT   24292B
     * DARK    FFFFFF
     * BLUE    25282A
     */
    @JvmStatic
    fun getLightText24292BDarkTextWhite(payStyle: PayStyle): Int {
        // BLUE gets its own title colour here. Several later text-colour methods have no BLUE
        // branch, so for those BLUE falls back to the LIGHT result.
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_title_color
            ) //#24292B
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            ) //#ffffff
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_title_25282A
            ) //#25282A
            else -> //#24292B
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_title_color)
        }
    }

    /**
     * 文字颜色
     * LIGHT   05C29C
     * DARK    FFFFFF
     * BLUE    4F9EE6
     */
    @JvmStatic
    fun getLightText05C29CDarkTextWhite(payStyle: PayStyle): Int {
        // Accent text colour with the same three explicit branches. For example, THFLEASH_LIGHT
        // has no branch, so it reaches else and gets the LIGHT accent.
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_zeekr_clor01
            ) //#05C29C
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            ) //#ffffff
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_4F9EE6
            ) //#4F9EE6
            else -> //#05C29C
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_zeekr_clor01)
        }
    }

    /**
     * Only LIGHT and DARK differ here. BLUE and any other style go through else and get the LIGHT
     * colour.
     */
    @JvmStatic
    fun getLightText595959DarkText72b5aa(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_595959
            ) //#595959
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_72b5aa
            ) //#72B5AA
            else -> //#595959
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_color_595959)
        }
    }

    /**
     * Muted text colour, returned as a resolved colour Int rather than a resource id. Styles other
     * than DARK get the LIGHT value.
     */
    @JvmStatic
    fun getLightText262626DarkText616161(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_txt_color_262626
            ) //#262626
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_txt_color_616161
            ) //#616161
            else -> //#262626
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_txt_color_262626)
        }
    }

    /**
     * Uses the same LIGHT resource as getLightText262626DarkText616161 and differs from it only in
     * the DARK branch.
     */
    @JvmStatic
    fun getLightText262626DarkTextWhite(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_txt_color_262626
            ) //#262626
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            ) //#ffffff
            else -> //#262626
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_txt_color_262626)
        }
    }

    /**
     * Only DARK switches to the white arrow. Every other style, LIGHT and BLUE included, gets the
     * default arrow. The result is nullable because ContextCompat.getDrawable is declared to
     * return a nullable Drawable.
     */
    @JvmStatic
    fun getImgMore(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.ic_gpay_abc_ic_baseline_arrow_white_more
            )
            else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_gpay_abc_ic_baseline_arrow_more)
        }
    }

    /**
     * DARK uses a resource shared with a title colour. LIGHT, BLUE and the rest all get the same
     * LIGHT colour.
     */
    @JvmStatic
    fun getLightText595959DarkText999999(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_595959
            ) //#595959
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_main_pinfo_title_clor
            ) //#999999
            else -> //#595959
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_color_595959)
        }
    }

    /**
     * Divider colour as an Int. Only DARK has its own resource, and every other style uses the
     * LIGHT line resource.
     */
    @JvmStatic
    fun getLightLineFbfbfbDarkLine2c2c2c(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_go_line_f4f4f4
            ) //#F4F4F4
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_go_line_2c2c2c
            ) //#2C2C2C
            else -> //#F4F4F4
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_go_line_f4f4f4)
        }
    }

    /**
     * Passes colour resources, not drawable resources, to getDrawable. For a colour resource that
     * gives a plain colour drawable, so callers get a Drawable for backgrounds rather than an Int.
     */
    @JvmStatic //白（#FFFFFF）  黑（0E0E0E）
    fun getLightWhiteBgDarkBlackBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.color.white
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.color.gpay_bg_0e0e0e
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.color.white)
        }
    }

    /**
     * Same shape as getLightWhiteBgDarkBlackBg and shares its DARK resource. Only the LIGHT and
     * fallback colour differ.
     */
    @JvmStatic //（#F3F3F3）  黑（0E0E0E）
    fun getLightF3f3f3BgDarkBlackBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.color.gpay_color_f3f3f3
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.color.gpay_bg_0e0e0e
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.color.gpay_color_f3f3f3)
        }
    }

    /**
     * Back-arrow icon. DARK uses the white arrow, and LIGHT and all other styles share the LIGHT
     * drawable.
     */
    @JvmStatic
    fun getIvBackBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
               R.drawable.gpay_abc_ic_baseline_arrow_back_12
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.white_arrow_back
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(),R.drawable.gpay_abc_ic_baseline_arrow_back_12)
        }
    }



    /**
     * Only BLUE gets the gradient background. LIGHT, DARK and any other style share one drawable.
     */
    @JvmStatic
    fun getPayBtnBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.BLUE -> ContextCompat.getDrawable(
                Utils.getApp(),R.drawable.ui_shape_gradient_blue_bg_22
            )
            else -> ContextCompat.getDrawable(Utils.getApp(),R.drawable.gpay_btn_pay_bg_selector)
        }
    }

    /**
     * DARK gets the green button background, and LIGHT and the rest get the white rounded shape.
     * Callers must not assume a dark colour for DARK from the method name.
     */
    @JvmStatic //白（#FCFCFC）  绿（00D1C4）
    fun getLightWhiteShapeBgDarkBlack(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.gpay_white_bg_5_radio
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.green_btn_bg
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_white_bg_5_radio)
        }
    }

    /**
     * LIGHT and any unlisted style get the dialog drawable. DARK uses the same drawable that
     * getDialogTitleBg returns for DARK.
     */
    @JvmStatic //灰（#F3F3F3）  黑（#0E0E0E）#25292b
    fun getLightGrayBgDarkBlackBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
               Utils.getApp(),
               R.drawable.gpay_bg_dialog
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.gpay_25292b_bg
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_bg_dialog)
        }
    }
    /**
     * Only DARK differs here. LIGHT, BLUE and any other style share the other drawable.
     */
    @JvmStatic
    fun getLightGrayBgDarkBlackBgWithCorner(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),R.drawable.gpay_black_bg_top_5_radio)
            else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_white_bg_top_5_radio)
        }
    }

    /**
     * DARK gets a solid variant. LIGHT and the rest get the gradient drawable that getSureBtnBg
     * returns for BLUE, so a BLUE confirm button and a LIGHT cancel button look alike.
     */
    @JvmStatic
    fun getCancelBtnBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.ui_shape_gradient_rectangle_2
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.gpay_72b5aa_solid_black_bg
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.ui_shape_gradient_rectangle_2)
        }
    }

    /**
     * Three styles have their own branch. Any other style, THFLEASH_LIGHT included, gets the LIGHT
     * drawable through else.
     */
    @JvmStatic
    fun getSureBtnBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
               Utils.getApp(),R.drawable.gpay_btn_dialog_bg
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.gpay_72b5aa_bg
            )
            PayStyle.BLUE -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.ui_shape_gradient_rectangle_2
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_btn_dialog_bg)
        }
    }

    /**
     * Confirm-button text colour as a resolved Int. Only BLUE overrides it, so LIGHT and DARK
     * share one text colour.
     */
    @JvmStatic// 蓝色-4f9ee6
    fun getSureBtnColor(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),R.color.gpay_color_4F9EE6
            )
            else ->
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_txt_btn_color)
        }
    }

    /**
     * DARK shares its drawable with getLightGrayBgDarkBlackBg. LIGHT and the rest get the gradient
     * dialog background.
     */
    @JvmStatic
    fun getDialogTitleBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.ui_shape_gradient_dialog_bg
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.gpay_25292b_bg
            ) //#25292b
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.ui_shape_gradient_dialog_bg)
        }
    }

    /**
     * Colour resources become colour drawables here. Only DARK differs from the LIGHT fallback.
     */
    @JvmStatic
    fun getChannelBg(payStyle: PayStyle): Drawable? {
        return when (payStyle) {
            PayStyle.LIGHT -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.color.gpay_bg_ffffff
            )
            PayStyle.DARK -> ContextCompat.getDrawable(
                Utils.getApp(),
                R.color.gpay_bg_0e0e0e
            )
            else ->
                ContextCompat.getDrawable(Utils.getApp(), R.color.gpay_bg_ffffff)
        }
    }

    /**
     * Works through cases in order. A null channel gives the final default, and a null
     * payMethodCode gives the dark Alipay icon whatever the style. Otherwise the code is checked
     * against each PayMethodCons code in turn, the first match wins, and a code with no match
     * falls back to the channel's iconId.
     */
    @JvmStatic
    fun getChannelIcon(channel: GPayChannel?, payStyle: PayStyle): Drawable? {
        // let runs only for a non-null channel. Every branch inside returns, so the code after
        // this block runs only when the channel is null.
        channel?.let {
            // A missing code returns early, before the style is looked at.
            if (it.payMethodCode == null) {
                return  ContextCompat.getDrawable(Utils.getApp(), R.drawable.dark_ic_alipay)
            }
            // The code is read once into a local. It is compared with ==, which calls equals, so
            // codes match by value, not by identity.
            val payMethodCode = it.payMethodCode
            // The if/else chain is an expression, and return hands its value back. For example,
            // ALIPAY with LIGHT gives gpay_ic_alipay, and ALIPAY with BLUE reaches else and gets
            // that same icon.
            return if (payMethodCode == PayMethodCons.ALIPAY.code) {
                when (payStyle){
                    PayStyle.DARK->ContextCompat.getDrawable(Utils.getApp(), R.drawable.dark_ic_alipay)
                    PayStyle.LIGHT->ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_alipay)
                    PayStyle.THFLEASH_LIGHT->ContextCompat.getDrawable(Utils.getApp(), R.drawable.dark_ic_alipay)
                    else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_alipay)
                }
            } else if (payMethodCode == PayMethodCons.WXPAY.code) {
                // THFLEASH_LIGHT has its own WXPAY icon here. BLUE has no branch and uses the
                // LIGHT icon.
                when (payStyle){
                    PayStyle.DARK->ContextCompat.getDrawable(Utils.getApp(), R.drawable.dark_ic_wxpay)
                    PayStyle.LIGHT->ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_wxpay)
                    PayStyle.THFLEASH_LIGHT->ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_zhifu_wx)
                    else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_wxpay)
                }

            } else if (payMethodCode == PayMethodCons.REMITTANCE.code) {
                // Every branch returns the same drawable, so the style does not change the
                // REMITTANCE icon.
                when (payStyle){
                    PayStyle.DARK->ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_gpay_ic_telegraph)
                    PayStyle.LIGHT->ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_gpay_ic_telegraph)
                    else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_gpay_ic_telegraph)
                }

            } else if (payMethodCode == PayMethodCons.ALIPAY_INSTALLMENT.code) {
                // As with REMITTANCE, all three branches return one drawable for
                // ALIPAY_INSTALLMENT whatever the style.
                when (payStyle){
                    PayStyle.DARK->ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_hb)
                    PayStyle.LIGHT->ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_hb)
                    else -> ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_ic_hb)
                }

            } else if (payMethodCode == PayMethodCons.POS.code) {
                // POS and DCEP do not look at the style at all.
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_gpay_ic_pos)
            } else if (payMethodCode == PayMethodCons.DCEP.code) {
                ContextCompat.getDrawable(Utils.getApp(), R.drawable.gpay_dcep)
            } else {
                // Any code not listed uses the channel's own iconId, so a new method code shows
                // whatever icon the channel object carries.
                ContextCompat.getDrawable(Utils.getApp(), it.iconId)
            }
        }
        // Reached only when channel is null, because every path inside the let block returns.
        return ContextCompat.getDrawable(Utils.getApp(), R.drawable.dark_ic_alipay)
    }

    /**
     * Checked fill colour. DARK and LIGHT share one resource, while BLUE and THFLEASH_LIGHT each
     * have their own.
     */
    @JvmStatic
    fun getCbSelectColor(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_zeekr_clor01
            )
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_zeekr_clor01
            )
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_4F9EE6
            )
            PayStyle.THFLEASH_LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_f76400
            )
            else ->
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_zeekr_clor01)
        }
    }

    /**
     * Gives a value for setHollowed from a style. It is false for DARK and BLUE, and true for
     * LIGHT, THFLEASH_LIGHT and any other style.
     */
    @JvmStatic
    fun isHollowed(payStyle: PayStyle): Boolean {
        return when (payStyle) {
            PayStyle.DARK, PayStyle.BLUE -> false
            else -> true
        }
    }

    /**
     * Unchecked fill colour. Only DARK is not white, and every other listed style and the fallback
     * return white.
     */
    @JvmStatic
    fun getCbUnSelectColor(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_bg_0e0e0e
            )
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            )
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),
              R.color.white
            )
            PayStyle.THFLEASH_LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            )
            else ->
                ContextCompat.getColor(Utils.getApp(), R.color.white)
        }
    }

    /**
     * Unchecked border colour. BLUE uses the same resource as its checked colour in
     * getCbSelectColor, so a BLUE box's border matches its checked fill.
     */
    @JvmStatic
    fun getUnCheckedStroke(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_6b6b6b
            ) //#6b6b6b
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_bababa
            ) //#BABABA
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_4F9EE6
            )
            PayStyle.THFLEASH_LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_color_bababa
            )
            else ->
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_color_bababa)
        }
    }

    /**
     * LIGHT's tick uses the same resource as LIGHT's checked fill in getCbSelectColor. DARK, BLUE
     * and THFLEASH_LIGHT draw a white tick, and the fallback uses the LIGHT value.
     */
    @JvmStatic
    fun getCbColorTick(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.DARK -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            )
            PayStyle.LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.gpay_zeekr_clor01
            )
            PayStyle.BLUE -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            )
            PayStyle.THFLEASH_LIGHT -> ContextCompat.getColor(
                Utils.getApp(),
                R.color.white
            )
            else ->
                ContextCompat.getColor(Utils.getApp(), R.color.gpay_zeekr_clor01)
        }
    }

    /**
     * Returns a View visibility constant for setVisibility: GONE for BLUE and VISIBLE for every
     * other style.
     */
    @JvmStatic
    fun getPayMethodViable(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.BLUE -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Uses the same rule as getPayMethodViable, so the back control and the pay-method area always
     * share one visibility.
     */
    @JvmStatic
    fun getPayBackViable(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.BLUE -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * The inverse of the two methods above. BLUE gives GONE, GONE and VISIBLE, and LIGHT gives
     * VISIBLE, VISIBLE and GONE, so for any style exactly one of the two groups shows.
     */
    @JvmStatic
    fun getPayContentViable(payStyle: PayStyle): Int {
        return when (payStyle) {
            PayStyle.BLUE -> View.VISIBLE
            else -> View.GONE
        }
    }
}
