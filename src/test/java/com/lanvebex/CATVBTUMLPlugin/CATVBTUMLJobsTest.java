/*
 * Runs the import, check and export jobs end to end through DmcTestSupport. Each test writes DMC
 * text with importDmc, which runs the import command, and then either reopens the model with
 * openModel to inspect stereotype values, or drives check and export with a button label that
 * answers any dialog. The dialog field holds the texts of the last dialog answered and stays null
 * when none appeared. Export tests delete the DMC file first, so any file read afterwards can only
 * be what export wrote.
 */
package com.lanvebex.CATVBTUMLPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import com.lanvebex.catjsystem.CATXMLNode;

import org.eclipse.uml2.EnumerationLiteral;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Stereotype;
import org.junit.Test;

/** One test a job, through the commands as the host runs them. */
public class CATVBTUMLJobsTest extends DmcTestSupport {

	@Test
	public void importMakesPackagesClassesValuesIndexAndDiagram() throws Exception {
		// importDmc returns what the import printed to standard output; only its diagram part is
		// checked at the end.
		String printed = importDmc(SAMPLE);
		CATVBTUMLNewModel newModel = openModel();
		// model[0] is the model the import created; the framework package is found by FRAMEWORK,
		// the name of SAMPLE's second PACKAGE.
		org.eclipse.uml2.Package framework = (org.eclipse.uml2.Package) newModel.model[0].getOwnedMember(FRAMEWORK);
		Stereotype packageStereotype = framework.getApplicableStereotype("RADE_Enovia::RADE_Package");
		assertEquals("Bike", framework.getValue(packageStereotype, "RADE_PackageAlias"));

		org.eclipse.uml2.Class master = newModel.FindClassInPackage("BikePartMaster");
		Stereotype classStereotype = master.getApplicableStereotype("RADE_Enovia::RADE_Class");
		assertEquals("Bike part", master.getValue(classStereotype, "RADE_ClassAlias"));
		assertEquals("Table BIKEPART", master.getValue(classStereotype, "RADE_ClassTable"));
		assertEquals(Boolean.TRUE, master.getValue(classStereotype, "RADE_ClassPersistent"));
		// The SuperName VPMPartMaster comes from the prerequisite package, so the generalization
		// links a class to one found through FindClassInModel.
		assertEquals(Collections.singletonList(newModel.FindClassInModel("VPMPartMaster")), master.getSuperClasses());
		org.eclipse.uml2.Class wheel = newModel.FindClassInPackage("BikeWheelPartVersion");
		// Enumeration-typed stereotype properties come back as EnumerationLiteral, so they are
		// compared by literal name.
		assertEquals("No", ((EnumerationLiteral) wheel.getValue(classStereotype, "RADE_ClassCAADerivable")).getName());
		assertTrue(wheel.isAbstract());

		// The last argument 0 searches the class alone; the look-up test shows 1 also reaching
		// inherited attributes.
		Property color = (Property) newModel.findAttInClass("Color", master, 0);
		Stereotype attribute = color.getApplicableStereotype("RADE_Enovia::RADE_Attribute");
		assertEquals("Colour", color.getValue(attribute, "RADE_AttributeAlias"));
		assertEquals("ReadOnly", ((EnumerationLiteral) color.getValue(attribute, "RADE_AttributeAccessMode")).getName());
		assertEquals(Boolean.TRUE, color.getValue(attribute, "RADE_AttributeMandatory"));
		Property frontWheel = (Property) newModel.findAttInClass("FrontWheel", master, 0);
		// FrontWheel is declared InternalRef in SAMPLE, yet its target class is read from the
		// RADE_AttributeRelation stereotype.
		assertEquals("BikeWheelPartVersion", frontWheel.getValue(frontWheel.getApplicableStereotype("RADE_Enovia::RADE_AttributeRelation"), "RADE_AttributeObjectRef"));

		org.eclipse.uml2.Class index = newModel.FindClassInPackage("BikeByColor");
		Stereotype indexStereotype = index.getApplicableStereotype("RADE_Enovia::RADE_Index");
		// getApplicableStereotype only finds the stereotype in the profile; isApplied proves the
		// import applied it to the index class.
		assertTrue(index.isApplied(indexStereotype));
		assertEquals("BikePartMaster", index.getValue(indexStereotype, "RADE_IndexIndexedClass"));
		assertEquals(Boolean.TRUE, index.getValue(indexStereotype, "RADE_IndexUnique"));
		int dependencies = 0;
		for (Object owned : framework.getOwnedElements()) {
			if (owned instanceof org.eclipse.uml2.Dependency) {
				dependencies++;
			}
		}
		// Three dependencies are expected: FrontWheel from BikePartMaster to BikeWheelPartVersion,
		// Makers from BikeWheelPartVersion to VPMPartMaster, and the index BikeByColor on
		// BikePartMaster; the diagram edges below are the same three.
		assertEquals("the relations and the index", 3, dependencies);

		// Only the text after the last "Diagram Main" is searched, so lines printed before the
		// diagram cannot satisfy the asserts.
		String diagram = printed.substring(printed.lastIndexOf("Diagram Main"));
		for (String line : new String[] { "node BikePartMaster", "node VPMPartMaster", "node BikeWheelPartVersion",
				"node VPMPartVersion", "node BikeByColor", "edge BikePartMaster -> VPMPartMaster (Generalization)",
				"edge BikeWheelPartVersion -> VPMPartMaster (Dependency)", "edge BikePartMaster -> BikeByColor (Dependency)",
				"edge BikePartMaster -> BikeWheelPartVersion (Dependency)" }) {
			assertTrue(line, diagram.contains(line));
		}
	}

