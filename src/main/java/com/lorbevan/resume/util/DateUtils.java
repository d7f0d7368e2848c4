/*
 * Converts between Calendar or Date values and strings in four fixed patterns ("yyyy-MM-dd
 * HH:mm:ss", "yyyy-MM-dd", "yyyy/MM", "yyyy"), builds Calendar anchors in the current year and
 * configures DatePicker widgets. All parsing goes through parseDate, which returns null instead of
 * throwing, and callers such as formatRelativeDate, isToday and isNotLaterThan turn that null into
 * a default. The range methods set a picker's bounds relative to the current year, and each bound
 * keeps the current time of day.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import com.lorbevan.resume.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date utility class
 *
 */
public class DateUtils {

  /**
   * Counts 366 for any year divisible by 4 and 365 otherwise; formatRelativeDate uses it to find
   * how far a day lies from its year's end.
   */
  public static int daysInYear(int year) {
    return year % 4 == 0 ? 366 : 365;
  }

  /**
   * month is zero-based as in Calendar, so (year, 2, 15) prints as year-03-15; the current time of
   * day is kept but not printed.
   */
  public static String formatDateFromFields(int year, int month, int dayOfMonth) {
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    return formatCalendar(calendar, "yyyy-MM-dd");
  }

  /**
   * Gives a localised label for today, yesterday or the day before, the date as yyyy-MM-dd
   * otherwise, and "" when the input does not parse. Only year and day-of-year are compared, so
   * the time of day is ignored.
   */
  public static String formatRelativeDate(Context context, String date) {
    String result = "";
    Calendar calendar = parseDateTime(date);
    if (calendar == null) {
      return result;
    }

    int rYear = calendar.get(Calendar.YEAR);
    int rDay = calendar.get(Calendar.DAY_OF_YEAR);
    Calendar now = Calendar.getInstance();
    int year = now.get(Calendar.YEAR);
    int day = now.get(Calendar.DAY_OF_YEAR);
    if (rYear == year) {
      if (rDay == day) {
        result = context.getResources().getString(R.string.date_today);
        return result;
      } else if (rDay + 1 == day) {
        result = context.getResources().getString(R.string.date_yesterday);
        return result;
      } else if (rDay + 2 == day) {
        result = context.getResources().getString(R.string.date_yesterday_before);
        return result;
      }
    } else if (rYear + 1 == year) {
      // Across a year boundary: for the last day of a 365-day year rDay is 365, so daysToRYearEnd
      // is 0, which is yesterday on day 1 and the day before on day 2; rDay 364 gives 1, which is
      // the day before on day 1.
      int daysInRYear = daysInYear(rYear);
      int daysToRYearEnd = daysInRYear - rDay;
      if (day == 1) {
        if (daysToRYearEnd == 0) {
          result = context.getResources().getString(R.string.date_yesterday);
          return result;
        } else if (daysToRYearEnd == 1) {
          result = context.getResources().getString(R.string.date_yesterday_before);
          return result;
        }
      } else if (day == 2) {
        if (daysToRYearEnd == 0) {
          result = context.getResources().getString(R.string.date_yesterday_before);
          return result;
        }
      }
    }

    // Future dates, older dates and unmatched cross-year cases all fall through to the plain date.
    result = formatCalendar(calendar, "yyyy-MM-dd");
    return result;
  }

  public static String formatCalendar(Calendar calendar, String format) {
    return new SimpleDateFormat(format).format(calendar.getTime());
  }

