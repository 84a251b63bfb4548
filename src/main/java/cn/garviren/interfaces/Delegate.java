/*
 * Callback with variable arguments and no result; MQHelper calls it for replies and retries.
 */
package cn.garviren.interfaces;

public interface Delegate {
	void invoke(Object...args);
}
