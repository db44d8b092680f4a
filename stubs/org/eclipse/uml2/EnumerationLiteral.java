/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: a literal, owned by its
 * enumeration.
 */
package org.eclipse.uml2;

public class EnumerationLiteral extends NamedElement {

	public Enumeration getEnumeration() {
		return (Enumeration) owner;
	}
}
