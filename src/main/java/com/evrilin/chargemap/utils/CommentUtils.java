/*
 * Two UI helpers for station comments. One sets up a radar chart from per-tag comment scores on a
 * fixed 0 to 5 scale. initRadarChart styles the chart, then calls setRadarData to load one point
 * per tag, and labels each axis with that tag's score and name in the same list order. The other,
 * updateCreateTimeShow, turns a "yyyy-MM-dd HH:mm:ss" creation time into a relative or shortened
 * display string.
 */
package com.evrilin.chargemap.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.CommentRadarResponse;
import com.evrilin.chargemap.view.charting.animation.Easing;
import com.evrilin.chargemap.view.charting.charts.RadarChart;
import com.evrilin.chargemap.view.charting.components.Legend;
import com.evrilin.chargemap.view.charting.components.XAxis;
import com.evrilin.chargemap.view.charting.components.YAxis;
import com.evrilin.chargemap.view.charting.data.RadarData;
import com.evrilin.chargemap.view.charting.data.RadarDataSet;
import com.evrilin.chargemap.view.charting.data.RadarEntry;
import com.evrilin.chargemap.view.charting.formatter.ValueFormatter;
import com.evrilin.chargemap.view.charting.interfaces.datasets.IRadarDataSet;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description: 评论处理
 */
public class CommentUtils {

  /**
   * One minute in milliseconds. It is the divisor for the minute count in updateCreateTimeShow.
   */
  private static final long minuteTime = 60 * 1000;
  /**
   * The hour, day and year spans are also in milliseconds; the year span needs the L suffix
   * because 365 days in milliseconds overflows int.
   */
  private static final long hourTime = 60 * 60 * 1000;
  private static final long dayTime = 24 * 60 * 60 * 1000;
  private static final long yearTime = 365 * 24 * 60 * 60 * 1000L;
  private static final long millisTime = 1 * 1000L;
  /**
   * Pattern used to parse the incoming createTime; the three below are only output formats.
   */
  private static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
  private static final String slashDateTimePattern = "yyyy/MM/dd HH:mm";
  private static final String shortDateTimePattern = "MM/dd HH:mm";
  private static final String timePattern = "HH:mm";