  public static String formatDateTime(Date date) {
    return formatDate(date, "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * A null date gives ""; an invalid pattern is caught, logged and also gives "".
   */
  public static String formatDate(Date date, String format) {
    String result = "";
    try {
      if (date != null) {
        result = new SimpleDateFormat(format).format(date);
      }
    } catch (Exception e) {
      ToastUtils.printError(e);
      ToastUtils.logDebug("Format date " + date.toString() + " failed");
    }

    return result;
  }

  /**
   * January 1 of the year 22 years back, with the current time of day left unchanged.
   */
  public static Calendar getDefaultBirthDate() {
    Calendar defaultBirthDate = Calendar.getInstance();
    defaultBirthDate.set(Calendar.DAY_OF_MONTH, 1);
    defaultBirthDate.set(Calendar.MONTH, 0);
    defaultBirthDate.set(Calendar.YEAR, defaultBirthDate.get(Calendar.YEAR) - 22);
    return defaultBirthDate;
  }

  public static Calendar parseDateTime(String dateTime) {
    return parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * Returns null rather than throwing when the string fails ValidUtils.isValidString or does not
   * parse with the pattern; otherwise it returns a fresh Calendar.
   */
  public static Calendar parseDate(String date, String format) {
    Calendar calendar = null;
    if (ValidUtils.isValidString(date)) {
      try {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(sdf.parse(date));
        calendar = parsed;
      } catch (Exception e) {
        ToastUtils.printError(e);
        ToastUtils.logDebug("Parse date " + date + " failed");
      }
    }

    return calendar;
  }

  /**
   * Bounds run from January 1 forty years back to December 31 twelve years back. The minimum is
   * set before the same calendar is rewritten for the maximum.
   */
  public static void limitPickerRangeWide(DatePicker datePicker) {
    Calendar calendar = Calendar.getInstance();
    int currentYear = calendar.get(Calendar.YEAR);
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.MONTH, 0);
    calendar.set(Calendar.YEAR, currentYear - 40);
    datePicker.setMinDate(calendar.getTimeInMillis());
    calendar.set(Calendar.DAY_OF_MONTH, 31);
    calendar.set(Calendar.MONTH, 11);
    calendar.set(Calendar.YEAR, currentYear - 12);
    datePicker.setMaxDate(calendar.getTimeInMillis());
  }

  /**
   * The minimum is startDate when one is given, else January 1 fifteen years back; the maximum is
   * December 31 fifteen years ahead.
   */
  public static void limitPickerRangeFrom(DatePicker datePicker, Calendar startDate) {
    Calendar calendar = Calendar.getInstance();
    int currentYear = calendar.get(Calendar.YEAR);
    int maxDateYear = currentYear + 15;

    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.MONTH, 0);
    calendar.set(Calendar.YEAR, currentYear - 15);
    if (startDate == null) {
      datePicker.setMinDate(calendar.getTimeInMillis());
    } else {
      datePicker.setMinDate(startDate.getTimeInMillis());
    }

    calendar.set(Calendar.DAY_OF_MONTH, 31);
    calendar.set(Calendar.MONTH, 11);
    calendar.set(Calendar.YEAR, maxDateYear);
    datePicker.setMaxDate(calendar.getTimeInMillis());
  }

  /**
   * Hides the day spinner, and the month spinner as well when hideYear is true, by reading private
   * View fields through reflection. Below Lollipop the fields are on the picker itself; from
   * Lollipop on they are read from the object in its mDelegate field. getDeclaredField searches
   * only the exact runtime class, so a DatePicker subclass ends in NoSuchFieldException. Failures
   * are only logged.
   */
  public static void hidePickerSpinners(DatePicker datePicker, boolean hideYear) {
    int sdkVersion = Build.VERSION.SDK_INT;

    if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
      try {
        Field daySpinnerField = datePicker.getClass().getDeclaredField("mDaySpinner");
        daySpinnerField.setAccessible(true);
        View daySpinner = (View) daySpinnerField.get(datePicker);
        daySpinner.setVisibility(View.GONE);

        if (hideYear) {
          Field monthSpinnerField = datePicker.getClass().getDeclaredField("mMonthSpinner");
          monthSpinnerField.setAccessible(true);
          View monthSpinner = (View) monthSpinnerField.get(datePicker);
          monthSpinner.setVisibility(View.GONE);
        }
      } catch (NoSuchFieldException e) {
        ToastUtils.logDebug("Cannot get mDaySpinner in DatePicker and exception: " + e.getMessage());
      } catch (IllegalAccessException e) {
        ToastUtils.logDebug("Cannot access mDaySpinner in DatePicker and exception: " + e.getMessage());
      } catch (IllegalArgumentException e) {
        ToastUtils.logDebug("Cannot access mDaySpinner in DatePicker and exception: " + e.getMessage());
      }
    } else {
      try {
        Field delegateField = datePicker.getClass().getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(datePicker);

        Field daySpinnerField = delegate.getClass().getDeclaredField("mDaySpinner");
        daySpinnerField.setAccessible(true);
        View daySpinner = (View) daySpinnerField.get(delegate);
        daySpinner.setVisibility(View.GONE);

        if (hideYear) {
          Field monthSpinnerField = delegate.getClass().getDeclaredField("mMonthSpinner");
          monthSpinnerField.setAccessible(true);
          View monthSpinner = (View) monthSpinnerField.get(delegate);
          monthSpinner.setVisibility(View.GONE);
        }
      } catch (NoSuchFieldException e) {
        ToastUtils.logDebug("Cannot get mDelegate in DatePicker and exception: " + e.getMessage());
      } catch (IllegalAccessException e) {
        ToastUtils.logDebug("Cannot access mDaySpinner in DatePicker and exception: " + e.getMessage());
      } catch (IllegalArgumentException e) {
        ToastUtils.logDebug("Cannot access mDaySpinner in DatePicker and exception: " + e.getMessage());
      }
    }
  }

  /**
   * Same as formatDateFromFields but prints "yyyy/MM", so month 2 becomes "03" and the day is
   * dropped.
   */
  public static String formatYearMonthFields(int year, int month, int dayOfMonth) {
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    return formatCalendar(calendar, "yyyy/MM");
  }

  /**
   * September 1 of the current year with the current time of day; getJulyStart and getYearStart
   * follow the same steps.
   */
  public static Calendar getSeptemberStart() {
    Calendar sept = Calendar.getInstance();
    sept.set(Calendar.DAY_OF_MONTH, 1);
    sept.set(Calendar.MONTH, Calendar.SEPTEMBER);
    return sept;
  }

