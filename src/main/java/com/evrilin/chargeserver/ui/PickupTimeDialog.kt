/*
 * Shows a bottom-anchored dialog with three linked wheels for choosing a day, an hour and a minute
 * from server-supplied time slots, then reports the choice to timeChangedListener. setData splits
 * each response's "HH:mm" strings into hour lists per date and minute lists per "date hour" key,
 * fills the wheels and preselects a fixed time. The day and hour wheel listeners reload the wheels
 * below them from the same maps, and the OK button reads the selected positions back through those
 * maps. setData must run before a wheel is scrolled or OK is pressed, because those handlers read
 * the lateinit collections.
 */
package com.evrilin.chargeserver.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evrilin.chargeserver.R
import com.evrilin.chargeserver.bean.response.OrderTimeResponse
import com.evrilin.common.kotlin.ifNo
import com.evrilin.common.view.picker.IWheelEntity
import com.evrilin.common.view.picker.WheelView
import com.evrilin.common.view.screenWidth

class PickupTimeDialog(context: Context) : Dialog(context, R.style.hh_chargeserver_dialog_bottom_show) {

    /**
     * Day wheel items in response order; a position on the day wheel indexes this list directly.
     */
    private lateinit var mDays: MutableList<DayEntity>
    // date -> hours available on that date
    private lateinit var mHours: MutableMap<String, MutableList<String>>
    // "date hour" -> minutes available in that hour
    private lateinit var mMinutes: MutableMap<String, MutableList<String>>

    private lateinit var tvCancel: TextView
    private lateinit var tvOK: TextView
    private lateinit var mWheelDay: WheelView<DayEntity>
    private lateinit var mWheelHour: WheelView<String>
    private lateinit var mWheelMinute: WheelView<String>

    /**
     * Receives the selected DayEntity plus the hour and minute strings exactly as they came from
     * the time list, such as "09" and "30".
     */
    var timeChangedListener: ((DayEntity, hour: String, minute: String) -> Unit)? =
        null

    init {
        val view = View.inflate(context, R.layout.hh_chargeserver_dialog_pickup_time, null).also {
            setContentView(it)
        }
        tvCancel = view.findViewById(R.id.dialog_cancel)!!
        tvOK = view.findViewById(R.id.pay_way_price)!!
        mWheelDay = view.findViewById(R.id.wheel_day)!!
        mWheelHour = view.findViewById(R.id.wheel_hour)!!
        mWheelMinute = view.findViewById(R.id.wheel_minute)!!

        tvCancel.setOnClickListener {
            dismiss()
        }
        // The OK handler resolves each position against the current contents of the maps. The hour
        // and minute wheels must therefore show the lists stored for the selected day and "day
        // hour" key, and the wheel listeners below keep them in step.
        tvOK.setOnClickListener {
            dismiss()
            val dayEntity = mDays[mWheelDay.selectedItemPosition]
            val hours = mHours[dayEntity.origin]!!
            val h = hours[mWheelHour.selectedItemPosition]
            val strDate = dayEntity.origin + " " + h
            val minutes = mMinutes[strDate]!!
            val m = minutes[mWheelMinute.selectedItemPosition]
            timeChangedListener?.invoke(dayEntity, h, m)
        }

        mWheelDay.setOnWheelChangedListener(object : WheelView.OnWheelChangedListener {
            override fun onWheelScrollStateChanged(state: Int) {}
            override fun onWheelScroll(scrollOffsetY: Int) {}
            override fun onWheelItemChanged(oldPosition: Int, newPosition: Int) {}
            // Choosing a new day replaces the hour list and jumps to that day's first hour. The
            // minute wheel is then loaded for that first hour, so it never shows minutes from the
            // previous day.
            override fun onWheelSelected(position: Int) {
                val dayEntity = mDays[position]
                val d = dayEntity.origin
                val hours = mHours[d]!!
                // the hour wheel is reset to its first item below
                val h = hours[0]
                val strDate = d + " " + h
                mWheelHour.setData(mHours[d])
                mWheelHour.setSelectedItemPosition(0)
                mWheelMinute.setData(mMinutes[strDate])
                mWheelMinute.setSelectedItemPosition(0)
            }
        })

        mWheelHour.setOnWheelChangedListener(object : WheelView.OnWheelChangedListener {
            override fun onWheelScrollStateChanged(state: Int) {}
            override fun onWheelScroll(scrollOffsetY: Int) {}
            override fun onWheelItemChanged(oldPosition: Int, newPosition: Int) {}
            // The key is rebuilt from the current day and the chosen hour, so it matches the "date
            // hour" keys that setData writes.
            override fun onWheelSelected(position: Int) {
                val dayEntity = mDays[mWheelDay.selectedItemPosition]
                val d = dayEntity.origin
                val hours = mHours[d]!!
                val h = hours[position]
                val strDate = d + " " + h
                mWheelMinute.setData(mMinutes[strDate])
                mWheelMinute.setSelectedItemPosition(0)
            }
        })

    }

