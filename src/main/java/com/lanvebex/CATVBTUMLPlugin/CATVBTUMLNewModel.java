/*
 * Builds a UML model file in an Eclipse workspace project from a tree of CATXMLNode elements,
 * checks it against profile stereotype rules, and writes it back out as an XML file.
 * CreateBlankModel sets model[0] and _ImportedPackage, and CreateStructure uses both without
 * reopening the model, so in one instance CreateBlankModel has to run first. CreateStructure adds
 * the application package with its "Main" class diagram, plus the imported packages and their
 * classes. CreateClass, CheckXMLModel and BuildXMLModel reopen the saved model through getModel
 * and work on the package named after the framework. The static lisClas and lisNode lists pair
 * class names with diagram nodes by index, are shared by all instances, and only CreateBlankModel
 * clears them.
 */
package com.lanvebex.CATVBTUMLPlugin;

import com.lanvebex.catjsystem.CATXMLNode;
import com.ibm.xtools.emf.msl.ResourceSetModifyOperation;
import com.ibm.xtools.modeler.UMLModeler;
import com.ibm.xtools.notation.Diagram;
import com.ibm.xtools.notation.Node;
import com.ibm.xtools.presentation.services.layout.ILayoutNodesProvider;
import com.ibm.xtools.uml.diagram.IUMLDiagramHelper;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.uml2.Dependency;
import org.eclipse.uml2.EnumerationLiteral;
import org.eclipse.uml2.Generalization;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.Profile;
import org.eclipse.uml2.Property;
import org.eclipse.uml2.Stereotype;
import org.eclipse.uml2.UML2Package;
import org.eclipse.uml2.VisibilityKind;

public class CATVBTUMLNewModel {


	/**
	 * Name of the workspace project that holds both the model file and the XML output folder.
	 */
	private String _workspaceName;
	/**
	 * Used as the model name, the application package name, and the folder and file names of the
	 * model and output paths.
	 */
	String _frameworkName;
	/**
	 * Tree last passed to CreateStructure or CreateClass; the anonymous write operations read it
	 * from here.
	 */
	CATXMLNode _RootXML = null;
	/**
	 * One-element holder for the file system path of the model file; the workspace runnables fill
	 * it, and createModel or openModel read it afterwards.
	 */
	final String [] modelfile = new String [1];
	/**
	 * Current model, set by CreateBlankModel or getModel; every lookup and check reads the package
	 * members from it.
	 */
	final Model [] model = new Model[1];
	/**
	 * The "Imported" package that holds prerequisite packages; CreateBlankModel sets it, and
	 * FindClassInModel looks it up by name when it is still null.
	 */
	org.eclipse.uml2.Package _ImportedPackage;
	/**
	 * Parallel to lisNode: the class name at index i belongs to the diagram node at index i;
	 * CreateClass uses it to reuse a node instead of drawing a class twice.
	 */
	static List lisClas=null;
	/**
	 * Diagram nodes matching lisClas entry for entry; both lists grow together each time a node is
	 * created.
	 */
	static List lisNode=null;

	public CATVBTUMLNewModel(){
	}

	/**
	 * Both names go into every project, model and output path this class builds.
	 */
	public CATVBTUMLNewModel(String Workspacename,String FrameworkName){
		_workspaceName = Workspacename;
		_frameworkName = FrameworkName;
	}

	/**
	 * Resets the static lists, then recreates the model file from scratch: a workspace runnable
	 * prepares the project and path, then a write operation creates the model, adds the "Imported"
	 * package, applies the profile to it and saves. Any failure closes the model and is rethrown
	 * unchecked.
	 */
	public void CreateBlankModel(){
		// Lists are created on first use and emptied otherwise, so name/node pairs from a previous
		// model cannot be matched against nodes of the new diagram in CreateClass.
		if(lisClas == null) {
			lisClas = new ArrayList();
		}
		else {
			lisClas.clear();
		}
		if(lisNode == null) {
			lisNode = new ArrayList();
		} 
		else {
			lisNode.clear();
		}

		try{							
			// Obtain workspace container reference
			ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable(){
				public void run(IProgressMonitor monitor) 
				throws CoreException {
					IProject project=
						ResourcesPlugin.getWorkspace().getRoot().getProject(_workspaceName);
					// A new project is created closed, and an existing one may be closed, so open
					// runs in both cases.
					if (!project.exists()) {
						project.create(monitor);
					}
					project.open(monitor);

					// For framework "Fw" the model lies at "Fw//PublicInterfaces//Fw.emx" inside
					// the project, the same path getModel later opens.
					IFile file = project.getFile(_frameworkName+"//PublicInterfaces//"+_frameworkName+".emx");
					// Any existing model file is force-deleted, so its contents are lost and
					// createModel starts from an empty model.
					if (file.exists()) file.delete(true,monitor);							
					// createModel takes a file system path, so the workspace file is turned into
					// its local location.
					modelfile[0] = file.getLocation().toOSString();
				}
			},new NullProgressMonitor());

			// Model edits run inside a ResourceSetModifyOperation on the modeler's editing domain
			// rather than directly.
			UMLModeler.getEditingDomain().run(new ResourceSetModifyOperation("diagram") {
				protected void execute(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException  {

					//ici PACKAGE, nom, stéréotype
					model[0] = UMLModeler.createModel(modelfile[0]); 
					model[0].setName(_frameworkName);
					// Container for every prerequisite package CreateStructure adds;
					// FindClassInModel searches only its direct nested packages.
					_ImportedPackage = (org.eclipse.uml2.Package)model[0].createOwnedMember(UML2Package.eINSTANCE.getPackage());
					_ImportedPackage.setName("Imported");
					
					URI uri = URI.createURI("pathmap://UML_PROFILES/RADE_Enovia.epx");
					try{
						Profile myProfile = UMLModeler.openProfile(uri);
						// The profile is applied to the Imported package, and the model is saved
						// right away.
						_ImportedPackage.apply(myProfile);
						UMLModeler.saveModel(model[0]);
					}
					catch (IOException e)
					{
						// execute may only throw InvocationTargetException or
						// InterruptedException, so the IOException is wrapped; the outer catch
						// unwraps it again.
						throw new InvocationTargetException(e);
					}
				}
			}, new NullProgressMonitor());
		}
		catch(Exception e){
			// The model is closed on any failure. The cause of the caught exception, else the
			// exception itself, is rethrown unchecked, so an IOException wrapped in
			// InvocationTargetException surfaces as itself.
			UMLModeler.closeModel(model[0]);
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}	
	}


