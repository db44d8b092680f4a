/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: a dependency, owned by a
 * package.
 */
package org.eclipse.uml2;

public class Dependency extends NamedElement {
}