    override fun onStart() {
        super.onStart()
        // The attributes object is assigned back to the window so that bottom gravity, full screen
        // width and wrap-content height take effect.
        window!!.apply {
            with(attributes) {
                gravity = Gravity.BOTTOM
                width = screenWidth
                height = WindowManager.LayoutParams.WRAP_CONTENT
                window!!.attributes = this
            }
        }
    }

    fun setData(list: List<OrderTimeResponse>, fixedTime: String) {
        mDays = ArrayList()
        mHours = LinkedHashMap()
        mMinutes = LinkedHashMap()
        // The collections are recreated on each call, so calling setData again replaces the
        // earlier data instead of merging with it.
        list.forEachIndexed { index, orderTimeResponse ->
            val d = orderTimeResponse.date
            // label the days relative to today depending on how many are offered
            if (list.size >= 3) {
                // With three or more dates, only indices 0 to 2 get a DayEntity. Later dates still
                // fill mHours and mMinutes but never appear on the day wheel.
                when (index) {
                    0 -> mDays.add(
                        DayEntity(
                            d,
                            "\u4eca\u5929"
                        )
                    )
                    1 -> mDays.add(
                        DayEntity(
                            d,
                            "\u660e\u5929"
                        )
                    )
                    2 -> mDays.add(
                        DayEntity(
                            d,
                            "\u540e\u5929"
                        )
                    )
                }
            } else if (list.size == 2) {
                when (index) {
                    0 -> mDays.add(
                        DayEntity(
                            d,
                            "\u660e\u5929"
                        )
                    )
                    1 -> mDays.add(
                        DayEntity(
                            d,
                            "\u540e\u5929"
                        )
                    )
                }
            } else if (list.size == 1) {
                // A single offered date gets the same label string that index 1 uses in the
                // two-date case.
                mDays.add(DayEntity(d, "\u540e\u5929"))
            }
            orderTimeResponse.timeList.forEach {
                val spt = it.split(":")
                val h = spt[0]
                val m = spt[1]
                // Hours are added once per date in first-seen order, while minutes are appended
                // without a duplicate check. For example, "09:00", "09:30" and "10:00" on date D
                // give hours ["09","10"], with "D 09" mapped to ["00","30"] and "D 10" mapped to
                // ["00"].
                mHours[d]?.let { hours ->
                    hours.contains(h).ifNo {
                        hours += h
                    }
                } ?: let {
                    val hours = mutableListOf<String>()
                    hours += h
                    mHours[d] = hours
                }
                val strDate = d + " " + h
                mMinutes[strDate]?.let { minutes ->
                    minutes += m
                } ?: let {
                    val minutes = mutableListOf<String>()
                    minutes += m
                    mMinutes[strDate] = minutes
                }
            }
        }

        // fixedTime is expected as "date HH:mm". The date part selects the day and the time part
        // selects the hour and minute.
        val spf = fixedTime.split(" ")
        var defaultDay = try {
            spf[0]
        } catch (e: Exception) {
            mDays[0].origin
        }
        // If the fixed date is not among the offered days, the first day is selected, and
        // defaultDay is switched to that day so the hour lookups below use the same key.
        val selectDayIndex = mDays.indexOfFirst { it.origin == defaultDay }
            .let {
                if (it == -1) {
                    defaultDay = mDays[0].origin
                    0
                } else it
            }
        mWheelDay.setData(mDays)
        mWheelDay.setSelectedItemPosition(selectDayIndex)

        try {
            val spt = spf[1].split(":")
            var defaultHour = spt[0]
            val defaultMinute = spt[1]

            // The hour lookup uses defaultDay, the same key the day wheel was just set to, so the
            // hour wheel matches the selected day.
            val hours = mHours[defaultDay]!!
            val selectHourIndex =
                hours.indexOf(defaultHour)
                    .let {
                        // An unknown fixed hour falls back to the day's first hour. defaultHour is
                        // updated so that the minute key uses that hour as well.
                        if (it == -1) {
                            defaultHour = hours[0]
                            0
                        } else it
                    }
            mWheelHour.setData(hours)
            mWheelHour.setSelectedItemPosition(selectHourIndex)

            val strDate = defaultDay + " " + defaultHour
            mWheelMinute.setData(mMinutes[strDate])
            mWheelMinute.setSelectedItemPosition(
                mMinutes[strDate]?.indexOf(defaultMinute) ?: 0)
        } catch (e: Exception) {
            val defaultHour = mHours[defaultDay]!![0]
            mWheelHour.setData(mHours[defaultDay]!!)
            mWheelHour.setSelectedItemPosition(0)

            val strDate = defaultDay + " " + defaultHour
            mWheelMinute.setData(mMinutes[strDate])
            mWheelMinute.setSelectedItemPosition(0)
        }
    }

    /**
     * origin holds the date string that keys mHours and the "date hour" keys of mMinutes, and text
     * is the label the day wheel displays.
     */
    class DayEntity(var origin: String, var text: String) : IWheelEntity {
        override fun getWheelText(): String = text
    }

}
