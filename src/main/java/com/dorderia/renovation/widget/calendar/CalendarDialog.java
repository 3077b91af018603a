/*
 * Shows a bottom sheet where the user picks a date range on a month grid backed by
 * CalendarAdapter. A tap on a cell updates startDay and endDay both here and on the adapter, then
 * redraws the grid. A fling of more than 120 pixels builds a new grid and adapter for the next or
 * previous month from monthOffset and swaps it into the ViewFlipper. Confirm passes the current
 * adapter's start and end to OnSelectDateConfirmListener and closes the dialog. Dates are
 * yyyy-MM-dd strings compared with compareTo, which orders them by date because each part has a
 * fixed width.
 */
package com.dorderia.renovation.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义日历控件
 */

public class CalendarDialog extends Dialog {
    private ViewFlipper viewFlipper;// 日期：翻页
    private CalendarAdapter adapter = null;// 日历适配器
    private GestureDetector gestureDetector = null;// 手势功能
    private GridView gridView = null;// 天数网格总布局
    private TextView topTextView; // 显示年月
    /**
     * Number of months between the shown grid and today's month; each fling raises or lowers it by
     * one.
     */
    private int monthOffset = 0;//月份偏移量
    private int yearOffset = 0;//年份偏移量
    private int todayYear = 0;// 当前年
    private int todayMonth = 0;// 当前月
    private int todayDay = 0;// 当前日
    /**
     * Today as zero-padded yyyy-MM-dd, the same form as adapter dates, so compareTo against it
     * orders by date.
     */
    private String todayString = "";
    private String startDay;//开始选定的天
    private String endDay;//结束选定的天
    /**
     * Records which endpoint the last tap set ("startDay", "endDay" or "other"); it decides which
     * end a tap inside the range moves.
     */
    private String selectedItem = "other";
    private OnSelectDateConfirmListener confirmListener;


