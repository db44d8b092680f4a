/*
 * Pins down two rule sets with crafted DMC inputs: how the import splits a FullType into
 * collection kind, bounds, length and base type, and which messages the check raises for classes,
 * attributes, relations and indexes. Every input starts with PREREQUISITE, so VPMPartMaster and
 * its V_ID attribute exist as super class, relation target and inherited index attribute. Check
 * tests press OK, expect -1, then look for each message in the dialog, or assert that a message is
 * absent where a case must pass.
 */
package com.lanvebex.CATVBTUMLPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.uml2.EnumerationLiteral;
import org.eclipse.uml2.Property;
import org.junit.Test;

/** The rules the jobs rest on: how the import reads a FullType, and the RADE rules of the check. */
public class CATVBTUMLRulesTest extends DmcTestSupport {

	/**
	 * V_ID is the attribute that indexes of subclasses reach by inheritance.
	 */
	private static final String PREREQUISITE = "<PACKAGE Name='VPMBase'><CLASS Name='VPMPartMaster'><ATTRIBUT Name='V_ID'/></CLASS></PACKAGE>";

	/** The value of the property of the attribute, a literal by its name. */
	private static Object value(Property attribute, String stereotype, String property) {
		Object value = attribute.getValue(attribute.getApplicableStereotype("RADE_Enovia::" + stereotype), property);
		// Literals become their names while strings and null pass unchanged, so one assertEquals
		// serves every kind of property.
		return value instanceof EnumerationLiteral ? ((EnumerationLiteral) value).getName() : value;
	}

	/**
	 * Collection kind and bounds are read from RADE_Attribute, length and base type from
	 * RADE_AttributeSimple; null means the property was never set.
	 */
	private static void assertFullType(Property attribute, String multiplicity, String down, String up, String length, String type) {
		assertEquals(multiplicity, value(attribute, "RADE_Attribute", "RADE_AttributMultiplicity"));
		assertEquals(down, value(attribute, "RADE_Attribute", "RADE_AttributMultiplicityDown"));
		assertEquals(up, value(attribute, "RADE_Attribute", "RADE_AttributMultiplicityUp"));
		assertEquals(length, value(attribute, "RADE_AttributeSimple", "RADE_AttributeLength"));
		assertEquals(type, value(attribute, "RADE_AttributeSimple", "RADE_AttributeType"));
	}

	@Test
	public void importReadsBoundsLengthAndTypeOfFullTypes() throws Exception {
		importDmc(PREREQUISITE + "<PACKAGE Name='ENOBike'><CLASS Name='BikePart' CAA_Derivable='Yes' ModuleName='Table PART'>"
				+ "<ATTRIBUT Name='Tags' Stereotype='BasicType' FullType='LIST[1:10] OF STRING(16)'/>"
				+ "<ATTRIBUT Name='Blobs' Stereotype='BasicType' FullType='SET[2:25] OF BINARY(8)'/>"
				+ "<ATTRIBUT Name='Label' Stereotype='BasicType' FullType='STRING' MaxLength='40'/>"
				+ "<ATTRIBUT Name='Raw' Stereotype='BasicType' FullType='BINARY' MaxLength='12'/>"
				+ "<ATTRIBUT Name='Note' Stereotype='BasicType' FullType='STRING'/>"
				+ "<ATTRIBUT Name='Made' Stereotype='BasicType' FullType='DATE'/>"
				+ "<ATTRIBUT Name='Makers' Stereotype='ObjectRef' FullType='SET[0:5] OF VPMPartMaster'/>"
				+ "</CLASS></PACKAGE>");
		CATVBTUMLNewModel newModel = openModel();
		org.eclipse.uml2.Class part = newModel.FindClassInPackage("BikePart");
		// 'LIST[1:10] OF STRING(16)' gives LIST, lower 1, upper 10, length 16 and base type
		// STRING.
		assertFullType((Property) newModel.findAttInClass("Tags", part, 0), "LIST", "1", "10", "16", "STRING");
		assertFullType((Property) newModel.findAttInClass("Blobs", part, 0), "SET", "2", "25", "8", "BINARY");
		// Without a length in the FullType, the MaxLength attribute 40 supplies it, and a type
		// without brackets gets multiplicity NONE and no bounds.
		assertFullType((Property) newModel.findAttInClass("Label", part, 0), "NONE", null, null, "40", "STRING");
		assertFullType((Property) newModel.findAttInClass("Raw", part, 0), "NONE", null, null, "12", "BINARY");
		// With no length in either the FullType or MaxLength, the length stays unset.
		assertFullType((Property) newModel.findAttInClass("Note", part, 0), "NONE", null, null, null, "STRING");
		assertFullType((Property) newModel.findAttInClass("Made", part, 0), "NONE", null, null, null, "DATE");
		Property makers = (Property) newModel.findAttInClass("Makers", part, 0);
		// A relation's FullType is split the same way, 'SET[0:5] OF VPMPartMaster' giving SET, 0
		// and 5, but its base part becomes the target class name.
		assertEquals("SET", value(makers, "RADE_Attribute", "RADE_AttributMultiplicity"));
		assertEquals("0", value(makers, "RADE_Attribute", "RADE_AttributMultiplicityDown"));
		assertEquals("5", value(makers, "RADE_Attribute", "RADE_AttributMultiplicityUp"));
		assertEquals("VPMPartMaster", value(makers, "RADE_AttributeRelation", "RADE_AttributeObjectRef"));
	}

