/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: Maven Central serves
 * only UML2 4 and later. Every element is an EMF EObject; its owned elements, applied stereotypes and
 * their values are kept here.
 */
package org.eclipse.uml2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public abstract class Element extends EObjectImpl {

	Element owner;
	final EList<Element> ownedElements = new BasicEList<Element>();
	/** The applied stereotypes, in the order applied, each with the values set on this element. */
	final Map<Stereotype, Map<String, Object>> appliedStereotypes = new LinkedHashMap<Stereotype, Map<String, Object>>();

	public EList getOwnedElements() {
		return ECollections.unmodifiableEList(ownedElements);
	}

	/** The owned elements of that kind, in order. */
	<T> EList<T> getOwned(java.lang.Class<T> kind) {
		EList<T> owned = new BasicEList<T>();
		for (Element element : ownedElements) {
			if (kind.isInstance(element)) {
				owned.add(kind.cast(element));
			}
		}
		return owned;
	}

	/** Adds the element to those owned here, with the required stereotypes of the profiles over it. */
	<T extends Element> T own(T element) {
		ownedElements.add(element);
		element.owner = this;
		for (Profile profile : element.getProfiles()) {
			element.applyRequired(profile);
		}
		return element;
	}

	/** The profiles applied to this element, when it is a package, and to the packages that own it. */
	List<Profile> getProfiles() {
		List<Profile> profiles = new ArrayList<Profile>();
		for (Element element = this; element != null; element = element.owner) {
			if (element instanceof Package) {
				profiles.addAll(((Package) element).appliedProfiles);
			}
		}
		return profiles;
	}

	/** Applies the profile's required stereotypes to this element and to all it holds. */
	void applyRequired(Profile profile) {
		for (Stereotype stereotype : profile.getOwned(Stereotype.class)) {
			if (stereotype.required && stereotype.extendsKind(this)) {
				apply(stereotype);
			}
		}
		for (Element element : ownedElements) {
			element.applyRequired(profile);
		}
	}

	/**
	 * Returns null unless a profile applied over this element holds a stereotype of that qualified name
	 * that extends this kind of element.
	 */
	public Stereotype getApplicableStereotype(String qualifiedName) {
		for (Profile profile : getProfiles()) {
			for (Stereotype stereotype : profile.getOwned(Stereotype.class)) {
				if (stereotype.getQualifiedName().equals(qualifiedName) && stereotype.extendsKind(this)) {
					return stereotype;
				}
			}
		}
		return null;
	}

	public void apply(Stereotype stereotype) {
		if (stereotype == null || getApplicableStereotype(stereotype.getQualifiedName()) != stereotype) {
			throw new IllegalArgumentException("Stereotype not applicable: " + stereotype);
		}
		if (!appliedStereotypes.containsKey(stereotype)) {
			appliedStereotypes.put(stereotype, new HashMap<String, Object>());
		}
	}

	public boolean isApplied(Stereotype stereotype) {
		return stereotype != null && appliedStereotypes.containsKey(stereotype);
	}

	public Set getAppliedStereotypes() {
		return Collections.unmodifiableSet(appliedStereotypes.keySet());
	}

	/** The value set, else the default that the profile gives. */
	public Object getValue(Stereotype stereotype, String propertyName) {
		Map<String, Object> values = getValues(stereotype, propertyName);
		return values.containsKey(propertyName) ? values.get(propertyName) : stereotype.defaults.get(propertyName);
	}

	public void setValue(Stereotype stereotype, String propertyName, Object value) {
		getValues(stereotype, propertyName).put(propertyName, value);
	}

	private Map<String, Object> getValues(Stereotype stereotype, String propertyName) {
		Map<String, Object> values = appliedStereotypes.get(stereotype);
		if (values == null) {
			throw new IllegalArgumentException("Stereotype not applied: " + stereotype);
		}
		if (!stereotype.defaults.containsKey(propertyName)) {
			throw new IllegalArgumentException(stereotype.getQualifiedName() + " has no property " + propertyName);
		}
		return values;
	}
}
