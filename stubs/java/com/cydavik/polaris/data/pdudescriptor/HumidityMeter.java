/*
 * Stand-in for the platform's humidity meter of an environmental probe.
 */
package com.cydavik.polaris.data.pdudescriptor;

public class HumidityMeter extends Meter {
}
