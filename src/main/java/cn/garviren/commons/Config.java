/*
 * Finds, by reflection, the public setXxx methods whose derived field name matches a field
 * declared in the class being searched, and keeps them in setters when an instance is built. Both
 * constructors run this lookup. The Properties constructor then prints the found setter names,
 * comma-separated, to standard output.
 */
package cn.garviren.commons;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Config {
	private Method[] setters = null;
	
	protected Config() {
		setters = getSetters(this.getClass());
	}
	
	/**
	 * 
	 * @param p 属性信息
	 */
	public Config(Properties p) {
		setters = getSetters(this.getClass());
		this.loadProperties(p);
	}

	/**
	 * 获取指定类（含父类方法）里所有对应本类声明属性的set方法
	 * @param c
	 */
	private Method[] getSetters(Class<?> c) {
		Method[] m = Config.class.equals(c) || Config.class.equals(c.getSuperclass())?new Method[]{}:getSetters(c.getSuperclass());
		m = Util.join(m, c.getMethods());
		List<Method> r = new ArrayList<Method>();
		for(int i=0;i<m.length;i++) {
			String name = m[i].getName();
			if(name.length() > 3 && "set".equals(name.substring(0, 3))) {
				// Derives the field name by lower-casing the first letter after "set": setUserName
				// gives userName, and setX gives x.
				name = name.substring(3, 4).toLowerCase() + (name.length() > 4?name.substring(4):"");
				try {
					// getDeclaredField throws NoSuchFieldException for a name that c itself does
					// not declare, so the empty catch drops that method.
					Field f = c.getDeclaredField(name);
					if(f != null)
						r.add(m[i]);
				} catch(Exception e) {}
			}
		}
		return r.toArray(new Method[]{});
	}
	
	/**
	 * 输出所有set方法名
	 * @param p
	 */
	private void loadProperties(Properties p) {
		if(this.setters == null)
			this.setters = getSetters(this.getClass());
		for(int i=0;i<setters.length;i++) {
			System.out.print(setters[i].getName() + ",");
		}
		System.out.println();
	}
	
	protected void listFields() {
		System.out.print("fields: ");
		for(Field f:this.getClass().getFields()) {
			System.out.print(f.getName() + ",");
		}
		for(Field f:this.getClass().getDeclaredFields()) {
			System.out.print(f.getName() + ",");
		}
		System.out.println();
	}
	
	public static void main(String[] args) {
		new Config(null);
	}

}