  public static Calendar parseIsoDate(String date) {
    return parseDate(date, "yyyy-MM-dd");
  }

  /**
   * Bounds run from January 1 fifteen years back to December 31 five years ahead.
   */
  public static void limitPickerRangeRecent(DatePicker datePicker) {
    Calendar calendar = Calendar.getInstance();
    int currentYear = calendar.get(Calendar.YEAR);
    int minDateYear = currentYear - 15;
    int maxDateYear = currentYear + 5;

    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.MONTH, 0);
    calendar.set(Calendar.YEAR, minDateYear);
    datePicker.setMinDate(calendar.getTimeInMillis());
    calendar.set(Calendar.DAY_OF_MONTH, 31);
    calendar.set(Calendar.MONTH, 11);
    calendar.set(Calendar.YEAR, maxDateYear);
    datePicker.setMaxDate(calendar.getTimeInMillis());
  }

  /**
   * The maximum is set from the unmodified calendar first, because the same object is then
   * rewritten to January 1 fifteen years back, which becomes the minimum unless startDate is
   * given.
   */
  public static void limitPickerRangeToNow(DatePicker datePicker, Calendar startDate) {
    Calendar maxDateCalendar = Calendar.getInstance();
    datePicker.setMaxDate(maxDateCalendar.getTimeInMillis());

    int year = maxDateCalendar.get(Calendar.YEAR) - 15;
    maxDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
    maxDateCalendar.set(Calendar.MONTH, 0);
    maxDateCalendar.set(Calendar.YEAR, year);

    if (startDate == null) {
      datePicker.setMinDate(maxDateCalendar.getTimeInMillis());
    } else {
      datePicker.setMinDate(startDate.getTimeInMillis());
    }
  }

  /**
   * Compares two "yyyy/MM" strings by month, and equal months count as not later. Returns true
   * when either string is invalid, when date1 does not parse, and when only date2 fails, since
   * Calendar.after(null) is false. "Y/05" against "Y/06" gives true; the reverse gives false.
   */
  public static boolean isNotLaterThan(String date1, String date2) {
    if (!ValidUtils.isValidString(date1) || !ValidUtils.isValidString(date2)) {
      return true;
    }

    Calendar calendar1 = parseYearMonth(date1);
    Calendar calendar2 = parseYearMonth(date2);
    return calendar1 == null || !calendar1.after(calendar2);
  }

  public static String formatYearFields(int year, int month, int dayOfMonth) {
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    return formatCalendar(calendar, "yyyy");
  }

  public static Calendar getJulyStart() {
    Calendar july = Calendar.getInstance();
    july.set(Calendar.DAY_OF_MONTH, 1);
    july.set(Calendar.MONTH, Calendar.JULY);
    return july;
  }

  public static Calendar parseYearMonth(String yearMonth) {
    return parseDate(yearMonth, "yyyy/MM");
  }

  /**
   * Same bounds as limitPickerRangeToNow with no start date: now as the maximum, January 1 fifteen
   * years back as the minimum.
   */
  public static void limitPickerMaxNow(DatePicker datePicker) {
    Calendar maxDate = Calendar.getInstance();
    datePicker.setMaxDate(maxDate.getTimeInMillis());

    int year = maxDate.get(Calendar.YEAR) - 15;
    maxDate.set(Calendar.DAY_OF_MONTH, 1);
    maxDate.set(Calendar.MONTH, 0);
    maxDate.set(Calendar.YEAR, year);
    datePicker.setMinDate(maxDate.getTimeInMillis());
  }

  public static Calendar getYearStart() {
    Calendar yearStart = Calendar.getInstance();
    yearStart.set(Calendar.DAY_OF_MONTH, 1);
    yearStart.set(Calendar.MONTH, Calendar.JANUARY);
    return yearStart;
  }

  public static Calendar parseYear(String year) {
    return parseDate(year, "yyyy");
  }

  /**
   * Returns the text before the first "/", so "Y/07" gives "Y". A string without "/" comes back
   * whole, and an invalid one gives "".
   */
  public static String getYearPart(String date) {
    if (!ValidUtils.isValidString(date)) {
      return "";
    }

    String[] dateArray = date.split("/");
    return dateArray[0];
  }

  /**
   * True only when the "yyyy-MM-dd HH:mm:ss" string parses and falls on the current year and
   * day-of-year.
   */
  public static boolean isToday(String date) {
    Calendar calendar = parseDateTime(date);
    if (calendar == null) {
      return false;
    }

    int rYear = calendar.get(Calendar.YEAR);
    int rDay = calendar.get(Calendar.DAY_OF_YEAR);
    Calendar now = Calendar.getInstance();
    int year = now.get(Calendar.YEAR);
    int day = now.get(Calendar.DAY_OF_YEAR);
    return rYear == year && rDay == day;
  }
}
