package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import device.SnmpDevice;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plug-in as the platform does, stores an SNMP account for 127.0.0.1 and runs the device
 * stand-in on a free loopback port.
 */
abstract class PluginTestBase {

	protected static final String ADDRESS = "127.0.0.1";

	private static final Activator s_activator = new Activator();

	private SnmpDevice m_device = null;

	@BeforeAll
	static void startPlugin() throws Exception {
		s_activator.start(null);
	}

	@AfterAll
	static void stopPlugin() throws Exception {
		s_activator.stop(null);
	}

	@BeforeEach
	void storeAccount() {
		// This runs before each test, so a test that removes the account does not leave later
		// tests without credentials.
		AbstractAccountFactory.getInstance().setCredentials(AccountType.SNMP, ADDRESS, new Credentials("public"));
	}

	@AfterEach
	void stopDevice() throws Exception {
		if (m_device != null) {
			m_device.close();
			m_device = null;
		}
	}

	/**
	 * The lines of the sample unit, stubs/device/nti.txt.
	 */
	protected static List<String> sampleUnit() throws Exception {
		// The path is relative to the working directory, so tests must run from the project root.
		return Files.readAllLines(Path.of("stubs/device/nti.txt"));
	}

	/**
	 * Starts the device with the given lines and points snmp.port at it.
	 */
	protected void startDevice(List<String> lines) throws Exception {
		// Port 0 lets the device take any free port. The SNMP helper reads snmp.port on every
		// request, so setting it after the start still takes effect. The property is JVM-wide and
		// is never cleared.
		m_device = new SnmpDevice(0, lines);
		System.setProperty("snmp.port", Integer.toString(m_device.getPort()));
	}

	protected static Identity identity(String modelName) {
		Identity identity = new Identity(ADDRESS, 1);
		identity.setModelName(modelName);
		return identity;
	}
}
