/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: a package, which makes
 * its members and holds the profiles applied to it.
 */
package org.eclipse.uml2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class Package extends Namespace {

	final List<Profile> appliedProfiles = new ArrayList<Profile>();

	/** Makes a Package, Class or Dependency, as the EClass of UML2Package says. */
	public NamedElement createOwnedMember(EClass eClass) {
		UML2Package uml2 = UML2Package.eINSTANCE;
		if (eClass == uml2.getPackage()) {
			return own(new Package());
		} else if (eClass == uml2.getClass_()) {
			return own(new Class());
		} else if (eClass == uml2.getDependency()) {
			return own(new Dependency());
		}
		throw new IllegalArgumentException("A package cannot own a " + eClass.getName());
	}

	public EList getNestedPackages() {
		return getOwned(Package.class);
	}

	public Package getNestedPackage(String name) {
		for (Package nested : getOwned(Package.class)) {
			if (nested.getName().equals(name)) {
				return nested;
			}
		}
		return null;
	}

	/** Applies the profile, and its required stereotypes to this package and all it holds. */
	public void apply(Profile profile) {
		if (!appliedProfiles.contains(profile)) {
			appliedProfiles.add(profile);
			applyRequired(profile);
		}
	}
}
