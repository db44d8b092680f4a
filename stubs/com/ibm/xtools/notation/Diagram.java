/*
 * Stand-in for the host program's diagram notation: a diagram, named. Its nodes and edges are kept by
 * the diagram helper.
 */
package com.ibm.xtools.notation;

public class Diagram {

	private String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
