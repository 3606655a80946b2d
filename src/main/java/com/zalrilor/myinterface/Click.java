/*
 * Callback with a single argument-less toggle method for implementers to act on.
 */
package com.zalrilor.myinterface;

public interface Click
{
	public void toggle();

}
