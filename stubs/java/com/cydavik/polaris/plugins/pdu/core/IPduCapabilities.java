/*
 * Stand-in for the platform's capabilities interface: the optional operations a plug-in answers for.
 */
package com.cydavik.polaris.plugins.pdu.core;

import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface IPduCapabilities {

	boolean supportsSingleSignOn(Identity identity);

	boolean supportsFirmwareUpgrades(Identity identity);

	boolean supportsBulkConfiguration(Identity identity);

	boolean supportsOutletPowerControl(Identity identity);

	boolean supportsOutletRenaming(Identity identity);

	boolean supportsReadingsOnlyPoll(Identity identity);

	boolean supportsDataLogging(Identity identity);

	boolean supportsEnvironmentalSensorRenaming(Identity identity) throws PluginApiPersistenceException;

	boolean supportsAdminCredentialCheck(Identity identity) throws PluginApiPersistenceException;

	boolean supportsInletLevelCurrentAndVoltage(Identity identity) throws PluginApiPersistenceException;
}
