/*
 * Builds a vertical list of channel rows from PlugPaySettingItemInfo entries. setData clears the
 * children, adds a PlugPaySettingItemView per entry with 1dp separators between rows, and wires
 * each row's clicks back to this class. A status click on an opened channel either opens the
 * close-confirmation dialog or starts PlugPayConfigActivity, depending on mFromMoreConfig. On a
 * channel that is not opened it starts authorisation. A row click moves the selection among opened
 * channels and rebuilds the list. mFromMoreConfig and mOpenCount are read when a click happens,
 * and getCurPayList derives an ordered id list from the current entries.
 */
package com.evrilin.chargemap.plug_pay.channel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.plug_pay.AuthPlugPayHelper;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.library.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PlugPaySettingView extends LinearLayout {
    private boolean mFromMoreConfig;  //是否来自更多配置,供下边子view显示使用
    /**
     * Holds the caller's list by reference. onClickItemView changes the selection flags on these
     * same objects.
     */
    private List<PlugPaySettingItemInfo> mPayList = new ArrayList<>();

    /**
     * When positive, it is used as the opened-channel count for the close dialog. Zero or a
     * negative value makes the dialog count the opened entries in mPayList instead.
     */
    private int mOpenCount; // 从更多配置过来的需要入参

    public PlugPaySettingView(Context context) {
        this(context, null);
    }

    public PlugPaySettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlugPaySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

    }

    public PlugPaySettingView fromMoreConfig(boolean fromMoreConfig) {
        mFromMoreConfig = fromMoreConfig;
        return this;
    }

    public PlugPaySettingView setOpenCount(int count) {
        mOpenCount = count;
        return this;
    }

    public void setData(PlugPaySettingItemInfo info) {
        List<PlugPaySettingItemInfo> list = new ArrayList<>();
        list.add(info);
        setData(list);
    }

    /**
     * removeAllViews runs first so that repeated calls, including the rebuild in onClickItemView,
     * do not stack duplicate rows. An empty list leaves the view with no children.
     */
    public void setData(List<PlugPaySettingItemInfo> list) {
        mPayList = list;

        removeAllViews();
        if (mPayList.size() > 0) {
            for (int i = 0; i < mPayList.size(); i++) {
                PlugPaySettingItemInfo item = mPayList.get(i);
                PlugPaySettingItemView itemView = new PlugPaySettingItemView(getContext());
                itemView.showCheckBox(mFromMoreConfig).setData(i, item);
                itemView.setStatusViewClickListener(new PlugPaySettingItemView.SettingViewClickListener() {

                    @Override
                    public void onClickStatusView(PlugPaySettingItemInfo info) {
                        if (info.isOpen()) {  // 已开通
                            if (mFromMoreConfig) {
                                // Example: with mOpenCount 0 and two opened entries in mPayList,
                                // the list overload counts 2, and the dialog shows the plain
                                // message instead of the plug-and-charge warning.
                                if (mOpenCount > 0) { // 传递进来的开通总数
                                    showCloseDialog(info.getSettingCode(), mOpenCount);
                                } else { // 未传入开通总数, 按列表统计
                                    showCloseDialog(info.getSettingCode(), mPayList);
                                }
                            } else {
                                PlugPayConfigActivity.show(getContext());
                            }
                        } else { // 未开通, 去开通
                            TrackerUtils.normalClick("010701");
                            // The cast requires that this view was created with an Activity
                            // context.
                            AuthPlugPayHelper.getInstance().openPayUserAuth((Activity) getContext(),info.getSettingCode());
                        }
                    }

                    @Override
                    public void onClickItemView(int position) {
                        // Fewer than two opened channels means there is nothing to switch between,
                        // so the click is ignored.
                        int openCount = 0;
                        for (int j = 0; j < mPayList.size(); j++) {
                            if (mPayList.get(j).isOpen()) {
                                openCount++;
                            }
                        }
                        if (openCount < 2) {
                            return;
                        }

                        // Only opened entries change their flag. Example: open flags true, false,
                        // true with position 2 makes entry 0 unselected and entry 2 selected, and
                        // leaves entry 1 untouched. setData then rebuilds every row from the same
                        // list.
                        for (int j = 0; j < mPayList.size(); j++) {
                            PlugPaySettingItemInfo info = mPayList.get(j);
                            if (info.isOpen()) {
                                info.setSelected(j == position);
                            }
                        }

                        setData(mPayList);

                    }

                });
                // A separator goes before every row except the first, so n rows get n-1 lines.
                if (i != 0) {
                    View line = createLineView();
                    addView(line);
                }
                addView(itemView);
            }
        }
    }

    private void showCloseDialog(int code, List<PlugPaySettingItemInfo> list) {
        int openCount = 0;
        for (PlugPaySettingItemInfo info : list) {
            if (info.isOpen()) {
                openCount++;
            }
        }
        showCloseDialog(code, openCount);
    }

    private void showCloseDialog(int code, int openCount) {
        // Any code other than 2 is named as WeChat Pay Score. An openCount below 2 means the
        // channel being closed is the only opened one, so the dialog warns that plug-and-charge
        // will stop working. Example: openCount 1 shows the warning, and openCount 2 shows
        // contentStr.
        String typeName = code == 2 ? "支付宝免密" : "微信支付分";
        String title = String.format("确认关闭%s支付", typeName);
        String contentStr = String.format("关闭后将无法享受%s免密支付快捷支付", typeName);
        String content = openCount < 2 ? "关闭后将无法享用“先充后付”服务\n（即插即充功能无法正常使用）" :
                contentStr;
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setContent(content)
                .setNegative("我再想想", (dialog, view) -> dialog.dismiss())
                .setPositive("确认关闭", (dialog, view) -> {
                    // Tracking and dismissal happen before the close request is sent for the same
                    // code the dialog was built with.
                    TrackerUtils.normalClick("010702");
                    dialog.dismiss();
                    AuthPlugPayHelper.getInstance().closePayUserAuth(getContext(), code);
                })
                .show();
    }

    private View createLineView() {
        View line = new View(getContext());
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 1));
        lineParams.setMargins(0, DensityUtils.dp2px(getContext(), 23), 0, DensityUtils.dp2px(getContext(), 23));
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
        return line;
    }

    /**
     * Walks entries in order and stops at the first one that is not opened. Opened, unselected
     * entries are appended. A selected entry that is not checked goes to the front, and a
     * selected, checked one ends the walk. Example: [open unselected id 5, open selected unchecked
     * id 7, not opened] gives [7, 5], while a first entry that is open, selected and checked gives
     * an empty list.
     */
    public List<Integer> getCurPayList() {
        List<Integer> payList = new ArrayList<>();
        for (PlugPaySettingItemInfo info : mPayList) {
            if (!info.isOpen()) { //未开通
                break;
            }

            if (!info.isSelected()) { //未选中
                payList.add(info.getUserSettingId());
            } else {
                if (info.isChecked()) { //如果是勾选状态, break
                    break;
                } else {    //仅未勾选
                    payList.add(0, info.getUserSettingId());
                }
            }
        }

        return payList;
    }

}