  /**
   * Returns without touching the chart when it or the response is null or the tag list is empty,
   * so the label lookup below never divides by an empty size.
   */
  public static void initRadarChart(RadarChart mChart, CommentRadarResponse commentRadarResponse) {
    if (mChart == null || commentRadarResponse == null || commentRadarResponse.getRemarkTagScoreBoList() == null
          || commentRadarResponse.getRemarkTagScoreBoList().size() == 0) {
      return;
    }
    mChart.getDescription().setEnabled(false);
    mChart.getDescription().setText(commentRadarResponse.getTotalScore());
    mChart.setDrawWeb(true);
    mChart.setRotationEnabled(false);
    mChart.setWebLineWidth(1f);
    // An alpha byte of 00 makes the outer web lines fully transparent, leaving only the light-gray
    // inner web visible.
    mChart.setWebColor(Color.parseColor("#00ffffff"));
    mChart.setWebLineWidthInner(1f);
    mChart.setWebColorInner(Color.LTGRAY);
    mChart.setWebAlpha(100);
    mChart.setDrawValueCircle(true, true);
    mChart.setValueCircleRadius(2f, 1f);
    mChart.setValueCircleColor(
          new int[] { mChart.getContext().getResources().getColor(R.color.hhny_cm_app_color), mChart.getContext().getResources()
                .getColor(R.color.hhny_cm_app_color) }, new int[] { Color.parseColor("#ffffff"), Color.parseColor("#000000") });
    // Data is loaded before the axes are configured; the label list built below uses the same list
    // order, so label i matches entry i.
    setRadarData(mChart, commentRadarResponse);
    mChart.animateXY(1400, 1400, Easing.EaseInOutQuad);
    XAxis xAxis = mChart.getXAxis();
    xAxis.setTextSize(9f);
    xAxis.setYOffset(0f);
    xAxis.setXOffset(0f);

    final List<String> label = new ArrayList<>();
    for (int i = 0; i < commentRadarResponse.getRemarkTagScoreBoList().size(); i++) {
      CommentRadarResponse.RadarResponse radarResponse = commentRadarResponse.getRemarkTagScoreBoList().get(i);
      double score = HHAnyExtKt.parseDouble(radarResponse.getRemarkTagScore());
      // A score of 0 or below is shown as "0.0". Otherwise the score is passed through
      // DataUtils.round with 1 and appended above the tag name on a second line.
      label.add((score <= 0 ? "0.0" : HHAnyExtKt.parseString(DataUtils.round(score, 1))) + "\n" + radarResponse.getRemarkTagName());
    }
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override public String getFormattedValue(float value) {
        // The axis value is cast to int and wrapped by the label count, so with 5 tags a value of
        // 5 maps back to label 0.
        return label.get((int) value % label.size());
      }
    });
    xAxis.setTextColor(mChart.getContext().getResources().getColor(R.color.hhny_cm_c_t_main));
    YAxis yAxis = mChart.getYAxis();
    // Six forced labels over a fixed 0 to 5 range give one step per score unit; the labels
    // themselves are hidden.
    yAxis.setLabelCount(6, true);
    yAxis.setTextSize(9f);
    yAxis.setAxisMinimum(0f);
    yAxis.setAxisMaximum(5f);
    yAxis.setDrawLabels(false);
    Legend l = mChart.getLegend();
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    l.setDrawInside(false);
    l.setXEntrySpace(7f);
    l.setYEntrySpace(5f);
    l.setTextColor(Color.WHITE);
    // The legend is configured but then disabled, so the settings above do not show.
    l.setEnabled(false);
  }

  /**
   * Builds a single filled data set with one entry per tag, in list order, and redraws the chart.
   */
  private static void setRadarData(RadarChart radarChart, CommentRadarResponse commentRadarResponse) {
    ArrayList<RadarEntry> entries = new ArrayList<>();
    for (int i = 0; i < commentRadarResponse.getRemarkTagScoreBoList().size(); i++) {
      CommentRadarResponse.RadarResponse radarResponse = commentRadarResponse.getRemarkTagScoreBoList().get(i);
      entries.add(new RadarEntry(HHAnyExtKt.parseFloat(radarResponse.getRemarkTagScore())));
    }
    // The data set gets a null label; it is never shown because the legend is disabled.
    RadarDataSet set1 = new RadarDataSet(entries, null);
    set1.setColor(radarChart.getContext().getResources().getColor(R.color.hhny_cm_app_color));
    set1.setFillColor(radarChart.getContext().getResources().getColor(R.color.hhny_cm_app_color));
    set1.setDrawFilled(true);
    // 51 of 255 gives a fill at about 20 percent opacity.
    set1.setFillAlpha(51);
    set1.setLineWidth(1f);
    set1.setDrawHighlightCircleEnabled(true);
    set1.setDrawHighlightIndicators(false);
    ArrayList<IRadarDataSet> sets = new ArrayList<>();
    sets.add(set1);
    RadarData data = new RadarData(sets);
    data.setValueTextSize(8f);
    data.setDrawValues(false);
    data.setValueTextColor(Color.WHITE);
    radarChart.setData(data);

    radarChart.invalidate();
  }

  /**
   * 更新评论列表 创建时间的展示
   *
   * @param createTime 创建时间【yyyy-MM-dd HH:mm:ss】
   */
  public static String updateCreateTimeShow(String createTime) {
    // The raw input is returned unchanged when it is empty, cannot be parsed, or any step throws.
    String result = createTime;
    try {
      if (!TextUtils.isEmpty(createTime)) {
        Date date = com.evrilin.common.utils.DateUtils.ConvertToDate(createTime, dateTimePattern);
        if (date != null) {
          long rTime = date.getTime();
          // Elapsed milliseconds since creation; a creation time in the future makes this
          // negative.
          long time = System.currentTimeMillis() - rTime;
          // For today's times, time is under one day, so the modulos have no effect. For example,
          // 3 h 25 min elapsed gives hour 3 and minute 25.
          long hour = time % yearTime % dayTime / hourTime;
          // For 3 h 25 min elapsed this gives 25. It is used only when less than an hour has
          // passed.
          long minute = time % yearTime % dayTime % hourTime / minuteTime;
          boolean isToday = com.evrilin.common.utils.DateUtils.isToday(createTime);
          if (isToday) {
            // Also true for a negative elapsed time, so a future time that is still today shows as
            // "刚刚".
            if (time < minuteTime) {
              result = "刚刚";
            } else {
              if (time < hourTime) {
                // For example, 25 minutes elapsed gives "25 分钟前".
                result = minute + " 分钟前";
              } else {
                // Hours are truncated: 3 h 59 min still shows "3 小时前".
                result = hour + " 小时前";
              }
            }
          } else {
            // Yesterday shows only the clock time, for example "昨天 14:05".
            if (com.evrilin.common.utils.DateUtils.isYesterday(createTime)) {
              result = "昨天 " + com.evrilin.common.utils.DateUtils.ConvertToString(date, timePattern);
            } else {
              if (com.evrilin.common.utils.DateUtils.isCurrentYear(createTime)) {
                // Dates earlier in the current year drop the year; older dates use the full slash
                // format below.
                result = com.evrilin.common.utils.DateUtils.ConvertToString(date, shortDateTimePattern);
              } else {
                result = com.evrilin.common.utils.DateUtils.ConvertToString(date, slashDateTimePattern);
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      // The exception is only logged, and result keeps whatever it held when the exception was
      // thrown.
      ex.printStackTrace();
    }
    return result;
  }
}