	@Test
	public void checkAppliesTheClassRules() throws Exception {
		importDmc(PREREQUISITE + "<PACKAGE Name='ENOBike'>"
				+ "<CLASS Name='ABCDEFGHIJKLMNOPQRSTUVWX' CAA_Derivable='Yes' ModuleName='Table A'/>"
				+ "<CLASS Name='ABCDEFGHIJKLMNOPQRSTUVWXY' CAA_Derivable='Yes' ModuleName='Table B'/>"
				+ "<CLASS Name='BikeTable' CAA_Derivable='Yes' ModuleName='BIKE' Alias=''/>"
				+ "<CLASS Name='BikeFinal' CAA_Derivable='No' ModuleName='Table F'/>"
				+ "<CLASS Name='BikeSubFinal' CAA_Derivable='Yes' ModuleName='Table S' SuperName='BikeFinal'/>"
				+ "<CLASS Name='BikePartMaster' CAA_Derivable='Yes' ModuleName='Table P' SuperName='VPMPartMaster'/>"
				+ "<CLASS Name='BikeThing' CAA_Derivable='Yes' ModuleName='Table T' SuperName='VPMPartMaster'/>"
				+ "</PACKAGE>");
		assertEquals(-1, check("OK"));
		// The 24-letter name is accepted and only the 25-letter one is reported, so the limit is
		// 24 inclusive.
		assertFalse(dialog, dialog.contains("ABCDEFGHIJKLMNOPQRSTUVWX exceeds"));
		// ModuleName BIKE lacks the "Table " prefix, the empty Alias counts as no alias, and
		// BikeSubFinal derives BikeFinal, which has CAA_Derivable No.
		assertDialogShows("ERROR: Class name ABCDEFGHIJKLMNOPQRSTUVWXY exceeds 24 characters.",
				"ERROR: Associated table of BikeTable doesn't start with \"Table \" string.",
				"WARNING: Class BikeTable has no alias name.",
				"ERROR: Class BikeSubFinal derives BikeFinal, which can't be derived.",
				"ERROR: Class BikeThing must follow naming rules expected for derived class of  VPMPartMaster");
		// BikePartMaster and BikeThing both derive VPMPartMaster, but only BikeThing breaks the
		// naming rule.
		assertFalse(dialog, dialog.contains("Class BikePartMaster must follow"));
	}

	@Test
	public void checkAppliesTheAttributeRelationAndIndexRules() throws Exception {
		importDmc(PREREQUISITE + "<PACKAGE Name='ENOBike'>"
				+ "<CLASS Name='BikePartMaster' CAA_Derivable='Yes' ModuleName='Table P' SuperName='VPMPartMaster'>"
				+ "<ATTRIBUT Name='ABCDEFGHIJKLMNOPQRSTUVWXY' Stereotype='BasicType' FullType='INTEGER'/>"
				+ "<ATTRIBUT Name='Empty' Stereotype='BasicType' FullType='STRING(0)'/>"
				+ "<ATTRIBUT Name='Owner' Stereotype='ObjectRef' FullType='Ghost'/>"
				+ "<ATTRIBUT Name='Maker' Stereotype='ObjectRef' FullType='VPMPartMaster'/>"
				+ "</CLASS>"
				+ "<INDEX Name='ByInherited' IndexedClass='BikePartMaster'><ATTRIBUTREF Name='V_ID'/></INDEX>"
				+ "<INDEX Name='ByNothing' IndexedClass='BikePartMaster'><ATTRIBUTREF Name='Nope'/></INDEX>"
				+ "<INDEX Name='ByGhost' IndexedClass='Ghost'><ATTRIBUTREF Name='V_ID'/></INDEX>"
				+ "<INDEX Name='ByNone' IndexedClass='BikePartMaster'/>"
				+ "<INDEX Name='Unindexed'><ATTRIBUTREF Name='V_ID'/></INDEX>"
				+ "</PACKAGE>");
		assertEquals(-1, check("OK"));
		assertDialogShows("ERROR: Attribut name ABCDEFGHIJKLMNOPQRSTUVWXY of class BikePartMaster exceeds",
				"ERROR: Attribut Empty of class BikePartMaster with type STRING has a wrong length 0",
				"ERROR: Attribut Owner of class BikePartMaster is a relation but the dependency class Ghost can not be found");
		assertFalse(dialog, dialog.contains("Attribut Maker"));
		// ByInherited's V_ID exists only in VPMPartMaster, so index attributes are looked up
		// through super classes as well.
		assertFalse(dialog, dialog.contains("ByInherited"));
		// One error for each index case: an attribute found nowhere, an indexed class found
		// nowhere, no ATTRIBUTREF, and no IndexedClass.
		assertDialogShows("ERROR: Attribute Nope of index ByNothing must exist in indexed class",
				"ERROR: The class Ghost indexed by ByGhost can not be found",
				"ERROR: Index ByNone must have attributes",
				"ERROR: Index Unindexed indexes no class");
	}

	@Test
	public void checkOfAnAbsentPackageFailsWithoutDialog() throws Exception {
		importDmc(SAMPLE);
		// An unknown package ends the check with -1 before any dialog, so nothing gets pressed;
		// Integer.valueOf matches the boxed result of answering.
		assertEquals(Integer.valueOf(-1), answering("OK", () -> new CATVBTUMLNewModel(PROJECT, FRAMEWORK).CheckXMLModel("NoSuchPackage")));
		assertNull(dialog);
	}
}
