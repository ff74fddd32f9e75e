/*
 * Stand-in for the platform's SNMP failure: the device did not answer, or answered with an error.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

public class SnmpProtocolException extends Exception {

	private static final long serialVersionUID = 1L;

	public SnmpProtocolException(String message) {
		super(message);
	}
}
