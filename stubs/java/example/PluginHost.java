/*
 * Example host: does the platform's part for one device and no more. It stores the SNMP account,
 * starts the plug-in and runs each of its operations through the plug-in's own classes. Run as
 * PluginHost ADDRESS [COMMUNITY], with the device's SNMP port in system property snmp.port.
 */
package example;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;
import com.cydavik.polaris.plugins.pdu.nti.Activator;
import com.cydavik.polaris.plugins.pdu.nti.Capabilities;
import com.cydavik.polaris.plugins.pdu.nti.Discovery;
import com.cydavik.polaris.plugins.pdu.nti.MetaData;
import com.cydavik.polaris.plugins.pdu.nti.Poller;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;

public class PluginHost {

	public static void main(String[] args) throws Exception {
		String address = args[0];
		if (args.length > 1 && !args[1].isEmpty()) {
			AbstractAccountFactory.getInstance().setCredentials(AccountType.SNMP, address, new Credentials(args[1]));
		}
		Identity identity = new Identity(address, 1);
		Activator activator = new Activator();
		// The host passes null where an OSGi framework always hands start the bundle's
		// BundleContext, so the activator gets no context here.
		activator.start(null);
		try {
			DiscoverResults discovered = new Discovery().discover(identity, null);
			System.out.println("Discovery: " + discovered.getStatus() + ", supported " + discovered.isSupported()
				+ ", model " + discovered.getModelName() + ", status " + discovered.getOperationalStatus());

			identity.setModelName(discovered.getModelName());
			PollResults polled = new Poller().doPoll(identity);
			System.out.println("Poll: " + polled.getPollStatus());
			if (polled.getPduDescriptor() != null) {
				Marshaller marshaller = JAXBContext.newInstance(PduDescriptor.class).createMarshaller();
				marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				marshaller.marshal(polled.getPduDescriptor(), System.out);
			}

			Capabilities capabilities = new Capabilities();
			System.out.println("Capabilities: single sign-on " + capabilities.supportsSingleSignOn(identity)
				+ ", firmware upgrades " + capabilities.supportsFirmwareUpgrades(identity)
				+ ", bulk configuration " + capabilities.supportsBulkConfiguration(identity)
				+ ", outlet power control " + capabilities.supportsOutletPowerControl(identity)
				+ ", outlet renaming " + capabilities.supportsOutletRenaming(identity)
				+ ", readings-only poll " + capabilities.supportsReadingsOnlyPoll(identity)
				+ ", data logging " + capabilities.supportsDataLogging(identity)
				+ ", sensor renaming " + capabilities.supportsEnvironmentalSensorRenaming(identity)
				+ ", admin credential check " + capabilities.supportsAdminCredentialCheck(identity)
				+ ", inlet current and voltage " + capabilities.supportsInletLevelCurrentAndVoltage(identity));

			try {
				new MetaData().setPduName(identity, "Renamed unit");
				System.out.println("Rename: accepted");
			} catch (UnsupportedOperationException e) {
				System.out.println("Rename refused: " + e.getMessage());
			}

			System.out.println("Readings-only poll: " + new Poller().doReadingsOnlyPoll(identity));
		} finally {
			// Stop likewise gets null instead of the framework's BundleContext; placing it in
			// finally means it runs even when an operation throws.
			activator.stop(null);
		}
	}
}