	@Test
	public void importTakesNodesWithoutTheirOptionalAttributes() throws Exception {
		// The first PACKAGE has no attributes at all, BikeFrame has neither CAA_Derivable nor
		// SuperName, and its attribute has no Stereotype or FullType; the import must still build
		// every one of them.
		importDmc("<PACKAGE/><PACKAGE Name='ENOBike'><CLASS Name='BikeFrame' ModuleName='Table FRAME'><ATTRIBUT Name='Label'/></CLASS>"
				+ "<CLASS Name='BikeSeat' CAA_Derivable='Yes' ModuleName='Table SEAT' SuperName='BikeFrame'/></PACKAGE>");
		CATVBTUMLNewModel newModel = openModel();
		org.eclipse.uml2.Class frame = newModel.FindClassInPackage("BikeFrame");
		assertTrue(frame.getSuperClasses().isEmpty());
		// With no CAA_Derivable in the file, the value read is the one the profile supplies by
		// default.
		assertEquals("the profile's default", "Yes", ((EnumerationLiteral) frame.getValue(frame.getApplicableStereotype("RADE_Enovia::RADE_Class"), "RADE_ClassCAADerivable")).getName());
		assertNotNull(newModel.findAttInClass("Label", frame, 0));
		assertEquals(Collections.singletonList(frame), newModel.FindClassInPackage("BikeSeat").getSuperClasses());
	}

	@Test
	public void checkPassesACleanModelAndAsksOrStopsOtherwise() throws Exception {
		importDmc(SAMPLE);
		// SAMPLE raises no dialog, so the "OK" answer is never pressed and check returns 0.
		assertEquals(0, check("OK"));
		assertNull(dialog);

		importDmc("<PACKAGE Name='ENOBike'><CLASS Name='BikeFrame' CAA_Derivable='Yes' ModuleName='Table FRAME'>"
				+ "<ATTRIBUT Name='Label' Stereotype='BasicType' FullType='STRING'/></CLASS></PACKAGE>");
		// A missing length is only a warning: pressing Yes lets check return 0, and pressing No
		// makes it return -1, with the same warnings dialog both times.
		assertEquals(0, check("Yes"));
		assertTrue(dialog, dialog.startsWith("List of warnings"));
		assertTrue(dialog, dialog.contains("WARNING: Attribut Label of class BikeFrame with type STRING has no length."));
		assertEquals(-1, check("No"));
		assertTrue(dialog, dialog.startsWith("List of warnings"));

		// A class without ModuleName is an error: check returns -1 after an errors dialog that
		// offers only OK.
		importDmc("<PACKAGE Name='ENOBike'><CLASS Name='BikeFrame' CAA_Derivable='Yes'/></PACKAGE>");
		assertEquals(-1, check("OK"));
		assertTrue(dialog, dialog.startsWith("List of error"));
		assertTrue(dialog, dialog.contains("ERROR: Class BikeFrame has no table name associated."));

		// Removing the class name in the open model makes the next check report a nameless class.
		openModel().FindClassInPackage("BikeFrame").setName(null);
		assertEquals(-1, check("OK"));
		assertDialogShows("ERROR: A class or index has no name");
	}

