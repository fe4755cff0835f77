package com.evrilin.chargeserver.bean.event;

/**
 * The points deduction chosen: type 0 none, 1 all, 2 part (amount is the part, -1 when none typed).
 */
public class ZeekrPointsEvent {
    public final int discountType;
    public final long discountAmountPart;

    public ZeekrPointsEvent(int discountType, long discountAmountPart) {
        this.discountType = discountType;
        this.discountAmountPart = discountAmountPart;
    }
}
