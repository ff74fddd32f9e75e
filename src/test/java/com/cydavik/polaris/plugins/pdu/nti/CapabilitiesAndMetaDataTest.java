/*
 * Checks that the plug-in reports none of its optional capabilities for an identity with model
 * name Enviromux. Also checks that renaming through MetaData is refused with an
 * UnsupportedOperationException that names a read-only object.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import org.junit.jupiter.api.Test;

class CapabilitiesAndMetaDataTest extends PluginTestBase {

	@Test
	void answersNoOptionalCapability() throws Exception {
		Capabilities capabilities = new Capabilities();
		Identity identity = identity("Enviromux");
		// One assertFalse over all the ORed checks fails if any capability answers true, but the
		// failure does not say which one.
		assertFalse(capabilities.supportsSingleSignOn(identity) || capabilities.supportsFirmwareUpgrades(identity)
			|| capabilities.supportsBulkConfiguration(identity) || capabilities.supportsOutletPowerControl(identity)
			|| capabilities.supportsOutletRenaming(identity) || capabilities.supportsReadingsOnlyPoll(identity)
			|| capabilities.supportsDataLogging(identity) || capabilities.supportsEnvironmentalSensorRenaming(identity)
			|| capabilities.supportsAdminCredentialCheck(identity)
			|| capabilities.supportsInletLevelCurrentAndVoltage(identity));
	}

	@Test
	void refusesRename() {
		// No device runs during this test, because the @AfterEach method of PluginTestBase closed
		// any earlier one.
		UnsupportedOperationException refused = assertThrows(UnsupportedOperationException.class,
			() -> new MetaData().setPduName(identity("Enviromux"), "Renamed unit"));
		// Only part of the message is matched, so wording around the quoted name can change
		// without breaking the test.
		assertTrue(refused.getMessage().contains("sysEnterpriseName' is read-only"));
	}
}
