/*
 * Stand-in for the platform's account store: answers from the accounts the host stored by device
 * address, null where none.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAccountFactory implements AccountFactory {

	private static final AbstractAccountFactory s_instance = new AbstractAccountFactory() {};

	private final Map<String, Credentials> m_accounts = new ConcurrentHashMap<>();

	public static AbstractAccountFactory getInstance() {
		return s_instance;
	}

	/**
	 * Stores the account of the given type for a device address; null credentials remove it.
	 */
	public void setCredentials(AccountType type, String ipAddress, Credentials credentials) {
		if (credentials == null) {
			m_accounts.remove(type + " " + ipAddress);
		} else {
			m_accounts.put(type + " " + ipAddress, credentials);
		}
	}

	@Override
	public Credentials getCredentials(AccountType type, Identity identity) {
		return m_accounts.get(type + " " + identity.getIpAddress());
	}
}
