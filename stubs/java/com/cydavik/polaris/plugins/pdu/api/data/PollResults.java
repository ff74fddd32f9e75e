/*
 * Stand-in for the platform's poll result.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;

public class PollResults {

	private Constants.PollStatusEnum m_pollStatus;
	private PduDescriptor m_pduDescriptor;

	public Constants.PollStatusEnum getPollStatus() {
		return m_pollStatus;
	}

	public void setPollStatus(Constants.PollStatusEnum pollStatus) {
		m_pollStatus = pollStatus;
	}

	public PduDescriptor getPduDescriptor() {
		return m_pduDescriptor;
	}

	public void setPduDescriptor(PduDescriptor pduDescriptor) {
		m_pduDescriptor = pduDescriptor;
	}
}
