package com.jallaza.market.energy.common.widget

interface BadgeView{
    fun showBadge(number: Int,badgeType: Type)

    enum class Type{
        DOT,DOT_WITH_NUMBER
    }

}
