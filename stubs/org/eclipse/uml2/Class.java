/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: a class, with its
 * attributes and the generalizations that give its superclasses.
 */
package org.eclipse.uml2;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class Class extends Namespace {

	private boolean isAbstract;

	public Property createOwnedAttribute(EClass eClass) {
		if (eClass != UML2Package.eINSTANCE.getProperty()) {
			throw new IllegalArgumentException("A class attribute cannot be a " + eClass.getName());
		}
		return own(new Property());
	}

	public Generalization createGeneralization(Class general) {
		return own(new Generalization(general));
	}

	/** The general classes of this class's generalizations, in the order made. */
	public EList getSuperClasses() {
		EList superClasses = new BasicEList();
		for (Generalization generalization : getOwned(Generalization.class)) {
			superClasses.add(generalization.general);
		}
		return superClasses;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	public void setIsAbstract(boolean isAbstract) {
		this.isAbstract = isAbstract;
	}

	/** The nearest package that owns this class. */
	public Package getPackage() {
		Element element = owner;
		while (element != null && !(element instanceof Package)) {
			element = element.owner;
		}
		return (Package) element;
	}
}
