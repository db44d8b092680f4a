/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: the visibilities the
 * plug-in sets and compares.
 */
package org.eclipse.uml2;

public enum VisibilityKind {
	PUBLIC_LITERAL, PROTECTED_LITERAL, PRIVATE_LITERAL
}
