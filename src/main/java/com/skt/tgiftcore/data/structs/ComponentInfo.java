package com.skt.tgiftcore.data.structs;

import java.io.Serializable;

/**
 * Fixed description of a component. Class, label, package and action are assigned only by the
 * constructor, and there are no setters.
 */
public class ComponentInfo implements Serializable {

	private Class componentClass = null;
	private String label = "";
	private String packageName = "";
	private String action = "";
	
	public ComponentInfo(Class c, String label, String packageName, String action) {
		this.componentClass = c;
		this.label = label;
		this.packageName = packageName;
		this.action = action;
	}
	/**
	 * Get componentClass
	 * @return Class
	 */
	public Class getComponentClass() {
		return componentClass;
	}
	/**
	 * Get label
	 * @return String
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * Get packageName
	 * @return String
	 */
	public String getPackageName() {
		return packageName;
	}
	/**
	 * Get action
	 * @return String
	 */
	public String getAction() {
		return action;
	}	
	
	
}