	/**
	 * Fills a blank model from Root in one write operation with two passes over the top-level
	 * PACKAGE children. The first pass creates the package named after the framework, with a
	 * diagram, the profile and an alias, and under Imported creates every other package with its
	 * CLASS and ATTRIBUT children. The second pass links generalizations between imported classes.
	 * Needs model[0] and _ImportedPackage as CreateBlankModel leaves them.
	 */
	public void CreateStructure(final CATXMLNode Root){

		// Kept in the field because the anonymous operation below reads _RootXML, not the
		// parameter.
		_RootXML = Root;
		
		try{							

			UMLModeler.getEditingDomain().run(new ResourceSetModifyOperation("diagram") {
				protected void execute(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException  {

					// Package d'applicaiton
					Enumeration  l_packageEnum = _RootXML.getChildren();
					while(l_packageEnum.hasMoreElements()){

						CATXMLNode l_packageNode = (CATXMLNode)l_packageEnum.nextElement();
						if(l_packageNode.getTag() == "PACKAGE"){

							// Get packge name
							String l_packageName = l_packageNode.getAttributeValue("Name");

							// Application package
							if(_frameworkName.equals(l_packageName)){

								// create package
								org.eclipse.uml2.Package l_applicationPackage = (org.eclipse.uml2.Package)model[0].createOwnedMember(UML2Package.eINSTANCE.getPackage());

								// Initialize name
								if(l_packageName != null){
									l_applicationPackage.setName(l_packageName);
								}

								// Diagram creation
								IUMLDiagramHelper umlDiagramHelper = UMLModeler.getUMLDiagramHelper();
								// The diagram is owned by the package's namespace, which is the
								// model the package was just created in; CreateClass looks
								// diagrams up under that same owner.
								Diagram diagram = umlDiagramHelper.createDiagram(l_applicationPackage.getNamespace(), UMLDiagramKind.CLASS_LITERAL);
								diagram.setName("Main");

								// Apply Stereotype RADE_Package
								URI uri = URI.createURI("pathmap://UML_PROFILES/RADE_Enovia.epx");
								try{
									// The profile is applied before the RADE_Package stereotype is
									// looked up on the package below.
									Profile myProfile = UMLModeler.openProfile(uri);
									l_applicationPackage.apply(myProfile);
									UMLModeler.saveModel(model[0]);
								}
								catch (IOException e)
								{
									throw new InvocationTargetException(e);
								}
								Stereotype l_packageStereotype = l_applicationPackage.getApplicableStereotype("RADE_Enovia::RADE_Package");

								//Package Alias
								String s_packageNodeAlias = l_packageNode.getAttributeValue("Alias");
								// A missing or empty Alias falls back to the package name: Name
								// "Fw" with Alias "" stores "Fw". In all other cases the given
								// alias is stored.
								if(s_packageNodeAlias== null || s_packageNodeAlias.length()==0){
									l_applicationPackage.setValue(l_packageStereotype,"RADE_PackageAlias",l_packageName);
								} else if(s_packageNodeAlias != null){
									l_applicationPackage.setValue(l_packageStereotype,"RADE_PackageAlias",s_packageNodeAlias);
								}
								
							} 
							// Prerequired
							else {
								// Prerequisite packages are nested under Imported, so
								// CreateStructure fails unless CreateBlankModel ran first in this
								// instance.
								org.eclipse.uml2.Package l_prereqPackage = (org.eclipse.uml2.Package)_ImportedPackage.createOwnedMember(UML2Package.eINSTANCE.getPackage());
								if(l_packageName != null){
									l_prereqPackage.setName(l_packageName);
								}
								
								// Only CLASS children become classes; these classes get names,
								// stereotype, alias and attributes but no generalization yet.
								Enumeration l_enumClass = l_packageNode.getChildren();
								while (l_enumClass.hasMoreElements()){
									CATXMLNode l_nodeClass = (CATXMLNode)l_enumClass.nextElement();
									// Elem Class
									if(l_nodeClass.getTag() == "CLASS"){
										org.eclipse.uml2.Class l_class = (org.eclipse.uml2.Class) l_prereqPackage.createOwnedMember(UML2Package.eINSTANCE.getClass_());
										// Class name
										String s_nodeClassName  = l_nodeClass.getAttributeValue("Name");
										if(s_nodeClassName != null){
											l_class.setName(s_nodeClassName);
										}
										// Apply Stereotype RADE_Class
										Stereotype l_classStereotype = l_class.getApplicableStereotype("RADE_Enovia::RADE_Class");
										l_class.apply(l_classStereotype);
										//Class Alias
										String s_nodeClassAlias = l_nodeClass.getAttributeValue("Alias");
										if(s_nodeClassAlias!= null){
											l_class.setValue(l_classStereotype,"RADE_ClassAlias",s_nodeClassAlias);
										}
										Enumeration  l_enumAttribut = l_nodeClass.getChildren();
										// Attribut enum
										while(l_enumAttribut.hasMoreElements()){
											CATXMLNode l_nodeAttribut = (CATXMLNode)l_enumAttribut.nextElement();
											// Each ATTRIBUT child becomes an owned property with a
											// name and, if given, a visibility.
											if(l_nodeAttribut.getTag() == "ATTRIBUT"){
												Property  l_property = l_class.createOwnedAttribute(UML2Package.eINSTANCE.getProperty());
												// set attribut name
												String s_nodeAttName = l_nodeAttribut.getAttributeValue("Name");
												if( s_nodeAttName != null){
													l_property.setName(s_nodeAttName);
												}
												// attribut visibility
												String l_attributVisibility= l_nodeAttribut.getAttributeValue("Visibility");
												// Only "Public", "Protected" and "Private" are
												// mapped; a missing or other value leaves the
												// property's default visibility.
												if(l_attributVisibility != null){
													if(l_attributVisibility.equals("Public")){
														l_property.setVisibility(VisibilityKind.PUBLIC_LITERAL);
													}else if(l_attributVisibility.equals("Protected")){
														l_property.setVisibility(VisibilityKind.PROTECTED_LITERAL);
													}else if(l_attributVisibility.equals("Private")){
														l_property.setVisibility(VisibilityKind.PRIVATE_LITERAL);
													}
												}
											}												
										}	
									}
								}
							}
						}
					}
					
					// Relations
					l_packageEnum = _RootXML.getChildren();
					while(l_packageEnum.hasMoreElements()){
						CATXMLNode l_packageNode2 = (CATXMLNode)l_packageEnum.nextElement();
						if(l_packageNode2.getTag() == "PACKAGE"){
							String l_packageName = l_packageNode2.getAttributeValue("Name");
							// Application package classes are skipped here; CreateClass creates
							// them and their generalizations.
							if(l_packageName != null && !l_packageName.equals(_frameworkName)){
								
								// Finds the package made in the first pass by name; a package that
								// was not created there is skipped.
								org.eclipse.uml2.Package l_createdPackage = _ImportedPackage.getNestedPackage(l_packageName);
								if (l_createdPackage != null) {
								  
									Enumeration l_enumClass = l_packageNode2.getChildren();
									while (l_enumClass.hasMoreElements()){
										CATXMLNode l_nodeClass = (CATXMLNode)l_enumClass.nextElement();
										// Elem Class
										if(l_nodeClass.getTag() == "CLASS"){
											org.eclipse.uml2.Class l_class = (org.eclipse.uml2.Class)l_createdPackage.getMember(l_nodeClass.getAttributeValue("Name"));
											if (l_class != null){	
											
												String l_superClassName = l_nodeClass.getAttributeValue("SuperName");
												// SuperName must be longer than one character, so an
												// empty or one-letter value ("A") creates no
												// generalization.
												if(l_superClassName != null && l_superClassName.length()>1){													
													// The superclass is searched in every imported
													// package, so a class can inherit across
													// prerequisite packages.
													org.eclipse.uml2.Class l_superClass = FindClassInModel(l_superClassName);
													if (l_superClass != null){
														l_class.createGeneralization(l_superClass);	
													}	
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}, new NullProgressMonitor());
		}
		catch(Exception e){
			UMLModeler.closeModel(model[0]);
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}			
	}
	
	/**
	 * Returns the first member named Name found in the direct nested packages of Imported, scanned
	 * in their list order; deeper nesting is not searched. When this instance did not create
	 * Imported (after getModel), the package is first looked up by name in the model.
	 */
	public org.eclipse.uml2.Class FindClassInModel(String Name){
		if (_ImportedPackage == null){
			_ImportedPackage = (org.eclipse.uml2.Package)model[0].getOwnedMember("Imported");      	
		}
		EList l_nestedPackages = _ImportedPackage.getNestedPackages();
		Iterator l_iteratorPackage = l_nestedPackages.iterator();
		while (l_iteratorPackage.hasNext()){
			org.eclipse.uml2.Package l_package = (org.eclipse.uml2.Package)l_iteratorPackage.next();
			Object l_object = l_package.getMember(Name);
			if(l_object != null)
				return (org.eclipse.uml2.Class)l_object;
		}
		return null;
	}
	
	/**
	 * Direct member lookup by name in the application package; unlike FindClassInAllPackage, it
	 * applies no stereotype filter.
	 */
	public org.eclipse.uml2.Class FindClassInPackage(String Name){
		org.eclipse.uml2.Package l_framePackage = (org.eclipse.uml2.Package)model[0].getOwnedMember(_frameworkName);        	
		Object l_object = l_framePackage.getMember(Name);
			if(l_object != null)
				return (org.eclipse.uml2.Class)l_object;
		return null;
	}
	
	/**
	 * Scans the application package's owned elements and returns the first class that has
	 * RADE_Class applied and whose name equals Name exactly; index classes and unstereotyped
	 * classes are never returned. Name must not be null, since compareTo is called on it.
	 */
	public org.eclipse.uml2.Class FindClassInAllPackage(String Name){
	    org.eclipse.uml2.Package l_package = (org.eclipse.uml2.Package)model[0].getOwnedMember(_frameworkName);        
		EList pckClassList = l_package.getOwnedElements();
		Iterator i = pckClassList.iterator(); 
		while(i.hasNext()){
			EObject pckobject = (EObject) i.next();
			if ((pckobject instanceof org.eclipse.uml2.Class)){
			    org.eclipse.uml2.Class l_pckClass = (org.eclipse.uml2.Class) pckobject;
			    Stereotype l_classStereotype = l_pckClass.getApplicableStereotype("RADE_Enovia::RADE_Class");
			    if (l_pckClass.isApplied(l_classStereotype)){ 
					String sClasName = l_pckClass.getName();
					if (Name.compareTo(sClasName) == 0){
						return l_pckClass;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the owned property of cClass whose name equals sAtt. With allHier 1, it then
	 * recurses into the first superclass, again with 1, so a single-inheritance chain is searched
	 * to its root: an attribute owned by a grandparent is found after two recursive calls. Any
	 * other allHier value stops at cClass.
	 */
	public EObject findAttInClass(String sAtt, org.eclipse.uml2.Class cClass, int allHier){
		EList attributList = cClass.getOwnedElements();	
		if (attributList.size() != 0){	
			Iterator iAtt = attributList.iterator();
			while (iAtt.hasNext()){
				EObject attObject = (EObject) iAtt.next();
				if ((attObject instanceof Property)) {			
					Property attProperty = (Property) attObject;
					String sAttName = attProperty.getName();
					if (sAttName.compareTo(sAtt) == 0){					
						return attObject;
					}
				}
			}
		}
		if (allHier == 1){
			EList listSuperClass = cClass.getSuperClasses();
			Iterator iSuperClass = listSuperClass.iterator();
			// Only the first superclass is followed; further superclasses are never searched.
			if (iSuperClass.hasNext()){
				org.eclipse.uml2.Class cSuperClass = (org.eclipse.uml2.Class)iSuperClass.next();
				return findAttInClass(sAtt, cSuperClass, 1);						
			}
		}
		
		return null;
	}

	/**
	 * Validates every class owned by the named package, or by the framework package when
	 * FrameworkName is null. rc holds the worst severity found (0 none, 1 warning, 2 error), and
	 * each "if (rc < n)" only raises it. Messages pile up in compilMessage and are shown once at
	 * the end. The result is 0 to go on and -1 to stop, and the dialogs need a current Display.
	 */
	public int CheckXMLModel(String FrameworkName){
 		
 		int iAttLength = 0;
		String sAttLength = null;
 		String compilMessage = "";
 		int rc=0;
 
 		// Ini model
 		getModel();
 		org.eclipse.uml2.Package l_package = null;
 	 	if (FrameworkName == null)
 	 		l_package = (org.eclipse.uml2.Package)model[0].getOwnedMember(_frameworkName);
 	 	else 
 	 	    l_package = (org.eclipse.uml2.Package)model[0].getOwnedMember(FrameworkName);

 	 	// A missing package returns -1 at once, before any dialog, so the message is not shown.
 	 	if( l_package == null){
 	 		compilMessage += ("ERROR: No package can be found\n");
 	 		return -1;
 	 	}
 	 		
 		EList pckClassList = l_package.getOwnedElements();
 		Iterator i = pckClassList.iterator(); 
 		while(i.hasNext()){
 			EObject pckobject = (EObject) i.next();
 			if ((pckobject instanceof org.eclipse.uml2.Class)){
 	    		org.eclipse.uml2.Class l_pckClass = (org.eclipse.uml2.Class) pckobject;
 	    		String sClasName = l_pckClass.getName();
 	    		// A null name is checked as an empty one.
 	    		if (sClasName == null) sClasName = "";
 	    		if (sClasName.compareTo("") == 0){
 	    			if (rc < 2) rc=2;
 	    			compilMessage += ("ERROR: A class or index has no name\n");
 	    		}
 	       		Stereotype l_classStereotype = l_pckClass.getApplicableStereotype("RADE_Enovia::RADE_Class");
 	    		// Each class is checked as a RADE_Class, else as a RADE_Index, else it is reported
 	    		// as having neither stereotype.
 	    		if (l_pckClass.isApplied(l_classStereotype)){ 
 	    			Stereotype l_indexStereotype = l_pckClass.getApplicableStereotype("RADE_Enovia::RADE_Index");
	    			// A class carrying both stereotypes gets one error, and continue skips all its
	    			// other checks.
	    			if (l_pckClass.isApplied(l_indexStereotype)){
	    				if (rc < 2) rc=2;
 	    	 			compilMessage += ("ERROR: Class "+sClasName+" is also an index, it can't be.\n");
 	    	 			continue;	    				
	    			}
	    			
	    			String l_classAlias = (String)l_pckClass.getValue(l_classStereotype,"RADE_ClassAlias");
	    			// An empty alias only warns, so rc rises to 1 unless an error already set it
	    			// to 2.
	    			if(l_classAlias.compareTo("")==0){
	    				if (rc < 1) rc=1;
 	    				compilMessage += ("WARNING: Class "+sClasName+" has no alias name.\n");
 	    			}

	    			// The limit is strict: a 24-character name passes and a 25-character name is
	    			// an error.
	    			if(sClasName.length() > 24){
	    				if (rc < 2) rc=2;
 	    	 			compilMessage += ("ERROR: Class name "+sClasName+" exceeds 24 characters.\n");
 	    	 		}

 	       			String sClassTable = (String)l_pckClass.getValue(l_classStereotype,"RADE_ClassTable");
 	    			// The table value must be non-empty and begin with "Table " including the
 	    			// space: "Table Parts" passes, "Parts" and "TableParts" fail.
 	    			if (sClassTable.compareTo("") == 0){
 	    				if (rc < 2) rc=2;
 	    	 			compilMessage += ("ERROR: Class "+sClasName+" has no table name associated.\n");
	   	    		} else if(!sClassTable.startsWith("Table ")) {
	   	    			if (rc < 2) rc=2;
 	    	 			compilMessage += ("ERROR: Associated table of "+sClasName+" doesn't start with \"Table \" string.\n");
 	    	 		}
 	    			 			
 	    			EnumerationLiteral enumDeriv = (EnumerationLiteral)l_pckClass.getValue(l_classStereotype,"RADE_ClassCAADerivable");
 	    			String sCAADerivable = enumDeriv.getName();
				    EList l_listSuperClass = l_pckClass.getSuperClasses();
					// Several superclasses are reported once, and the loop below still checks each
					// of them.
					if (l_listSuperClass.size()>1){
	    	   			if (rc < 2) rc=2;
	    	   			compilMessage += ("ERROR: Class "+sClasName+" is derived from several classes.\n");
 	    	   		}
				    Iterator isuperclass = l_listSuperClass.iterator();
 					while (isuperclass.hasNext()){ 
 						org.eclipse.uml2.Class l_superClass = (org.eclipse.uml2.Class)isuperclass.next();  
 						// The superclass's derivable value is read with the subclass's stereotype;
 						// a literal named "No" forbids deriving from it.
 						EnumerationLiteral enumDerivFather = (EnumerationLiteral)l_superClass.getValue(l_classStereotype,"RADE_ClassCAADerivable");
 	    				String sCAADerivableFather = enumDerivFather.getName();
  		   	    		if (sCAADerivableFather.compareTo("No") == 0){
  	    	    			if (rc < 2) rc=2;
 	    	    	 		compilMessage += ("ERROR: Class "+sClasName+" derives "+l_superClass.getName()+", which can't be derived.\n");
   	    	    		}
  		   	    		String sSuperClasName = l_superClass.getName();
  		   	    		// Each listed superclass requires a name suffix on its subclass: deriving
  		   	    		// from VPMPartMaster passes for "MyPartMaster" and fails for "MyPart". &&
  		   	    		// binds tighter than ||, so each line is one superclass/suffix pair.
  		   	    		if (sSuperClasName.compareTo("VPMItemInstance") == 0 && !sClasName.endsWith("ItemInstance")
   		   					|| 	sSuperClasName.compareTo("VPMPartVersion") == 0 && !sClasName.endsWith("PartVersion")
   		   					|| 	sSuperClasName.compareTo("VPMPartMaster") == 0 && !sClasName.endsWith("PartMaster")
   		   					|| 	sSuperClasName.compareTo("VPMTOCMaster") == 0 && !sClasName.endsWith("TOCMaster")
   		   					|| 	sSuperClasName.compareTo("VPMTOCVersion") == 0 && !sClasName.endsWith("TOCVersion")
   		   					|| 	sSuperClasName.compareTo("VPMDocSecuredFile") == 0 && !sClasName.endsWith("SecuredFile")
   		   					|| 	sSuperClasName.compareTo("VPMDocumentationIteration") == 0 && !sClasName.endsWith("Iteration")
   		   					|| 	sSuperClasName.compareTo("VPMDocumentationIterationFormat") == 0 && !sClasName.endsWith("Format")
  		   					|| 	sSuperClasName.compareTo("VPMTPDocumentMaster") == 0 && !sClasName.endsWith("Master")
   		   					|| 	sSuperClasName.compareTo("VPMDocumentRevision") == 0 && !sClasName.endsWith("Revision")
   		   					){
  		   	    			if (rc < 2) rc=2;
   	    	    			compilMessage += ("ERROR: Class "+sClasName+" must follow naming rules expected for derived class of  "+sSuperClasName);  									  
  		   	    	
  		   	    		}
  					}
 					
 					// Owned properties of the class are checked for name, length and attribute
 					// stereotypes.
 					EList attributList = l_pckClass.getOwnedElements();	
 					Iterator iclass = attributList.iterator();
 					while (iclass.hasNext()){
 						EObject attObject = (EObject) iclass.next();
 						if ((attObject instanceof Property)) {
 							Property attProperty = (Property) attObject;
 							String sAttName = attProperty.getName();
 							if (sAttName.compareTo("") == 0){
 								if (rc < 2) rc=2;
 	    						compilMessage += ("ERROR: Attribut of class "+sClasName+" has no name.\n");
 							}
 							// Names longer than 24 characters raise rc to 2.
 							if(sAttName.length() > 24){
 								if (rc < 2) rc=2;
 								compilMessage += ("ERROR: Attribut name "+sAttName+" of class "+sClasName+" exceeds 23 characters.\n");
 							}
	    					Stereotype l_attributStereotype = attProperty.getApplicableStereotype("RADE_Enovia::RADE_Attribute");
	    			   		Stereotype l_attributStereotypeSimple = attProperty.getApplicableStereotype("RADE_Enovia::RADE_AttributeSimple");
	    			   		Stereotype l_attributStereotypeRelation = attProperty.getApplicableStereotype("RADE_Enovia::RADE_AttributeRelation");
	    			   		// A property passes only with RADE_Attribute plus at least one of
	    			   		// RADE_AttributeSimple or RADE_AttributeRelation.
	    			   		if (!attProperty.isApplied(l_attributStereotype) || 
 		   					(!attProperty.isApplied(l_attributStereotypeSimple) && !attProperty.isApplied(l_attributStereotypeRelation))){
 								if (rc < 2) rc=2;
 	    						compilMessage += ("ERROR: Attribut "+sAttName+" of class "+sClasName+" has no valid RADE stereotype. Need RADE_Attribute with RADE_AttributeSimple or RADE_AttributeRelation\n");
 							}
	    			   		// A relation attribute must name its target class; an empty reference
	    			   		// is reported and continue skips the lookup for this property.
	    			   		if (l_attributStereotypeRelation != null && attProperty.isApplied(l_attributStereotypeRelation)){
	    			   		    String sClassRelat = (String)attProperty.getValue(l_attributStereotypeRelation,"RADE_AttributeObjectRef");
  							    if (sClassRelat.compareTo("") == 0){
 									if (rc < 2) rc=2;
 	    							compilMessage += ("ERROR: Attribut "+sAttName+" of class "+sClasName+" is a relation but dependency class is not referenced\n");
 	    							continue;
 								}
  							    // The target is searched in the imported packages, then among
  							    // direct members of the application package, then among RADE_Class
  							    // classes there; it is reported only when all three searches fail.
  							    org.eclipse.uml2.Class l_relatClass = FindClassInModel(sClassRelat);
  							    if (l_relatClass == null){
  							       l_relatClass = FindClassInPackage(sClassRelat);
 							       if (l_relatClass == null){
									   l_relatClass = FindClassInAllPackage(sClassRelat);
 							    	}  
 							    }	
 							    if (l_relatClass == null){				       
 									if (rc < 2) rc=2;
     								compilMessage += ("ERROR: Attribut "+sAttName+" of class "+sClasName+" is a relation but the dependency class "+sClassRelat+" can not be found\n");
 								}	    
	    			   		}else if (l_attributStereotypeSimple != null && attProperty.isApplied(l_attributStereotypeSimple)){ 	    			   		
  								//Simple attribut
 								EnumerationLiteral enumAttType = (EnumerationLiteral)attProperty.getValue(l_attributStereotypeSimple,"RADE_AttributeType");
  								String sAttType = null;
  								if(enumAttType != null){ 
 	        					   sAttType = enumAttType.getName();	
  								}
 		   						if(sAttType != null){ 
 		   							if(sAttType.startsWith("STRING") || 
 	   										sAttType.startsWith("BINARY") 
 	   										){
 	    	    						sAttLength = (String)attProperty.getValue(l_attributStereotypeSimple,"RADE_AttributeLength");
 	    	    						// An empty or missing length only warns; a given length
 	    	    						// must parse to a positive int: "40" passes, "0" and "abc"
 	    	    						// (parsed as 0) are errors.
 	    	    						if(sAttLength != null && sAttLength.compareTo("") != 0){
 	    	    							// A length that is not a number is a wrong length too.
 	    	    							try {
 	    	    								iAttLength = Integer.parseInt(sAttLength);
 	    	    							} catch (NumberFormatException e) {
 	    	    								iAttLength = 0;
 	    	    							}
 	    	    							if(iAttLength <= 0){
 	    	    								if (rc < 2) rc=2;
 	    	    								compilMessage += ("ERROR: Attribut "+sAttName+" of class "+sClasName+" with type "+sAttType+" has a wrong length "+sAttLength+"\n");
 	    	    							}	
 	    	    						} else {
 	    	    						  if (rc < 1) rc=1;
 	    	    						  compilMessage += ("WARNING: Attribut "+sAttName+" of class "+sClasName+" with type "+sAttType+" has no length.\n");
 	    	    					    }
 		   							}
 		   						} else {
 		   					 		if (rc < 2) rc=2;
 			   		 	    		compilMessage += ("ERROR: Attribut "+sAttName+" of class "+sClasName+" has no type\n");   
 		   						} 
	    			   		}
 						}
 					}
 	    		} else {
 	       			// A class without RADE_Class must be an index; otherwise it raises an error.
 	       			Stereotype l_indexStereotype = l_pckClass.getApplicableStereotype("RADE_Enovia::RADE_Index");
 	    			if (l_pckClass.isApplied(l_indexStereotype)) { 	    				
 	    			    String sIndexedClass = (String) l_pckClass.getValue(l_indexStereotype,"RADE_IndexIndexedClass");
 	    				// List of attributs
 	    			    if (sIndexedClass == null){
 	    			    	if (rc < 2) rc=2;
 		   		 			compilMessage += ("ERROR: Index "+l_pckClass.getName()+" indexes no class\n");
 	    			    }
 	    			    // The indexed class is looked up in the imported packages, then in the
 	    			    // application package; FindClassInAllPackage is not tried here.
 	    			    org.eclipse.uml2.Class cIndexedClass = FindClassInModel(sIndexedClass);
 	    			    if (cIndexedClass == null){
 	    			    	cIndexedClass = FindClassInPackage(sIndexedClass);
 	    			    	if (cIndexedClass == null){
 	    			    		if (rc < 2) rc=2;
 	    			    		compilMessage += ("ERROR: The class "+sIndexedClass+" indexed by "+l_pckClass.getName()+" can not be found\n");
 	    			    	}    	
 	    			    }
 	    			    if (cIndexedClass != null){
 	 	    			   	EList attributList = l_pckClass.getOwnedElements();
	    			   		// An index with no owned elements is an error; otherwise each of its
	    			   		// properties must name an attribute of the indexed class or of its
	    			   		// superclass chain, since findAttInClass is called with 1.
	    			   		if (attributList.size() == 0){
	    			   			if (rc < 2) rc=2;
	    			   			compilMessage += ("ERROR: Index "+l_pckClass.getName()+" must have attributes\n");
	    			   		} else {
 	    				 		Iterator iAtt = attributList.iterator();
		    			   		while (iAtt.hasNext()){
		    			   	 		EObject attObject = (EObject) iAtt.next();
		    			   	 		if ((attObject instanceof Property)) {
		    			   	 			 Property attProperty = (Property) attObject;
 		   		    					 String sAttName = attProperty.getName();
		    			   	 			 if (findAttInClass(sAttName, cIndexedClass, 1) == null){
		    				   		 	 	if (rc < 2) rc=2;
		    				   		 		compilMessage += ("ERROR: Attribute "+sAttName+" of index "+l_pckClass.getName()+" must exist in indexed class\n");
		    				   		 	 }
		    			   	 		}
		    		   		 		}  		   	
		    			   		}
 	 	    			}
 	    			} else {
 	    				if (rc < 2) rc=2;
 	    				compilMessage += ("ERROR: Class "+l_pckClass.getName()+" has no stereotype RADE_Enovia::RADE_Index or RADE_Enovia::RADE_Class\n");
 	    			}
 	    		}
 	    	}
 		}
		// Errors show an error dialog and return -1; warnings alone ask a question, where Yes
		// returns 0 and No returns -1; with neither, 0 is returned with no dialog.
		if (rc == 2){
			compilMessage += ("\n\nAt least 1 ERROR found - Command aborted\n");
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "List of error", compilMessage);
			return -1;
		} else if (rc==1){
			compilMessage += ("\n\nAt least 1 Warning found - Do you want to continu?\n");
			if (MessageDialog.openQuestion(Display.getCurrent().getActiveShell(), "List of warnings", compilMessage))
			   return 0;
			else
			   return -1;
		}
 		return 0;
	}
	
	/**
	 * Adds a PACKAGE node for packageName under NodeRoot and returns false when the package is
	 * missing. Only when selectionmodel is 0 does it add CLASS and INDEX nodes and stream the
	 * result to a file; any other value returns true after adding only the package node.
	 */
	public boolean BuildXMLModel(CATXMLNode NodeRoot, int selectionmodel, String packageName){

		// Ini model    	
		getModel();
		org.eclipse.uml2.Package l_package = (org.eclipse.uml2.Package)model[0].getOwnedMember(packageName);
		if (l_package == null)
			return false;

		// Package
		CATXMLNode l_packageNode = new CATXMLNode("PACKAGE");
		l_packageNode.setAttr("Name",l_package.getName());
		NodeRoot.addNode (l_packageNode);
		Stereotype l_packageStereotype = l_package.getApplicableStereotype("RADE_Enovia::RADE_Package");

		//Package Alias
		String l_packageAlias = (String)l_package.getValue(l_packageStereotype,"RADE_PackageAlias");
		l_packageNode.setAttr("Alias",l_packageAlias);
		//Package ExpoLevel
		Boolean l_packageExpoLevel = (Boolean)l_package.getValue(l_packageStereotype,"RADE_PackageExpoLevel");
        // Boolean.TRUE.equals turns both false and an unset (null) value into "No".
        if (Boolean.TRUE.equals(l_packageExpoLevel)){
       	    l_packageNode.setAttr("ExpoLevel","Yes");
       	} else {
       	    l_packageNode.setAttr("ExpoLevel","No")                         ;	
       	}
        if (selectionmodel == 0){
	        EList pckClassList = l_package.getOwnedElements();
	        Iterator i = pckClassList.iterator(); 
	        while(i.hasNext()){
	            EObject pckobject = (EObject) i.next();
	            if ((pckobject instanceof org.eclipse.uml2.Class)){
   	                org.eclipse.uml2.Class l_pckClass = (org.eclipse.uml2.Class) pckobject;
	    	        // Only classes with RADE_Class become CLASS nodes, with the fixed Stereotype
	    	        // value "ENOClass".
	    	        Stereotype l_classStereotype = l_pckClass.getApplicableStereotype("RADE_Enovia::RADE_Class");
		            if (l_pckClass.isApplied(l_classStereotype)) { 
	    	            CATXMLNode l_classNode = new CATXMLNode("CLASS");
	    	            //Classes
		            	l_classNode.setAttr("Name",l_pckClass.getName());
	    	            l_classNode.setAttr("Stereotype","ENOClass");
                        EnumerationLiteral enumLiteral = (EnumerationLiteral) l_pckClass.getValue(l_classStereotype, "RADE_ClassCAADerivable");
                        l_classNode.setAttr("CAA_Derivable",enumLiteral.getName());
		                String l_classAlias = (String)l_pckClass.getValue(l_classStereotype,"RADE_ClassAlias");
		                l_classNode.setAttr("Alias",l_classAlias);
			            VisibilityKind l_classVisibility = l_pckClass.getVisibility();
			            // Visibility is written only for the three mapped kinds; a class with any
			            // other kind gets no Visibility attribute.
			            if (l_classVisibility == VisibilityKind.PUBLIC_LITERAL){
			            	l_classNode.setAttr("Visibility","Public");
			            } else if (l_classVisibility == VisibilityKind.PROTECTED_LITERAL){
			            	l_classNode.setAttr("Visibility","Protected");
			            } else if (l_classVisibility == VisibilityKind.PRIVATE_LITERAL){
			            	l_classNode.setAttr("Visibility","Private");
			            }
		            	boolean abstractValue = l_pckClass.isAbstract();				
		                if(abstractValue)
		                    l_classNode.setAttr("Abstract","Yes");
		                else 
		                	l_classNode.setAttr("Abstract","No");
				            
		                Boolean l_classPersistent = (Boolean) l_pckClass.getValue(l_classStereotype, "RADE_ClassPersistent");
                           if (l_classPersistent){
                        	l_classNode.setAttr("Persistent","Yes");
                           } else {
                        	l_classNode.setAttr("Persistent","No");
                           }
		

                        // Each superclass overwrites SuperName and SuperNamePackage, so with
                        // several superclasses the last one in the list is kept.
                        EList l_listSuperClass = l_pckClass.getSuperClasses();
    				    Iterator isuperclass = l_listSuperClass.iterator();
     					while (isuperclass.hasNext()){ 
     						org.eclipse.uml2.Class l_superClass = (org.eclipse.uml2.Class)isuperclass.next();   
     						l_classNode.setAttr("SuperName", l_superClass.getName());
     						l_classNode.setAttr("SuperNamePackage", l_superClass.getPackage().getName());
     					}
                           
                        //Class table
                        String l_classTable = (String) l_pckClass.getValue(l_classStereotype, "RADE_ClassTable"); 
                        // The table value is written as ModuleName, the attribute CreateClass
                        // reads back into RADE_ClassTable.
                        l_classNode.setAttr("ModuleName",l_classTable);
		                
		            	EList attributList = l_pckClass.getOwnedElements();	
		            	Iterator iclass = attributList.iterator();
		            	while (iclass.hasNext()){
		            		EObject classObject = (EObject) iclass.next();
		            		if ((classObject instanceof Property)) {
		            			Property classProperty = (Property) classObject;
		            	
    	            			// Every owned property of the class becomes an ATTRIBUT child
    	            			// node.
    	            			CATXMLNode l_attributNode = new CATXMLNode("ATTRIBUT");
				            	l_attributNode.setAttr("Name",classProperty.getName());
				            	
		                	    Stereotype l_attributStereotype = classProperty.getApplicableStereotype("RADE_Enovia::RADE_Attribute");
		                	    Stereotype l_attributStereotypeSimple = classProperty.getApplicableStereotype("RADE_Enovia::RADE_AttributeSimple");
			                    Stereotype l_attributStereotypeRelation = classProperty.getApplicableStereotype("RADE_Enovia::RADE_AttributeRelation");					
			                    String l_QualifiedNameSimple = l_attributStereotypeSimple.getQualifiedName();
			                    String l_QualifiedNameRelation = l_attributStereotypeRelation.getQualifiedName();
				                
			                    // Scans the applied stereotypes: the simple one marks BasicType
			                    // and sets true, the relation one marks ObjectRef with shared
			                    // aggregation, sets false and stops the scan. If both are applied,
			                    // the relation wins in either order.
			                    Boolean l_SimpleAttribute = null;
			                    Set l_AppliedStereotype = classProperty.getAppliedStereotypes();
			                    Iterator l_IteratorSet = l_AppliedStereotype.iterator();
			                    while(l_IteratorSet.hasNext()){
			                    	Stereotype l_iStereotype = (Stereotype) l_IteratorSet.next();
			                    	if(l_iStereotype.getQualifiedName().compareTo(l_QualifiedNameSimple) == 0){
			                    	    l_attributNode.setAttr("Stereotype","BasicType");
			                    	    l_SimpleAttribute = new Boolean(true);
			                    	} else if(l_iStereotype.getQualifiedName().compareTo(l_QualifiedNameRelation) == 0){
			                    	    l_attributNode.setAttr("Stereotype","ObjectRef");
			                    	    l_attributNode.setAttr("Aggregation", "Shared"); 
				    					l_SimpleAttribute = new Boolean(false);
				    					break;
			                    	}
			                    }		                    
				                    
			                    EnumerationLiteral l_enumLiteralMultiValuer = (EnumerationLiteral)classProperty.getValue(l_attributStereotype,"RADE_AttributMultiplicity");
			                    // Multiplicity is chosen by literal-name prefix: NONE gives
			                    // MultiValuated "No"; LIST or SET give "Yes" with CollectionType
			                    // and the stored Lower and Upper strings; any other name adds none
			                    // of these attributes.
			                    if (l_enumLiteralMultiValuer.getName().startsWith("NONE")) {
			                    	l_attributNode.setAttr("MultiValuated","No");
			                    } else if(l_enumLiteralMultiValuer.getName().startsWith("LIST")) {
			                    	l_attributNode.setAttr("MultiValuated","Yes");
			                    	l_attributNode.setAttr("CollectionType","LIST");
			                    	String l_lower = (String)classProperty.getValue(l_attributStereotype,"RADE_AttributMultiplicityDown");
			                    	l_attributNode.setAttr("Lower",l_lower);
			                    	String l_upper = (String)classProperty.getValue(l_attributStereotype,"RADE_AttributMultiplicityUp");
			                    	l_attributNode.setAttr("Upper",l_upper);
			                    } else if(l_enumLiteralMultiValuer.getName().startsWith("SET")) {
			                    	l_attributNode.setAttr("MultiValuated","Yes");
			                    	l_attributNode.setAttr("CollectionType","SET");
			                    	String l_lower = (String)classProperty.getValue(l_attributStereotype,"RADE_AttributMultiplicityDown");
			                    	l_attributNode.setAttr("Lower",l_lower);
			                    	String l_upper = (String)classProperty.getValue(l_attributStereotype,"RADE_AttributMultiplicityUp");
			                    	l_attributNode.setAttr("Upper",l_upper);
			                    }
				                                
				                // Simple attributes write MaxLength and the type literal name
				                // twice, as Type and ShortType; relations write the target class
				                // name as both TargetRef and Type.
				                if(l_SimpleAttribute){
				                    //Simple attribut	
				                    l_attributNode.setAttr("MaxLength",(String)classProperty.getValue(l_attributStereotypeSimple,"RADE_AttributeLength"));
						            EnumerationLiteral l_enumLiteralType = (EnumerationLiteral)classProperty.getValue(l_attributStereotypeSimple,"RADE_AttributeType");		
		      				        l_attributNode.setAttr("Type",l_enumLiteralType.getName());
		      				        l_attributNode.setAttr("ShortType",l_enumLiteralType.getName());
				                } else {
				                    //Relation
				                   String l_ObjectRef = (String)classProperty.getValue(l_attributStereotypeRelation,"RADE_AttributeObjectRef");
				                   l_attributNode.setAttr("TargetRef",l_ObjectRef);
				                   l_attributNode.setAttr("Type",l_ObjectRef);
				                }
				                EnumerationLiteral l_enumLiteralAccessMode = (EnumerationLiteral)classProperty.getValue(l_attributStereotype,"RADE_AttributeAccessMode");
				                l_attributNode.setAttr("AccessMode",l_enumLiteralAccessMode.getName());
				           
					            Boolean lb_sensitive = (Boolean) classProperty.getValue(l_attributStereotype, "RADE_AttributeSensitive");
					            if (lb_sensitive){
					            	l_attributNode.setAttr("Sensitive","Yes");
					            } else {
				            	    l_attributNode.setAttr("Sensitive","No");
					            }   
				                // Mandatory
						        Boolean lb_attMandatory = (Boolean) classProperty.getValue(l_attributStereotype, "RADE_AttributeMandatory");           	         	
						        if (lb_attMandatory){
				            	    l_attributNode.setAttr("Mandatory","Yes");
				                } else {
				                	l_attributNode.setAttr("Mandatory","No");
				                }
				                // Alias
				                String l_attAlias = (String)classProperty.getValue(l_attributStereotype,"RADE_AttributeAlias"); 
				                l_attributNode.setAttr("Alias",l_attAlias);
			
				                VisibilityKind l_attributVisibility = classProperty.getVisibility();
				                if (l_attributVisibility == VisibilityKind.PUBLIC_LITERAL){
				                    l_attributNode.setAttr("Visibility","Public");
				                }else if (l_attributVisibility == VisibilityKind.PROTECTED_LITERAL){
				                	l_attributNode.setAttr("Visibility","Protected");
				                }else if (l_attributVisibility == VisibilityKind.PRIVATE_LITERAL){
				                	l_attributNode.setAttr("Visibility","Private");
				                }
				                l_classNode.addChild(l_attributNode);                    
		            		}
                        }
		            	l_packageNode.addNode(l_classNode);
		            }
		            
                    // Checked separately from RADE_Class, so a class carrying both stereotypes
                    // yields both a CLASS and an INDEX node.
                    Stereotype l_indexStereotype = l_pckClass.getApplicableStereotype("RADE_Enovia::RADE_Index");
                    if (l_pckClass.isApplied(l_indexStereotype)) { 	    				
                    	CATXMLNode l_indexNode = new CATXMLNode("INDEX");
                    	//Classes
                    	l_indexNode.setAttr("Name",l_pckClass.getName());
                    	//IndexedClass
                    	l_indexNode.setAttr("IndexedClass", (String) l_pckClass.getValue(l_indexStereotype, "RADE_IndexIndexedClass"));    	    				

                    	Boolean l_indexUnique = (Boolean) l_pckClass.getValue(l_indexStereotype, "RADE_IndexUnique");
                    	if (l_indexUnique){
                    		l_indexNode.setAttr("Unique","Yes");
                    	} 
                    	else {
                    		l_indexNode.setAttr("Unique","No");
                    	}
                    	EList attributList = l_pckClass.getOwnedElements();	
                    	Iterator iclass = attributList.iterator();
                    	while (iclass.hasNext()){
                    		EObject classObject = (EObject) iclass.next();
                    		if ((classObject instanceof Property)) {
                    			Property classProperty = (Property) classObject;
                    			// Index attributes are written by name only, as ATTRIBUTREF nodes.
                    			CATXMLNode l_attributNode = new CATXMLNode("ATTRIBUTREF");
      				            l_attributNode.setAttr("Name",classProperty.getName());
      				            l_indexNode.addNode(l_attributNode);
 	    	    	    
                    		}		
                    	}
                    	l_packageNode.addNode(l_indexNode);
                    }            	
	            }	
			}
			// The output is a file named after the framework with the .DMC extension in a fixed
			// folder path under the framework folder of the project.
			IProject myProject = ResourcesPlugin.getWorkspace().getRoot().getProject(_workspaceName);
			IFolder ENOVAppFolder = myProject.getFolder(_frameworkName + "/CNext/reffiles/DBMS/EnovApp");
			IFile dmcFile =  ENOVAppFolder.getFile(_frameworkName+".DMC");
			File file = new File(dmcFile.getLocation().toOSString());
			// A new ROOT node wraps NodeRoot, so the file has ROOT above whatever tag NodeRoot
			// carries.
			CATXMLNode Root = new CATXMLNode("ROOT");
			Root.addNode (NodeRoot);
			Root.streamNode (file);						
        }
		return true;
	}
	
	/**
	 * Resolves the model path in the workspace, creating and opening the project if needed, then
	 * opens the model. A workspace or I/O error is rethrown unchecked, so no caller goes on with a
	 * missing model.
	 */
	private void getModel(){
		try {		
			ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable(){
				public void run(IProgressMonitor monitor) 
				throws CoreException {
					IProject project=ResourcesPlugin.getWorkspace().getRoot().getProject(_workspaceName);
					if (!project.exists()) {
						project.create(monitor);
						}
					project.open(monitor);
	                // Same path as in CreateBlankModel, but the existing file is kept, so
	                // openModel reads the saved model.
	                IFile file = project.getFile(_frameworkName+"//PublicInterfaces//"+_frameworkName+".emx");
	                modelfile[0] = file.getLocation().toOSString();				
	            }
			},new NullProgressMonitor());
			
        	model[0] = UMLModeler.openModel(modelfile[0]); 
		} catch (CoreException e) {
        	throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Reopens the model and fills the application package from Root in one write operation. CLASS
	 * children become stereotyped classes with attributes, and INDEX children become RADE_Index
	 * classes. Each is drawn on the first class diagram, and lisClas/lisNode prevent drawing a
	 * class twice. InternalRef relations are drawn in a final pass once every class exists. Needs
	 * at least one class diagram, as CreateStructure creates.
	 */
	public void CreateClass (final CATXMLNode Root){
		// Ini model
		getModel();
		_RootXML = Root;
		
		try{
		  	UMLModeler.getEditingDomain().run(new ResourceSetModifyOperation("diagram") {
		  		protected void execute(IProgressMonitor monitor)
		  		throws InvocationTargetException, InterruptedException  {
		  			// Ini model
		  			org.eclipse.uml2.Package l_package = (org.eclipse.uml2.Package)model[0].getOwnedMember(_frameworkName);
		  			Diagram l_mainDiagram = null;
		  			IUMLDiagramHelper umlDiagramHelper = UMLModeler.getUMLDiagramHelper();
		  			// Diagrams are looked up under the package's namespace, the owner
		  			// CreateStructure used for "Main".
		  			List l_listDiagram = umlDiagramHelper.getDiagrams(l_package.getNamespace(), UMLDiagramKind.CLASS_LITERAL);
		  			Node classDiagramNode = null;
		  			boolean BuildDependencyAtEnd= false;
		  			// Package d'applicaiton
		  			Enumeration  l_packageEnum = _RootXML.getChildren();
		  			while(l_packageEnum.hasMoreElements()){
		  				CATXMLNode l_packageNode = (CATXMLNode)l_packageEnum.nextElement();
		  				String l_PackageName = l_packageNode.getAttributeValue("Name");
		  				// A PACKAGE with no Name is treated as the application package, and
		  				// packages with any other name are skipped.
		  				if ((l_PackageName == null) || (l_PackageName.compareTo(_frameworkName)==0)){
		  					Enumeration l_enumClass = l_packageNode.getChildren();
		  					while (l_enumClass.hasMoreElements()){
		  						CATXMLNode l_classNode = (CATXMLNode)l_enumClass.nextElement();
		  						if (l_classNode != null){
		  							// Elem Class
		  							if(l_classNode.getTag().compareTo("CLASS") == 0){		        
		  								// ini elem Class
		  								org.eclipse.uml2.Class l_class = (org.eclipse.uml2.Class) l_package.createOwnedMember(UML2Package.eINSTANCE.getClass_());
		  								if (l_class != null){
		  									// Name
		  									String ClasName = l_classNode.getAttributeValue("Name");
		  									if ( ClasName != null){
		  										l_class.setName(ClasName);
		  									}
		  									// Apply Stereotype RADE_Class
		  									Stereotype l_classStereotype = l_class.getApplicableStereotype("RADE_Enovia::RADE_Class");
		  									l_class.apply(l_classStereotype);
		  									//Class Alias
		  									String l_Alias = l_classNode.getAttributeValue("Alias");
		  									// A missing Alias falls back to the class name; if the
		  									// name is missing too, no alias is stored.
		  									if (l_Alias == null){
		  										if ( ClasName != null){
		  											l_class.setValue(l_classStereotype,"RADE_ClassAlias",ClasName);
		  										}
		  									} else {
		  										l_class.setValue(l_classStereotype,"RADE_ClassAlias",l_Alias);
		  									}
		  									//Class CAADerivable
		  									EnumerationLiteral l_enumLiteral =(EnumerationLiteral)l_class.getValue(l_classStereotype,"RADE_ClassCAADerivable");
		  									// A missing CAA_Derivable leaves the profile's default.
		  									if (l_enumLiteral!=null && l_classNode.getAttributeValue("CAA_Derivable") != null){
		  										org.eclipse.uml2.Enumeration l_enumCAADerivable= l_enumLiteral.getEnumeration();
		  										if(l_enumCAADerivable!=null && l_enumCAADerivable.getOwnedLiterals() != null){
		  											Iterator itCAADerivable = l_enumCAADerivable.getOwnedLiterals().iterator();
		  											// Picks the last literal whose name is a prefix of
		  											// the CAA_Derivable value, since the loop does not
		  											// stop at a match; if none matches, null is stored.
		  											l_enumLiteral = null;
		  											while(itCAADerivable.hasNext()){
		  												EnumerationLiteral lCAADerivable = (EnumerationLiteral)itCAADerivable.next();
		  												if(lCAADerivable != null){
		  													String s_lCAADerivableName = lCAADerivable.getName();
		  													if (s_lCAADerivableName!= null && l_classNode.getAttributeValue("CAA_Derivable").startsWith(s_lCAADerivableName)){
		  														l_enumLiteral = lCAADerivable;
		  													}
		  												}
		  											}
		  											l_class.setValue(l_classStereotype,"RADE_ClassCAADerivable",l_enumLiteral);
		  										}
		  									}
		  									//Class visibility
		  									String l_classVisibility = l_classNode.getAttributeValue("Visibility");
		  									// A missing value or "Public" gives public,
		  									// "Protected" gives protected, and any other text,
		  									// "Private" included, gives private.
		  									if (l_classVisibility == null){
		  										l_class.setVisibility(VisibilityKind.PUBLIC_LITERAL);
		  									} else if(l_classVisibility.compareTo("Public") == 0){
		  										l_class.setVisibility(VisibilityKind.PUBLIC_LITERAL);
		  									} else if(l_classVisibility.compareTo("Protected") == 0){
		  										l_class.setVisibility(VisibilityKind.PROTECTED_LITERAL);
		  									} else {
		  										l_class.setVisibility(VisibilityKind.PRIVATE_LITERAL);
		  									}
		  									// Create super class
		  									String l_superClassName = l_classNode.getAttributeValue("SuperName");
		  									org.eclipse.uml2.Class l_superClass = null;
		  									// With no SuperName, no lookup runs and the class gets no
		  									// generalization.
		  									if (l_superClassName != null){
		  										l_superClass= FindClassInModel(l_superClassName);
		  									}
		  									// Lookup order: imported packages, then direct members
		  									// of the application package, then RADE_Class classes
		  									// there.
		  									if (l_superClass == null && l_superClassName != null){
		  										l_superClass = FindClassInPackage(l_superClassName);
		  										if (l_superClass == null){  		  	
		  											l_superClass = FindClassInAllPackage(l_superClassName);
		  										}  
		  									} 

		  									Generalization l_generalization = null;
		  									if (l_superClass != null){
		  										l_generalization = l_class.createGeneralization(l_superClass);	
		  									} 
		  									// ModuleName fills RADE_ClassTable, the value
		  									// CheckXMLModel requires to start with "Table ".
		  									String s_classNodeModuleName = l_classNode.getAttributeValue("ModuleName");
		  									if (s_classNodeModuleName != null){
		  										l_class.setValue(l_classStereotype,"RADE_ClassTable", s_classNodeModuleName);
		  									}
		  									String l_classAbstract = l_classNode.getAttributeValue("Abstract");
		  									if (l_classAbstract !=null && l_classAbstract.compareTo("Yes")==0) 
		  										l_class.setIsAbstract(true);
		  									else
		  										l_class.setIsAbstract(false);

		  									String l_classPersistent = l_classNode.getAttributeValue("Persistent");
		  									if ( l_classPersistent !=null && l_classPersistent.compareTo("Yes")==0){ 
		  										l_class.setValue(l_classStereotype,"RADE_ClassPersistent", new Boolean (true));
		  									} else {
		  										l_class.setValue(l_classStereotype,"RADE_ClassPersistent", new Boolean (false)); 				        	
		  									}                				        
		  									//Creer diagram
		  									l_mainDiagram = (Diagram) l_listDiagram.get(0);
		  									if (l_mainDiagram != null) {
		  										classDiagramNode = umlDiagramHelper.createNode(l_mainDiagram,l_class);		  				        		    
		  										// The lists are created here when CreateBlankModel
		  										// has not run in this program run.
		  										if (lisClas==null) lisClas = new ArrayList();
		  										if (lisNode==null) lisNode = new ArrayList();    	    
		  										lisNode.add(classDiagramNode);
		  										// The name is added at the same index as its node,
		  										// which keeps the lists aligned for later indexOf
		  										// lookups.
		  										lisClas.add(ClasName);
		  										//Create link between 2 class
		  										if (l_superClass != null) {
		  											Node superClassDiagramNode = null;
		  											// A superclass already drawn is reused through its
		  											// index in lisClas; otherwise it gets a new node and
		  											// both lists grow. The edge carries the
		  											// generalization just created.
		  											int knownIndex= lisClas.indexOf(l_superClassName);
		  											if(knownIndex != -1){
		  												superClassDiagramNode = (Node)lisNode.get(knownIndex);
		  											} else {
		  												superClassDiagramNode = umlDiagramHelper.createNode(l_mainDiagram,l_superClass);
		  												lisNode.add(superClassDiagramNode);
		  												lisClas.add(l_superClassName);		
		  											}
		  											umlDiagramHelper.createEdge(classDiagramNode,superClassDiagramNode,l_generalization);
		  										}		  				        	
		  										// The whole diagram is laid out and its editor
		  										// opened again after each class.
		  										umlDiagramHelper.layout(l_mainDiagram,
		  										ILayoutNodesProvider.DEFAULT_LAYOUT);
		  										umlDiagramHelper.openDiagramEditor(l_mainDiagram);  				        	
		  									}	  				        
		  									//Child
		  									Enumeration  l_enumAttrbut = l_classNode.getChildren();
		  									while(l_enumAttrbut.hasMoreElements()){
		  										CATXMLNode l_attributNode = (CATXMLNode)l_enumAttrbut.nextElement();
		  										if (l_attributNode != null){
		  											// Attribut
		  											Property  l_attribut = l_class.createOwnedAttribute(UML2Package.eINSTANCE.getProperty());
		  											if(l_attribut != null){
		  												// Name
		  												String s_attNodeName = l_attributNode.getAttributeValue("Name");
		  												if( s_attNodeName != null){
		  													l_attribut.setName(s_attNodeName);
		  												}
		  												Stereotype l_attributStereotype = l_attribut.getApplicableStereotype("RADE_Enovia::RADE_Attribute");
		  												if(l_attributStereotype != null){
		  													// Alias
		  													String l_attributAlias = l_attributNode.getAttributeValue("Alias");
		  													// A missing Alias stores the attribute name as the
		  													// alias.
		  													if (l_attributAlias == null){
		  														l_attribut.setValue(l_attributStereotype,"RADE_AttributeAlias",s_attNodeName);
		  													} else {
		  														l_attribut.setValue(l_attributStereotype,"RADE_AttributeAlias",l_attributAlias);
		  													}
		  													// AccessMode
		  													EnumerationLiteral l_enumLiteralRW = (EnumerationLiteral)l_attribut.getValue(l_attributStereotype,"RADE_AttributeAccessMode");
		  													if (l_enumLiteralRW != null){
		  														String AccessMode = l_attributNode.getAttributeValue("AccessMode");
		  														if(AccessMode != null){
		  															org.eclipse.uml2.Enumeration l_enumRW= l_enumLiteralRW.getEnumeration();
		  															if(l_enumRW!= null && l_enumRW.getOwnedLiterals() != null){
		  																l_enumLiteralRW = null;
		  																Iterator itRW = l_enumRW.getOwnedLiterals().iterator();
		  																while(itRW != null && itRW.hasNext()){
		  																	EnumerationLiteral lRW = (EnumerationLiteral)itRW.next();
		  																	// The XML value must match the literal name as a
		  																	// whole regular expression, so a plain name matches
		  																	// only an equal value. The first match is stored,
		  																	// and no match leaves the profile default.
		  																	if(lRW != null && AccessMode.matches(lRW.getName())){
		  																		l_enumLiteralRW = lRW;
		  																		break;
		  																	}
		  																}        				            					
		  																if (l_enumLiteralRW != null) l_attribut.setValue(l_attributStereotype,"RADE_AttributeAccessMode", l_enumLiteralRW);   				            					
		  															}
		  														}
		  													}
		  													// Mandatory
		  													String l_attributMandatory = l_attributNode.getAttributeValue("Mandatory");
		  													// Only the exact value "Yes" sets true; anything
		  													// else, including a missing value, stores false.
		  													if (l_attributMandatory != null && l_attributMandatory.compareTo("Yes") == 0){
		  														l_attribut.setValue(l_attributStereotype,"RADE_AttributeMandatory", new Boolean (true));
		  													} else {
		  														l_attribut.setValue(l_attributStereotype,"RADE_AttributeMandatory", new Boolean (false));
		  													}
		  													// Sensitive
		  													String l_attributSensitive = l_attributNode.getAttributeValue("Sensitive");
		  													if (l_attributSensitive != null && l_attributSensitive.compareTo("Yes") == 0){
		  														l_attribut.setValue(l_attributStereotype,"RADE_AttributeSensitive", new Boolean (true));
		  													} else {
		  														l_attribut.setValue(l_attributStereotype,"RADE_AttributeSensitive", new Boolean (false));
		  													}
		  													// Visibility
		  													String l_attributVisibility = l_attributNode.getAttributeValue("Visibility");
		  													// Unlike classes, a missing or unknown attribute
		  													// visibility becomes private.
		  													if (l_attributVisibility != null && l_attributVisibility.compareTo("Public") == 0){
		  														l_attribut.setVisibility(VisibilityKind.PUBLIC_LITERAL);
		  													} else if (l_attributVisibility != null && l_attributVisibility.compareTo("Protected") == 0){
		  														l_attribut.setVisibility(VisibilityKind.PROTECTED_LITERAL);
		  													} else {
		  														l_attribut.setVisibility(VisibilityKind.PRIVATE_LITERAL);
		  													}

		  													String l_attributStereo = l_attributNode.getAttributeValue("Stereotype");
		  													if (l_attributStereo != null && l_attributStereo.compareTo("BasicType") == 0){ 
		  														//Simple attribut
		  														String l_attributFullType = l_attributNode.getAttributeValue("FullType");
		  														if (l_attributFullType != null){
		  															//Multiplicity
		  															EnumerationLiteral l_enumLiteralMultiplicity = (EnumerationLiteral)l_attribut.getValue(l_attributStereotype,"RADE_AttributMultiplicity");
		  															// Parses a collection prefix. For "LIST[0:9] OF
		  															// STRING(40)", down is the single character after
		  															// "[" ("0") and up is the text between ":" and "]"
		  															// ("9"). Skipping "] OF " (]+5) leaves "STRING(40)".
		  															// The last multiplicity literal whose name prefixes
		  															// the full type is stored.
		  															if (l_attributFullType.startsWith("LIST") ||
		  																	l_attributFullType.startsWith("SET") ||
		  																	l_attributFullType.startsWith("BAG")){	
		  																org.eclipse.uml2.Enumeration l_enum= l_enumLiteralMultiplicity.getEnumeration();
		  																Iterator it = l_enum.getOwnedLiterals().iterator();
		  																String down = l_attributFullType.substring(l_attributFullType.indexOf("[")+1, l_attributFullType.indexOf("[")+2);
		  																String up = l_attributFullType.substring(l_attributFullType.indexOf(":")+1, l_attributFullType.indexOf("]"));
		  																l_enumLiteralMultiplicity = null;
		  																while(it.hasNext()){
		  																	EnumerationLiteral l = (EnumerationLiteral)it.next();
		  																	if(l != null && l_attributFullType.startsWith(l.getName())) {
		  																		l_enumLiteralMultiplicity = l;
		  																	}
		  																}
		  																if(down != null) l_attribut.setValue(l_attributStereotype,"RADE_AttributMultiplicityDown", down);
		  																if(up != null) l_attribut.setValue(l_attributStereotype,"RADE_AttributMultiplicityUp", up);
		  																l_attributFullType = l_attributFullType.substring(l_attributFullType.indexOf("]")+5, l_attributFullType.length());
		  															}
		  															// For a value with no collection prefix, the literal
		  															// read from the profile is stored back unchanged.
		  															if (l_enumLiteralMultiplicity!=null) l_attribut.setValue(l_attributStereotype,"RADE_AttributMultiplicity", l_enumLiteralMultiplicity);
		  															Stereotype l_attributStereotypeSimple = l_attribut.getApplicableStereotype("RADE_Enovia::RADE_AttributeSimple");
		  															if(l_attributStereotypeSimple != null){
		  																// Length
		  																if (l_attributFullType.startsWith("STRING")){
		  																	if (l_attributFullType.compareTo("STRING") == 0){
		  																		String MaxLength = l_attributNode.getAttributeValue("MaxLength");
		  																		if (MaxLength != null && MaxLength.compareTo("") != 0)
		  																			l_attribut.setValue(l_attributStereotypeSimple,"RADE_AttributeLength", MaxLength);
		  																	} else {
		  																		String length = l_attributFullType.substring(7, l_attributFullType.length()-1);
		  																		if (length!= null && length.compareTo("") != 0)
		  																			l_attribut.setValue(l_attributStereotypeSimple,"RADE_AttributeLength", length);
		  																		l_attributFullType = "STRING"; 
		  																	}
		  																} else if (l_attributFullType.startsWith("BINARY")){ 
		  																	// BINARY follows the same rule, "BINARY(16)" giving
		  																	// "16", but a bare "BINARY" stores MaxLength even
		  																	// when it is empty or missing.
		  																	if (l_attributFullType.compareTo("BINARY") == 0){
		  																		l_attribut.setValue(l_attributStereotypeSimple,"RADE_AttributeLength", l_attributNode.getAttributeValue("MaxLength"));
		  																	} else {
		  																		String length = l_attributFullType.substring(7, l_attributFullType.length()-1);
		  																		l_attribut.setValue(l_attributStereotypeSimple,"RADE_AttributeLength", length);
		  																		l_attributFullType = "BINARY"; 
		  																	}
		  																}

		  																// Type
		  																EnumerationLiteral l_enumLiteralType = (EnumerationLiteral)l_attribut.getValue(l_attributStereotypeSimple,"RADE_AttributeType");
		  																if (l_enumLiteralType != null){
		  																	org.eclipse.uml2.Enumeration l_enumType= l_enumLiteralType.getEnumeration();
		  																	if(l_enumType!= null && l_enumType.getOwnedLiterals() != null){
		  																		Iterator itType = l_enumType.getOwnedLiterals().iterator();
		  																		l_enumLiteralType = null;
		  																		while(itType.hasNext()){
		  																			EnumerationLiteral lType = (EnumerationLiteral)itType.next();
		  																			if(lType != null && l_attributFullType.startsWith(lType.getName())) {
		  																				l_enumLiteralType = lType;
		  																				break;
		  																			}
		  																		}
		  																		l_attribut.setValue(l_attributStereotypeSimple,"RADE_AttributeType", l_enumLiteralType);
		  																	}
		  																} 
		  															}
		  														} 		            
		  													} else if (l_attributStereo != null && (l_attributStereo.compareTo("ObjectRef") == 0 || l_attributStereo.compareTo("InternalRef") == 0)){
		  														//Relation : type
		  														String l_attributFullType = l_attributNode.getAttributeValue("FullType");
		  														EnumerationLiteral l_enumLiteralMultiplicity = (EnumerationLiteral)l_attribut.getValue(l_attributStereotype,"RADE_AttributMultiplicity");
		  														if (l_attributFullType != null){	
		  															if (l_attributFullType.startsWith("SET")){
		  																org.eclipse.uml2.Enumeration l_enum= l_enumLiteralMultiplicity.getEnumeration();
		  																Iterator it = l_enum.getOwnedLiterals().iterator();
		  																String down = l_attributFullType.substring(l_attributFullType.indexOf("[")+1, l_attributFullType.indexOf("[")+2);
		  																String up = l_attributFullType.substring(l_attributFullType.indexOf(":")+1, l_attributFullType.indexOf("]"));
		  																l_enumLiteralMultiplicity = null;
		  																while(it.hasNext()){
		  																	EnumerationLiteral l = (EnumerationLiteral)it.next();
		  																	if(l != null && l_attributFullType.startsWith(l.getName())) {
		  																		l_enumLiteralMultiplicity = l;
		  																	}
		  																}
		  																if(down != null) l_attribut.setValue(l_attributStereotype,"RADE_AttributMultiplicityDown", down);
		  																if(down != null) l_attribut.setValue(l_attributStereotype,"RADE_AttributMultiplicityUp", up);
		  																l_attributFullType = l_attributFullType.substring(l_attributFullType.indexOf("]")+5, l_attributFullType.length());
		  															}
		  															//Relation : multiplicity
		  															if(l_enumLiteralMultiplicity != null) l_attribut.setValue(l_attributStereotype,"RADE_AttributMultiplicity", l_enumLiteralMultiplicity);
		  															// ObjectRef
		  															if (l_attributStereo.compareTo("ObjectRef") == 0){
		  																org.eclipse.uml2.Class l_relatClass = FindClassInModel(l_attributFullType);
		  																if (l_relatClass == null){
		  																	l_relatClass = FindClassInPackage(l_attributFullType);
		  																	if (l_relatClass == null){  		  	
		  																		l_relatClass = FindClassInAllPackage(l_attributFullType);
		  																	}  
		  																}	

		  																if(l_relatClass != null){
		  																	//Create link between 2 class
		  																	Node relatClassDiagramNode = null;
		  																	int knownIndex = lisClas.indexOf(l_attributFullType);
		  																	if(knownIndex != -1){
		  																		relatClassDiagramNode = (Node)lisNode.get(knownIndex);
		  																	} else {
		  																		relatClassDiagramNode = umlDiagramHelper.createNode(l_mainDiagram,l_relatClass);
		  																		lisNode.add(relatClassDiagramNode);
		  																		lisClas.add(l_attributFullType);
		  																	}

		  																	Dependency l_relatDependency = (Dependency)l_package.createOwnedMember(UML2Package.eINSTANCE.getDependency());
		  																	umlDiagramHelper.createEdge(classDiagramNode,relatClassDiagramNode,l_relatDependency);		    				        		 
		  																	umlDiagramHelper.layout(l_mainDiagram,ILayoutNodesProvider.DEFAULT_LAYOUT);
		  																	umlDiagramHelper.openDiagramEditor(l_mainDiagram);
		  																}			    			                     		
		  															} else {
		  																// Building relationshp is delayed to allien the class creation
		  																BuildDependencyAtEnd = true;
		  															} 

		  															// The relation stereotype is applied, and the target
		  															// class name, with any collection prefix stripped,
		  															// is stored as RADE_AttributeObjectRef.
		  															Stereotype l_attributStereotypeRelation = l_attribut.getApplicableStereotype("RADE_Enovia::RADE_AttributeRelation");
		  															if(l_attributStereotypeRelation != null){
		  																l_attribut.apply(l_attributStereotypeRelation);
		  															}
		  															//Dependence classe name
		  															l_attribut.setValue(l_attributStereotypeRelation,"RADE_AttributeObjectRef",l_attributFullType);
		  														}
		  													}		    		                	
		  												}
		  											}
		  										}
		  									}		  		
		  								}
		  							}

		  							// An INDEX becomes a class with RADE_Index, Unique ("Yes"
		  							// only) and IndexedClass. It is linked by a Dependency from
		  							// the indexed class's node, found only in the application
		  							// package, to a new index node.
		  							if (l_classNode.getTag().compareTo("INDEX") == 0){
		  								org.eclipse.uml2.Class l_index = (org.eclipse.uml2.Class)l_package.createOwnedMember(UML2Package.eINSTANCE.getClass_());
		  								String s_classNodeName = l_classNode.getAttributeValue("Name");
		  								if ( s_classNodeName != null){
		  									l_index.setName(s_classNodeName);
		  								}
		  								Stereotype l_indexStereotype = l_index.getApplicableStereotype("RADE_Enovia::RADE_Index");
		  								if(l_indexStereotype != null){
		  									l_index.apply(l_indexStereotype);
		  								}
		  								//Unique
		  								String l_indexUnique = l_classNode.getAttributeValue("Unique");
		  								if (l_indexUnique != null && l_indexUnique.compareTo("Yes") == 0){
		  									l_index.setValue(l_indexStereotype,"RADE_IndexUnique", new Boolean (true));
		  								} else {
		  									l_index.setValue(l_indexStereotype,"RADE_IndexUnique", new Boolean (false));
		  								}
		  								//IndexedClass
		  								String l_indexedClass = l_classNode.getAttributeValue("IndexedClass");
		  								if( l_indexedClass != null){
		  									l_index.setValue(l_indexStereotype, "RADE_IndexIndexedClass",l_indexedClass);
		  								}
		  								org.eclipse.uml2.Class l_mainClass = FindClassInPackage(l_indexedClass);
		  								Dependency l_dependency = (Dependency)l_package.createOwnedMember(UML2Package.eINSTANCE.getDependency());
		  								//Create diagram
		  								if (l_mainDiagram != null) {
		  									classDiagramNode = null;
		  									//Create link between 2 class
		  									int knownIndex = lisClas.indexOf(l_indexedClass);
		  									if(knownIndex != -1){
		  										classDiagramNode = (Node)lisNode.get(knownIndex);
		  									} else {
		  										classDiagramNode = umlDiagramHelper.createNode(l_mainDiagram,l_mainClass);
		  										lisNode.add(classDiagramNode);
		  										lisClas.add(l_indexedClass);	
		  									}
		  									Node indexDiagramNode = umlDiagramHelper.createNode(l_mainDiagram,l_index);
		  									umlDiagramHelper.createEdge(classDiagramNode, indexDiagramNode, l_dependency);									    
		  									umlDiagramHelper.layout(l_mainDiagram, ILayoutNodesProvider.DEFAULT_LAYOUT);
		  									umlDiagramHelper.openDiagramEditor(l_mainDiagram);			  				        
		  								}
		  								Enumeration  l_enumAttrbut = l_classNode.getChildren();
		  								if (l_enumAttrbut != null){
		  									while(l_enumAttrbut.hasMoreElements()){
		  										CATXMLNode l_attributNode = (CATXMLNode)l_enumAttrbut.nextElement();
		  										if (l_attributNode != null){
		  											//Attribut
		  											Property  l_attribut = l_index.createOwnedAttribute(UML2Package.eINSTANCE.getProperty());
		  											// Index attributes carry only a name; their
		  											// existence in the indexed class is checked later by
		  											// CheckXMLModel.
		  											l_attribut.setName(l_attributNode.getAttributeValue("Name"));
		  										}
		  									}
		  								}
		  							}
		  						}
		  					}
		  				}
		  			}

		  			// Delayed relations: all classes of the package now exist
		  			if (BuildDependencyAtEnd){
		  				l_packageEnum = _RootXML.getChildren();
		  				while(l_packageEnum.hasMoreElements()){
		  					CATXMLNode l_packageNode = (CATXMLNode)l_packageEnum.nextElement();
		  					String l_PackageName = l_packageNode.getAttributeValue("Name");
		  					// Uses the same package filter as the first pass: no Name, or the
		  					// framework name.
		  					if (l_PackageName != null && l_PackageName.compareTo(_frameworkName) != 0){
		  						continue;
		  					}
		  					Enumeration l_enumClass = l_packageNode.getChildren();
		  					while (l_enumClass.hasMoreElements()){
		  						CATXMLNode l_classNode = (CATXMLNode)l_enumClass.nextElement();
		  						if(l_classNode.getTag().compareTo("CLASS") == 0){
		  							String ClasName = l_classNode.getAttributeValue("Name");
		  							int knownIndex = lisClas.indexOf(ClasName);
		  							if(knownIndex != -1){
		  								// If the class has no recorded node, classDiagramNode keeps whatever
		  								// node was set last, and the edge starts from there.
		  								classDiagramNode = (Node)lisNode.get(knownIndex);
		  							}
		  							Enumeration  l_enumAttrbut = l_classNode.getChildren();
		  							while(l_enumAttrbut.hasMoreElements()){
		  								CATXMLNode l_attributNode = (CATXMLNode)l_enumAttrbut.nextElement();
		  								String l_attributStereo = l_attributNode.getAttributeValue("Stereotype");
		  								// Only InternalRef attributes are handled here, since
		  								// ObjectRef links were drawn in the first pass.
		  								if (l_attributStereo != null && l_attributStereo.compareTo("InternalRef") == 0){
		  									String l_attributFullType = l_attributNode.getAttributeValue("FullType");
		  									if (l_attributFullType != null){
		  										org.eclipse.uml2.Class l_relatClass = FindClassInModel(l_attributFullType);
		  										if (l_relatClass == null){
		  											l_relatClass = FindClassInPackage(l_attributFullType);
		  											if (l_relatClass == null){
		  												l_relatClass = FindClassInAllPackage(l_attributFullType);
		  											}
		  										}
		  										if(l_relatClass != null){
		  											//Create link between 2 class
		  											Node relatClassDiagramNode = null;
		  											knownIndex = lisClas.indexOf(l_attributFullType);
		  											if(knownIndex != -1){
		  												relatClassDiagramNode = (Node)lisNode.get(knownIndex);
		  											} else {
		  												relatClassDiagramNode = umlDiagramHelper.createNode(l_mainDiagram,l_relatClass);
		  												lisNode.add(relatClassDiagramNode);
		  												lisClas.add(l_attributFullType);
		  											}
		  											Dependency l_relatDependency = (Dependency)l_package.createOwnedMember(UML2Package.eINSTANCE.getDependency());
		  											if (l_relatDependency != null) {
		  												umlDiagramHelper.createEdge(classDiagramNode,relatClassDiagramNode,l_relatDependency);
		  												umlDiagramHelper.layout(l_mainDiagram,ILayoutNodesProvider.DEFAULT_LAYOUT);
		  												umlDiagramHelper.openDiagramEditor(l_mainDiagram);
		  											}
		  										}
		  									}
		  								}
		  							}
		  						}
		  					}
		  				}
		  			}
		  		}
	        }, new NullProgressMonitor());
	    }
	    catch(Exception e){
		  // Failures are unwrapped and rethrown unchecked; unlike CreateBlankModel and
		  // CreateStructure, this method does not close the model first.
		  throw new RuntimeException(e.getCause() != null ? e.getCause() : e);	
	    }
	}
}
