/*
 * Holds one payment setting row, with an id, a code and three flags (open, checked, selected). The
 * nested LyPlugPaySettingInfo groups rows into a pay list and a rights list.
 */
package com.evrilin.chargemap.plug_pay.channel;

import java.util.ArrayList;
import java.util.List;

public class PlugPaySettingItemInfo {
    /**
     * The activity sets this from checked before passing the rows to the channel view; no other
     * code shown here writes it.
     */
    private boolean selected;

    private int userSettingId;
    /**
     * Set to 2 by the activity for the row it builds from the bean's switch status.
     */
    private int settingCode;
    private boolean open;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUserSettingId() {
        return userSettingId;
    }

    public void setUserSettingId(int userSettingId) {
        this.userSettingId = userSettingId;
    }

    public int getSettingCode() {
        return settingCode;
    }

    public void setSettingCode(int settingCode) {
        this.settingCode = settingCode;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }


    private boolean checked;


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Both list getters never return null: when the field is unset, each call returns a new empty
     * ArrayList, so items added to that returned list are not stored.
     */
    public static class LyPlugPaySettingInfo {
        private List<PlugPaySettingItemInfo> paySettingList;
        private List<PlugPaySettingItemInfo> rightSettingList;
        public List<PlugPaySettingItemInfo> getRightSettingList() {
            if (rightSettingList==null) {
                return new ArrayList<>();
            }
            return rightSettingList;
        }
        public void setRightSettingList(List<PlugPaySettingItemInfo> rightSettingList) {
            this.rightSettingList = rightSettingList;
        }

        public List<PlugPaySettingItemInfo> getPaySettingList() {
            if (paySettingList==null) {
                return new ArrayList<>();
            }
            return paySettingList;
        }

        public void setPaySettingList(List<PlugPaySettingItemInfo> paySettingList) {
            this.paySettingList = paySettingList;
        }





    }


}
