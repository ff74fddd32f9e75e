/*
 * Stand-in for what the platform's meters share: availability, decimal digits and readings.
 */
package com.cydavik.polaris.data.pdudescriptor;

import jakarta.xml.bind.annotation.XmlTransient;

import java.util.ArrayList;
import java.util.List;

@XmlTransient
public abstract class Meter {

	private boolean available;

	private int decimalDigits;

	private List<ReadingValue> readingValues = new ArrayList<>();

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public List<ReadingValue> getReadingValues() {
		return readingValues;
	}

	public void addReadingValues(ReadingValue readingValue) {
		readingValues.add(readingValue);
	}
}
