/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: the top package of a
 * model file.
 */
package org.eclipse.uml2;

public class Model extends Package {
}
