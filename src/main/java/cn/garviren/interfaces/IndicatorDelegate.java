/*
 * Callback mapping any number of arguments to one Object result.
 */
package cn.garviren.interfaces;

/**
 * 动态取值或计算委托
 */
public interface IndicatorDelegate {
	Object determine(Object... objs);
}
