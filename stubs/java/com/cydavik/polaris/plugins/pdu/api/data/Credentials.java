/*
 * Stand-in for the platform's SNMP credentials: the community of an account.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

public class Credentials {

	private final String m_community;

	public Credentials(String community) {
		m_community = community;
	}

	public String getCommunity() {
		return m_community;
	}
}
