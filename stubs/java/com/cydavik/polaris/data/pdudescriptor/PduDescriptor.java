/*
 * Stand-in for the platform's PDU descriptor: a unit, its poll time and its environmental probes.
 */
package com.cydavik.polaris.data.pdudescriptor;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.Date;

@XmlRootElement
public class PduDescriptor {

	private Unit unit;

	private Date pollTime;

	private EnvironmentalProbes environmentalProbes;

	public Unit getUnit() {
		return unit;
	}

	public Date getPollTime() {
		return pollTime;
	}

	public void setPollTime(Date pollTime) {
		this.pollTime = pollTime;
	}

	public EnvironmentalProbes getEnvironmentalProbes() {
		return environmentalProbes;
	}

	public void setEnvironmentalProbes(EnvironmentalProbes environmentalProbes) {
		this.environmentalProbes = environmentalProbes;
	}
}