	@Test
	public void exportWritesTheSavedModelAsDmcAndOnlyTheRootForAnotherSelection() throws Exception {
		importDmc(SAMPLE);
		// Saving and closing first makes export read the model as the host would find it after an
		// earlier run.
		saveAndClose();
		dmcFile().delete();
		export("OK");
		assertNull(dialog);

		CATXMLNode root = CATXMLNode.read(dmcFile());
		// As in the file the import reads, the package sits two levels below the document element.
		CATXMLNode pkg = (CATXMLNode) ((CATXMLNode) root.getChildren().nextElement()).getChildren().nextElement();
		assertEquals("Bike", pkg.getAttributeValue("Alias"));
		List<CATXMLNode> elements = Collections.list(pkg.getChildren());
		// Two classes and the index, in file order.
		assertEquals(3, elements.size());
		CATXMLNode master = elements.get(0);
		assertEquals("BikePartMaster", master.getAttributeValue("Name"));
		assertEquals("VPMPartMaster", master.getAttributeValue("SuperName"));
		// SuperNamePackage names the package of the super class, VPMBase, which the imported DMC
		// never stated for BikePartMaster.
		assertEquals("VPMBase", master.getAttributeValue("SuperNamePackage"));
		assertEquals("Table BIKEPART", master.getAttributeValue("ModuleName"));
		assertEquals("Yes", master.getAttributeValue("Persistent"));
		List<CATXMLNode> attributes = Collections.list(master.getChildren());
		assertEquals("Color", attributes.get(0).getAttributeValue("Name"));
		// The length 32 comes from the FullType STRING(32); LIST and the other values below come
		// from Tags' FullType and the Makers relation in the same way.
		assertEquals("32", attributes.get(0).getAttributeValue("MaxLength"));
		assertEquals("ReadOnly", attributes.get(0).getAttributeValue("AccessMode"));
		assertEquals("LIST", attributes.get(1).getAttributeValue("CollectionType"));
		assertEquals("ObjectRef", attributes.get(2).getAttributeValue("Stereotype"));
		assertEquals("BikeWheelPartVersion", attributes.get(2).getAttributeValue("TargetRef"));
		assertEquals("No", elements.get(1).getAttributeValue("CAA_Derivable"));
		CATXMLNode index = elements.get(2);
		assertEquals("INDEX", index.getTag());
		assertEquals("Yes", index.getAttributeValue("Unique"));
		// Both ATTRIBUTREF entries are kept: Color of the class and V_ID inherited from
		// VPMPartMaster.
		assertEquals(2, Collections.list(index.getChildren()).size());

		dmcFile().delete();
		CATXMLNode nodeRoot = new CATXMLNode("DMC");
		// With mode 1 the call returns true but fills only the bare PACKAGE node and writes no
		// file; an unknown package name makes it return false.
		assertTrue(openModel().BuildXMLModel(nodeRoot, 1, FRAMEWORK));
		CATXMLNode only = (CATXMLNode) nodeRoot.getChildren().nextElement();
		assertEquals("PACKAGE", only.getTag());
		assertFalse(only.getChildren().hasMoreElements());
		assertFalse(dmcFile().exists());
		assertFalse(openModel().BuildXMLModel(nodeRoot, 0, "NoSuchPackage"));
	}

	@Test
	public void exportOfAModelWithErrorsWritesNothing() throws Exception {
		importDmc("<PACKAGE Name='ENOBike'><CLASS Name='BikeFrame' CAA_Derivable='Yes'/></PACKAGE>");
		dmcFile().delete();
		export("OK");
		assertTrue(dialog, dialog.startsWith("List of error"));
		// The errors found by the check stop the export, so no file is written.
		assertFalse(dmcFile().exists());
	}

	@Test
	public void lookUpsFindClassesAndInheritedAttributes() throws Exception {
		importDmc(SAMPLE);
		CATVBTUMLNewModel newModel = openModel();
		org.eclipse.uml2.Class partMaster = newModel.FindClassInModel("VPMPartMaster");
		// The prerequisite classes live under an Imported package inside the framework model.
		assertEquals("ENOBike::Imported::VPMBase::VPMPartMaster", partMaster.getQualifiedName());
		assertNull("only Imported is searched", newModel.FindClassInModel("BikePartMaster"));
		org.eclipse.uml2.Class master = newModel.FindClassInPackage("BikePartMaster");
		assertSame(master, newModel.FindClassInAllPackage("BikePartMaster"));
		// BikeByColor carries RADE_Index, not RADE_Class, so FindClassInAllPackage skips it.
		assertNull("only RADE_Class elements", newModel.FindClassInAllPackage("BikeByColor"));
		assertNull(newModel.FindClassInPackage("VPMPartMaster"));

		// With 1 the search climbs to VPMPartMaster and returns the very same Property found there
		// with 0.
		assertSame(newModel.findAttInClass("V_ID", partMaster, 0), newModel.findAttInClass("V_ID", master, 1));
		assertNull("the class alone", newModel.findAttInClass("V_ID", master, 0));
		assertNull(newModel.findAttInClass("Nothing", master, 1));
	}
}
