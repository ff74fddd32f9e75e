/*
 * Stand-in for the platform's poller base class: the methods a plug-in's poller provides.
 */
package com.cydavik.polaris.plugins.pdu.core;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;

public abstract class AbstractPduPoller {

	public abstract PollResults doPoll(Identity target);

	public abstract PollResults doReadingsOnlyPoll(Identity target);

	public abstract PduDescriptor getStaticPduDescriptor(String modelName);
}
