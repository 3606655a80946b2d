/*
 * Callback through which a caller hands a new avatar string to changePortrait.
 */
package com.zalrilor.myinterface;

public interface ChangeAvatar
{
	public void changePortrait(String avatar);
}
