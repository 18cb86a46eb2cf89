/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the default time zone, plus a
 * click debounce and a photo file-name builder. Many converters route through
 * converDateToYYYYMMDD, which yields yyyy-MM-dd text and rejects non-positive times.
 * convertToNatureTime chains several of them: it formats both times as day strings, has
 * isYesterday parse them back to midnight millis, and has convertToTimePeriod build a labelled
 * HH:mm. Parse failures are printed and answered with null, the current time or a Calendar at the
 * current time, not thrown.
 */
package com.solnelor.shiyi.common.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
	public static class ClickCheck {
		/**
		 * Static, so one debounce window is shared by every caller in the process; it holds the
		 * time of the last click that was let through.
		 */
		private static long lastClickTime;
		private static long time;

		public static boolean isFastDoubleClick() {
			time = System.currentTimeMillis();
			// A click within 500 ms of the last accepted click is rejected without moving
			// lastClickTime, so a steady burst of taps stays blocked until 500 ms have passed
			// since the last accepted one.
			if (time - lastClickTime < 500) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
	}

	public static String getPhotoKeyName() {
		// Embeds whatever mSecureAndroidId holds, so before AndroidUtils.initAndroidDeviceId runs
		// the name contains the text "null".
		return "image_"
				+ System.currentTimeMillis() + "_"
				+ AndroidUtils.mSecureAndroidId + ".jpg";
	}

	public static class Time {

		/**
		 * 86,400,000 ms; the product fits in an int before widening to long.
		 */
		public static final long PER_DAY_MILLIS = 24 * 60 * 60 * 1000;

		public static String converDateToYYYYMMDD(long time) {
			// Times at or before the epoch are rejected, which also makes every caller of this
			// overload throw for such times; the output is yyyy-MM-dd despite the name.
			if (time <= 0) {
				System.out.println("time:" + time);
				throw new IllegalArgumentException(
						"the time must larger than 0");
			}
			Date date = new Date(time);
			String formatDate = converDateToYYYYMMDD(date);
			return formatDate;
		}

		public static String converDateToYYYYMMDDHHMMM(long time) {
			Date date = new Date(time);
			SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String formatDate = formate.format(date);
			return formatDate;
		}

		/**
		 * 将一个yyyyMMdd日期转化为毫秒时间
		 * 
		 * @param day 如20150123
		 * @return
		 */
		public static long convertYYYYMMDDToLongTime(String day) {
			// Defaults to now, so a day string that fails to parse yields the current time instead
			// of an error.
			long result = System.currentTimeMillis();
			try {
				SimpleDateFormat formate = new SimpleDateFormat("yyyyMMdd");
				Date formatDate = formate.parse(day);
				result = formatDate.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * 获取某个指定yyyyMMdd前几天日期
		 * 
		 * @param num
		 * @param day
		 * @return
		 */
		public static String getYYYYMMDDFromSpecifyDay(int num, String day) {

			String result = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
					Locale.getDefault());
			try {
				Date date = format.parse(day);
				long time = date.getTime();
				System.out.println(date);
				// num is widened to long by the multiplication; a negative num moves forward. E.g.
				// num 2 and "20150123" give "2015-01-21". The result is yyyy-MM-dd, not yyyyMMdd.
				result = converDateToYYYYMMDD(time - num * PER_DAY_MILLIS);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			return result;
		}

		public static String convertToYYYY_MM_DD(int year, int month,
				int day) {
			StringBuffer sbTime = new StringBuffer();
			sbTime.append(year).append("-");
			// Values are appended as given with no range check; e.g. (2015, 1, 5) gives
			// "2015-01-05".
			if (month < 10) {
				sbTime.append(0);
			}
			sbTime.append(month).append("-");
			if(day<10){
				sbTime.append(0);
			}
			sbTime.append(day);
			return sbTime.toString();
		}
		
		public static String convertToYYYYMMDD(int year, int month,
				int day) {
			StringBuffer sbTime = new StringBuffer();
			sbTime.append(year);
			// Same padding without separators; e.g. (2015, 1, 5) gives "20150105".
			if (month < 10) {
				sbTime.append(0);
			}
			sbTime.append(month);
			if(day<10){
				sbTime.append(0);
			}
			sbTime.append(day);
			return sbTime.toString();
		}

		/**
		 * 将一个date转化为日期字符串如(2015-01-23)
		 * 
		 * @param date
		 * @return
		 */
		public static String converDateToYYYYMMDD(Date date) {
			if (date == null) {
				throw new IllegalArgumentException(
						"the date must not equals null");
			}
			SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			String formatDate = formate.format(date);
			return formatDate;
		}

		/**
		 * 将20150123转化为2015-01-23
		 * 
		 * @param time
		 * @return
		 */
		public static String convertYYYYMMddToYYYY_MM_DD(String time) {
			String result = null;
			SimpleDateFormat formate = new SimpleDateFormat("yyyyMMdd",
					Locale.getDefault());
			if (formate != null) {
				try {
					Date date = formate.parse(time);
					// Reformats via the long overload, so a parsed date at or before the epoch
					// throws IllegalArgumentException; a parse failure leaves null.
					result = converDateToYYYYMMDD(date.getTime());

				} catch (ParseException e) {

					e.printStackTrace();
				}
			}
			return result;
		}

		/**
		 * 获得一个从现在时间开始的代表数个不同日期的日期字符串数组
		 * 
		 * @param daysNum
		 * @return
		 */
		public static String[] getMoreTimeFromNow(int daysNum) {
			if (daysNum <= 0) {
				throw new IllegalArgumentException(
						"the days must larger than 0");
			}
			String[] dates = new String[daysNum];
			long currentTime = System.currentTimeMillis();
			// Filled from the last index back, so the array is ascending: for daysNum 3 it holds
			// today minus two days, minus one day, then today.
			for (int i = daysNum - 1; i >= 0; i--) {
				dates[i] = converDateToYYYYMMDD(currentTime);
				currentTime -= 24 * 60 * 60 * 1000;
			}
			return dates;
		}

		/**
		 * 获得一个从指定时间开始的代表数个不同日期的日期字符串数组
		 * 
		 * @param time
		 * @param daysNum
		 * @return
		 */
		public static String[] getMoreTimeFromSepecifyTime(long time,
				int daysNum) {

			if (daysNum <= 0) {
				throw new IllegalArgumentException(
						"the days must larger than 0");
			}
			String[] dates = new String[daysNum];
			for (int i = daysNum - 1; i >= 0; i--) {
				dates[i] = converDateToYYYYMMDD(time);
				// Steps back a fixed 24 hours each pass on the local copy; if it reaches the epoch
				// or earlier, the formatting call throws.
				time -= 24 * 60 * 60 * 1000;
			}
			return dates;
		}

		public static long convetYYYYMMDDToLongTime(String time) {
			// Parses dashed yyyy-MM-dd, unlike convertYYYYMMDDToLongTime; null or unparseable text
			// yields the current time.
			long result = System.currentTimeMillis();
			if (time != null) {
				try {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date date = format.parse(time);
					result = date.getTime();

				} catch (ParseException e) {

					e.printStackTrace();
				}
			}

			return result;

		}

		public static String converDateToMMDD(long time) {
			Date date = new Date(time);
			SimpleDateFormat formate = new SimpleDateFormat("MM-dd",
					Locale.getDefault());
			String result = formate.format(date);
			return result;
		}

		public static String converDateToYYMMDD(long time) {
			Date date = new Date(time);
			// Produces the eight-digit yyyyMMdd form, e.g. 20150123.
			SimpleDateFormat formate = new SimpleDateFormat("yyyyMMdd",
					Locale.getDefault());
			String result = formate.format(date);

			return result;
		}

		public static Calendar convertToCalendar(String time) {
			SimpleDateFormat formate = new SimpleDateFormat("yyyyMMdd",
					Locale.getDefault());
			// Starts at the current time, so a parse failure returns a Calendar for now.
			Calendar result = Calendar.getInstance(Locale.getDefault());
			try {
				Date date = formate.parse(time);

				result.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * 将millis-->今天下午16:12/昨天凌晨06:10/日期
		 * 
		 * @param time
		 * @return
		 */
		public static String convertToNatureTime(long time) {
			String result = null;
			long currenttime = System.currentTimeMillis();
			String currentTime = converDateToYYYYMMDD(currenttime);
			// 先计算传入当前天
			String convertedTime = converDateToYYYYMMDD(time);
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			calendar.setTimeInMillis(time);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minitue = calendar.get(Calendar.MINUTE);

			// Today gives just the period label, the previous day gives the 昨天 variant, and any
			// other day, including future ones, falls to the full yyyy-MM-dd HH:mm form below.
			if (convertedTime.equals(currentTime)) {

				result = convertToTimePeriod(false, hour, minitue);

			} else if (isYesterday(currentTime, convertedTime)) {

				result = convertToTimePeriod(true, hour, minitue);

			}
			// convertToTimePeriod returns non-null for hours 0 to 23, so this fallback is reached
			// only when neither day check matched.
			if (result == null) {

				result = converDateToYYYYMMDDHHMMM(time);
			}

			return result;
		}

		private static boolean isYesterday(String currentTime,
				String convertTime) {
			boolean isYesterday = false;
			long currentDate = convetYYYYMMDDToLongTime(currentTime);
			// Both day strings parse back to local midnight; adding one day to the converted one
			// and matching the current one means the converted day is the day before.
			long convertDate = convetYYYYMMDDToLongTime(convertTime)
					+ PER_DAY_MILLIS;
			if (currentDate == convertDate) {
				isYesterday = true;
			}
			return isYesterday;
		}

		private static String convertToTimePeriod(boolean isYesterday, int hour,
				int minitue) {
			String timePeriod = null;

			// Buckets: 0–4 凌晨, 5–9 早上, 10–11 上午, 12–13 中午, 14–17 下午, 18–23 晚上, with a 昨天 prefix
			// (昨晚 for evening) when isYesterday is set.
			if ((hour >= 0 && hour < 5)||hour==24) {
				timePeriod = "凌晨";
				if (isYesterday) {
					timePeriod = "昨天凌晨";

				}

			} else if (hour >= 5 && hour < 10) {
				timePeriod = "早上";
				if (isYesterday) {
					timePeriod = "昨天早上";

				}
			} else if (hour >= 10 && hour < 12) {
				timePeriod = "上午";
				if (isYesterday) {
					timePeriod = "昨天上午";

				}

			} else if (hour >= 12 && hour < 14) {
				timePeriod = "中午";
				if (isYesterday) {
					timePeriod = "昨天中午";

				}
			} else if (hour >= 14 && hour < 18) {
				timePeriod = "下午";
				if (isYesterday) {
					timePeriod = "昨天下午";

				}

			} else if (hour >= 18 && hour < 24) {
				timePeriod = "晚上";
				if (isYesterday) {
					timePeriod = "昨晚";

				}
			}
			
			// Pads hour and minute to two digits; e.g. 9:05 yesterday gives "昨天早上09:05", and 6:10
			// gives "早上06:10".
			if(timePeriod!=null){
				StringBuffer sbTimePeriod = new StringBuffer(timePeriod);
				if (hour < 10) {
					sbTimePeriod.append(0);
				}
				sbTimePeriod.append(hour).append(":");
				if (minitue < 10) {
					sbTimePeriod.append(0);
				}
				sbTimePeriod.append(minitue);
				timePeriod = sbTimePeriod.toString();
			}
			return timePeriod;

		}
		
		public static String getStandardDate(Long timeLong)  
	    {  
	      StringBuffer sb = new StringBuffer("更新于");  
	        // timeLong is in seconds, since it is multiplied by 1000 below; a null argument throws
	        // NullPointerException on unboxing.
	        long t = timeLong;  
	        long time = System.currentTimeMillis() - t*1000;  
	        // Integer division makes the ceil a no-op here, so seconds are truncated, while the
	        // other units are rounded up by the float division.
	        long mill = (long) Math.ceil(time/1000);//秒前  
	        long minute = (long) Math.ceil(time/60/1000.0f);// 分钟前 
	        long hour = (long) Math.ceil(time/60/60/1000.0f);// 小时  
	        long day = (long) Math.ceil(time/24/60/60/1000.0f);// 天前  
	      // The largest unit whose rounded value exceeds 1 wins; e.g. 90 s elapsed gives day 1,
	      // hour 1, minute ceil(1.5) = 2, so "更新于2分钟前", and 36 h gives day 2.
	      if (day - 1 > 0) 
	      {  
	        sb.append(day + "天");  
	      }  
	      else if (hour - 1 > 0) 
	      {  
	        // Reaching this branch means elapsed time is at most one day, so hour can round up to
	        // exactly 24, shown as one day.
	        if (hour >= 24) 
	        {  
	          sb.append( "1天");  
	        } 
	        else 
	        {  
	          sb.append( hour + "小时");  
	        }  
	      }  
	      else if (minute - 1 > 0) 
	      {  
	        // Elapsed time is at most one hour here, so minute can round up to exactly 60.
	        if (minute == 60) 
	        {  
	          sb.append("1小时");  
	          } else {  
	          sb.append(minute + "分钟");  
	        }  
	      }  
	      else if (mill - 1 > 0) 
	       {  
	        // Elapsed time is at most one minute here, so mill can reach exactly 60.
	        if (mill == 60) 
	        {  
	          sb.append("1分钟");  
	        } 
	        else 
	        {  
	          sb.append( mill + "秒");  
	        }  
	      }  
	      else
	      {// 1秒钟  
	        // One second or less elapsed, or a future timestamp, replaces the prefixed text
	        // entirely.
	        sb = new StringBuffer();  
	        sb.append("刚刚更新"); 
	      } 
	       
	      // The 前 suffix goes on every result except the just-updated one.
	      if(!sb.toString().equals("刚刚更新"))sb.append("前");  
	      return sb.toString();  
	  }  

	}
}
