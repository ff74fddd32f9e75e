/*
 * Runs Discovery against the SNMP device of PluginTestBase, fed the sample unit's lines or edited
 * copies of them. Each result is checked for its status, support flag, model name and operational
 * status. The cases cover a recognised unit, a foreign or incomplete unit, a missing account, a
 * silent device and the exact matching of system object IDs.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.data.Constants.DiscoverStatusEnum;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;

import java.util.List;

import org.junit.jupiter.api.Test;

class DiscoveryTest extends PluginTestBase {

	/**
	 * All four fields are compared, so each case also fixes what a failed discovery still reports,
	 * such as a null model name.
	 */
	private static void assertResults(DiscoverResults results, DiscoverStatusEnum status, boolean supported,
			String modelName, OperationalStatusTypes operationalStatus) {
		assertEquals(status, results.getStatus());
		assertEquals(supported, results.isSupported());
		assertEquals(modelName, results.getModelName());
		assertEquals(operationalStatus, results.getOperationalStatus());
	}

	@Test
	void discoversNtiUnit() throws Exception {
		startDevice(sampleUnit());
		// identity(null) carries no model name, so the expected "Enviromux" has to come from the
		// device's answers.
		assertResults(new Discovery().discover(identity(null), null), DiscoverStatusEnum.Success, true,
			"Enviromux", OperationalStatusTypes.OK);
	}

	@Test
	void refusesOtherVendorAndNtiIdWithoutNtiName() throws Exception {
		List<String> otherVendor = sampleUnit();
		// The added line gives 1.3.6.1.2.1.1.2.0 another enterprise's value on top of the
		// otherwise unchanged sample lines.
		otherVendor.add("1.3.6.1.2.1.1.2.0 o 1.3.6.1.4.1.99999.1");
		startDevice(otherVendor);
		assertResults(new Discovery().discover(identity(null), null), DiscoverStatusEnum.Failed, false, null,
			OperationalStatusTypes.OK);
		// The first device is closed here so that the second can be started. The @AfterEach method
		// of PluginTestBase closes the second one.
		stopDevice();

		List<String> noNtiName = sampleUnit();
		noNtiName.removeIf(line -> line.startsWith("1.3.6.1.4.1.3699.1.1.2.1.1.2.0 "));
		startDevice(noNtiName);
		assertResults(new Discovery().discover(identity(null), null), DiscoverStatusEnum.Failed, false, null,
			OperationalStatusTypes.OK);
	}

	@Test
	void failsWithoutAccountOrContact() throws Exception {
		startDevice(sampleUnit());
		// Null credentials remove the account that storeAccount stored before this test.
		AbstractAccountFactory.getInstance().setCredentials(AccountType.SNMP, ADDRESS, null);
		assertResults(new Discovery().discover(identity(null), null), DiscoverStatusEnum.Failed_NoCredentials,
			false, null, OperationalStatusTypes.NOAUTH);

		// The account is put back before the device is stopped, so the second result reports the
		// missing answer as NOCONTACT rather than NOAUTH.
		storeAccount();
		stopDevice();
		assertResults(new Discovery().discover(identity(null), null), DiscoverStatusEnum.Failed, false, null,
			OperationalStatusTypes.NOCONTACT);
	}

	@Test
	void supportsOnlyTheNtiSystemObjectId() {
		Discovery discovery = new Discovery();
		assertTrue(discovery.supportsSystemObjectId("1.3.6.1.4.1.901.1"));
		assertFalse(discovery.supportsSystemObjectId(null));
		// An ID that only begins with the supported one is refused, so the match is on the whole
		// string; a null ID is refused without an exception.
		assertFalse(discovery.supportsSystemObjectId("1.3.6.1.4.1.901.1.2"));
		assertTrue(discovery.requiresSnmpProtocol());
	}
}
