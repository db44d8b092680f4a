/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: owned by the specific
 * class, it names the general class.
 */
package org.eclipse.uml2;

public class Generalization extends Element {

	final Class general;

	Generalization(Class general) {
		this.general = general;
	}
}
