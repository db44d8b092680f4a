/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: a profile, the package
 * of stereotypes and enumerations that ModelStore reads from a profile file.
 */
package org.eclipse.uml2;

public class Profile extends Package {

	/** The URI the profile was opened with, written in the models it is applied to. */
	String uri;
}
