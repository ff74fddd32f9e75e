/*
 * Polls the SNMP device of PluginTestBase through Poller and checks the PduDescriptor it fills.
 * The checks cover the unit's fields, one probe per sensor row and the meter of each probe.
 * Further cases cover a model whose descriptor names a probe the device lacks, a device that stops
 * answering, a missing model name or account, and the static default descriptor.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.data.Constants.PollStatusEnum;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class PollerTest extends PluginTestBase {

	/**
	 * addSensor appends a column and a row to this prefix, so column 2 of row 4 becomes
	 * 1.3.6.1.4.1.3699.1.1.2.1.5.1.1.2.4.
	 */
	private static final String SENSOR = "1.3.6.1.4.1.3699.1.1.2.1.5.1.1.";

	/**
	 * Adds a sensor row to the device lines: type, name, value, unit and status.
	 */
	private static void addSensor(List<String> lines, int row, int type, String name, int value, String unit,
			int status) {
		// Example: addSensor(lines, 4, 32769, "Inlet", 235, "C", 1) appends five lines, one each
		// for columns 2, 3, 7, 9 and 10 of row 4. The first is "...5.1.1.2.4 i 32769" and the last
		// is "...5.1.1.10.4 i 1".
		lines.addAll(List.of(SENSOR + "2." + row + " i " + type, SENSOR + "3." + row + " s " + name,
			SENSOR + "7." + row + " i " + value, SENSOR + "9." + row + " s " + unit,
			SENSOR + "10." + row + " i " + status));
	}

	private static void assertProbe(EnvironmentalProbe probe, int ordinal, String name, String label, Meter meter,
			Double reading) {
		assertEquals(ordinal, probe.getOrdinal());
		assertEquals(name, probe.getName());
		assertEquals(label, probe.getLabel());
		// A null reading means the meter must be unavailable and hold no reading values. Otherwise
		// the meter must hold exactly the one given reading.
		assertEquals(reading != null, meter.isAvailable());
		assertEquals(reading == null ? List.of() : List.of(reading),
			meter.getReadingValues().stream().map(value -> value.getValue()).toList());
	}

	@Test
	void pollsSensorsAndSystemInfo() throws Exception {
		List<String> lines = sampleUnit();
		// Rows 4 and 5 follow the sample's own rows, which are expected as labels "1" and "2". The
		// new rows come back as the third and fourth probes, with ordinals 3 and 4 but labels "4"
		// and "5". So the ordinal counts probes, while the label keeps the row index. The raw
		// value 235 is expected as 23.5, one tenth.
		addSensor(lines, 4, 32769, "Inlet", 235, "C", 1);
		// Status 5 on this row is expected to leave the Outlet meter unavailable, with no reading,
		// even though the raw value 800 is present.
		addSensor(lines, 5, 32769, "Outlet", 800, "C", 5);
		startDevice(lines);

		PollResults results = new Poller().doPoll(identity("Enviromux"));
		assertEquals(PollStatusEnum.Success, results.getPollStatus());
		PduDescriptor descriptor = results.getPduDescriptor();
		assertNotNull(descriptor.getPollTime());
		Unit unit = descriptor.getUnit();
		assertEquals(OperationalStatusTypes.OK, unit.getOperationalStatus());
		assertEquals("Enviromux", unit.getModel());
		assertEquals(ADDRESS, unit.getIpAddress());
		assertEquals("Server Room Monitor", unit.getName());
		assertEquals("facilities@localhost", unit.getContact());
		assertEquals("Data Centre 1, Row 4", unit.getLocation());
		// The first unit property is expected to carry the model name that the identity gave the
		// poll.
		assertEquals("SNMP.ModelName", unit.getProperty().get(0).getName());
		assertEquals("Enviromux", unit.getProperty().get(0).getValue());

		List<EnvironmentalProbe> probes = descriptor.getEnvironmentalProbes().getEnvironmentalProbe();
		assertEquals(4, probes.size());
		assertProbe(probes.get(0), 1, "Rack Temperature", "1", probes.get(0).getMeters().getTemperatureMeter(), 23.9);
		assertProbe(probes.get(1), 2, "Rack Humidity", "2", probes.get(1).getMeters().getHumidityMeter(), 41.0);
		assertProbe(probes.get(2), 3, "Inlet", "4", probes.get(2).getMeters().getTemperatureMeter(), 23.5);
		assertProbe(probes.get(3), 4, "Outlet", "5", probes.get(3).getMeters().getTemperatureMeter(), null);
		// A temperature probe is expected to have no humidity meter at all, not an empty one.
		assertNull(probes.get(0).getMeters().getHumidityMeter());

		// The same model polled again, now without sensors, carries only its own probes: none.
		stopDevice();
		List<String> noSensors = sampleUnit();
		noSensors.removeIf(line -> line.startsWith(SENSOR));
		startDevice(noSensors);
		// The test expects null here, not an empty probe list.
		assertNull(new Poller().doPoll(identity("Enviromux")).getPduDescriptor().getEnvironmentalProbes());
	}

	@Test
	void pollsModelDescriptorWithSpareProbeUnderCommaLocale() throws Exception {
		startDevice(sampleUnit());
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, so the same expected 23.9 and 41.0 show
		// that the readings do not depend on the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			PollResults results = new Poller().doPoll(identity("NTI-ThreeProbes"));
			assertEquals(PollStatusEnum.Success, results.getPollStatus());
			List<EnvironmentalProbe> probes = results.getPduDescriptor().getEnvironmentalProbes().getEnvironmentalProbe();
			assertProbe(probes.get(0), 1, "Rack Temperature", "1", probes.get(0).getMeters().getTemperatureMeter(), 23.9);
			assertProbe(probes.get(1), 2, "Rack Humidity", "2", probes.get(1).getMeters().getHumidityMeter(), 41.0);
			// This model's descriptor names a third probe that has no sensor row on the device.
			// The probe is expected to keep a null name and label and an unavailable temperature
			// meter.
			assertProbe(probes.get(2), 3, null, null, probes.get(2).getMeters().getTemperatureMeter(), null);
		} finally {
			// Restoring the locale in finally keeps the German locale out of later tests, even
			// when an assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	void reportsLostCommunicationWithDefaultDescriptor() throws Exception {
		startDevice(sampleUnit());
		// snmp.port still names the port of the closed device, so the poll gets no answer. The
		// SnmpUtils used here waits 1000 ms per try and retries once.
		stopDevice();
		PollResults results = new Poller().doPoll(identity("Enviromux"));
		// A silent device still yields PollStatusEnum.Success. The loss shows only as LOSTCOMM on
		// the unit, which keeps the address and the manufacturer NTI of the default descriptor.
		assertEquals(PollStatusEnum.Success, results.getPollStatus());
		Unit unit = results.getPduDescriptor().getUnit();
		assertEquals(OperationalStatusTypes.LOSTCOMM, unit.getOperationalStatus());
		assertEquals(ADDRESS, unit.getIpAddress());
		assertEquals("NTI", unit.getManufacturer());
		assertNull(results.getPduDescriptor().getEnvironmentalProbes());
	}

	@Test
	void failsWithoutModelNameOrAccount() throws Exception {
		startDevice(sampleUnit());
		// identity(null) lacks a model name, and that alone is expected to fail the poll, even
		// though a device and an account are present.
		assertEquals(PollStatusEnum.Failed, new Poller().doPoll(identity(null)).getPollStatus());
		// The account stored by storeAccount has to be removed to reach Failed_NoCredentials. The
		// model name is set, so the missing name is not what fails here.
		AbstractAccountFactory.getInstance().setCredentials(AccountType.SNMP, ADDRESS, null);
		assertEquals(PollStatusEnum.Failed_NoCredentials, new Poller().doPoll(identity("Enviromux")).getPollStatus());
	}

	@Test
	void namesDefaultDescriptorAfterModelAndRefusesReadingsOnlyPoll() {
		// No device runs in this test. The static descriptor for the model is expected to be
		// marked as the default model, with manufacturer NTI.
		Unit unit = new Poller().getStaticPduDescriptor("Enviromux").getUnit();
		assertEquals("NTI", unit.getManufacturer());
		assertEquals("Enviromux", unit.getModel());
		assertTrue(unit.isIsDefaultModel());
		// A readings-only poll gives null, which agrees with Capabilities answering false for
		// supportsReadingsOnlyPoll.
		assertNull(new Poller().doReadingsOnlyPoll(identity("Enviromux")));
	}
}
