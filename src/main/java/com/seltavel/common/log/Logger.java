/*
 * Wraps one named java.util.logging logger that writes to the console and to one file per day.
 * Initialize stores settings and drops the cached instance; getLogger then builds a new one, whose
 * constructor strips and closes every handler left on the named logger and adds a console handler.
 * Each log call first runs updateHandler, which on the first call and whenever the calendar day
 * has advanced deletes aged files and lock files, then replaces the file handler with one writing
 * to prefix + yyyyMMdd + suffix in the log directory.
 */
package com.seltavel.common.log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

public class Logger {

	private final static String LOGGER_NAME = "com.seltavel.common";

	private java.util.logging.Logger javaLogger;

	private String logDirectory;
	private String logPrefix;
	private String logSuffix;
	private java.util.logging.Level logLevel;
	private int dayRolling; // days

	Handler handler;

	private Logger(String logDirectory, String logPrefix, String logSuffix,
			java.util.logging.Level logLevel, int dayRolling,
			java.util.logging.Logger logger) {
		this.logDirectory = logDirectory;
		this.logPrefix = logPrefix;
		this.logSuffix = logSuffix;
		this.logLevel = logLevel;
		this.dayRolling = dayRolling;
		this.javaLogger = logger;

		// Parent handlers are turned off so records do not also reach the root logger's handlers
		// and print twice.
		this.javaLogger.setUseParentHandlers(false);
		this.javaLogger.setLevel(this.logLevel);

		// remove all handler
		Handler[] handlers = this.javaLogger.getHandlers();
		// The named logger outlives each Initialize call, so its old handlers must be removed or
		// every line would repeat, and closed so that their files and locks are released.
		if (handlers != null) {
			for (int iter = 0; iter < handlers.length; iter++) {
				this.javaLogger.removeHandler(handlers[iter]);
				handlers[iter].close();
			}
		}

		Handler consoleHandler = new ConsoleHandler();
		consoleHandler.setFormatter(new MoreSimpleFormatter());
		consoleHandler.setLevel(this.logLevel);
		this.javaLogger.addHandler(consoleHandler);
	}

	/**
	 * Midnight of the day the current file handler was opened; null until the first log call.
	 */
	private Date loggerDate = null;

	/**
	 * update file log handler
	 */
	private synchronized void updateHandler() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		final Date now = c.getTime();

		// With dayRolling 30 this is midnight thirty days back; files dated before it are deleted,
		// while a file dated exactly that day is kept.
		c.add(Calendar.DAY_OF_YEAR, -this.dayRolling);

		final Date rolling = c.getTime();

		if((this.loggerDate == null)||
				(this.loggerDate != null && now.after(this.loggerDate)))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

			final String filePattern = this.logPrefix + sdf.format(now) + this.logSuffix;
			final String rollingPattern = this.logPrefix + sdf.format(rolling) + this.logSuffix;

			// delete older files
			File f = new File(this.logDirectory);
			if(f.exists() == false)
				f.mkdirs();

			// The filter is used only for its deletions and always returns false, so the returned
			// array is ignored. Because yyyyMMdd has a fixed width, comparing whole names orders
			// them by date when prefix and suffix match.
			f.listFiles(new FileFilter() {
				public boolean accept(File pathname) {
					String name = pathname.getName();
					if(name.startsWith(logPrefix) &&
							name.endsWith(logSuffix))
					{
						if(name.compareTo(rollingPattern) < 0) // delete
						{
							pathname.delete();
						}
					}
					else if(name.endsWith(".lck")) // delete lock file
					{
						try{
							pathname.delete();
						}
						catch(Exception e)
						{
						}
					}
					return false;
				}
			});


			// Detach and close the previous day's file handler so records go only to the new file.
			if(this.handler != null)
			{
				this.javaLogger.removeHandler(this.handler);
				this.handler.close();
			}

			try {
				this.handler = new FileHandler(this.logDirectory + File.separator + filePattern,
						true); // append

				this.handler
				.setFormatter(new MoreSimpleFormatter());
				this.javaLogger.addHandler(this.handler);

			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Set even when the FileHandler could not be opened, so no retry happens until the
			// next day and only the console receives records.
			this.loggerDate = now;
		}
	}

	public void fine(String msg, final Object... objects) {
		log(Level.FINE, msg, objects);
	}

	public void info(String msg, final Object... objects) {
		log(Level.INFO, msg, objects);
	}

	public void warning(String msg, final Object... objects) {
		log(Level.WARNING, msg, objects);
	}

	public void severe(String msg, final Object... objects) {
		log(Level.SEVERE, msg, objects);
	}

	public void log(Level level, String msg, final Object... objects) {
		updateHandler();
		String packageName = getClass().getPackage().getName();
		// True for every standard level but ALL, whose value is the lowest int; the message is
		// then prefixed with the caller's simple class name.
		if (this.logLevel.intValue() >= Level.FINEST.intValue()) {
			StackTraceElement ste = null;
			String steClassSimpleName = "unknown";
			Thread t = Thread.currentThread();
			StackTraceElement[] stes = t.getStackTrace();
			// Index 0 is the getStackTrace frame itself. The first frame whose class name does not
			// contain this package name is taken as the caller, so
			// com.seltavel.common.system.CPUInformationFactory yields CPUInformationFactory; if
			// every frame matches, the prefix stays unknown.
			for (int iter = 1; iter < stes.length; iter++) {
				ste = stes[iter];
				String steClassName = ste.getClassName();
				int index = steClassName.indexOf(packageName);
				if (index == -1) {
					index = steClassName.lastIndexOf('.');
					steClassSimpleName = steClassName.substring(index + 1);
					break;
				}
			}
			this.javaLogger.log(level, steClassSimpleName + " " + msg, objects);
			return;
		}

		this.javaLogger.log(level, msg, objects);
	}

	private static Logger instance = null;
	private static String _logPrefix = "commonLog";
	private static String _logSuffix = ".log";
	private static String _logDirectory = ".";
	private static java.util.logging.Level _logLevel = Level.FINEST;
	private static int _dayRolling = 30; // days

	/**
	 * Level.parse throws for unknown names after the directory, prefix and suffix have already
	 * been replaced. Settings take effect only when getLogger next builds an instance.
	 */
	public static void Initialize(String logDirectory, String logPrefix,
			String logSuffix, String logLevel, int dayRolling) {
		instance = null;
		_logDirectory = logDirectory;
		_logPrefix = logPrefix;
		_logSuffix = logSuffix;
		_logLevel = Level.parse(logLevel);
		_dayRolling = dayRolling;
	}

	public static Logger getLogger() {
		if (instance == null)
			instance = new Logger(_logDirectory, _logPrefix, _logSuffix,
					_logLevel, _dayRolling, java.util.logging.Logger
					.getLogger(LOGGER_NAME));

		return instance;
	}
}
