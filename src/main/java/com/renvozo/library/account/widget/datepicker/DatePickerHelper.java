/*
 * Builds and shows a year/month/day wheel dialog that spans 1900 to the current year, and returns
 * the chosen date through OnDateSetListener. It stores currentYear and yearOffset in static
 * fields. updateDateText and SubmitClickListener turn wheel indexes back into years with these, so
 * every picker shares them. Any wheel that settles runs updateDateText. It refreshes the title and
 * limits the day wheel to the length of the selected month. The step buttons move a wheel by one
 * item. Submit passes the values to the callback and closes the dialog.
 */
package com.renvozo.library.account.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.widget.date.wheel.AccountSdkWheelView;
import com.renvozo.library.account.widget.date.wheel.NumericWheelAdapter;
import com.renvozo.library.device.DeviceUtils;

import java.util.Calendar;

public class DatePickerHelper {

    // number of years shown before the current year
    static int yearOffset = 100;
    /**
     * The earliest selectable year. showDatePicker sets yearOffset to currentYear minus this, so
     * wheel index 0 is always this year.
     */
    private static final int MIN_YEAR = 1900;
    /**
     * Set on each call to showDatePicker. The value is read by updateDateText and
     * SubmitClickListener.
     */
    static int currentYear;

    /**
     * Dialog width as a fraction of the screen's shorter side. For example, 1080 px gives (int)
     * 895.32 = 895 px.
     */
    public static final float WIDTH_RATIO = 0.829f;

    /**
     * The chosen year is absolute, the month is 1 to 12 and the day is 1-based.
     */
    public interface OnDateSetListener {
        public void onDateSet(int year, int month, int day);
    }

    /**
     * Year = currentYear - yearOffset + index, which is 1900 + index. For example, with 2024 and
     * 124, index 100 gives 2000. The month and day are index + 1, padded to two digits, so month
     * index 1 shows as "02".
     */
    static void updateDateText(AccountSdkWheelView yearWheel, final AccountSdkWheelView monthWheel, AccountSdkWheelView dayWheel, TextView dateText) {
        dateText.setText(currentYear - yearOffset + yearWheel.getCurrentItem() + "-" + String.format("%02d", monthWheel.getCurrentItem() + 1) + "-" + String.format("%02d", dayWheel.getCurrentItem() + 1));
        Calendar calendar = Calendar.getInstance();
        // start from the first day so the month does not roll over
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, like the month wheel's index, so the index is passed in
        // unchanged.
        calendar.set(Calendar.YEAR, currentYear - yearOffset + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        // This is the length of the selected month. For example, February 2000 gives 29 and
        // February 1900 gives 28.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay, null));
        // For example, index 30 (day 31) in a 30-day month gives min(30, 31) - 1 = 29, which is
        // day 30. A valid index is kept as it is.
        int currentItem = dayWheel.getCurrentItem();
        // keep the selected day within the days of the chosen month
        dayWheel.setCurrentItem(Math.min(maxDay, currentItem + 1) - 1, true);
    }

    /**
     * The year is absolute and the day is 1-based, but month is used directly as the month wheel's
     * zero-based index. The callback, however, receives a 1-based month.
     */
    public static void showDatePicker(final Context context, final int year, int month, int day, final OnDateSetListener callback) {
        LayoutInflater from = LayoutInflater.from(context);
        final Dialog mDateDialog = new Dialog(context, R.style.accountsdk_dialog);
        View view = from.inflate(R.layout.accountsdk_dialog_select_date, null);

        TextView dateText = (TextView) view.findViewById(R.id.tV_Select_Date_Title);

        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // For example, with a current year of 2024 this gives 124, so the year wheel spans 1900 to
        // 2024.
        yearOffset = currentYear - MIN_YEAR;

        final AccountSdkWheelView yearWheel = (AccountSdkWheelView) view.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(currentYear - yearOffset, currentYear));
        AccountSdkWheelView monthWheel = (AccountSdkWheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // The month and day wheels are set as cyclic; the year wheel is not.
        monthWheel.setCyclic(true);
        final AccountSdkWheelView dayWheel = (AccountSdkWheelView) view.findViewById(R.id.day);
        // The day wheel starts with 31 days. The updateDateText call below narrows it to the given
        // month before the dialog appears.
        dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        dayWheel.setCyclic(true);

        DateChangeListener dateChangeListener = new DateChangeListener(yearWheel, monthWheel, dayWheel, dateText);
        // This reduces to year - 1900. For example, 1995 gives index 95.
        yearWheel.setCurrentItem(yearOffset - (currentYear - year));
        yearWheel.addScrollingListener(dateChangeListener);
        monthWheel.setCurrentItem(month);
        monthWheel.addScrollingListener(dateChangeListener);
        // Converts the 1-based day into a wheel index.
        dayWheel.setCurrentItem(day - 1);
        dayWheel.addScrollingListener(dateChangeListener);
        // Run once before showing, so the title and day range match the initial selection.
        updateDateText(yearWheel, monthWheel, dayWheel, dateText);

        ((ImageButton) view.findViewById(R.id.imgBtn_year_top)).setOnClickListener(new PrevYearClickListener(yearWheel));

        ((ImageButton) view.findViewById(R.id.imgBtn_year_bottom)).setOnClickListener(new NextYearClickListener(yearWheel));

        ((ImageButton) view.findViewById(R.id.imgBtn_month_top)).setOnClickListener(new PrevMonthClickListener(monthWheel));

        ((ImageButton) view.findViewById(R.id.imgBtn_month_bottom)).setOnClickListener(new NextMonthClickListener(monthWheel));

        ((ImageButton) view.findViewById(R.id.imgBtn_day_top)).setOnClickListener(new PrevDayClickListener(dayWheel));

        ((ImageButton) view.findViewById(R.id.imgBtn_day_bottom)).setOnClickListener(new NextDayClickListener(dayWheel));

        mDateDialog.getWindow().setGravity(Gravity.CENTER);

        Button confirmBtn = (Button) view.findViewById(R.id.btn_Select_Date_Submit);
        // Submit reads all three wheels and closes the dialog. Cancel only closes it.
        confirmBtn.setOnClickListener(new SubmitClickListener(callback, yearWheel, monthWheel, dayWheel, mDateDialog));
        Button cancelBtn = (Button) view.findViewById(R.id.btn_Select_Date_Cancel);
        cancelBtn.setOnClickListener(new CancelClickListener(mDateDialog));
        // The width follows WIDTH_RATIO of the shorter screen side, and the height wraps the
        // content.
        mDateDialog.setContentView(view, new ViewGroup.LayoutParams((int) (DeviceUtils.getScreenShortSide(context) * WIDTH_RATIO), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDateDialog.setCanceledOnTouchOutside(true);

        mDateDialog.show();
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the resources' display metrics, so the width and height follow the current
        // orientation.
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives 8.25 + 0.5, which truncates to 8.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Pads year and month values below 10 with a leading zero. For example, (2024, 3, "-") gives
     * "2024-03" and (5, 12, "/") gives "05/12".
     */
    public static String formatDate(int yearStr, int monthStr, String divider) {
        String year = yearStr + "";
        String month = monthStr + "";
        if (yearStr < 10) {
            year = "0" + year;
        }
        if (monthStr < 10) {
            month = "0" + month;
        }
        return year + divider + month;
    }
}
