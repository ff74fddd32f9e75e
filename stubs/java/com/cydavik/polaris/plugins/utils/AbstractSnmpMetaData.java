/*
 * Stand-in for the platform's SNMP metadata base class: the constructor a plug-in calls and the
 * methods it overrides.
 */
package com.cydavik.polaris.plugins.utils;

import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

public abstract class AbstractSnmpMetaData {

	protected AbstractSnmpMetaData(SnmpUtils snmpUtils, String logCategory) {
	}

	public abstract void setPduName(Identity identity, String name)
		throws PluginApiPersistenceException, PluginApiActionException;
}
