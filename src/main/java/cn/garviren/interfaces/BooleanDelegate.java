/*
 * Callback that takes any number of arguments and returns a boolean decision.
 */
package cn.garviren.interfaces;

/**
 * 判断委托
 */
public interface BooleanDelegate {
	boolean determine(Object... objects);
}
