/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: an enumeration of a
 * profile, owning its literals.
 */
package org.eclipse.uml2;

import org.eclipse.emf.common.util.EList;

public class Enumeration extends NamedElement {

	public EList getOwnedLiterals() {
		return getOwned(EnumerationLiteral.class);
	}
}
