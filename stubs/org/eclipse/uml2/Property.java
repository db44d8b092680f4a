/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: an attribute of a class.
 */
package org.eclipse.uml2;

public class Property extends NamedElement {
}
