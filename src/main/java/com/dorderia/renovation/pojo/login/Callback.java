/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.dorderia.renovation.pojo.login;

public interface Callback
{
}
