package com.zalrilor.models;

/**
 * One person the user follows: AttentionId is that person's user id.
 */
public class RelationshipData
{
	/**
	 * This is passed as the followed user's id to getUserInfoData and CancelAttension.
	 */
	public int AttentionId;
	public String AttentionName;
	public String AttentionPhone;
	public String AttentionPic;

	public int getAttentionId()
	{
		return AttentionId;
	}

	public String getAttentionPic()
	{
		return AttentionPic;
	}
}
