/*
 * Supplies SNMP-based PDU metadata through AbstractSnmpMetaData, built on the session of the
 * running Activator, but refuses renaming because the device's name object is read-only.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.polaris.plugins.pdu.api.PluginApiActionException;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;
import com.cydavik.polaris.plugins.utils.AbstractSnmpMetaData;

public class MetaData extends AbstractSnmpMetaData
{
	
	/**
	 * Constructs a new object.
	 */
	public MetaData()
	{
		// Requires Activator to have started; otherwise getInstance() returns null and
		// construction fails.
		super(new SnmpUtils(Activator.getInstance().getSnmpSessionManager().getSnmpSession()),
			  NTIConstants.LOG4J_CATEGORY);
	}
	
	/* (non-Javadoc)
	 * @see com.cydavik.polaris.plugins.pdu.api.IDevicePluginMetaData#setPduName(com.cydavik.polaris.plugins.pdu.api.data.Identity, java.lang.String)
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void setPduName(Identity identity, String name)
		throws PluginApiPersistenceException, PluginApiActionException
	{
		// Thrown unchecked on every call, whatever the identity or name.
		throw new UnsupportedOperationException(
			"Unable to set PDU name as MIB object '" +
			"hardware.enviromuxSems16.masterUnit.hostSystem." +
			"sysEnterpriseName" +
			"' is read-only");
	}
	
}
