/*
 * Callbacks that a caller implements to follow the stages and outcomes of one HTTP request.
 */
package com.norsalia.dispatch.interfaces;

public interface OkHttpListener {
	void start();
	void end();
	void fail(String msg);
	void connectFail(String tag);
	void success(String result);
	void logout();
}
