/*
 * Callback whose setFragment receives an int fragment value chosen by the caller.
 */
package com.zalrilor.myinterface;

public interface CheckedChanged
{
	public void setFragment(int fragment);

}
