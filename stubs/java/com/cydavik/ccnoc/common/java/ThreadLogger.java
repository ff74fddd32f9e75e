/*
 * Stand-in for the platform's logging helper: a per-thread prefix stack put before each message,
 * handed on to java.util.logging.
 */
package com.cydavik.ccnoc.common.java;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadLogger {

	private static final ThreadLocal<Deque<String>> s_prefixes = ThreadLocal.withInitial(ArrayDeque::new);

	private final Logger m_logger;

	private ThreadLogger(String name) {
		m_logger = Logger.getLogger(name);
	}

	public static void pushPrefix(String prefix) {
		s_prefixes.get().push(prefix);
	}

	public static void popPrefix() {
		s_prefixes.get().poll();
	}

	public static ThreadLogger getLogger(Class<?> clazz) {
		return new ThreadLogger(clazz.getName());
	}

	public static ThreadLogger getLogger(String name) {
		return new ThreadLogger(name);
	}

	private void log(Level level, String message, Throwable thrown) {
		if (m_logger.isLoggable(level)) {
			String prefix = s_prefixes.get().isEmpty() ? "" : s_prefixes.get() + " ";
			m_logger.log(level, prefix + message, thrown);
		}
	}

	public void info(String message) {
		log(Level.INFO, message, null);
	}

	public void warn(String message) {
		log(Level.WARNING, message, null);
	}

	public void error(String message) {
		log(Level.SEVERE, message, null);
	}

	public void error(String message, Throwable thrown) {
		log(Level.SEVERE, message, thrown);
	}

	public void debug(String message) {
		log(Level.FINE, message, null);
	}

	public boolean isDebugEnabled() {
		return m_logger.isLoggable(Level.FINE);
	}

	public boolean isInfoEnabled() {
		return m_logger.isLoggable(Level.INFO);
	}
}
