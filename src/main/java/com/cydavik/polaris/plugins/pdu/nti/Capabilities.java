/*
 * Reports every optional PDU feature as unsupported: each method returns false whatever identity
 * it is given, so callers that branch on these checks skip firmware upgrades, outlet control,
 * renaming, bulk configuration, data logging and the other listed features for NTI devices.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.IPduCapabilities;

public class Capabilities implements IPduCapabilities
{

    @Override
    public boolean supportsSingleSignOn(Identity identity)
    {
        return false;
    }

    @Override
    public boolean supportsFirmwareUpgrades(Identity identity)
    {
        return false;
    }

    @Override
    public boolean supportsBulkConfiguration(Identity identity)
    {
    	return false;
    }

    @Override
    public boolean supportsOutletPowerControl(Identity identity)
    {
    	return false;
    }

    @Override
    public boolean supportsOutletRenaming(Identity identity)
    {
        return false;
    }

    @Override
    public boolean supportsReadingsOnlyPoll(Identity identity)
    {
        return false;
    }

    @Override
    public boolean supportsDataLogging(Identity identity)
    {
    	return false;
    }
    
	/**
	 * Declares PluginApiPersistenceException but cannot throw it, since it only returns a
	 * constant; the same holds for the other methods here with a throws clause.
	 */
	@Override
	public boolean supportsEnvironmentalSensorRenaming(Identity identity)
		throws PluginApiPersistenceException
	{
		return false;
	}

	@Override
	public boolean supportsAdminCredentialCheck(Identity identity) 
		throws PluginApiPersistenceException
	{
		// doesn't support admin credential check
		return false;
	}

    @Override
    public boolean supportsInletLevelCurrentAndVoltage(Identity identity)
        throws PluginApiPersistenceException
    {
        return false;
    }

}
