/*
 * Builds shared parts of chart popup menus: a Data submenu of re-download and cache actions, a dev
 * console item, and checkbox items bound to boolean chart settings. The Data submenu depends on
 * parseTimeRange, which pulls an epoch-millisecond value out of the chart title. Read in GMT, that
 * instant fixes the day, week and month that each item targets. Each data action either calls
 * ChartContext.redownload with a start date and a day count or deletes a cache file, and then
 * calls AuthListener.onRefresh so the chart reloads.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.io.File;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.util.TIME_FORMAT;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.system.TextUtils;

public class ChartMenus {

	/**
	 * UIManager.getColor returns null when the active look and feel defines no entry for this key.
	 */
	public static void applyYellowForeground(JMenuItem menuItem) {
		menuItem.setForeground(UIManager.getColor("Objects.YellowDark"));
	}

	/**
	 * Returns null when the title yields no time or when building throws, so callers must check
	 * the result before adding it.
	 */
	protected static JMenu createDataMenu(ChartContext chartContext, AuthListener authListener, String title) {
		try {
			// Extract time bounds from title
			long[] timeBounds = parseTimeRange(title);
			if (timeBounds == null)
				return null;

			ZonedDateTime t = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeBounds[0]), TIME_FORMAT.GMT);

			JMenu dataMenu = new JMenu("Data");

			// Add day re-download option
			JCheckBoxMenuItem redownloadDay = new JCheckBoxMenuItem("Re-download this day data " + t.truncatedTo(ChronoUnit.DAYS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			redownloadDay.addActionListener(e -> {
				chartContext.redownload(t.truncatedTo(ChronoUnit.DAYS), 1);
				authListener.onRefresh();
			});
			if (timeBounds[1] - timeBounds[1] < 2 * 24 * 60 * 60 * 1000)
				dataMenu.add(redownloadDay);

			// Add week re-download option
			JCheckBoxMenuItem redownloadWeek = new JCheckBoxMenuItem("Re-download this week data " + t.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			redownloadWeek.addActionListener(e -> {
				// Starts at the Monday on or before t's day, so on a Monday the week begins that
				// same day. The label builds the same date with the two steps in the other order.
				chartContext.redownload(t.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).truncatedTo(ChronoUnit.DAYS), 7);
				authListener.onRefresh();
			});
			dataMenu.add(redownloadWeek);

			// Add month re-download option
			{
				JCheckBoxMenuItem redownloadMonth = new JCheckBoxMenuItem("Re-download this month data " + t.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
				redownloadMonth.addActionListener(e -> {
					final ZonedDateTime dayOfMonth = t.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1);
					final ZonedDateTime nextMonth = dayOfMonth.plusMonths(1);
					// The day count is the length of t's month: 31 for a 31-day month, and 28 or
					// 29 for February.
					chartContext.redownload(dayOfMonth, (int) Math.abs(ChronoUnit.DAYS.between(dayOfMonth, nextMonth)));
					authListener.onRefresh();
				});
				dataMenu.add(redownloadMonth);

				// Add full data re-download option
				JCheckBoxMenuItem redownloadAll = new JCheckBoxMenuItem("Re-download all data");
				redownloadAll.addActionListener(e -> {
					ZonedDateTime moreThatAYearBack = t.truncatedTo(ChronoUnit.DAYS).minusDays(999999);
					{
						// Two exchange constants reach back 25 months and all others reach back
						// 60, replacing the initial value.
						Exchange exchange = chartContext.getSession().exchange;
						if(exchange == Exchange.dxFeed) {
							moreThatAYearBack = t.truncatedTo(ChronoUnit.DAYS).minusMonths(25);
						} else {
							exchange = chartContext.getSession().exchange;
							if(exchange == Exchange.rithmic)
								moreThatAYearBack = t.truncatedTo(ChronoUnit.DAYS).minusMonths(25);
							else
								moreThatAYearBack = t.truncatedTo(ChronoUnit.DAYS).minusMonths(60);
						}
					}
					// The count adds one so that t's own day is included; a start three days
					// before t gives 4.
					chartContext.redownload(moreThatAYearBack, (int) ChronoUnit.DAYS.between(moreThatAYearBack, t) + 1);
					authListener.onRefresh();
				});
				dataMenu.add(redownloadAll);
			}

			// Add cache cleanup option
			JCheckBoxMenuItem cleanupCache = new JCheckBoxMenuItem("Delete cache and reload");
			cleanupCache.addActionListener(e -> {
				String cacheDir = AppLogger2.dataDir + "/dao/cache/";
				File dir = new File(cacheDir);
				// Only this session's cache file, named from the session id, is removed, and other
				// sessions' caches stay. If the file is missing, the action just triggers the
				// reload.
				File cacheFile = new File(AppLogger2.dataDir + "/dao/cache/das_" + chartContext.getSession().id + ".exo_chart");
				if(cacheFile.exists())
					cacheFile.delete();
				authListener.onRefresh();
			});
			dataMenu.add(cleanupCache);

			return dataMenu;
		} catch (Exception err) {
			AppLogger2.logger.error(err);
		}
		return null;
	}

	protected static JMenuItem createDevConsoleItem(AuthListener authListener) {
		JMenuItem item = new JMenuItem("Dev Console");
		item.addActionListener(e -> authListener.openDevConsole());
		return item;
	}

	/**
	 * Takes the first comma-separated part that contains "foundEliTT:" and parses the text between
	 * its first and second colon, so "a,foundEliTT:123,b" gives 123. A non-numeric value is logged
	 * and yields null. If a part ends right after the colon, split drops the empty piece and index
	 * 1 throws; createDataMenu catches that.
	 */
	protected static long[] parseTimeRange(String title) {
		if (TextUtils.countOf(title) <= 0 || !title.contains("foundEliTT"))
			return null;

		String timePart = null;
		String[] parts = title.split(",");
		for (String part : parts) {
			if (part.contains("foundEliTT:")) {
				timePart = part.split(":")[1];
				break;
			}
		}
		if (timePart == null)
			return null;

		Long time = null;
		try {
			time = Long.parseLong(timePart);
		} catch (Exception err) {
			AppLogger2.logger.error(err);
		}

		if (time == null) return null;

		return new long[]{
				time,
				time
		};
	}

	/**
	 * Binds a checkbox to a boolean setting. A click stores the negation of the stored value, not
	 * the checkbox state. That keeps the two inverted keys in step: the box toggles and the stored
	 * flag flips with it.
	 */
	protected static JMenuItem createToggleItem(ChartContext chartContext, String label, String settingKey) {
		JCheckBoxMenuItem checkBox = new JCheckBoxMenuItem(label);

		boolean shouldChange = chartContext.getSettings().getBoolean(settingKey);
		// these two settings are shown inverted
		if(settingKey.equals("yPanEnabled")){
			shouldChange = !shouldChange;
		}
		if(settingKey.equals("fullNumbers")){
			shouldChange = !shouldChange;
		}
		checkBox.setSelected(shouldChange);

		checkBox.addActionListener(e -> {
			chartContext.getSettings().put(settingKey, !chartContext.getSettings().getBoolean(settingKey));
		});
		// Keeps the popup open after a click so that several options can be toggled in one visit.
		checkBox.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
		return checkBox;
	}
}
