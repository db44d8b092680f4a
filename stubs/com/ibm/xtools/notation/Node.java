/*
 * Stand-in for the host program's diagram notation: a node of a diagram, showing a model element.
 */
package com.ibm.xtools.notation;

import org.eclipse.uml2.Element;

public class Node {

	private final Element element;

	public Node(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}
}
