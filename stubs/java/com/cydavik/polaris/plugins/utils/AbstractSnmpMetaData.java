/*
 * Stand-in for the platform's SNMP metadata base class: keeps the SNMP utilities and log category
 * a plug-in hands it.
 */
package com.cydavik.polaris.plugins.utils;

import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

public abstract class AbstractSnmpMetaData {

	protected final SnmpUtils m_snmpUtils;
	protected final String m_logCategory;

	protected AbstractSnmpMetaData(SnmpUtils snmpUtils, String logCategory) {
		m_snmpUtils = snmpUtils;
		m_logCategory = logCategory;
	}

	public abstract void setPduName(Identity identity, String name)
		throws PluginApiPersistenceException, PluginApiActionException;
}
