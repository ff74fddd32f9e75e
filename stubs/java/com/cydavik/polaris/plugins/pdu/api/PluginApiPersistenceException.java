/*
 * Stand-in for the platform's exception of the same name.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class PluginApiPersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PluginApiPersistenceException(String message) {
		super(message);
	}
}
