/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: the EMF classes that say
 * what Package.createOwnedMember and Class.createOwnedAttribute make.
 */
package org.eclipse.uml2;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;

public class UML2Package {

	public static final UML2Package eINSTANCE = new UML2Package();

	private final EClass packageClass = createEClass("Package");
	private final EClass classClass = createEClass("Class");
	private final EClass propertyClass = createEClass("Property");
	private final EClass dependencyClass = createEClass("Dependency");

	private static EClass createEClass(String name) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		return eClass;
	}

	public EClass getPackage() {
		return packageClass;
	}

	public EClass getClass_() {
		return classClass;
	}

	public EClass getProperty() {
		return propertyClass;
	}

	public EClass getDependency() {
		return dependencyClass;
	}
}
