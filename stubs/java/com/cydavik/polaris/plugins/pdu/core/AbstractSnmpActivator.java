/*
 * Stand-in for the platform's SNMP bundle activator: opens one SNMP4J session on a UDP transport
 * and closes it again.
 */
package com.cydavik.polaris.plugins.pdu.core;

import java.io.IOException;

import org.osgi.framework.BundleActivator;
import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public abstract class AbstractSnmpActivator implements BundleActivator {

	/**
	 * Holds the SNMP session of the activator.
	 */
	public static class SnmpSessionManager {
		private final Snmp m_snmpSession;

		SnmpSessionManager(Snmp snmpSession) {
			m_snmpSession = snmpSession;
		}

		public Snmp getSnmpSession() {
			return m_snmpSession;
		}
	}

	private SnmpSessionManager m_snmpSessionManager = null;

	protected void activateSnmp() throws IOException {
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		m_snmpSessionManager = new SnmpSessionManager(snmp);
	}

	protected void deactivateSnmp() throws IOException {
		if (m_snmpSessionManager != null) {
			m_snmpSessionManager.getSnmpSession().close();
			m_snmpSessionManager = null;
		}
	}

	public SnmpSessionManager getSnmpSessionManager() {
		return m_snmpSessionManager;
	}
}