    /**
     * Builds the adapter for today's month here, so it exists before onCreate attaches it to the
     * grid.
     */
    public CalendarDialog(Context context, String startDay, String endDay) {
        super(context, R.style.bottomDialogStyle);
        initToday();
        this.startDay = startDay;
        this.endDay = endDay;
        adapter = new CalendarAdapter(getContext(), monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        adapter.setSpecialDay(startDay, endDay);
    }

    private void initToday() {
        Date date = new Date();
        todayString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        todayYear = Integer.parseInt(todayString.split("-")[0]);
        todayMonth = Integer.parseInt(todayString.split("-")[1]);
        todayDay = Integer.parseInt(todayString.split("-")[2]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar_layout);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, pinned to the bottom, with a height that fits the content.
        lp.width = Utils.getScreenWidth(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to "other" makes the next tap inside the range move the start.
                selectedItem = "other";
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Reads the endpoints from the adapter rather than from this dialog's fields;
                    // each may still hold the value passed to the constructor if no tap changed
                    // it.
                    confirmListener.onConfirmClick(adapter.getStartDay(), adapter.getEndDay());
                }
                selectedItem = "other";
                dismiss();
            }
        });

        topTextView = (TextView) findViewById(R.id.tvCurrentMonth);
        viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        gestureDetector = new GestureDetector(getContext(), new FlingListener());
        // Clears any grid already in the flipper so it holds only this one.
        viewFlipper.removeAllViews();
        createGridView(getContext());
        gridView.setAdapter(adapter);
        viewFlipper.addView(gridView, 0);
        addTextToTopTextView(topTextView);
    }

    /**
     * 创建主界面日历
     */
    private void createGridView(Context context) {
        int width = Utils.getScreenWidth(context);
        int height = Utils.getScreenHeight(context);
        gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setColumnWidth(40);
        if (width == 720 || width == 1280) {
            gridView.setColumnWidth(40);
        }
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除选中背景
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        // Every touch goes to the gesture detector first; when it returns true the touch is
        // consumed and the grid does not receive it.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //未来日期不可选择
                String selectDay = adapter.getSelectDate(position);
                // Dates after today are ignored; string order equals date order because both sides
                // are zero-padded yyyy-MM-dd.
                if (selectDay.compareTo(todayString) > 0) {
                    return;
                }

                // A missing endpoint becomes "0", which sorts before any date, so the comparisons
                // below still work. With both set to "0", the first tap falls into the
                // later-than-end branch and sets endDay first.
                if (startDay == null || endDay == null) {
                    startDay = "0";
                    endDay = "0";
                }
                Log.v("CalendarDialog", "selectDay : " + selectDay + ", startDay = " + startDay + ", endDay = " + endDay + ", mSelectedItem = " + selectedItem);
                // Example with start 2024-03-05 and end 2024-03-20: tapping 03-25 moves the end
                // and tapping 03-01 moves the start. Tapping 03-10 moves the end if the last tap
                // set the start, and moves the start otherwise.
                if (selectDay.compareTo(startDay) >= 0) {
                    if (selectDay.compareTo(endDay) > 0) {
                        endDay = selectDay;
                        selectedItem = "endDay";
                        adapter.setEndDay(selectDay);
                    } else {
                        Log.v("CalendarDialog", "mSelectedItem = " + selectedItem);
                        if (selectedItem.equals("startDay")) {
                            adapter.setEndDay(selectDay);
                            endDay = selectDay;
                            selectedItem = "endDay";
                            adapter.notifyDataSetChanged();
                            return;
                        } else if (selectedItem.equals("endDay")) {
                            adapter.setStartDay(selectDay);
                            startDay = selectDay;
                            selectedItem = "startDay";
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            startDay = selectDay;
                            selectedItem = "startDay";
                            adapter.setStartDay(selectDay);
                        }
                    }
                } else {
                    startDay = selectDay;
                    selectedItem = "startDay";
                    adapter.setStartDay(selectDay);
                }
                adapter.notifyDataSetChanged();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height);
        gridView.setLayoutParams(params);
    }

    /**
     * 向左滑后视图
     */
    private void showNextMonth(int gvFlag) {
        // Also replaces the adapter field, so confirm and the title read the new month's adapter.
        // The endpoints carry over, with "0" turned back into null so that no cell matches it.
        createGridView(getContext());
        monthOffset++;
        adapter = new CalendarAdapter(getContext(), monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        adapter.setSpecialDay("0".equals(startDay) ? null : startDay, "0".equals(endDay) ? null : endDay);
        gridView.setAdapter(adapter);
        addTextToTopTextView(topTextView);
        // gvFlag is 0 from FlingListener, so the new grid goes in at index 1 after the current
        // one. showNext moves to it, and removeViewAt(0) drops the old grid, leaving one child.
        viewFlipper.addView(gridView, gvFlag + 1);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));
        viewFlipper.showNext();
        viewFlipper.removeViewAt(0);
    }

    /**
     * 向右滑前视图
     */
    private void showPreviousMonth(int gvFlag) {
        createGridView(getContext());
        monthOffset--;
        adapter = new CalendarAdapter(getContext(), monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        adapter.setSpecialDay("0".equals(startDay) ? null : startDay, "0".equals(endDay) ? null : endDay);
        gridView.setAdapter(adapter);
        addTextToTopTextView(topTextView);
        viewFlipper.addView(gridView, gvFlag + 1);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
        // With two children, showPrevious from index 0 wraps to index 1, so the new grid is shown
        // here too before the old one is removed.
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(0);
    }

    /**
     * 刷新标题文字 设置日历头信息
     */
    public void addTextToTopTextView(TextView view) {
        // Builds a title such as 2024年3月 from the adapter's showYear and showMonth, so it must run
        // after the adapter for the shown month is in place.
        view.setText(new StringBuffer().append(adapter.getShowYear()).append("年").
                append(adapter.getShowMonth()).append("月").append("\t"));
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            int gvFlag = 0;// 每次添加gridview到viewfliper中时给的标记
            // Horizontal travel of more than 120 pixels counts as a swipe: right to left shows the
            // next month and left to right the previous one. Shorter travel returns false and is
            // not handled.
            if (e1.getX() - e2.getX() > 120) {
                // 向左滑动
                showNextMonth(gvFlag);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                // 向右滑动
                showPreviousMonth(gvFlag);
                return true;
            }
            return false;
        }
    }

    public void setOnSelectDateConfirmListener(OnSelectDateConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnSelectDateConfirmListener {
        void onConfirmClick(String startDay, String endDay);
    }
}
