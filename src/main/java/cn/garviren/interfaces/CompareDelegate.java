/*
 * Callback that compares two values of the same type, returning an int.
 */
package cn.garviren.interfaces;

public interface CompareDelegate<T> {
	public int compare(T m, T n);
}
