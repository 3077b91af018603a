/*
 * Reports an outcome: onSuccess receives an id, onFaild a result string.
 */
package com.dorderia.renovation.pojo.message;

public interface Callback {
	public void onSuccess(String id);
	
	public void onFaild(String result);
}
